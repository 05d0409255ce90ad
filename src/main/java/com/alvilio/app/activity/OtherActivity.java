/*
 * Shows a screen titled for other alarm channels whose wxbj button opens a WeChat mini program
 * through the WeChat OpenSDK, launching its release build at the index page with a utm_source
 * query parameter.
 */
package com.alvilio.app.activity;

import android.os.Bundle;
import android.view.View;

import com.alvilio.app.MainTopBarBaseActivity;
import com.alvilio.app.R;
import com.alvilio.app.databinding.ActivityOtherBinding;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class OtherActivity extends MainTopBarBaseActivity {

    private ActivityOtherBinding binding;

    @Override
    public void initContentView(Bundle savedInstanceState) {
        // binding is stored here and dereferenced by both listeners set in initContentData, so
        // this must have run before them.
        binding = (ActivityOtherBinding) getContentViewBinding();
        setTitle("其他渠道报警");
    }

    @Override
    public void initContentData(Bundle savedInstanceState) {
        binding.wxbj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An IWXAPI is created and registered with the app id on each click, just before
                // sendReq, so no handle is kept between clicks.
                IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
                api.registerApp("YOUR_WX_APP_ID");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_ID";
                req.path = "pages/index/index?utm_source=10007";
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE; //正式版:0，测试版:1，体验版:2
                api.sendReq(req);
            }
        });

        binding.dxbj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    @Override
    public int getContentView() {
        return R.layout.activity_other;
    }
}
