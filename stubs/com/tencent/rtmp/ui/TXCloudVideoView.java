/* Stand-in for the TRTC video SDK's video view (com.tencent.rtmp.ui), whose served package needs
 * native libraries that don't load on this JVM: the plain frame the engine renders a user's video in. */
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
