package handlers;

import android.app.Activity;
import android.content.Intent;

import com.project.ydzy.MainActivity;

/**
 * A delayed step of the web shell's start; case 3 opens the login screen in place of the
 * current one.
 */
public final class SplashStep implements Runnable {
    public final Activity activity;
    public final int type;

    public SplashStep(Activity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void run() {
        switch (type) {
            case 3:
                activity.startActivity(new Intent(activity, MainActivity.class));
                activity.finish();
                break;
            default:
                break;
        }
    }
}
