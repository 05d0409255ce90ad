/*
 * Shows a centred dialog whose only wired control is a close button. Back presses and taps outside
 * are turned off, so that button is the one way to dismiss it.
 */
package com.alvilio.app.dialog;

import android.app.Activity;
import android.view.View;

import com.base.library.dialog.CenterDialog;
import com.alvilio.app.R;
import com.alvilio.app.databinding.DialogDxzpBinding;

public class DXZPDialog extends CenterDialog {
    /**
     * Uses a layout chosen by the caller and binds nothing, so no close button is wired and the
     * cancel settings are left unchanged.
     */
    public DXZPDialog(Activity activity, int layoutId) {
        super(activity, layoutId, false, false);
        this.mContext = activity;
    }

    private Activity mContext;


    public DXZPDialog(Activity activity) {
        super(activity, R.layout.dialog_dxzp, false, false);
        this.mContext = activity;
        DialogDxzpBinding viewBinding = (DialogDxzpBinding) getViewBinding();
        viewBinding.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
