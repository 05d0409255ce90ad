/*
 * Adapter row for one MyCall. getVariableId returns BR.item, the one id that
 * ItemCallBindingImpl.setVariable accepts; that binding then reads getMyCall for the row's texts
 * and sends row taps to onClick.
 */
package com.alvilio.app.item;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.alvilio.app.BR;
import com.alvilio.app.R;
import com.alvilio.app.activity.MyCallDetailsActivity;
import com.alvilio.app.bean.MyCall;
import com.alvilio.app.databinding.ItemCallBinding;
import com.base.library.adapter.MultiTypeAdapter;
import com.base.library.router.RouterManager;

/**
 * One row of MyCallActivity's list: the alarm drawn with item_call; a tap opens its details by "id".
 */
public class MyCallItem implements MultiTypeAdapter.IItem, ItemCallBinding.Item {
    private final Context context;
    private final MyCall myCall;

    public MyCallItem(Context context, MyCall myCall) {
        this.context = context;
        this.myCall = myCall;
    }

    @Override
    public int getLayout() {
        return R.layout.item_call;
    }

    @Override
    public int getVariableId() {
        return BR.item;
    }

    @Override
    public MyCall getMyCall() {
        return myCall;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        // Only the alarm's id travels to the details screen; it gets nothing else from the row.
        bundle.putString("id", myCall.id);
        // The context given to the constructor must be an Activity, or this cast throws
        // ClassCastException on the first tap.
        RouterManager.next((Activity) context, MyCallDetailsActivity.class, bundle);
    }
}
