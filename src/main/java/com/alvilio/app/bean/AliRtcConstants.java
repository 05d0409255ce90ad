/*
 * Constants for real-time calls: an auth endpoint, ids for camera and screen capture, keys for
 * video statistics, one device brand and model pair, and two SDK result codes.
 */
package com.alvilio.app.bean;

public class AliRtcConstants {

    /**
     * 授权地址
     */
    public static final String GSLB_TEST = "http://203.0.113.10:8089/api/rtc/auth";

    public static final int CAMERA = 1001;
    public static final int SCREEN = 1002;

    /** 视频统计信息keys. */
    public static final String[] VIDEO_INFO_KEYS = {"Width", "Height", "FPS", "LossRate"};

    /** oppo 品牌. */
    public final static String BRAND_OPPO = "OPPO";

    /** oppo R17型号. */
    public final static String MODEL_OPPO_R17 = "PBDM00";

    public static final int SOPHON_RESULT_SIGNAL_HEARTBEAT_TIMEOUT = 16908812;  ///< 超时

    public static final int SOPHON_SERVER_ERROR_POLLING = 33620229; ///< 轮询大厅服务器失败

}
