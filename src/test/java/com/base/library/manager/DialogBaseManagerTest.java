/*
 * Checks DialogBaseManager's helpers on a plain Robolectric activity: yes/no and title/yes tip
 * dialogs, the default progress dialogs, and callPhone's SIM and permission checks. Every button
 * press goes to listener, which records its which value in clicks, so the order of presses can be
 * compared with DialogInterface constants. texts folds a dialog's four text views into one string,
 * so one assertion checks a whole layout.
 */
package com.base.library.manager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alvilio.app.R;
import com.base.library.dialog.CommonTipsDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogBaseManagerTest {
    private Activity activity;
    private final List<Integer> clicks = new ArrayList<>();
    private final DialogInterface.OnClickListener listener = (dialog, which) -> clicks.add(which);

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The title, content, no and yes texts shown, "-" for a hidden one. */
    private static String texts(Dialog dialog) {
        StringBuilder shown = new StringBuilder();
        for (int id : new int[]{R.id.tv_title, R.id.tv_content, R.id.btn_no, R.id.btn_yes}) {
            TextView view = dialog.findViewById(id);
            // A view that is not VISIBLE shows as "-". Each entry ends with "|", so four slots
            // give a form such as "title|content|no|yes|".
            shown.append(view.getVisibility() == View.VISIBLE ? view.getText() : "-").append('|');
        }
        return shown.toString();
    }

    @Test
    public void yesNoDialogsReportTheButtonAndClose() {
        CommonTipsDialog yesNo = DialogBaseManager.showYesNoDialog(activity, "确定退出？", "退出", "取消", listener);
        assertTrue(yesNo.isShowing());
        // The title is hidden. The arguments come as content, yes text, no text, so the no button
        // shows the fourth argument.
        assertEquals("-|确定退出？|取消|退出|", texts(yesNo));
        yesNo.findViewById(R.id.btn_no).performClick();
        assertFalse(yesNo.isShowing());
        // A fresh dialog is needed for the yes press, because the no press closed the first one.
        DialogBaseManager.showYesNoDialog(activity, "确定退出？", "退出", "取消", listener)
                .findViewById(R.id.btn_yes).performClick();
        // The no press and then the yes press reach the listener as BUTTON_NEGATIVE and then
        // BUTTON_POSITIVE.
        assertEquals(List.of(DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE), clicks);

        CommonTipsDialog yes = DialogBaseManager.showTitleYesDialog(activity, "提示", "已提交", "好的", listener);
        // The title/yes dialog hides the no button and shows the other three.
        assertEquals("提示|已提交|-|好的|", texts(yes));
        assertFalse("shown when the caller shows it",
                DialogBaseManager.getTitleYesDialog(activity, "提示", "内容", "好", listener).isShowing());
    }

    @Test
    public void progressDialogStaysUntilDismissed() {
        MaterialDialog progress = DialogBaseManager.showDefaultProgress(activity);
        assertTrue(progress.isShowing());
        // onBackPressed acts as the back key: the no-argument overload ignores it, while the
        // overload given true lets it dismiss the dialog.
        progress.onBackPressed();
        assertTrue("the default progress can't be cancelled", progress.isShowing());
        MaterialDialog cancelable = DialogBaseManager.showDefaultProgress(activity, true);
        cancelable.onBackPressed();
        assertFalse(cancelable.isShowing());
    }

    @Test
    public void callPhoneNeedsASimCardAndThePermission() {
        TelephonyManager telephony = activity.getSystemService(TelephonyManager.class);
        // With no SIM, callPhone shows a toast and starts no activity, not even a permission
        // request.
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        DialogBaseManager.callPhone(activity, "110");
        assertEquals("请插入SIM卡", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        // Without the permission, callPhone starts the system permission activity; its result is
        // fed back below as a denial.
        DialogBaseManager.callPhone(activity, "110");
        // Android asks the user, who denies
        Intent ask = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.CALL_PHONE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_DENIED}));
        assertEquals("没有打电话的权限", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Once the permission is granted, the call goes out at once as ACTION_CALL with a tel: URI
        // for the number.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        DialogBaseManager.callPhone(activity, "110");
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:110", call.getDataString());
    }
}
