package com.alvilio.app.activity;

import android.view.View;

import com.alvilio.app.utils.LaunchUtil;

class MainActivity$12 implements View.OnClickListener {
    final MainActivity activity;

    MainActivity$12(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Opens the privacy page, the same one as the consent dialog's privacy link.
        LaunchUtil.launchActivityByUrl(this.activity.mContext, "https://portal.example/static/privacy.html");
    }
}
