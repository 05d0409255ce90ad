package com.alvilio.app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alvilio.app.R;

/** Binding of dialog_jtsg.xml: the views that its code reads, found by id. */
public abstract class DialogJtsgBinding extends ViewDataBinding {
    public final Button close;

    protected DialogJtsgBinding(DataBindingComponent component, View root) {
        super(component, root);
        close = root.findViewById(R.id.close);
    }
}
