/*
 * Hosts a WebView that loads one fixed web portal and keeps the user inside it. initView stores
 * the binding, and initData then uses it to configure settings, attach the client and load the
 * page, so initView must run first. The client handles every navigation: links with the saas
 * scheme go to an external app, and all others are loaded again in the same WebView.
 */
package com.alvilio.app.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.base.library.BaseFragment;
import com.base.library.utils.PackageUtils;
import com.alvilio.app.R;
import com.alvilio.app.databinding.Fragment1Binding;

public class Fragment1 extends BaseFragment {
    private Fragment1Binding binding;

    @Override
    public void initView(Bundle savedInstanceState) {
        binding = (Fragment1Binding) getViewDataBinding();
    }

    @Override
    public void initData(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebSettings webSettings = binding.wvWeb.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // A wide viewport combined with overview mode makes pages laid out for desktop width open
        // zoomed out to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDatabaseEnabled(true);
        // Geolocation data for sites is kept in an app-private directory named database.
        webSettings.setGeolocationDatabasePath(mContext.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        binding.wvWeb.setWebViewClient(client);
        binding.wvWeb.setWebChromeClient(new WebChromeClient());
        // Remote inspection of page contents is turned on only when PackageUtils.isDebug is true.
        WebView.setWebContentsDebuggingEnabled(PackageUtils.isDebug);
        binding.wvWeb.loadUrl("https://zwfw.gzga.gov.cn/wechat");
    }

    /**
     * 抓取WebView网页跳转
     */
    private WebViewClient client = new WebViewClient() {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error stops the load instead of letting it continue.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Only the saas prefix leaves the WebView. If no installed app handles it, the
            // exception is swallowed and the page stays where it is.
            if (url.startsWith("saas://")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // no app on this device opens the link
                }
            } else {
                view.loadUrl(url);
            }
            // 返回true则不会继续执行后面的操作
            return true;
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment1;
    }
}
