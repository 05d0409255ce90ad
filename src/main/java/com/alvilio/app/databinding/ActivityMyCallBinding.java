package com.alvilio.app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alvilio.app.R;
import com.base.library.widget.ListViewBase;

/** Binding of activity_my_call.xml: the views that its code reads, found by id. */
public abstract class ActivityMyCallBinding extends ViewDataBinding {
    public final ListViewBase rv;

    protected ActivityMyCallBinding(DataBindingComponent component, View root) {
        super(component, root);
        rv = root.findViewById(R.id.rv);
    }
}
