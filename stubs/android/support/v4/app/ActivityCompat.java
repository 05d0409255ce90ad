/* Stand-in for the old support library's ActivityCompat, which ARouter (built before androidx) calls
 * to start a routed activity. The support library can't link beside androidx, so the two calls go to
 * androidx's ActivityCompat, as Jetifier would map them in a Gradle build. */
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ActivityCompat {
    public static void startActivity(Context context, Intent intent, Bundle options) {
        androidx.core.content.ContextCompat.startActivity(context, intent, options);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, Bundle options) {
        androidx.core.app.ActivityCompat.startActivityForResult(activity, intent, requestCode, options);
    }
}
