/*
 * The five final TextViews wdbj, syzn, tsjb, yjfk and bbh are each assigned once in the
 * constructor, from the root handed to super. An id missing from that root leaves its field null,
 * since findViewById then returns null.
 */
package com.alvilio.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alvilio.app.R;

/** Binding of fragment3.xml: the views that its code reads, found by id. */
public abstract class Fragment3Binding extends ViewDataBinding {
    public final TextView wdbj;
    public final TextView syzn;
    public final TextView tsjb;
    public final TextView yjfk;
    public final TextView bbh;

    protected Fragment3Binding(DataBindingComponent component, View root) {
        super(component, root);
        wdbj = root.findViewById(R.id.wdbj);
        syzn = root.findViewById(R.id.syzn);
        tsjb = root.findViewById(R.id.tsjb);
        yjfk = root.findViewById(R.id.yjfk);
        bbh = root.findViewById(R.id.bbh);
    }
}
