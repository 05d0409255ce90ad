/*
 * Keeps the views of a form with three FieldView inputs, a content EditText, an image box and a
 * submit button, each found once by id from the root.
 */
package com.alvilio.app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alvilio.app.R;
import com.alvilio.app.widget.FieldView;
import me.zhouzhuo.zzimagebox.ZzImageBox;

/** Binding of activity_upload_alarm.xml: the views that its code reads, found by id. */
public abstract class ActivityUploadAlarmBinding extends ViewDataBinding {
    public final Button btnSubmit;
    public final FieldView name;
    public final FieldView phone;
    public final EditText content;
    public final FieldView address;
    public final ZzImageBox imageBox;

    /**
     * Protected, so a subclass builds it. The lookups run after ViewDataBinding's constructor and
     * fill final fields, which later code cannot reassign.
     */
    protected ActivityUploadAlarmBinding(DataBindingComponent component, View root) {
        super(component, root);
        btnSubmit = root.findViewById(R.id.btn_submit);
        name = root.findViewById(R.id.name);
        phone = root.findViewById(R.id.phone);
        content = root.findViewById(R.id.content);
        address = root.findViewById(R.id.address);
        imageBox = root.findViewById(R.id.image_box);
    }
}
