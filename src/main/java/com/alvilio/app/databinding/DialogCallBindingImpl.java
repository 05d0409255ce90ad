/*
 * Concrete DialogCallBinding that adds nothing; its constructor only passes component and root
 * upward.
 */
package com.alvilio.app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class DialogCallBindingImpl extends DialogCallBinding {
    public DialogCallBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
