/*
 * Lists the alarms this device has filed. On start it requests them from the server by the device
 * IMEI and turns each returned record into a MyCallItem row of the recycler. Both the empty-reply
 * path and the error path choose the view state from what the adapter already holds, so a failed
 * or empty fetch never hides rows that are already shown.
 */
package com.alvilio.app.activity;

import android.os.Bundle;

import com.base.library.adapter.MultiTypeAdapter;
import com.base.library.utils.PackageUtils;
import com.base.library.utils.StringUtils;
import com.alvilio.app.MainTopBarBaseActivity;
import com.alvilio.app.R;
import com.alvilio.app.bean.MyCall;
import com.alvilio.app.bean.MyCallRes;
import com.alvilio.app.databinding.ActivityMyCallBinding;
import com.alvilio.app.http.Api;
import com.alvilio.app.http.FilterSubscriber;
import com.alvilio.app.item.MyCallItem;

import java.util.ArrayList;
import java.util.List;

public class MyCallActivity extends MainTopBarBaseActivity {
    private ActivityMyCallBinding binding;

    @Override
    public void initContentView(Bundle savedInstanceState) {
        binding = (ActivityMyCallBinding) getContentViewBinding();
        setTitle("我的报警");
    }

    @Override
    public void initContentData(Bundle savedInstanceState) {
        getList();
    }

    /**
     * Requests the alarm list keyed by the device IMEI. It runs once, from initContentData.
     */
    private void getList() {
        Api.getInstance(mContext).getAlarms(PackageUtils.getIMEI(mContext.getApplicationContext())).subscribe(new FilterSubscriber<MyCallRes>(mContext) {
            @Override
            public void onNext(MyCallRes res) {
                if (res == null || StringUtils.isListEmpty(res.data)) {
                    // With nothing in the adapter yet, an empty reply shows the no-data view.
                    // Otherwise the existing rows stay and the success state is shown.
                    if (binding.rv.getAdapter().getItemCount() == 0) {
                        binding.rv.showNoDataView();
                    } else {
                        binding.rv.showSuccess();
                    }
                    return;
                }


                List<MultiTypeAdapter.IItem> itemList = new ArrayList<>();
                for (MyCall myCall : res.data) {
                    itemList.add(new MyCallItem(mContext, myCall));
                }
                binding.rv.addNormal(false, itemList);

            }

            @Override
            public void onError(Throwable e) {
                // super.onError runs first so the base subscriber handles the failure. The list
                // state is then chosen the same way as for an empty reply.
                super.onError(e);
                if (binding.rv.getAdapter().getItemCount() == 0) {
                    binding.rv.showNoDataView();
                } else {
                    binding.rv.showSuccess();
                }
            }
        });
    }

    @Override
    public int getContentView() {
        return R.layout.activity_my_call;
    }
}
