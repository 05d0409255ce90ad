package com.alvilio.app.activity;

import android.content.Context;

import com.alvilio.app.bean.RTCAuthInfo;
import com.alvilio.app.bean.UserInfo;
import com.alvilio.app.http.FilterSubscriber;
import com.alvilio.app.manager.UserManager;

/**
 * Same as MainActivity$1$1, except that stopAudioPlayer is set to true on the reply before
 * showAuthInfo receives it.
 */
class MainActivity$2$1 extends FilterSubscriber<RTCAuthInfo> {
    final MainActivity$2 owner;

    MainActivity$2$1(MainActivity$2 owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onNext(RTCAuthInfo rtcAuthInfo) {
        owner.this$0.hideLoadingDialog();
        if (rtcAuthInfo != null) {
            rtcAuthInfo.stopAudioPlayer = true;
            // The new current user carries only the userId from the reply.
            UserInfo userInfo = new UserInfo();
            userInfo.realmSet$userId(rtcAuthInfo.userId);
            UserManager.getInstance(owner.this$0.mContext).setCurUser(userInfo);
            owner.this$0.showAuthInfo(rtcAuthInfo);
        }
    }

    @Override
    public void onError(Throwable th) {
        super.onError(th);
        owner.this$0.hideLoadingDialog();
        // Shows the inherited error field after the base handler has run.
        owner.this$0.showMessage(error);
    }
}
