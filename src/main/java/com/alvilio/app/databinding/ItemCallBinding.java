package com.alvilio.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alvilio.app.R;
import com.alvilio.app.bean.MyCall;

/**
 * Binding of item_call.xml: one row of the alarm list, filled from its variable "item" (BR.item),
 * the row item that MultiTypeAdapter hands in.
 */
public abstract class ItemCallBinding extends ViewDataBinding {
    public final TextView alarmType;
    public final TextView createdAt;
    public final TextView content;
    public final TextView address;

    protected ItemCallBinding(DataBindingComponent component, View root) {
        super(component, root);
        alarmType = root.findViewById(R.id.alarm_type);
        createdAt = root.findViewById(R.id.created_at);
        content = root.findViewById(R.id.content);
        address = root.findViewById(R.id.address);
    }

    /** What the row item gives the layout: the alarm it shows and what a tap on the row does. */
    public interface Item {
        MyCall getMyCall();

        void onClick(View view);
    }
}
