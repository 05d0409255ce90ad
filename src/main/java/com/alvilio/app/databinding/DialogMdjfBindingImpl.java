/*
 * Concrete DialogMdjfBinding adding no state; the superclass constructor resolves close from the
 * given root.
 */
package com.alvilio.app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class DialogMdjfBindingImpl extends DialogMdjfBinding {
    public DialogMdjfBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
