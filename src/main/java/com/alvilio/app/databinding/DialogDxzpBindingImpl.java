/*
 * Concrete DialogDxzpBinding; passing the root upward is what makes the superclass look up close.
 */
package com.alvilio.app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class DialogDxzpBindingImpl extends DialogDxzpBinding {
    public DialogDxzpBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
