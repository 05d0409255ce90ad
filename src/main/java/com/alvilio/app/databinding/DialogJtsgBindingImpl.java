/*
 * Concrete DialogJtsgBinding with no variables; its superclass constructor finds the close button
 * in root.
 */
package com.alvilio.app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class DialogJtsgBindingImpl extends DialogJtsgBinding {
    public DialogJtsgBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
