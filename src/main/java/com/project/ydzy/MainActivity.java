package com.project.ydzy;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvilio.app.R;
import com.project.ydzy.util.IconEditText;

import base.BaseActivity;

import handlers.CodeTextWatcher;
import handlers.PhoneTextWatcher;
import handlers.PrivacyPolicySpan;
import handlers.SendCodeClickListener;
import handlers.ServiceAgreementSpan;
import handlers.SmsCodeCallback;
import handlers.SubmitClickListener;

import network.HttpUtils;

public class MainActivity extends BaseActivity {
    public CountDownTimer countDownTimer;
    public EditText codeInput;
    public TextView codeSendButton;
    public boolean countDownFinished = true;
    public int countdown;
    public ProgressDialog progressDialog;
    public int requestCount;
    public IconEditText phoneInput;
    public TextView phoneErrorView;
    public CheckBox privacyCheckBox;
    public TextView submitButton;
    public String agreementText = "我已阅读并同意服务协议和隐私政策";

    public static void updateSubmitState(MainActivity activity, String phone, String code) {
        boolean level = (isValidPhone(phone) && code.length() == 4);
                if(level){
                    setButtonState(activity.submitButton, true);
                }else {
                    setButtonState(activity.submitButton, false);
                }
    }
    public static void requestSmsCode(MainActivity activity, String phone) {
        Log.i("sendRequestCode"," send : " + phone);
        HttpUtils.request("https://service.example/hw/apiAuth?type=smsCode", phone, new SmsCodeCallback(activity,phone));
    }
    public static void openWebPage(MainActivity activity,  String url) {
        Intent intent = new Intent(activity, ShowWebAct.class);
        intent.putExtra("url", url);
        intent.putExtra("finish", true);
        activity.startActivity(intent);
    }
    public static boolean isValidPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        return phone.startsWith("1") && phone.length() == 11;
    }

    public static void setButtonState(TextView button, boolean isEnabled) {
        if (isEnabled) {
            button.setBackgroundResource(R.drawable.bg_login_click);
            button.setTextColor(Color.parseColor("#ffffff"));
        } else {
            button.setBackgroundResource(R.drawable.bg_login_submit);
            button.setTextColor(Color.parseColor("#666666"));
        }
        button.setEnabled(isEnabled);
    }
    public String[] permissions = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.MODIFY_AUDIO_SETTINGS", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"};

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.ydzy_activity_login);
        boolean requestPermission = true;
        int index = 0;
        while (true) {
            String[] perms = this.permissions;
            if (index >= perms.length) {
                break;
            }
            if (checkSelfPermission(perms[index]) != 0) {
                requestPermission = false;
                break;
            }
            index++;
        }
        if (!requestPermission) {
            requestPermissions(this.permissions, 11);
        }
        this.phoneInput = (IconEditText) findViewById(R.id.et_phone_no);
        this.codeInput = (EditText) findViewById(R.id.code_input);
        this.codeSendButton = (TextView) findViewById(R.id.code_send);
        this.submitButton = (TextView) findViewById(R.id.tv_submit);
        this.privacyCheckBox = (CheckBox) findViewById(R.id.tv_privace);
        this.phoneErrorView = (TextView) findViewById(R.id.tv_phone_error);

        LinearLayout llMain = (LinearLayout) findViewById(R.id.login_main);
        this.progressDialog = new ProgressDialog(this);

        SpannableString spannableString = new SpannableString(this.agreementText);
        spannableString.setSpan(new ServiceAgreementSpan(this), 7, 11, 33);
        spannableString.setSpan(new PrivacyPolicySpan(this), 12, 16, 33);
        spannableString.setSpan(new ForegroundColorSpan(getColor(R.color.color_24b8e8)), 7, 11, 33);
        spannableString.setSpan(new ForegroundColorSpan(getColor(R.color.color_24b8e8)), 12, 16, 33);
        this.privacyCheckBox.setText(spannableString);
        this.privacyCheckBox.setMovementMethod(LinkMovementMethod.getInstance());
        this.codeSendButton.setOnClickListener(new SendCodeClickListener(this));
        this.submitButton.setOnClickListener(new SubmitClickListener(this));
        this.phoneInput.addTextChangedListener(new PhoneTextWatcher(this));
        this.codeInput.addTextChangedListener(new CodeTextWatcher(this));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (!this.countDownFinished) {
            CountDownTimer countDownTimer = this.countDownTimer;
            if (countDownTimer != null) {
                countDownTimer.cancel();
                this.countDownTimer = null;
                this.countDownFinished = true;
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 11) {
            boolean requestAllPermissions = true;
            int index = 0;
            while (true) {
                if (index >= grantResults.length) {
                    break;
                }
                if (grantResults[index] != 0) {
                    Log.i("permission---", "--->" + permissions[index]);
                    requestAllPermissions = false;
                }
                index++;
            }
            if (!requestAllPermissions) {
                Toast.makeText(this, "权限不足可能会影响您的使用", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
