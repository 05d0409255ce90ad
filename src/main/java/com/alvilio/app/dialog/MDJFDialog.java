/*
 * Shows a centred dialog that only dismisses through its close button. Cancel by back key and by
 * touching outside is switched off in the layout-specific constructor.
 */
package com.alvilio.app.dialog;

import android.app.Activity;
import android.view.View;

import com.base.library.dialog.CenterDialog;
import com.alvilio.app.R;
import com.alvilio.app.databinding.DialogMdjfBinding;

public class MDJFDialog extends CenterDialog {
    /**
     * Uses a layout chosen by the caller and wires nothing, so the caller must provide some way to
     * close the dialog.
     */
    public MDJFDialog(Activity activity, int layoutId) {
        super(activity, layoutId, false, false);
        this.mContext = activity;
    }

    private Activity mContext;

    public MDJFDialog(Activity activity) {
        super(activity, R.layout.dialog_mdjf, false, false);
        this.mContext = activity;
        DialogMdjfBinding viewBinding = (DialogMdjfBinding) getViewBinding();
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
