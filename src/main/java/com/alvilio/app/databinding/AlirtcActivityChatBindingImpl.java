/*
 * Concrete AlirtcActivityChatBinding; it adds nothing and passes component and root straight up.
 */
package com.alvilio.app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class AlirtcActivityChatBindingImpl extends AlirtcActivityChatBinding {
    public AlirtcActivityChatBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
