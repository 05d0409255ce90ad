/*
 * Concrete SmLayoutBinding adding nothing; value, queding and quit are found by the superclass
 * constructor.
 */
package com.alvilio.app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class SmLayoutBindingImpl extends SmLayoutBinding {
    public SmLayoutBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
