/*
 * Fills the account tab. The version name from PackageUtils is written into the bbh text, and each
 * other row opens a screen, either an app activity through RouterManager or a web page through
 * LaunchUtil. initData uses the binding set in initView, so initView has to run first. No state is
 * kept beyond that binding.
 */
package com.alvilio.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.library.BaseFragment;
import com.base.library.router.RouterManager;
import com.base.library.utils.PackageUtils;
import com.alvilio.app.R;
import com.alvilio.app.activity.ComplaintActivity;
import com.alvilio.app.activity.FeedbackActivity;
import com.alvilio.app.activity.MyCallActivity;
import com.alvilio.app.databinding.Fragment3Binding;
import com.alvilio.app.utils.LaunchUtil;

public class Fragment3 extends BaseFragment {
    private Fragment3Binding binding;

    @Override
    public void initView(Bundle savedInstanceState) {
        binding = (Fragment3Binding) getViewDataBinding();
    }

    @Override
    public void initData(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The text comes from the installed package, so it follows the package's version name
        // without edits here.
        binding.bbh.setText(PackageUtils.getVersionName(mContext));
        binding.wdbj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The my-calls, complaint and feedback rows each open an activity with
                // RouterManager.next and pass no extras.
                RouterManager.next(mContext, MyCallActivity.class);
            }
        });

        binding.syzn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The guide is a web page rather than an activity, so it is opened through
                // LaunchUtil with a fixed address.
                LaunchUtil.launchActivityByUrl(mContext, "https://service.example/userguide.html");
            }
        });

        binding.tsjb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RouterManager.next(mContext, ComplaintActivity.class);
            }
        });

        binding.yjfk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RouterManager.next(mContext, FeedbackActivity.class);
            }
        });

        binding.bbh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment3;
    }
}
