/*
 * Menu of alarm categories. Each of seven buttons opens a report screen and passes its own label
 * as alarm_type along with a fixed report_type from 1 to 7. Categories 4, 6 and 7 share the
 * generic OnlineActivity form, while 1, 2, 3 and 5 open their own activities. The label text
 * itself is what gets sent, so changing a button's text in the layout changes the title and the
 * submitted alarm_type in OnlineActivity.
 */
package com.alvilio.app.activity;

import android.os.Bundle;

import com.base.library.router.RouterManager;
import com.alvilio.app.MainTopBarBaseActivity;
import com.alvilio.app.R;
import com.alvilio.app.databinding.ActivityOnlineListBinding;

public class OnlineListActivity extends MainTopBarBaseActivity {
    private ActivityOnlineListBinding binding;

    @Override
    public void initContentView(Bundle savedInstanceState) {
        binding = (ActivityOnlineListBinding) getContentViewBinding();
        setTitle("在线报警");
    }

    @Override
    public void initContentData(Bundle savedInstanceState) {
        // For example, tapping jtsg sends its label with report_type 1 to JTSGActivity. The other
        // handlers differ only in button, number and target.
        binding.jtsg.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("alarm_type", binding.jtsg.getText().toString());
            bundle.putInt("report_type", 1);
            RouterManager.next(mContext, JTSGActivity.class, bundle);
        });
        binding.ryzs.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("alarm_type", binding.ryzs.getText().toString());
            bundle.putInt("report_type", 2);
            RouterManager.next(mContext, RYZSActivity.class, bundle);
        });
        binding.wlzp.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("alarm_type", binding.wlzp.getText().toString());
            bundle.putInt("report_type", 3);
            RouterManager.next(mContext, DXZPActivity.class, bundle);
        });
        // Report types 4, 6 and 7 all open OnlineActivity, which reads alarm_type for its title
        // and its submission.
        binding.qzqz.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("alarm_type", binding.qzqz.getText().toString());
            bundle.putInt("report_type", 4);
            RouterManager.next(mContext, OnlineActivity.class, bundle);
        });
        binding.mdjf.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("alarm_type", binding.mdjf.getText().toString());
            bundle.putInt("report_type", 5);
            RouterManager.next(mContext, MDJFActivity.class, bundle);
        });
        binding.xxzx.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("alarm_type", binding.xxzx.getText().toString());
            bundle.putInt("report_type", 6);
            RouterManager.next(mContext, OnlineActivity.class, bundle);
        });
        binding.qtjq.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("alarm_type", binding.qtjq.getText().toString());
            bundle.putInt("report_type", 7);
            RouterManager.next(mContext, OnlineActivity.class, bundle);
        });
    }

    @Override
    public int getContentView() {
        return R.layout.activity_online_list;
    }




}
