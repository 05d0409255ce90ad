/*
 * Concrete ActivityRyzsBinding; it adds nothing and passes component and root straight to the
 * parent.
 */
package com.alvilio.app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityRyzsBindingImpl extends ActivityRyzsBinding {
    public ActivityRyzsBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
