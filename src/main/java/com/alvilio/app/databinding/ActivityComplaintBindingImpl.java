/*
 * Concrete form of ActivityComplaintBinding; it adds nothing and passes both arguments straight
 * up.
 */
package com.alvilio.app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityComplaintBindingImpl extends ActivityComplaintBinding {
    public ActivityComplaintBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
