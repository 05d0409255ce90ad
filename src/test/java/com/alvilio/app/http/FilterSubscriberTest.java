/*
 * Checks how FilterSubscriber handles an ApiException according to its code, under Robolectric.
 * Code 26003 opens a dialog that shows the server message and leaves error empty. Any other code
 * lands in error and opens nothing. Both cases run on one subscriber, so the second half also
 * proves the first dialog is still the latest one.
 */
package com.alvilio.app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.alvilio.app.activity.MainActivity;
import com.base.library.R;
import com.base.library.http.ApiException;
import com.base.library.http.HttpResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FilterSubscriberTest {

    /**
     * Wraps an HttpResult with only code and message set, the way a failed server reply reaches
     * onError.
     */
    private static ApiException reply(int code, String message) {
        HttpResult<Object> result = new HttpResult<>();
        result.code = code;
        result.message = message;
        return new ApiException(result);
    }

    @Test
    public void code26003ShowsItsDialogWhoseConfirmOpensMainActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The anonymous subclass supplies only onNext, which this test never calls; only onError
        // is driven.
        FilterSubscriber<Object> subscriber = new FilterSubscriber<Object>(activity) {
            @Override
            public void onNext(Object o) {
            }
        };
        subscriber.onError(reply(26003, "请先完成实名认证"));
        // For 26003, error stays the empty string, so the dialog path bypasses the generic error
        // handling.
        assertEquals("", subscriber.error);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("请先完成实名认证", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // Pressing confirm both closes the dialog and starts MainActivity from the subscriber's
        // activity, as the next two assertions check.
        dialog.findViewById(R.id.btn_yes).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        subscriber.onError(reply(26004, "参数错误"));
        assertEquals("other codes go to CommonSubscriber", "参数错误", subscriber.error);
        // Finding the same dialog instance proves code 26004 opened no new dialog.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
