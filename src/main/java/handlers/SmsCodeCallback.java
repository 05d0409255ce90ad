/*
 * Handles the reply to the SMS code request. On success it toasts the target phone, disables the
 * send button and runs a 60-second countdown that writes the remaining seconds on the button, then
 * re-enables it. On failure it only toasts the server's message.
 */
package handlers;

import android.os.CountDownTimer;
import android.widget.Toast;

import com.project.ydzy.MainActivity;
import com.project.ydzy.bean.PhoneResultBean;

import network.HttpUtils;

/** A sent code starts the 60 s countdown on the send button; a refusal shows its message. */
public class SmsCodeCallback implements HttpUtils.Callback {
    public final MainActivity activity;
    public final String phone;

    public SmsCodeCallback(MainActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onSuccess(PhoneResultBean data) {
        Toast.makeText(activity, "验证码已发送至" + phone, Toast.LENGTH_SHORT).show();
        // While countDownFinished is false, SendCodeClickListener sends no new request; onFinish
        // sets it back to true.
        activity.countDownFinished = false;
        activity.codeSendButton.setEnabled(false);
        activity.countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division floors the remaining time: a tick with 59 400 ms left shows
                // "59s后重新获取".
                activity.countdown = (int) (millisUntilFinished / 1000);
                activity.codeSendButton.setText(activity.countdown + "s后重新获取");
            }

            @Override
            public void onFinish() {
                activity.countDownFinished = true;
                activity.codeSendButton.setEnabled(true);
                activity.codeSendButton.setText("获取验证码");
            }
        }.start();
    }

    @Override
    public void onFailure(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }
}
