/*
 * Re-evaluates the login screen's submit state after each edit of the code field; only
 * afterTextChanged acts, and the other two callbacks do nothing.
 */
package handlers;

import android.text.Editable;
import android.text.TextWatcher;

import com.project.ydzy.MainActivity;

/** Updates submit as the code is typed. */
public class CodeTextWatcher implements TextWatcher {
    public final MainActivity activity;

    public CodeTextWatcher(MainActivity activity) {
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
        // The phone is read from its field at call time because this watcher only sees the code
        // text; the arguments go phone first, code second, as in PhoneTextWatcher.
        MainActivity.updateSubmitState(activity, activity.phoneInput.getText().toString(), s.toString());
    }
}
