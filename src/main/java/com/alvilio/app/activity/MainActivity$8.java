package com.alvilio.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class MainActivity$8 implements View.OnClickListener {
    final MainActivity activity;

    MainActivity$8(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // SENDTO only opens a composer addressed to this fixed number with an empty body. Nothing
        // is sent without the user.
        Uri uri = Uri.parse("smsto:12110");
        Intent sendIntent = new Intent("android.intent.action.SENDTO", uri);
        sendIntent.putExtra("sms_body", "");
        this.activity.startActivity(sendIntent);
    }
}
