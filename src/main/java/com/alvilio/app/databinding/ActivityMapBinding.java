/*
 * Holds the three views that MapActivity uses: a container to which the map view is added in code,
 * the address text and the submit button.
 */
package com.alvilio.app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alvilio.app.R;

/** Binding of activity_map.xml: the views that its code reads, found by id. */
public abstract class ActivityMapBinding extends ViewDataBinding {
    public final FrameLayout mapContainer;
    /**
     * MapActivity fills this with the looked-up address and reads it back on submit, so empty text
     * means nothing has been chosen.
     */
    public final TextView address;
    public final Button btnSubmit;

    protected ActivityMapBinding(DataBindingComponent component, View root) {
        super(component, root);
        mapContainer = root.findViewById(R.id.map_container);
        address = root.findViewById(R.id.address);
        btnSubmit = root.findViewById(R.id.btn_submit);
    }
}
