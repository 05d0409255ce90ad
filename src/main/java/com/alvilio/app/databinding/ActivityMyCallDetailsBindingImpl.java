/*
 * Concrete ActivityMyCallDetailsBinding; it adds nothing and passes component and root to the
 * parent constructor.
 */
package com.alvilio.app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityMyCallDetailsBindingImpl extends ActivityMyCallDetailsBinding {
    public ActivityMyCallDetailsBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
