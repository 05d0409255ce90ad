/*
 * Concrete ActivityFeedbackBinding; it declares nothing more and hands component and root to its
 * parent.
 */
package com.alvilio.app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityFeedbackBindingImpl extends ActivityFeedbackBinding {
    public ActivityFeedbackBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
