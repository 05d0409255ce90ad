package com.alvilio.app.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import com.base.library.dialog.CenterDialog;
import com.base.library.utils.SharedUtils;
import com.base.library.widget.BottomBar;
import com.alvilio.app.MainBaseActivity;
import com.alvilio.app.R;
import com.alvilio.app.bean.COSData;
import com.alvilio.app.bean.OrderData;
import com.alvilio.app.bean.RTCAuthInfo;
import com.alvilio.app.databinding.ActivityMainBinding;
import com.alvilio.app.databinding.SmLayoutBinding;
import com.alvilio.app.dialog.UploadPhotoDialog;
import com.alvilio.app.fragment.Fragment1;
import com.alvilio.app.fragment.Fragment2;
import com.alvilio.app.fragment.Fragment3;
import com.alvilio.app.http.Api;
import com.alvilio.app.http.FilterSubscriber;
import com.alvilio.app.utils.Constants;
import com.alvilio.app.utils.LaunchUtil;
import com.alvilio.app.utils.LocationUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends MainBaseActivity implements BottomBar.IBottomBarOnClick {

    private ActivityMainBinding binding;
    private UploadPhotoDialog uploadPhotoDialog;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Defaults to true, so the consent dialog shows on first launch. Only the agree button
        // stores false, so declining or quitting brings the dialog back next time.
        boolean home = (boolean) SharedUtils.getData(mContext, "home_dialog", true);
        if(home) {
            showDialog();
        }
        // The bar receives the fragment manager, the R.id.fragment container and one new fragment
        // per tab. The order of the addItem calls sets each tab's position.
        binding.bottomBar.init(getSupportFragmentManager(), R.id.fragment)
                .addItem("服务", getResources().getDrawable(R.drawable.bottom_bar_selected_01), new Fragment1(), true)
                .addItem("报警", getResources().getDrawable(R.drawable.bottom_bar_selected_02), new Fragment2(), false)
                .addItem("我的", getResources().getDrawable(R.drawable.bottom_bar_selected_03), new Fragment3(), false)
                .create(1);
        // Tab taps come back to onClickBar, which switches the visible page.
        binding.bottomBar.setOnBottomBarOnClick(this);

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // initData reads binding.bottomBar, so binding must be assigned here before initData runs.
        binding = (ActivityMainBinding) getViewDataBinding();
        // Location starts only when the emitted flag is true. Otherwise the user gets a message,
        // and nothing asks again until the next initView.
        rxPermission.request(Manifest.permission.CALL_PHONE,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(aBoolean -> {
            if (aBoolean) {
                // Fixes are handled by MainActivity$1, which stores the coordinates in Constants.
                LocationUtils.getInstance(MainActivity.this).startLocation(false, 5000, new MainActivity$1(MainActivity.this));
            } else {
                showMessage("无法获取到您的位置，请开启系统定位");
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderData data) {
    }

    /**
     * Opens the video call with the auth reply (MainActivity$1$1, MainActivity$2$1): the user joins
     * its channel under its user id, with microphone and speaker on.
     */
    public void showAuthInfo(RTCAuthInfo rtcAuthInfo) {
        Intent intent = new Intent(mContext, AliRtcChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("username", rtcAuthInfo.userId);
        bundle.putString("channel", rtcAuthInfo.channelId);
        bundle.putBoolean("audioCapture", true);
        bundle.putBoolean("audioPlay", true);
        bundle.putSerializable("rtcAuthInfo", rtcAuthInfo);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void showDialog() {
        CenterDialog centerDialog = new CenterDialog(mContext, R.layout.sm_layout, false, false);
        SmLayoutBinding viewBinding = (SmLayoutBinding) centerDialog.getViewBinding();
        String appName = getString(R.string.app_name);

        viewBinding.value.setText("欢迎您使用" + appName + "!\n" +
                "我们非常重视保护您的个人信息和隐私安全。在您使用我们的产品和服务前，请您务必仔细阅读并充分了解");

        // Each link is a separate SpannableString with the span over its whole length, so only the
        // bracketed title is tappable.
        SpannableString spannableString = new SpannableString("《隐私政策》");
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
        // Without LinkMovementMethod the TextView ignores taps on the ClickableSpans.
        viewBinding.value.setMovementMethod(LinkMovementMethod.getInstance());
        viewBinding.queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the only place that stores false, which is what stops the dialog
                // appearing again.
                SharedUtils.saveData(mContext, "home_dialog", false);
                centerDialog.dismiss();
            }
        });
        viewBinding.quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.dismiss();
                // Declining closes the activity without saving anything, so the dialog returns on
                // the next launch.
                finish();
            }
        });
        centerDialog.show();
        // Back presses and outside touches cannot dismiss the dialog, so the user must pick one of
        // the two buttons.
        centerDialog.setCancelable(false);
        centerDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClickBar(View v, int position) {
        binding.bottomBar.showSubPage(position);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so Constants.cosData is refreshed whenever the screen
        // returns. After an error the previous value stays in place.
        Api.getInstance(mContext).cosTempToken().subscribe(new FilterSubscriber<COSData>(mContext) {
            @Override
            public void onNext(COSData cosData) {
                Constants.cosData = cosData;
            }

            @Override
            public void onError(Throwable e) {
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
        // Pairs with startLocation in initView.
        LocationUtils.getInstance(this).stopLocation();
    }
}
