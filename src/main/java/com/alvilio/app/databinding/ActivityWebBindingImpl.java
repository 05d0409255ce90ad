/*
 * Concrete ActivityWebBinding with no members of its own; it only forwards the constructor's two
 * arguments.
 */
package com.alvilio.app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityWebBindingImpl extends ActivityWebBinding {
    public ActivityWebBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
