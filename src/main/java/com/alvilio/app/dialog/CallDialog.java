/*
 * Shows a centred, non-cancellable dialog offering a phone call or a video option. The call button
 * asks for the CALL_PHONE permission only when pressed and, if it is granted, dials at once. The
 * video button hands the click to a listener supplied by the caller. Every button ends by
 * dismissing the dialog, which is the only way it closes.
 */
package com.alvilio.app.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.base.library.dialog.CenterDialog;
import com.alvilio.app.R;
import com.alvilio.app.databinding.DialogCallBinding;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class CallDialog extends CenterDialog {
    /**
     * Uses a layout chosen by the caller, but wires no buttons and never calls setCancelable, so
     * any closing has to be handled by the caller.
     */
    public CallDialog(Activity context, int layoutId) {
        super(context, layoutId, false, false);
        mContext = context;
    }

    Activity mContext;

    public CallDialog(Activity context, View.OnClickListener onClickListener) {
        super(context, R.layout.dialog_call, false, false);
        mContext = context;
        DialogCallBinding viewBinding = (DialogCallBinding) getViewBinding();
        viewBinding.call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RxPermissions rxPermission = new RxPermissions(mContext);
                rxPermission.request(Manifest.permission.CALL_PHONE).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_CALL);
                            // Joining the int to the string gives the URI tel:110. ACTION_CALL
                            // places the call without showing the dialer first, which is why the
                            // permission must be granted before this runs.
                            intent.setData(Uri.parse("tel:" + 110));
                            mContext.startActivity(intent);
                            dismiss();
                        } else {
                            dismiss();
                        }
                    }
                });

            }
        });
        viewBinding.video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.onClick(view);
                dismiss();
            }
        });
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
