/*
 * Concrete ActivityMainTopBarBaseBinding; it declares nothing more and hands both constructor
 * arguments to its parent.
 */
package com.alvilio.app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityMainTopBarBaseBindingImpl extends ActivityMainTopBarBaseBinding {
    public ActivityMainTopBarBaseBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
