/*
 * Concrete ActivityOnlineBinding; it declares nothing more and hands both constructor arguments
 * up.
 */
package com.alvilio.app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityOnlineBindingImpl extends ActivityOnlineBinding {
    public ActivityOnlineBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
