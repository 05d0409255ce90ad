/*
 * Per-user call view state: camera and screen render surfaces, the user's id and name, and a
 * mirror flag for each surface.
 */
package com.alvilio.app.bean;

import org.webrtc.sdk.SophonSurfaceView;

public class ChartUserBean {
    /** 摄像头渲染用视图. */
    public SophonSurfaceView mCameraSurface;

    /** 屏幕采集渲染用视图. */
    public SophonSurfaceView mScreenSurface;

    /** 用户id. */
    public String mUserId;

    /** 用户名. */
    public String mUserName;

    /** 前置摄像头镜像状态. */
    public boolean mIsCameraFlip;

    /** 屏幕共享镜像状态. */
    public boolean mIsScreenFlip;
}
