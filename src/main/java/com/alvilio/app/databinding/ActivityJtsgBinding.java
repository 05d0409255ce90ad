/*
 * Holds a form of name, phone, content and address EditTexts, a choose label and a submit button,
 * each found once in the constructor.
 */
package com.alvilio.app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alvilio.app.R;

/** Binding of activity_jtsg.xml: the views that its code reads, found by id. */
public abstract class ActivityJtsgBinding extends ViewDataBinding {
    public final TextView choose;
    public final Button btnSubmit;
    public final EditText name;
    public final EditText phone;
    public final EditText content;
    public final EditText address;

    /**
     * Protected, so ActivityJtsgBindingImpl is what builds it. All six lookups use the root handed
     * in, after ViewDataBinding's constructor runs.
     */
    protected ActivityJtsgBinding(DataBindingComponent component, View root) {
        super(component, root);
        choose = root.findViewById(R.id.choose);
        btnSubmit = root.findViewById(R.id.btn_submit);
        name = root.findViewById(R.id.name);
        phone = root.findViewById(R.id.phone);
        content = root.findViewById(R.id.content);
        address = root.findViewById(R.id.address);
    }
}
