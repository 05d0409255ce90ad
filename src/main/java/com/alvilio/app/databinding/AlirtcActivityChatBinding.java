/*
 * Holds the views of a video chat layout: a parent RelativeLayout, two SophonSurfaceViews, an
 * image, a type label, a switch-camera image and a finish label. All of them are found once from
 * the root.
 */
package com.alvilio.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alvilio.app.R;
import org.webrtc.sdk.SophonSurfaceView;

/** Binding of alirtc_activity_chat.xml: the views that its code reads, found by id. */
public abstract class AlirtcActivityChatBinding extends ViewDataBinding {
    public final RelativeLayout chartParent;
    public final SophonSurfaceView sfRemoteView;
    public final SophonSurfaceView sfLocalView;
    public final ImageView headPolice;
    public final TextView type;
    public final ImageView switchCamera;
    public final TextView tvFinish;

    /**
     * Protected. The seven lookups search only the given root and run after ViewDataBinding's
     * constructor, each filling a final field once.
     */
    protected AlirtcActivityChatBinding(DataBindingComponent component, View root) {
        super(component, root);
        chartParent = root.findViewById(R.id.chart_parent);
        sfRemoteView = root.findViewById(R.id.sf_remote_view);
        sfLocalView = root.findViewById(R.id.sf_local_view);
        headPolice = root.findViewById(R.id.head_police);
        type = root.findViewById(R.id.type);
        switchCamera = root.findViewById(R.id.switch_camera);
        tvFinish = root.findViewById(R.id.tv_finish);
    }
}
