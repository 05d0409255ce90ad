package com.alvilio.app.activity;

import android.view.View;

import com.alvilio.app.utils.LaunchUtil;

class MainActivity$9 implements View.OnClickListener {
    final MainActivity activity;

    MainActivity$9(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Opens a fixed web page through LaunchUtil, using the activity's context.
        LaunchUtil.launchActivityByUrl(this.activity.mContext, "https://portal.example/userguide.html");
    }
}
