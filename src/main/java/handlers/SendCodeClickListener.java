package handlers;

import android.view.View;

import com.project.ydzy.MainActivity;

/** Sends the code to a valid phone when no countdown runs; a wrong phone shows its error. */
public class SendCodeClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public SendCodeClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String phone = activity.phoneInput.getText().toString();
        if (!MainActivity.isValidPhone(phone)) {
            activity.phoneErrorView.setVisibility(View.VISIBLE);
            return;
        }
        if (activity.countDownFinished) {
            MainActivity.requestSmsCode(activity, phone);
        }
    }
}
