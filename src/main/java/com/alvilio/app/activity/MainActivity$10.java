package com.alvilio.app.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class MainActivity$10 implements View.OnClickListener {
    final MainActivity activity;

    MainActivity$10(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Permission is requested on every tap. ACTION_CALL places the call directly instead of
        // opening the dialer, so the call needs CALL_PHONE granted.
        this.activity.rxPermission.request(new String[]{Manifest.permission.CALL_PHONE}).subscribe(aBoolean -> {
            if (aBoolean) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.CALL");
                intent.setData(Uri.parse("tel:110"));
                this.activity.startActivity(intent);
            } else {
                this.activity.showMessage("请同意拨号权限");
            }
        });
    }
}
