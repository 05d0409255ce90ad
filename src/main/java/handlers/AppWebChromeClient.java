package handlers;

import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.project.ydzy.ShowWebAct;

/**
 * The page's file input: keeps the callback and the accept type, then opens the chooser once
 * the permissions are granted (request 1 asks for them).
 */
public class AppWebChromeClient extends WebChromeClient {
    public final ShowWebAct activity;

    public AppWebChromeClient(ShowWebAct activity) {
        this.activity = activity;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
        activity.filePathCallback = filePathCallback;
        String accept = String.join(",", params.getAcceptTypes());
        // an input without accept gets the photo choice
        activity.acceptType = accept.isEmpty() ? "image/*" : accept;
        String[] permissions = activity.acceptType.contains("audio") ? activity.audioPermissions : activity.cameraPermissions;
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(permissions, 1);
                return true;
            }
        }
        activity.openFileChooser();
        return true;
    }
}
