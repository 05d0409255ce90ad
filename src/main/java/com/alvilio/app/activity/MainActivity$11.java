package com.alvilio.app.activity;

import android.view.View;

import com.alvilio.app.utils.LaunchUtil;

class MainActivity$11 implements View.OnClickListener {
    final MainActivity activity;

    MainActivity$11(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Opens the terms page, the same one as the consent dialog's terms link.
        LaunchUtil.launchActivityByUrl(this.activity.mContext, "https://portal.example/static/terms.html");
    }
}
