/*
 * Concrete ActivityOtherBinding; no members of its own, only a constructor that forwards both
 * arguments.
 */
package com.alvilio.app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityOtherBindingImpl extends ActivityOtherBinding {
    public ActivityOtherBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
