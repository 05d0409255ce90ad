package com.base.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.base.library.R;

/**
 * Dialog in the middle of the screen (four fifths of its width) showing the given layout, whose
 * binding getViewBinding gives.
 */
public class CenterDialog extends Dialog {
    private final ViewDataBinding viewBinding;

    /**
     * @param isCancelable     a touch outside closes it
     * @param isBackCancelable the back key closes it
     */
    public CenterDialog(Context context, int layoutId, boolean isCancelable, boolean isBackCancelable) {
        super(context, R.style.BaseDialogStyle);
        viewBinding = DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, null, false);
        setContentView(viewBinding.getRoot());
        setCancelable(isBackCancelable);
        setCanceledOnTouchOutside(isCancelable);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = context.getResources().getDisplayMetrics().widthPixels * 4 / 5;
        window.setAttributes(params);
    }

    public ViewDataBinding getViewBinding() {
        return viewBinding;
    }
}
