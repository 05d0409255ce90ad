/*
 * Runs the login screen where the user enters a phone number and an SMS code. onCreate asks for a
 * fixed set of runtime permissions, finds the views and builds the agreement checkbox text with
 * two clickable spans. It then hands this activity to click and text-change handlers. Those
 * handlers, and SmsCodeCallback, are given the activity itself, so its public fields (views,
 * timer, counters, dialog) are what they can reach, and the static helpers take the activity as an
 * argument for the same reason. The submit button is enabled only while updateSubmitState finds an
 * acceptable phone and a four-character code.
 */
package com.project.ydzy;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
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
    /**
     * The running code-resend countdown, if any; onDestroy cancels it only when countDownFinished
     * is false.
     */
    public CountDownTimer countDownTimer;
    public EditText codeInput;
    public TextView codeSendButton;
    /**
     * True whenever no countdown is running; it starts true, so a fresh screen has nothing to
     * cancel.
     */
    public boolean countDownFinished = true;
    public int countdown;
    public ProgressDialog progressDialog;
    public int requestCount;
    public IconEditText phoneInput;
    public TextView phoneErrorView;
    public CheckBox privacyCheckBox;
    public TextView submitButton;
    /**
     * Characters 7 to 10 are the service-agreement words and 12 to 15 are the privacy-policy
     * words. onCreate spans those ranges by fixed offset, so editing this text means moving those
     * offsets too.
     */
    public String agreementText = "我已阅读并同意服务协议和隐私政策";

    /**
     * Recomputes the submit button from both current inputs. An 11-character phone starting with 1
     * plus a code of exactly 4 characters enables it; a 3-character code or a 10-character phone
     * leaves it disabled.
     */
    public static void updateSubmitState(MainActivity activity, String phone, String code) {
        boolean ready = (isValidPhone(phone) && code.length() == 4);
        if (ready) {
            setButtonState(activity.submitButton, true);
        } else {
            setButtonState(activity.submitButton, false);
        }
    }
    /**
     * Posts the phone number to the SMS-code endpoint; the reply goes to SmsCodeCallback, which is
     * given this activity and the same phone.
     */
    public static void requestSmsCode(MainActivity activity, String phone) {
        Log.i("sendRequestCode"," send : " + phone);
        HttpUtils.request("https://service.example/hw/apiAuth?type=smsCode", phone, new SmsCodeCallback(activity,phone));
    }
    /**
     * Opens ShowWebAct on url with finish set to true. There, a back press with no page history
     * closes the screen at once instead of asking for a second press.
     */
    public static void openWebPage(MainActivity activity,  String url) {
        Intent intent = new Intent(activity, ShowWebAct.class);
        intent.putExtra("url", url);
        intent.putExtra("finish", true);
        activity.startActivity(intent);
    }
    /**
     * Accepts only a non-empty string that starts with 1 and is exactly 11 characters long. A 1
     * followed by ten more characters passes, while a 12-character string or one starting with 2
     * fails; the other characters are not inspected.
     */
    public static boolean isValidPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        return phone.startsWith("1") && phone.length() == 11;
    }

    /**
     * Keeps look and clickability together: the enabled state gets the clickable background and
     * white text, and the disabled state gets the submit background and grey text.
     */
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
    /**
     * The same array is passed to requestPermissions, so onRequestPermissionsResult receives the
     * results in this order.
     */
    public String[] permissions = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.MODIFY_AUDIO_SETTINGS", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"};

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ydzy_activity_login);
        // Scans until the first permission not yet granted; one missing permission is enough to
        // request the whole list.
        boolean allGranted = true;
        int index = 0;
        while (true) {
            if (index >= this.permissions.length) {
                break;
            }
            if (checkSelfPermission(this.permissions[index]) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
            index++;
        }
        if (!allGranted) {
            // Request code 11 is what onRequestPermissionsResult matches; the request does not
            // hold up the view setup below.
            requestPermissions(this.permissions, 11);
        }
        this.phoneInput = findViewById(R.id.et_phone_no);
        this.codeInput = findViewById(R.id.code_input);
        this.codeSendButton = findViewById(R.id.code_send);
        this.submitButton = findViewById(R.id.tv_submit);
        this.privacyCheckBox = findViewById(R.id.tv_privace);
        this.phoneErrorView = findViewById(R.id.tv_phone_error);

        LinearLayout llMain = findViewById(R.id.login_main);
        this.progressDialog = new ProgressDialog(this);

        // Span offsets are end-exclusive: 7..11 and 12..16 over the 16-character text, each range
        // getting a click span and the same highlight colour.
        SpannableString spannableString = new SpannableString(this.agreementText);
        spannableString.setSpan(new ServiceAgreementSpan(this), 7, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new PrivacyPolicySpan(this), 12, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getColor(R.color.color_24b8e8)), 7, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getColor(R.color.color_24b8e8)), 12, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.privacyCheckBox.setText(spannableString);
        // Without LinkMovementMethod the click spans on the checkbox text would not receive taps.
        this.privacyCheckBox.setMovementMethod(LinkMovementMethod.getInstance());
        this.codeSendButton.setOnClickListener(new SendCodeClickListener(this));
        this.submitButton.setOnClickListener(new SubmitClickListener(this));
        this.phoneInput.addTextChangedListener(new PhoneTextWatcher(this));
        this.codeInput.addTextChangedListener(new CodeTextWatcher(this));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cancelling stops the timer from ticking into a destroyed activity, and resetting the
        // flag keeps it in step with the null timer.
        if (!this.countDownFinished) {
            if (this.countDownTimer != null) {
                this.countDownTimer.cancel();
                this.countDownTimer = null;
                this.countDownFinished = true;
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This loop does not stop at the first denial, so every denied permission is logged and
        // then a single toast is shown. An empty result array, as when the request is interrupted,
        // leaves allGranted true and shows nothing.
        if (requestCode == 11) {
            boolean allGranted = true;
            int index = 0;
            while (true) {
                if (index >= grantResults.length) {
                    break;
                }
                if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                    Log.i("permission---", "--->" + permissions[index]);
                    allGranted = false;
                }
                index++;
            }
            if (!allGranted) {
                Toast.makeText(this, "权限不足可能会影响您的使用", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
