package com.alvilio.app.activity;

import android.text.style.ClickableSpan;
import android.view.View;

import com.alvilio.app.utils.LaunchUtil;

/**
 * A ClickableSpan matching the privacy link that showDialog builds inline. Tapping it opens the
 * privacy page.
 */
class MainActivity$13 extends ClickableSpan {
    final MainActivity activity;

    MainActivity$13(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        LaunchUtil.launchActivityByUrl(this.activity.mContext, "https://portal.example/static/privacy.html");
    }
}
