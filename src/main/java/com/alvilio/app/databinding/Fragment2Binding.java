/*
 * Each of the six final TextView fields is assigned once, in the constructor, after super has
 * taken the root. Because findViewById returns null for an id that the inflated layout lacks, any
 * of these fields can be null.
 */
package com.alvilio.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alvilio.app.R;

/** Binding of fragment2.xml: the views that its code reads, found by id. */
public abstract class Fragment2Binding extends ViewDataBinding {
    public final TextView dhbj;
    public final TextView dxbj;
    public final TextView jybj;
    public final TextView zxbj;
    public final TextView fwxy;
    public final TextView yssm;

    /**
     * Subclasses must pass the inflated fragment2 root, since every lookup below searches only
     * that view tree.
     */
    protected Fragment2Binding(DataBindingComponent component, View root) {
        super(component, root);
        dhbj = root.findViewById(R.id.dhbj);
        dxbj = root.findViewById(R.id.dxbj);
        jybj = root.findViewById(R.id.jybj);
        zxbj = root.findViewById(R.id.zxbj);
        fwxy = root.findViewById(R.id.fwxy);
        yssm = root.findViewById(R.id.yssm);
    }
}
