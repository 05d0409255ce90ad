/*
 * Concrete ActivityOnlineListBinding with nothing added; its constructor forwards component and
 * root.
 */
package com.alvilio.app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityOnlineListBindingImpl extends ActivityOnlineListBinding {
    public ActivityOnlineListBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
