/*
 * Concrete ActivityMyCallBinding; no members of its own, only a constructor that forwards its
 * arguments.
 */
package com.alvilio.app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityMyCallBindingImpl extends ActivityMyCallBinding {
    public ActivityMyCallBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
