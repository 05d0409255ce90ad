package com.alvilio.app.activity;

import android.view.View;

import com.base.library.dialog.CenterDialog;

class MainActivity$16 implements View.OnClickListener {
    final MainActivity activity;
    final CenterDialog centerDialog;

    MainActivity$16(MainActivity activity, CenterDialog centerDialog) {
        this.activity = activity;
        this.centerDialog = centerDialog;
    }

    @Override
    public void onClick(View v) {
        // Declines without saving, so home_dialog stays true and the dialog shows again.
        this.centerDialog.dismiss();
        this.activity.finish();
    }
}
