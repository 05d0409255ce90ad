/* Stand-in for the Aliyun RTC SDK's video surface (org.webrtc.sdk), which no registry serves here:
 * a plain SurfaceView that the engine draws into. */
package org.webrtc.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class SophonSurfaceView extends SurfaceView {
    public SophonSurfaceView(Context context) {
        super(context);
    }

    public SophonSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
