/*
 * Holds the display views of a detail page: four TextViews, an add-video image and an image box,
 * each looked up once from the root.
 */
package com.alvilio.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alvilio.app.R;
import me.zhouzhuo.zzimagebox.ZzImageBox;

/** Binding of activity_my_call_details.xml: the views that its code reads, found by id. */
public abstract class ActivityMyCallDetailsBinding extends ViewDataBinding {
    public final TextView name;
    public final TextView phone;
    public final TextView content;
    public final TextView address;
    public final ImageView addVideo;
    public final ZzImageBox imageBox;

    /**
     * Runs ViewDataBinding's constructor first. Each of the six final fields is then filled once
     * by a lookup in the given root.
     */
    protected ActivityMyCallDetailsBinding(DataBindingComponent component, View root) {
        super(component, root);
        name = root.findViewById(R.id.name);
        phone = root.findViewById(R.id.phone);
        content = root.findViewById(R.id.content);
        address = root.findViewById(R.id.address);
        addVideo = root.findViewById(R.id.add_video);
        imageBox = root.findViewById(R.id.image_box);
    }
}
