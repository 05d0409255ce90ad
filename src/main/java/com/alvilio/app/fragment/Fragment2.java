/*
 * Builds the reporting tab, where each button starts a different contact route: a call dialog, an
 * SMS draft, a video session, an online list, and the terms and privacy pages. Both video entry
 * points set the static Constants.AUTO flag, true from the call dialog and false from the direct
 * button, and then share showAuthInfo. That method chains a runtime permission request into an
 * openChannel network call. The reply supplies the signature and the room, order and user ids for
 * RTCActivity.
 */
package com.alvilio.app.fragment;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.library.BaseFragment;
import com.base.library.router.RouterManager;
import com.base.library.utils.PackageUtils;
import com.alvilio.app.R;
import com.alvilio.app.activity.OnlineListActivity;
import com.alvilio.app.activity.RTCActivity;
import com.alvilio.app.bean.OrderData;
import com.alvilio.app.databinding.Fragment2Binding;
import com.alvilio.app.dialog.CallDialog;
import com.alvilio.app.http.Api;
import com.alvilio.app.http.FilterSubscriber;
import com.alvilio.app.utils.Constants;
import com.alvilio.app.utils.GenerateTestUserSig;
import com.alvilio.app.utils.LaunchUtil;

import io.reactivex.functions.Consumer;

public class Fragment2 extends BaseFragment {
    private Fragment2Binding binding;

    @Override
    public void initView(Bundle savedInstanceState) {
        binding = (Fragment2Binding) getViewDataBinding();
    }

    @Override
    public void initData(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding.dhbj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This listener runs when the dialog's video button is pressed, and the dialog
                // dismisses itself afterwards.
                new CallDialog(mContext, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Constants.AUTO = true;
                        showAuthInfo();
                    }
                }).show();
            }
        });
        binding.dxbj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A smsto URI with a number and an empty sms_body opens a messaging app with the
                // recipient filled in and a blank message.
                Uri uri = Uri.parse("smsto:12110");
                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                intent.putExtra("sms_body", "");
                startActivity(intent);
            }
        });
        binding.jybj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Constants.AUTO = false;
                showAuthInfo();
            }
        });
        binding.zxbj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RouterManager.next(mContext, OnlineListActivity.class);
            }
        });
        binding.fwxy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LaunchUtil.launchActivityByUrl(mContext, "https://service.example/static/terms.html");
            }
        });
        binding.yssm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LaunchUtil.launchActivityByUrl(mContext, "https://service.example/static/privacy.html");
            }
        });
    }

    public void showAuthInfo() {
        // When several permissions are requested, RxPermissions emits one Boolean that is true
        // only if all of them were granted. On refusal nothing is shown and no request is sent.
        rxPermission.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) {
                    showLoadingDialog();
                    // The loading dialog stays up until onNext or onError hides it. The device
                    // IMEI and the coordinates held in Constants are sent with the request.
                    Api.getInstance(mContext).openChannel(PackageUtils.getIMEI(mContext), Constants.longitude, Constants.latitude).subscribe(new FilterSubscriber<OrderData>(mContext) {
                        @Override
                        public void onNext(OrderData orderData) {
                            // The returned values are copied into static fields of
                            // GenerateTestUserSig before RTCActivity is started, and the ids go
                            // with it as the room_id, order_id and user_id extras.
                            GenerateTestUserSig.SDKAPPID = orderData.sig.sdkAppID;
                            GenerateTestUserSig.SECRETKEY = orderData.sig.userSig;
                            Intent intent = new Intent(mContext, RTCActivity.class);
                            intent.putExtra("room_id", orderData.roomid);
                            intent.putExtra("order_id", orderData.orderid);
                            intent.putExtra("user_id", orderData.userid);
                            startActivity(intent);
                            hideLoadingDialog();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed request hides the loader and shows a message. Nothing
                            // retries, so the user has to tap again.
                            super.onError(e);
                            hideLoadingDialog();
                            showMessage(error);
                        }
                    });
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment2;
    }

}
