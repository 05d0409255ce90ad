/*
 * Both methods post to one Handler on the main looper, so the page switch runs on the UI thread
 * whichever thread calls them.
 */
package com.base.library.utils;

import android.os.Handler;
import android.os.Looper;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;

/**
 * Switches a LoadSir page on the main thread after a delay.
 */
public class LoadSirUtil {
    /**
     * Switches posted with the same delay run in the order they were posted.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void postCallbackDelayed(final LoadService loadService, final Class<? extends Callback> clazz, long delay) {
        HANDLER.postDelayed(() -> loadService.showCallback(clazz), delay);
    }

    public static void postSuccessDelayed(final LoadService loadService, long delay) {
        HANDLER.postDelayed(loadService::showSuccess, delay);
    }
}
