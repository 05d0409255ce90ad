/*
 * Holds the three views of a dialog layout, two Buttons and a close TextView, each looked up once
 * from the root given to the constructor.
 */
package com.alvilio.app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alvilio.app.R;

/** Binding of dialog_call.xml: the views that its code reads, found by id. */
public abstract class DialogCallBinding extends ViewDataBinding {
    public final Button call;
    public final Button video;
    public final TextView close;

    /**
     * Only subclasses call this; after it runs, the final fields cannot change.
     */
    protected DialogCallBinding(DataBindingComponent component, View root) {
        super(component, root);
        call = root.findViewById(R.id.call);
        video = root.findViewById(R.id.video);
        close = root.findViewById(R.id.close);
    }
}
