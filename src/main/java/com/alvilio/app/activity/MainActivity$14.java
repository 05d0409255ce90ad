package com.alvilio.app.activity;

import android.text.style.ClickableSpan;
import android.view.View;

import com.alvilio.app.utils.LaunchUtil;

/**
 * A ClickableSpan matching the terms link that showDialog builds inline. Tapping it opens the
 * terms page.
 */
class MainActivity$14 extends ClickableSpan {
    final MainActivity activity;

    MainActivity$14(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        LaunchUtil.launchActivityByUrl(this.activity.mContext, "https://portal.example/static/terms.html");
    }
}
