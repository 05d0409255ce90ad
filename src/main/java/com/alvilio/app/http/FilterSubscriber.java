/*
 * Observer that handles server code 26003 itself: it clears error and shows a one-button dialog
 * with the server message, and the confirm button routes to MainActivity. Every other failure goes
 * to CommonSubscriber.onError.
 */
package com.alvilio.app.http;

import android.content.Context;
import android.content.DialogInterface;

import com.base.library.http.ApiException;
import com.base.library.manager.DialogBaseManager;
import com.base.library.router.RouterManager;
import com.alvilio.app.activity.MainActivity;

/**
 * 自定义Subscriber基类
 *
 * @param <T>
 */
public abstract class FilterSubscriber<T> extends CommonSubscriber<T> {

    /**
     * Kept here because CommonSubscriber's context field is private, and both the dialog and the
     * router need a context.
     */
    private Context context;
    public FilterSubscriber(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof ApiException) {
            // 服务器返回的错误
            ApiException appException = (ApiException) e;
            code = appException.result.code;
            if (code == 26003) {
                // error is cleared and the server message goes to the dialog instead.
                error = "";
                DialogBaseManager.showTitleYesDialog(context, "提示", appException.result.message, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the confirm button opens MainActivity.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            RouterManager.next(context, MainActivity.class);
                        }
                    }
                });
            } else {
                // All other server codes, including the three logout codes, get the base handling.
                super.onError(e);
            }
        } else {
            super.onError(e);
        }
    }

}
