/*
 * Concrete ActivityUploadAlarmBinding; it declares nothing more and hands component and root to
 * its parent constructor.
 */
package com.alvilio.app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityUploadAlarmBindingImpl extends ActivityUploadAlarmBinding {
    public ActivityUploadAlarmBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
