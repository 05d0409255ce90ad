package com.alvilio.app.activity;

import android.view.View;

import com.base.library.dialog.CenterDialog;
import com.base.library.utils.SharedUtils;

class MainActivity$15 implements View.OnClickListener {
    final MainActivity activity;
    final CenterDialog centerDialog;

    MainActivity$15(MainActivity activity, CenterDialog centerDialog) {
        this.activity = activity;
        this.centerDialog = centerDialog;
    }

    @Override
    public void onClick(View v) {
        // Same as the agree button in showDialog. Storing false under home_dialog makes initData
        // skip the dialog from then on.
        SharedUtils.saveData(this.activity.mContext, "home_dialog", false);
        this.centerDialog.dismiss();
    }
}
