/*
 * Concrete Fragment2Binding adding nothing; the superclass constructor fills all six TextView
 * fields from root.
 */
package com.alvilio.app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class Fragment2BindingImpl extends Fragment2Binding {
    public Fragment2BindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
