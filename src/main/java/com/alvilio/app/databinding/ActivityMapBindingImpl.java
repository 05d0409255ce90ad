/*
 * Concrete ActivityMapBinding with nothing added; its constructor passes component and root
 * straight up.
 */
package com.alvilio.app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityMapBindingImpl extends ActivityMapBinding {
    public ActivityMapBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
