/*
 * Concrete ActivityMdjfBinding; no members of its own, only a constructor that forwards component
 * and root.
 */
package com.alvilio.app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityMdjfBindingImpl extends ActivityMdjfBinding {
    public ActivityMdjfBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
