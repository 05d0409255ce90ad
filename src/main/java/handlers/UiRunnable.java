package handlers;

import com.project.ydzy.ShowWebAct;

/** Hands a value to the page on the UI thread: 1 the token, 2 the position (JSON). */
public class UiRunnable implements Runnable {
    public final ShowWebAct activity;
    public final String value;
    public final int type;

    public UiRunnable(ShowWebAct activity, String value, int type) {
        this.activity = activity;
        this.value = value;
        this.type = type;
    }

    @Override
    public void run() {
        if (type == 1) {
            activity.webView.evaluateJavascript("receiveToken('" + value + "')", null);
        } else {
            activity.webView.evaluateJavascript("receiveLocation(" + value + ")", null);
        }
    }
}
