package com.alvilio.app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alvilio.app.R;
import com.base.library.widget.BottomBar;

/** Binding of activity_main.xml: the views that its code reads, found by id. */
public abstract class ActivityMainBinding extends ViewDataBinding {
    public final BottomBar bottomBar;

    protected ActivityMainBinding(DataBindingComponent component, View root) {
        super(component, root);
        bottomBar = root.findViewById(R.id.bottom_bar);
    }
}
