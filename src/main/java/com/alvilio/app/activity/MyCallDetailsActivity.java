/*
 * Shows one alarm in detail. The record id comes from the intent extra "id" and is sent with the
 * device IMEI to getAlarmInfo. On success the text fields are filled, Glide loads the video URL
 * into the addVideo view, and the image URLs appear in the image box as read-only remote pictures.
 * On failure a message is shown and the fields keep whatever they held.
 */
package com.alvilio.app.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.base.library.manager.GlideApp;
import com.base.library.utils.PackageUtils;
import com.base.library.utils.StringUtils;
import com.alvilio.app.MainTopBarBaseActivity;
import com.alvilio.app.R;
import com.alvilio.app.bean.MyCall;
import com.alvilio.app.databinding.ActivityMyCallDetailsBinding;
import com.alvilio.app.http.Api;
import com.alvilio.app.http.FilterSubscriber;

import java.util.ArrayList;
import java.util.List;

import me.zhouzhuo.zzimagebox.ZzImageBox;

public class MyCallDetailsActivity extends MainTopBarBaseActivity {
    private ActivityMyCallDetailsBinding binding;

    @Override
    public void initContentView(Bundle savedInstanceState) {
        binding = (ActivityMyCallDetailsBinding) getContentViewBinding();
        setTitle("报警详情");
    }

    @Override
    public void initContentData(Bundle savedInstanceState) {
        getList();
    }

    private void getList() {

        Api.getInstance(mContext).getAlarmInfo(PackageUtils.getIMEI(mContext.getApplicationContext()), getIntentString("id")).subscribe(new FilterSubscriber<MyCall>(mContext) {
            @Override
            public void onNext(MyCall myCall) {
                if(myCall!=null){
                    binding.name.setText(myCall.name);
                    binding.phone.setText(myCall.phone);
                    binding.content.setText(myCall.content);
                    binding.address.setText(myCall.address);

                    GlideApp.with(mContext).load(myCall.video).into(binding.addVideo);
                    // Online entries in the box are loaded through this callback, which hands each
                    // URL to Glide.
                    binding.imageBox.setOnlineImageLoader(new ZzImageBox.OnlineImageLoader() {
                        @Override
                        public void onLoadImage(ImageView imageView, String url) {
                            GlideApp.with(mContext).load(url).into(imageView);
                        }
                    });

                    // With no images the box keeps what it had. Otherwise each URL becomes an
                    // entry flagged online and not an add button, so the box shows it as a remote
                    // picture with no add slot.
                    if (!StringUtils.isListEmpty(myCall.images)){
                        List<ZzImageBox.ImageEntity> listPic=new ArrayList<>();
                        for (String url:myCall.images){
                            ZzImageBox.ImageEntity imageEntity=new ZzImageBox.ImageEntity();
                            imageEntity.setPicUrl(url);
                            imageEntity.setAdd(false);
                            imageEntity.setOnLine(true);
                            listPic.add(imageEntity);
                        }
                        binding.imageBox.setDatas(listPic);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // error is read only after super.onError(e) has run on the base subscriber.
                showMessage(error);
            }
        });
    }

    @Override
    public int getContentView() {
        return R.layout.activity_my_call_details;
    }
}
