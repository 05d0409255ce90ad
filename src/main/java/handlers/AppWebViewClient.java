package handlers;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.project.ydzy.ShowWebAct;

/** Keeps web links in the page; other schemes (tel:, sms:) go to the apps that handle them. */
public class AppWebViewClient extends WebViewClient {
    public final ShowWebAct activity;

    public AppWebViewClient(ShowWebAct activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri url = request.getUrl();
        if ("http".equals(url.getScheme()) || "https".equals(url.getScheme())) {
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, url));
        } catch (android.content.ActivityNotFoundException e) {
            // no app for the link: the page stays
        }
        return true;
    }
}
