/*
 * Concrete ActivityJtsgBinding; it adds nothing and passes component and root straight to the
 * parent.
 */
package com.alvilio.app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityJtsgBindingImpl extends ActivityJtsgBinding {
    public ActivityJtsgBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
