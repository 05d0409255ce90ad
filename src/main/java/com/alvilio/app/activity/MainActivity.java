/*
 * Runs the app's main screen: a three-tab bottom bar of fragments, a one-time consent dialog, and
 * startup work for permissions, location and a storage token. initData reads binding, which
 * initView assigns, so it relies on initView having run first. Location fixes pass through
 * LocationListener into static fields of Constants, and onResume refreshes Constants.cosData each
 * time the activity comes back. The nested auth subscribers hand an RTC auth reply to
 * showAuthInfo, which opens the call screen. The other nested listeners and spans hold the
 * activity and open a screen, a web page, an SMS draft or a phone call.
 */
package com.alvilio.app.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import com.base.library.dialog.CenterDialog;
import com.base.library.router.RouterManager;
import com.base.library.utils.SharedUtils;
import com.base.library.widget.BottomBar;
import com.alvilio.app.MainBaseActivity;
import com.alvilio.app.R;
import com.alvilio.app.bean.COSData;
import com.alvilio.app.bean.OrderData;
import com.alvilio.app.bean.RTCAuthInfo;
import com.alvilio.app.bean.UserInfo;
import com.alvilio.app.databinding.ActivityMainBinding;
import com.alvilio.app.databinding.SmLayoutBinding;
import com.alvilio.app.dialog.UploadPhotoDialog;
import com.alvilio.app.fragment.Fragment1;
import com.alvilio.app.fragment.Fragment2;
import com.alvilio.app.fragment.Fragment3;
import com.alvilio.app.http.Api;
import com.alvilio.app.http.FilterSubscriber;
import com.alvilio.app.manager.UserManager;
import com.alvilio.app.utils.Constants;
import com.alvilio.app.utils.LaunchUtil;
import com.alvilio.app.utils.LocationUtils;
import com.amap.api.location.AMapLocation;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends MainBaseActivity implements BottomBar.IBottomBarOnClick {

    /**
     * Assigned in initView and read by initData and onClickBar, so it is null until initView runs.
     */
    private ActivityMainBinding binding;
    private UploadPhotoDialog uploadPhotoDialog;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The flag defaults to true, so the dialog shows on first launch. Only the agree button
        // stores false, so leaving through the quit button shows the dialog again on the next
        // launch.
        boolean home = (boolean) SharedUtils.getData(mContext, "home_dialog", true);
        if(home) {
            showDialog();
        }
        // Each addItem pairs a tab label, an icon and a fragment instance. All three fragments are
        // built here up front, not when their tab is first opened.
        binding.bottomBar.init(getSupportFragmentManager(), R.id.fragment)
                .addItem("服务", getResources().getDrawable(R.drawable.bottom_bar_selected_01), new Fragment1(), true)
                .addItem("报警", getResources().getDrawable(R.drawable.bottom_bar_selected_02), new Fragment2(), false)
                .addItem("我的", getResources().getDrawable(R.drawable.bottom_bar_selected_03), new Fragment3(), false)
                .create(1);
        // Tab clicks come back to onClickBar, which switches the visible page.
        binding.bottomBar.setOnBottomBarOnClick(this);

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Must be set before initData touches binding.bottomBar.
        binding = (ActivityMainBinding) getViewDataBinding();
        // The subscriber receives one boolean for the whole permission set. Location starts only
        // when it is true; otherwise the user is asked to turn on location.
        rxPermission.request(Manifest.permission.CALL_PHONE,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(aBoolean -> {
            if (aBoolean) {
                // Fixes are handled by LocationListener, which stores the coordinates in Constants.
                LocationUtils.getInstance(MainActivity.this).startLocation(false, 5000, new LocationListener(MainActivity.this));
            } else {
                showMessage("无法获取到您的位置，请开启系统定位");
            }
        });
    }

    /**
     * Receives OrderData events posted on EventBus, delivered on the main thread; the body takes
     * no action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderData data) {
    }

    /**
     * Opens the video call with the auth reply (AuthSubscriber, StopPlayerAuthSubscriber): the user
     * joins its channel under its user id, with microphone and speaker on.
     */
    public void showAuthInfo(RTCAuthInfo rtcAuthInfo) {
        // The extra key names must match what the receiving call activity reads, or it gets null
        // or default values.
        Intent intent = new Intent(mContext, AliRtcChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("username", rtcAuthInfo.userId);
        bundle.putString("channel", rtcAuthInfo.channelId);
        bundle.putBoolean("audioCapture", true);
        bundle.putBoolean("audioPlay", true);
        // putSerializable only takes a Serializable, so RTCAuthInfo must implement it. Any
        // stopAudioPlayer flag set beforehand travels with this copy.
        bundle.putSerializable("rtcAuthInfo", rtcAuthInfo);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void showDialog() {
        CenterDialog centerDialog = new CenterDialog(mContext, R.layout.sm_layout, false, false);
        SmLayoutBinding viewBinding = (SmLayoutBinding) centerDialog.getViewBinding();
        String appName = getString(R.string.app_name);

        // setText comes first and the rest is appended in order: intro, privacy link, the joining
        // word, terms link, closing note.
        viewBinding.value.setText("欢迎您使用" + appName + "!\n" +
                "我们非常重视保护您的个人信息和隐私安全。在您使用我们的产品和服务前，请您务必仔细阅读并充分了解");

        SpannableString spannableString = new SpannableString("《隐私政策》");
        // The span covers the whole bracketed title, from 0 to its length. EXCLUSIVE_EXCLUSIVE
        // keeps text appended later outside the link.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                LaunchUtil.launchActivityByUrl(mContext, "https://portal.example/static/privacy.html");
            }
        }, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewBinding.value.append(spannableString);

        viewBinding.value.append("和");
        SpannableString spannableString2 = new SpannableString("《用户协议》");
        spannableString2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                LaunchUtil.launchActivityByUrl(mContext, "https://portal.example/static/terms.html");
            }
        }, 0, spannableString2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewBinding.value.append(spannableString2);
        viewBinding.value.append("。\n您点击【同意】，既表示您或您的监护人已阅读并同意上述条款。如您点击【不同意】，将可能导致我们继续使用我们的产品和服务。");
        // Without LinkMovementMethod the ClickableSpans render but never receive taps.
        viewBinding.value.setMovementMethod(LinkMovementMethod.getInstance());
        viewBinding.queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storing false makes initData skip the dialog on later launches.
                SharedUtils.saveData(mContext, "home_dialog", false);
                centerDialog.dismiss();
            }
        });
        viewBinding.quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quit dismisses the dialog and closes the activity without saving the flag, so
                // consent is asked again next time.
                centerDialog.dismiss();
                finish();
            }
        });
        // With cancelable and touch-outside both false, the back key and outside taps cannot close
        // the dialog, so one of the two buttons must be chosen.
        centerDialog.show();
        centerDialog.setCancelable(false);
        centerDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClickBar(View v, int position) {
        // The position comes straight from the bar, so it indexes the pages in the order they were
        // added.
        binding.bottomBar.showSubPage(position);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume and replaces Constants.cosData with the newest token. On error the
        // earlier value, if any, stays in place.
        Api.getInstance(mContext).cosTempToken().subscribe(new FilterSubscriber<COSData>(mContext) {
            @Override
            public void onNext(COSData cosData) {
                Constants.cosData = cosData;
            }

            @Override
            public void onError(Throwable e) {
                // Error reporting is left to FilterSubscriber.
                super.onError(e);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public boolean getStatusTextColor() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops updates from the location singleton so they don't keep arriving after this
        // activity is gone.
        LocationUtils.getInstance(this).stopLocation();
    }

    /**
     * A static nested class keeps an explicit reference to the activity instead of an implicit
     * outer one.
     */
    static class LocationListener implements LocationUtils.OnLocationListener {
        final MainActivity activity;

        LocationListener(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onLocation(AMapLocation aMapLocation) {
            // A null fix or any non-zero error code counts as failure. The stored coordinates are
            // left unchanged and a message asks the user to enable location.
            if (aMapLocation == null || aMapLocation.getErrorCode() != 0) {
                this.activity.showMessage("无法获取到您的位置，请开启系统定位");
                return;
            }
            Constants.longitude = aMapLocation.getLongitude();
            Constants.latitude = aMapLocation.getLatitude();
        }
    }

    /**
     * Reaches the activity through the activity field of the LocationListener it is given.
     */
    static class AuthSubscriber extends FilterSubscriber<RTCAuthInfo> {
        final LocationListener owner;

        AuthSubscriber(LocationListener owner, Context context) {
            super(context);
            this.owner = owner;
        }

        @Override
        public void onNext(RTCAuthInfo rtcAuthInfo) {
            // The loading dialog is hidden before the null check, so it also closes when the reply
            // is null.
            owner.activity.hideLoadingDialog();
            if (rtcAuthInfo != null) {
                // A fresh UserInfo carrying only the reply's user id becomes the current user
                // before the call screen opens.
                UserInfo userInfo = new UserInfo();
                userInfo.realmSet$userId(rtcAuthInfo.userId);
                UserManager.getInstance(owner.activity.mContext).setCurUser(userInfo);
                owner.activity.showAuthInfo(rtcAuthInfo);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            owner.activity.hideLoadingDialog();
            // Shows the text held in the inherited error field after the base handler has run.
            owner.activity.showMessage(error);
        }
    }

    /**
     * The owner that StopPlayerAuthSubscriber names: it holds the activity that the subscriber reaches.
     */
    static class AuthOwner {
        final MainActivity activity;

        AuthOwner(MainActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Same as AuthSubscriber, except that stopAudioPlayer is set to true on the reply before
     * showAuthInfo receives it.
     */
    static class StopPlayerAuthSubscriber extends FilterSubscriber<RTCAuthInfo> {
        final AuthOwner owner;

        StopPlayerAuthSubscriber(AuthOwner owner, Context context) {
            super(context);
            this.owner = owner;
        }

        @Override
        public void onNext(RTCAuthInfo rtcAuthInfo) {
            owner.activity.hideLoadingDialog();
            if (rtcAuthInfo != null) {
                // Set before showAuthInfo, so the flag reaches the call screen inside the
                // serialized rtcAuthInfo extra.
                rtcAuthInfo.stopAudioPlayer = true;
                UserInfo userInfo = new UserInfo();
                userInfo.realmSet$userId(rtcAuthInfo.userId);
                UserManager.getInstance(owner.activity.mContext).setCurUser(userInfo);
                owner.activity.showAuthInfo(rtcAuthInfo);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            owner.activity.hideLoadingDialog();
            owner.activity.showMessage(error);
        }
    }

    /**
     * Opens MyCallActivity through RouterManager using the activity's context.
     */
    static class MyCallClickListener implements View.OnClickListener {
        final MainActivity activity;

        MyCallClickListener(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            RouterManager.next(this.activity.mContext, MyCallActivity.class);
        }
    }

    static class SmsAlarmClickListener implements View.OnClickListener {
        final MainActivity activity;

        SmsAlarmClickListener(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // ACTION_SENDTO with an smsto URI opens a messaging app with that recipient and an
            // empty body; the user still has to send it.
            Uri uri = Uri.parse("smsto:12110");
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, uri);
            sendIntent.putExtra("sms_body", "");
            this.activity.startActivity(sendIntent);
        }
    }

    static class UserGuideClickListener implements View.OnClickListener {
        final MainActivity activity;

        UserGuideClickListener(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            LaunchUtil.launchActivityByUrl(this.activity.mContext, "https://portal.example/userguide.html");
        }
    }

    static class CallPoliceClickListener implements View.OnClickListener {
        final MainActivity activity;

        CallPoliceClickListener(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // ACTION_CALL places the call directly and needs CALL_PHONE at runtime, so the
            // permission is requested again before each call.
            this.activity.rxPermission.request(new String[]{Manifest.permission.CALL_PHONE}).subscribe(aBoolean -> {
                if (aBoolean) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:110"));
                    this.activity.startActivity(intent);
                } else {
                    // Denial shows a message asking the user to grant the dial permission, and no
                    // intent is started.
                    this.activity.showMessage("请同意拨号权限");
                }
            });
        }
    }

    /**
     * Opens the same terms page that the terms span in showDialog links to.
     */
    static class TermsClickListener implements View.OnClickListener {
        final MainActivity activity;

        TermsClickListener(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            LaunchUtil.launchActivityByUrl(this.activity.mContext, "https://portal.example/static/terms.html");
        }
    }

    /**
     * Opens the same privacy page that the privacy span in showDialog links to.
     */
    static class PrivacyClickListener implements View.OnClickListener {
        final MainActivity activity;

        PrivacyClickListener(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            LaunchUtil.launchActivityByUrl(this.activity.mContext, "https://portal.example/static/privacy.html");
        }
    }

    /**
     * A standalone form of the privacy link span built inline in showDialog.
     */
    static class PrivacySpan extends ClickableSpan {
        final MainActivity activity;

        PrivacySpan(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            LaunchUtil.launchActivityByUrl(this.activity.mContext, "https://portal.example/static/privacy.html");
        }
    }

    /**
     * A standalone form of the terms link span built inline in showDialog.
     */
    static class TermsSpan extends ClickableSpan {
        final MainActivity activity;

        TermsSpan(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            LaunchUtil.launchActivityByUrl(this.activity.mContext, "https://portal.example/static/terms.html");
        }
    }

    /**
     * Mirrors the inline agree handler: it stores false under home_dialog, then dismisses the
     * given dialog.
     */
    static class AgreeClickListener implements View.OnClickListener {
        final MainActivity activity;
        final CenterDialog centerDialog;

        AgreeClickListener(MainActivity activity, CenterDialog centerDialog) {
            this.activity = activity;
            this.centerDialog = centerDialog;
        }

        @Override
        public void onClick(View v) {
            SharedUtils.saveData(this.activity.mContext, "home_dialog", false);
            this.centerDialog.dismiss();
        }
    }

    /**
     * Mirrors the inline quit handler: it dismisses the dialog, then finishes the activity without
     * storing consent.
     */
    static class DisagreeClickListener implements View.OnClickListener {
        final MainActivity activity;
        final CenterDialog centerDialog;

        DisagreeClickListener(MainActivity activity, CenterDialog centerDialog) {
            this.activity = activity;
            this.centerDialog = centerDialog;
        }

        @Override
        public void onClick(View v) {
            this.centerDialog.dismiss();
            this.activity.finish();
        }
    }
}
