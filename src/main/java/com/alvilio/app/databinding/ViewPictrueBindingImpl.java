/*
 * Concrete ViewPictrueBinding; the superclass constructor resolves its three TextView fields from
 * the given root.
 */
package com.alvilio.app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ViewPictrueBindingImpl extends ViewPictrueBinding {
    public ViewPictrueBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
