/*
 * Keeps the three views of a text-and-images form and its submit button, looked up once from the
 * root so that callers skip findViewById.
 */
package com.alvilio.app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alvilio.app.R;
import me.zhouzhuo.zzimagebox.ZzImageBox;

/** Binding of activity_feedback.xml: the views that its code reads, found by id. */
public abstract class ActivityFeedbackBinding extends ViewDataBinding {
    public final Button btnSubmit;
    public final EditText content;
    public final ZzImageBox imageBox;

    /**
     * Runs ViewDataBinding's constructor first, then fills each final field from the given root.
     */
    protected ActivityFeedbackBinding(DataBindingComponent component, View root) {
        super(component, root);
        btnSubmit = root.findViewById(R.id.btn_submit);
        content = root.findViewById(R.id.content);
        imageBox = root.findViewById(R.id.image_box);
    }
}
