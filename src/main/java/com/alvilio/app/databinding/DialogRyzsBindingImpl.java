/*
 * Concrete DialogRyzsBinding; it declares no variables, so only the superclass's lookup of close
 * runs.
 */
package com.alvilio.app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class DialogRyzsBindingImpl extends DialogRyzsBinding {
    public DialogRyzsBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
