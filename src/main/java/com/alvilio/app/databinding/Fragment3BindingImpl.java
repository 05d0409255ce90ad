/*
 * Concrete Fragment3Binding; the superclass constructor fills the five TextView fields from the
 * given root.
 */
package com.alvilio.app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class Fragment3BindingImpl extends Fragment3Binding {
    public Fragment3BindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
