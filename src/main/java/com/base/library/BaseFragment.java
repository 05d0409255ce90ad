/*
 * Each onCreateView inflates a fresh binding for the subclass's layout and runs initView and then
 * initData before returning its root. Both hooks can therefore use viewDataBinding and mContext,
 * but they run before the view is attached. The class also offers a loading dialog built on first
 * use, and toasts posted to the UI thread.
 */
package com.base.library;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.base.library.dialog.TipDialog;
import com.base.library.manager.ToastManager;
import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * Fragment whose view is the data binding of getLayoutId; initView and then initData run when the
 * view is created, with mContext the host activity.
 */
public abstract class BaseFragment extends Fragment {
    protected ViewDataBinding viewDataBinding;
    public Activity mContext;
    public RxPermissions rxPermission;
    private TipDialog tipLoadingDialog;

    /**
     * The caller picks T, so a wrong type fails with ClassCastException where the result is
     * assigned.
     */
    @SuppressWarnings("unchecked")
    public <T extends ViewDataBinding> T getViewDataBinding() {
        return (T) viewDataBinding;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mContext and rxPermission stay null until onCreateView first runs, so showLoadingDialog
        // and showMessage need the view to have been created.
        mContext = getActivity();
        rxPermission = new RxPermissions(mContext);
        // With attachToParent false, the container only supplies layout params; the returned root
        // is attached by the fragment machinery.
        viewDataBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        initView(savedInstanceState);
        initData(inflater, container, savedInstanceState);
        return viewDataBinding.getRoot();
    }

    public abstract void initView(Bundle savedInstanceState);

    public abstract void initData(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract int getLayoutId();

    public void showLoadingDialog() {
        if (tipLoadingDialog == null) {
            // Built on first use and reused by later calls of this fragment.
            tipLoadingDialog = new TipDialog.Builder(mContext).setIconType(1).setTipWord("").create();
        }
        // Skipped while the dialog is already visible, so repeated calls leave one dialog on
        // screen.
        if (!tipLoadingDialog.isShowing()) {
            tipLoadingDialog.show();
        }
    }

    public void hideLoadingDialog() {
        if (tipLoadingDialog != null && tipLoadingDialog.isShowing()) {
            tipLoadingDialog.dismiss();
        }
    }

    public void showMessage(final String content) {
        // Posting to the UI thread lets background callbacks call this directly.
        mContext.runOnUiThread(() -> ToastManager.showMessage(mContext, content));
    }
}
