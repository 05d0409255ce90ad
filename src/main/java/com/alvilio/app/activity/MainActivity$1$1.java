package com.alvilio.app.activity;

import android.content.Context;

import com.alvilio.app.bean.RTCAuthInfo;
import com.alvilio.app.bean.UserInfo;
import com.alvilio.app.http.FilterSubscriber;
import com.alvilio.app.manager.UserManager;

/**
 * Handles the auth reply. The loading dialog is hidden on both paths, and a null reply does
 * nothing else.
 */
class MainActivity$1$1 extends FilterSubscriber<RTCAuthInfo> {
    final MainActivity$1 owner;

    MainActivity$1$1(MainActivity$1 owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onNext(RTCAuthInfo rtcAuthInfo) {
        owner.activity.hideLoadingDialog();
        if (rtcAuthInfo != null) {
            // The new current user carries only the userId from the reply.
            UserInfo userInfo = new UserInfo();
            userInfo.realmSet$userId(rtcAuthInfo.userId);
            UserManager.getInstance(owner.activity.mContext).setCurUser(userInfo);
            owner.activity.showAuthInfo(rtcAuthInfo);
        }
    }

    @Override
    public void onError(Throwable th) {
        super.onError(th);
        owner.activity.hideLoadingDialog();
        // Shows the inherited error field after the base handler has run.
        owner.activity.showMessage(error);
    }
}
