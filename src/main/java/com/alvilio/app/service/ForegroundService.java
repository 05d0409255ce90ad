/*
 * Turns itself into a foreground service on each start command by posting an ongoing,
 * low-importance notification; it does no other work, and it refuses binding.
 */
package com.alvilio.app.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.alvilio.app.R;

/**
 * Keeps the app in the foreground, with its notification, while AliRtcChatActivity is in a video
 * channel: started once the channel is joined, stopped by the screen's teardown.
 */
public class ForegroundService extends Service {
    private static final String CHANNEL_ID = "video_alarm";
    private static final int NOTIFICATION_ID = 110;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Channels exist only from Android O; creating one again with the same id does not add a
        // second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "视频报警", NotificationManager.IMPORTANCE_LOW));
        }
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.presence_video_online)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("视频报警通话中")
                .setOngoing(true)
                .build();
        // The fixed id means repeated starts update the one notification instead of adding
        // another.
        startForeground(NOTIFICATION_ID, notification);
        // If the process is killed, the system does not recreate the service until it is started
        // again.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
