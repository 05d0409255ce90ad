package com.alvilio.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alvilio.app.R;

/** Binding of item_call.xml: the views that its code reads, found by id. */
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
}
