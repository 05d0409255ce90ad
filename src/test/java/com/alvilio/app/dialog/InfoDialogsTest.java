/*
 * Shows each of four info dialogs on a plain activity and checks that back press leaves it open
 * while its close button dismisses it.
 */
package com.alvilio.app.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.alvilio.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoDialogsTest {

    @Test
    public void eachInfoDialogClosesOnlyByItsCloseButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The theme is set before the dialogs are built, so their layouts inflate with AppTheme.
        activity.setTheme(R.style.AppTheme);
        for (Dialog dialog : new Dialog[]{new DXZPDialog(activity), new JTSGDialog(activity), new MDJFDialog(activity), new RYZSDialog(activity)}) {
            dialog.show();
            dialog.onBackPressed();
            // The dialog's simple name is the failure message, so a failure shows which dialog
            // stayed wrong.
            assertTrue(dialog.getClass().getSimpleName(), dialog.isShowing());
            dialog.findViewById(R.id.close).performClick();
            assertFalse(dialog.isShowing());
        }
    }
}
