package com.alvilio.app.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.base.library.utils.PackageUtils;
import com.igexin.sdk.PushManager;
import com.alvilio.app.MainTopBarBaseActivity;
import com.alvilio.app.R;
import com.alvilio.app.databinding.ActivityWebBinding;

public class WebActivity extends MainTopBarBaseActivity {

    private ActivityWebBinding binding;

    /**
     * Bridge the page calls. getGeTuiConfig answers asynchronously by running
     * window.handleReceiveGeTuiConfig with null and the push client id, and closeWeb finishes the
     * activity.
     */
    public class AndroidJs {
        private Context mContext;

        public AndroidJs(Context context) {
            this.mContext = context;
        }

        @JavascriptInterface
        public void getGeTuiConfig() {
            String clientId = PushManager.getInstance().getClientid(mContext);
            // The id sits between single quotes in the script, so the page receives it as a
            // string.
            String url = "javascript:window.handleReceiveGeTuiConfig(null, '" + clientId + "')";
            // JavaScript bridge calls arrive off the UI thread; WebView must be used on the UI thread
            binding.wvWeb.post(() -> binding.wvWeb.loadUrl(url));
        }

        @JavascriptInterface
        public void closeWeb() {
            finish();
        }
    }

    @Override
    public void initContentData(Bundle savedInstanceState) {
        WebSettings settings = binding.wvWeb.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDatabaseEnabled(true);
        // Geolocation data is kept in the app's private database directory.
        settings.setGeolocationDatabasePath(mContext.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setBlockNetworkImage(false);
        settings.setLoadsImagesAutomatically(true);              // 支持自动加载图片
        settings.setMediaPlaybackRequiresUserGesture(false);
        // AndroidJs is the global name the page uses to reach the bridge.
        binding.wvWeb.addJavascriptInterface(new AndroidJs(this), "AndroidJs");
        binding.wvWeb.setWebChromeClient(new WebChromeClient());

        // Remote debugging of page contents follows PackageUtils.isDebug.
        WebView.setWebContentsDebuggingEnabled(PackageUtils.isDebug);

        binding.wvWeb.setWebViewClient(client);
        String url = getIntent().getStringExtra("url");
        // This replaces the plain WebChromeClient set above, so title updates come from
        // chromeClient.
        binding.wvWeb.setWebChromeClient(chromeClient);
        binding.wvWeb.loadUrl(url);
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        binding = (ActivityWebBinding) getContentViewBinding();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_web;
    }

    private WebViewClient client = new WebViewClient() {

        // Returns true in both branches, so the WebView never follows a navigation on its own, and
        // same-host URLs are loaded again through loadUrl. A missing activity for an external link
        // is swallowed.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Other sites open outside this view, so only the page's own site reaches AndroidJs.
            if (url.startsWith("saas://") || !TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(getIntent().getStringExtra("url")).getHost())) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // no app on this device opens the link
                }
            } else {
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling refuses the page on any certificate error instead of going on.
            handler.cancel();
        }

    };

    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // The title is read only when progress reaches 100, after the page has finished
            // loading.
            if (newProgress == 100) {
                setTitle(view.getTitle());
            }
        }
    };
}
