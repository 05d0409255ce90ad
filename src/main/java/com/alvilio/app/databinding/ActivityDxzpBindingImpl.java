/*
 * Concrete ActivityDxzpBinding with no members of its own; it only forwards both constructor
 * arguments.
 */
package com.alvilio.app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityDxzpBindingImpl extends ActivityDxzpBinding {
    public ActivityDxzpBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
