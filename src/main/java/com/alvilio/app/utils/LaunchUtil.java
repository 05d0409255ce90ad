package com.alvilio.app.utils;

import android.content.Context;
import android.content.Intent;

import com.alvilio.app.activity.WebActivity;

public class LaunchUtil {

    /**
     * Opens the page in WebActivity, which reads it from the "url" extra.
     */
    public static void launchActivityByUrl(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }
}
