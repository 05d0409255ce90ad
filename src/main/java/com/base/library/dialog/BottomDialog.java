/*
 * The constructor inflates the layout with data binding, makes its root the dialog's content, then
 * pins the window to the bottom edge and stretches it to full screen width.
 */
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
 * Dialog across the bottom of the screen showing the given layout, whose binding getViewBinding
 * gives.
 */
public class BottomDialog extends Dialog {
    private final ViewDataBinding viewBinding;

    public BottomDialog(Context context, int layoutId) {
        super(context, R.style.BaseDialogStyle);
        // Inflated without a parent, so the root's own layout width is not applied; the window
        // width set below decides it.
        viewBinding = DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, null, false);
        setContentView(viewBinding.getRoot());
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        // MATCH_PARENT widens the window to the whole screen width.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    public ViewDataBinding getViewBinding() {
        return viewBinding;
    }
}
