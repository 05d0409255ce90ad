/*
 * Holds seven TextViews from one layout, each looked up once from the root, so that screen code
 * reaches each one as a field.
 */
package com.alvilio.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alvilio.app.R;

/** Binding of activity_online_list.xml: the views that its code reads, found by id. */
public abstract class ActivityOnlineListBinding extends ViewDataBinding {
    public final TextView jtsg;
    public final TextView ryzs;
    public final TextView wlzp;
    public final TextView qzqz;
    public final TextView mdjf;
    public final TextView xxzx;
    public final TextView qtjq;

    /**
     * All seven lookups run after ViewDataBinding's constructor and use only the given root. The
     * constructor is protected, so a subclass creates the binding.
     */
    protected ActivityOnlineListBinding(DataBindingComponent component, View root) {
        super(component, root);
        jtsg = root.findViewById(R.id.jtsg);
        ryzs = root.findViewById(R.id.ryzs);
        wlzp = root.findViewById(R.id.wlzp);
        qzqz = root.findViewById(R.id.qzqz);
        mdjf = root.findViewById(R.id.mdjf);
        xxzx = root.findViewById(R.id.xxzx);
        qtjq = root.findViewById(R.id.qtjq);
    }
}
