package com.base.library.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.afollestad.materialdialogs.MaterialDialog;
import com.base.library.R;
import com.base.library.dialog.CommonTipsDialog;
import com.base.library.utils.DeviceUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * 对话框相关的方法
 */
public class DialogBaseManager {

    /**
     * 不能取消的默认进度条
     * @param context the context
     */
    public static MaterialDialog showDefaultProgress(Context context) {
        // Neither the back key nor a touch outside can dismiss this dialog, so the caller must
        // dismiss it when the work finishes.
        return showProgress(context, R.string.being_processed, R.string.loading, false);
    }

    /**
     * Precondition: context must be an Activity, because it is cast for RxPermissions. Any other
     * Context type throws ClassCastException before any prompt appears.
     */
    public static void callPhone(Context context, String phone) {
        // Without a SIM card the method shows a toast and returns here, so the permission prompt
        // never appears.
        if (!DeviceUtils.hasSimCard(context)) {
            ToastManager.showMessage(context, "请插入SIM卡");
            return;
        }
        // The permission result arrives asynchronously. The call starts only inside the
        // subscriber, and only after CALL_PHONE is granted.
        RxPermissions rxPermissions = new RxPermissions((Activity) context);
        rxPermissions.request(Manifest.permission.CALL_PHONE)
                .subscribe(granted -> {
                    if (granted) {
                        // ACTION_CALL places the call with no dialer confirmation, which is why
                        // CALL_PHONE is requested first. The phone string is appended to "tel:"
                        // exactly as given.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                        context.startActivity(intent);
                    } else {
                        ToastManager.showMessage(context, "没有打电话的权限");
                    }
                });
    }

    /**
     * 默认进度条
     * @param context the context
     */
    public static MaterialDialog showDefaultProgress(Context context, boolean cancelable) {
        return showProgress(context, R.string.being_processed, R.string.loading, cancelable);
    }

    /**
     * 进度条
     * @param context the context
     * @param title the title
     * @param content the content
     * @param cancelable whether cancelable
     * @return {@link MaterialDialog}
     */
    public static MaterialDialog showProgress(Context context, int title, int content, boolean cancelable) {
        return showProgress(context, context.getString(title), context.getString(content), cancelable);
    }

    /**
     * 进度条
     * @param context the context
     * @param title the title
     * @param content the content
     * @param cancelable whether cancelable
     * @return {@link MaterialDialog}
     */
    public static MaterialDialog showProgress(Context context, String title, String content, boolean cancelable) {
        // progress(true, 0) makes the bar indeterminate, so the max of 0 is ignored. The
        // cancelable flag controls both the back key and touches outside the dialog.
        return new MaterialDialog.Builder(context).title(title).content(content)
                .progress(true, 0).progressIndeterminateStyle(false)
                .cancelable(cancelable).canceledOnTouchOutside(cancelable).show();
    }
    /**
     * The CommonTipsDialog arguments run: title, content, subtitle, no-button text, yes-button
     * text. Here the title is empty.
     */
    public static CommonTipsDialog showYesNoDialog(Context context,
                                                   String content, String yesText, String noText,
                                                   DialogInterface.OnClickListener listener){
        CommonTipsDialog tipsDialog = new CommonTipsDialog(context, "",content,
                "",noText,yesText);
        tipsDialog.setOnCommonTipsClickListener(new CommonTipsDialog.OnCommonTipsClickListener() {
            @Override
            public void onLeftClick() {
                // The left button reports BUTTON_NEGATIVE and the right button BUTTON_POSITIVE.
                // The listener runs before dismiss(), so it still sees the dialog as showing. A
                // null listener only fails when a button is clicked, not when the dialog is built.
                listener.onClick(tipsDialog, DialogInterface.BUTTON_NEGATIVE);
                tipsDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                listener.onClick(tipsDialog, DialogInterface.BUTTON_POSITIVE);
                tipsDialog.dismiss();
            }
        });
        tipsDialog.show();
        return tipsDialog;
    }
    /**
     * 只有确定的提示框
     * @param context the context
     * @param content the content
     * @param listener the listener
     * @return the shown {@link CommonTipsDialog}
     */
    public static CommonTipsDialog showYesDialog(Context context,
                                                                    String content, String yesText,
                                                                    DialogInterface.OnClickListener listener) {
        // Title, subtitle and no-button text are all empty strings. Only content and the
        // yes-button text are set.
        CommonTipsDialog tipsDialog = new CommonTipsDialog(context, "",content,"","",yesText);
        tipsDialog.setOnCommonTipsClickListener(new CommonTipsDialog.OnCommonTipsClickListener() {
            @Override
            public void onLeftClick() {
                listener.onClick(tipsDialog, DialogInterface.BUTTON_NEGATIVE);
                tipsDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                listener.onClick(tipsDialog, DialogInterface.BUTTON_POSITIVE);
                tipsDialog.dismiss();
            }
        });
        tipsDialog.show();
        return tipsDialog;
    }
    /**
     * 只有确定的提示框 title
     * @param context the context
     * @param title the title
     * @param content the content
     * @param listener the listener
     * @return the shown {@link CommonTipsDialog}
     */
    public static CommonTipsDialog showTitleYesDialog(Context context, String title,
                                                                         String content, String yesText,
                                                                         DialogInterface.OnClickListener listener) {

        // Same as showYesDialog, except the title slot is filled.
        CommonTipsDialog tipsDialog = new CommonTipsDialog(context, title,content,"","",yesText);
        tipsDialog.setOnCommonTipsClickListener(new CommonTipsDialog.OnCommonTipsClickListener() {
            @Override
            public void onLeftClick() {
                listener.onClick(tipsDialog, DialogInterface.BUTTON_NEGATIVE);
                tipsDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                listener.onClick(tipsDialog, DialogInterface.BUTTON_POSITIVE);
                tipsDialog.dismiss();
            }
        });
        tipsDialog.show();
        return tipsDialog;
    }

    /**
     * 提示框（标题+内容)，不自动显示
     * @param context the context
     * @param title the title
     * @param content the content
     * @param yesText the confirm text
     * @param listener the listener
     * @return the {@link CommonTipsDialog}
     */
    public static CommonTipsDialog getTitleYesDialog(Context context,
                                                     String title, String content,String yesText,
                                                     DialogInterface.OnClickListener listener){
        // This method never calls show(). The caller decides when to display the returned dialog.
        CommonTipsDialog tipsDialog = new CommonTipsDialog(context, title,content,
                "","",yesText);
        tipsDialog.setOnCommonTipsClickListener(new CommonTipsDialog.OnCommonTipsClickListener() {
            @Override
            public void onLeftClick() {
                listener.onClick(tipsDialog, DialogInterface.BUTTON_NEGATIVE);
                tipsDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                listener.onClick(tipsDialog, DialogInterface.BUTTON_POSITIVE);
                tipsDialog.dismiss();
            }
        });
        return tipsDialog;
    }

    /**
     * 通用的提示框（标题+内容)
     * @param context the context
     * @param title the title
     * @param content the content
     * @param yesText the confirm text
     * @param listener the listener
     * @return the shown {@link CommonTipsDialog}
     */
    public static CommonTipsDialog showTitleYesNoDialog(Context context, String title,
                                                        String content, String yesText,String noText,
                                                        DialogInterface.OnClickListener listener) {
        CommonTipsDialog tipsDialog = new CommonTipsDialog(context, title,content,"",noText,yesText);
        tipsDialog.setOnCommonTipsClickListener(new CommonTipsDialog.OnCommonTipsClickListener() {
            @Override
            public void onLeftClick() {
                listener.onClick(tipsDialog, DialogInterface.BUTTON_NEGATIVE);
                tipsDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                listener.onClick(tipsDialog, DialogInterface.BUTTON_POSITIVE);
                tipsDialog.dismiss();
            }
        });
        tipsDialog.show();
        return tipsDialog;
    }

    /**
     * 通用提示框（标题+副标题+内容）
     * @param context the context
     * @param title the title
     * @param content the content
     * @param sub_title the sub_Title
     * @param listener the listener
     * @return the shown {@link CommonTipsDialog}
     */
    public static CommonTipsDialog showSubYesNoDialog(Context context, String title,
                                                             String content, String sub_title, String yesText,String noText,
                                                             DialogInterface.OnClickListener listener) {
        // This is the only method here that fills the subtitle slot. Its arguments follow the
        // constructor order used throughout this class.
        CommonTipsDialog tipsDialog = new CommonTipsDialog(context, title,content,sub_title,noText,yesText);
        tipsDialog.setOnCommonTipsClickListener(new CommonTipsDialog.OnCommonTipsClickListener() {
            @Override
            public void onLeftClick() {
                listener.onClick(tipsDialog, DialogInterface.BUTTON_NEGATIVE);
                tipsDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                listener.onClick(tipsDialog, DialogInterface.BUTTON_POSITIVE);
                tipsDialog.dismiss();
            }
        });
        tipsDialog.show();
        return tipsDialog;
    }
}
