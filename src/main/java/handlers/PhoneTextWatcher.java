/*
 * Watches the phone field: after each edit it shows or hides the inline phone error, then
 * re-evaluates submit with the code field's current text. The other two callbacks do nothing.
 */
package handlers;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.project.ydzy.MainActivity;

/**
 * Shows the phone error as soon as the number can't become a mobile number and updates submit.
 */
public class PhoneTextWatcher implements TextWatcher {
    public final MainActivity activity;

    public PhoneTextWatcher(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String phone = s.toString();
        // Only the first digit is checked, so the error appears while typing: "2" shows it at
        // once, "13" does not, and an empty field hides it.
        boolean wrong = phone.length() > 0 && !phone.startsWith("1");
        activity.phoneErrorView.setVisibility(wrong ? View.VISIBLE : View.GONE);
        MainActivity.updateSubmitState(activity, phone, activity.codeInput.getText().toString());
    }
}
