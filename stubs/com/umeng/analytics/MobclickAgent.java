/* Plain stand-in for Umeng analytics (com.umeng.analytics). The served com.umeng.umsdk:common 9.x
 * classes carry no valid stack map frames (made for dex), so this JVM refuses to load them
 * (VerifyError). It keeps the scenario and which page is in the foreground, and sends nothing. */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public enum EScenarioType {
        E_UM_NORMAL, E_UM_GAME
    }

    private static EScenarioType scenarioType = EScenarioType.E_UM_NORMAL;
    private static String resumedPage;

    public static void setScenarioType(Context context, EScenarioType type) {
        scenarioType = type;
    }

    public static void onResume(Context context) {
        resumedPage = context.getClass().getName();
    }

    public static void onPause(Context context) {
        resumedPage = null;
    }
}
