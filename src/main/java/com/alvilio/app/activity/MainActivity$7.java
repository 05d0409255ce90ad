package com.alvilio.app.activity;

import android.view.View;

import com.base.library.router.RouterManager;

class MainActivity$7 implements View.OnClickListener {
    final MainActivity activity;

    MainActivity$7(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Opens MyCallActivity through RouterManager, using the activity's context.
        RouterManager.next(this.activity.mContext, MyCallActivity.class);
    }
}
