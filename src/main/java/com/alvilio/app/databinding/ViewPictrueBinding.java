/*
 * The three final TextViews tvViewPictureCamera, tvViewPictureAlbum and tvViewPictureCancle are
 * each looked up once by id in the constructor, after super receives the root. An id absent from
 * that root leaves its field null.
 */
package com.alvilio.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alvilio.app.R;

/** Binding of view_pictrue.xml: the views that its code reads, found by id. */
public abstract class ViewPictrueBinding extends ViewDataBinding {
    public final TextView tvViewPictureCamera;
    public final TextView tvViewPictureAlbum;
    public final TextView tvViewPictureCancle;

    protected ViewPictrueBinding(DataBindingComponent component, View root) {
        super(component, root);
        tvViewPictureCamera = root.findViewById(R.id.tv_view_picture_camera);
        tvViewPictureAlbum = root.findViewById(R.id.tv_view_picture_album);
        tvViewPictureCancle = root.findViewById(R.id.tv_view_picture_cancle);
    }
}
