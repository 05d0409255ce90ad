/*
 * The three final TextViews value, queding and quit are each looked up once by id in the
 * constructor, after super receives the root. Any id absent from that root leaves its field null.
 */
package com.alvilio.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alvilio.app.R;

/** Binding of sm_layout.xml: the views that its code reads, found by id. */
public abstract class SmLayoutBinding extends ViewDataBinding {
    public final TextView value;
    public final TextView queding;
    public final TextView quit;

    protected SmLayoutBinding(DataBindingComponent component, View root) {
        super(component, root);
        value = root.findViewById(R.id.value);
        queding = root.findViewById(R.id.queding);
        quit = root.findViewById(R.id.quit);
    }
}
