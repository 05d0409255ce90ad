/*
 * Gives the top-bar screens the parts of their bar: back button, title, right text and image
 * buttons, a read-status icon and a divider. It also holds the frame that carries the page's own
 * content. Every view is found once from the root in the constructor.
 */
package com.alvilio.app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alvilio.app.R;
import com.base.library.widget.ButtonBase;
import com.base.library.widget.ImageViewBase;

/** Binding of activity_main_top_bar_base.xml: the views that its code reads, found by id. */
public abstract class ActivityMainTopBarBaseBinding extends ViewDataBinding {
    public final RelativeLayout toolbar;
    public final ButtonBase btnBack;
    public final TextView tvTitle;
    public final TextView btnRightText;
    public final ImageViewBase btnRightImg;
    public final ImageView ivReadStatus;
    public final View topLine;
    /**
     * Container for the page's own content; the fields above are the bar's parts.
     */
    public final FrameLayout viewContent;

    /**
     * The lookups run after ViewDataBinding's constructor, against the root that is passed in.
     */
    protected ActivityMainTopBarBaseBinding(DataBindingComponent component, View root) {
        super(component, root);
        toolbar = root.findViewById(R.id.toolbar);
        btnBack = root.findViewById(R.id.btn_back);
        tvTitle = root.findViewById(R.id.tv_title);
        btnRightText = root.findViewById(R.id.btn_right_text);
        btnRightImg = root.findViewById(R.id.btn_right_img);
        ivReadStatus = root.findViewById(R.id.iv_read_status);
        topLine = root.findViewById(R.id.top_line);
        viewContent = root.findViewById(R.id.view_content);
    }
}
