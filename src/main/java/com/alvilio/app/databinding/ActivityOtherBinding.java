package com.alvilio.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alvilio.app.R;

/** Binding of activity_other.xml: the views that its code reads, found by id. */
public abstract class ActivityOtherBinding extends ViewDataBinding {
    public final TextView wxbj;
    public final TextView dxbj;

    protected ActivityOtherBinding(DataBindingComponent component, View root) {
        super(component, root);
        wxbj = root.findViewById(R.id.wxbj);
        dxbj = root.findViewById(R.id.dxbj);
    }
}
