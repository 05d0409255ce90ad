/*
 * Concrete Fragment1Binding; construction passes the root upward, where wvWeb is found by id.
 */
package com.alvilio.app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class Fragment1BindingImpl extends Fragment1Binding {
    public Fragment1BindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
