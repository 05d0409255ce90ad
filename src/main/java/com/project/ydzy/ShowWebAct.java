/*
 * Hosts a WebView page and bridges it to native features. onCreate reads the url and finish flag
 * from the intent, adds a version parameter, forces https, configures the WebView and exposes this
 * activity to page scripts as "android". The page can then call exitLogin, requestNativeLocation
 * and requestToken. The public fields acceptType and filePathCallback are read by openFileChooser
 * and onActivityResult, which answer the page's file request; a grant on permission code 1 leads
 * into openFileChooser. Location permissions also use code 11, but they return through
 * onRequestPermissionsResult, not onActivityResult, so the two uses never meet.
 */
package com.project.ydzy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.alvilio.app.R;

import java.io.File;

import base.BaseActivity;

import handlers.AppWebChromeClient;
import handlers.AppWebViewClient;
import handlers.UiRunnable;
import handlers.WebLocationCallback;

import location.LocationHelper;

public class ShowWebAct extends BaseActivity {
    /**
     * MIME accept string of the page's file request; the empty default makes openFileChooser
     * capture a photo.
     */
    public String acceptType;
    public String[] audioPermissions;
    public String[] cameraPermissions;
    /**
     * Answered with the picked or captured URIs, or with null on cancel or denial; the WebView
     * waits for this answer before the file input works again.
     */
    public ValueCallback<Uri[]> filePathCallback;
    /**
     * Taken from the intent's finish extra; when true, back with no page history closes the screen
     * at once.
     */
    public boolean finishOnBack;
    public long lastBackPressTime;
    /**
     * Where the capture app writes its output; it is also the fallback result when the returned
     * intent carries no data.
     */
    public Uri photoUri;
    public File photoFile;
    public String pageUrl;
    public String[] locationPermissions;
    public WebView webView;

    public ShowWebAct() {
        this.locationPermissions = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
        // 13起存储写权限不再授予，只要相机
        this.cameraPermissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? new String[]{"android.permission.CAMERA"} : new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};
        this.audioPermissions = new String[]{"android.permission.RECORD_AUDIO", "android.permission.MODIFY_AUDIO_SETTINGS"};
        this.finishOnBack = false;
        this.acceptType = "";
        this.lastBackPressTime = 0L;
    }

    /**
     * Called from page script: opens the login screen, removes the saved phone number and token,
     * then finishes this page so back does not return to it.
     */
    @JavascriptInterface
    public void exitLogin(String arg) {
        startActivity(new Intent(this,MainActivity.class));
        getSharedPreferences("ss", Context.MODE_PRIVATE).edit().remove("telNo").apply();
        getSharedPreferences("ss", Context.MODE_PRIVATE).edit().remove("AccessToken").apply();
        finish();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 11 here is the chooser started by openFileChooser.
        if (11 == requestCode) {
            Log.e("showWeb", "返回调用方法--chooseAbove");
            if (resultCode == Activity.RESULT_OK) {
                // The media scan is sent on any successful result, even when an existing item was
                // picked.
                Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                scanIntent.setData(this.photoUri);
                sendBroadcast(scanIntent);
                if (intent != null) {
                    // A picked gallery item comes back as the intent's data. A camera that wrote
                    // to EXTRA_OUTPUT may return no intent or no data, and then photoUri is used
                    // as the result.
                    Uri data = intent.getData();
                    if (data != null) {
                        Log.e("LiuM", "系统返回URI：" + data);
                        this.filePathCallback.onReceiveValue(new Uri[]{data});
                        return;
                    }
                    this.filePathCallback.onReceiveValue(new Uri[]{this.photoUri});
                    return;
                }
                Log.e("showWeb", "自定义结果：" + this.photoUri.toString());
                this.filePathCallback.onReceiveValue(new Uri[]{this.photoUri});
                return;
            }
            // On cancel, null tells the WebView that no file was chosen.
            this.filePathCallback.onReceiveValue(null);
        }
    }

    @Override
    public final void onBackPressed() {
        // Page history is used up first; the exit rules below apply only on the first page.
        if (this.webView.canGoBack()) {
            this.webView.goBack();
            return;
        }
        long now = System.currentTimeMillis();
        // Example: a press at 5000 ms shows the toast and stores 5000. A second press at 5600 ms
        // (600 apart) finishes, while one at 6200 ms (1200 apart) shows the toast again. When
        // finishOnBack is true the prompt is skipped.
        if (now - this.lastBackPressTime > 1000 && !this.finishOnBack) {
            this.lastBackPressTime = now;
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
        } else {
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ydzy_activity_web);
        this.webView = findViewById(R.id.web);
        this.pageUrl = getIntent().getStringExtra("url");
        String version = getString(R.string.version);
        // 添加版本号到URL参数
        if(pageUrl != null && pageUrl.contains("?")){
            this.pageUrl+="&version="+version;
        }else if (!TextUtils.isEmpty(pageUrl)) {
            this.pageUrl+="?version="+version;
        }
        this.finishOnBack = getIntent().getBooleanExtra("finish", false);
        if (!TextUtils.isEmpty(this.pageUrl)) {
            if(!pageUrl.startsWith("https")){
                pageUrl = pageUrl.replaceFirst("http","https");
                Log.i("url", "url--->" + this.pageUrl);
            }
            this.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            WebSettings settings = this.webView.getSettings();
            settings.setDomStorageEnabled(true);
            settings.setAppCacheEnabled(true);
            settings.setAppCachePath(getCacheDir().getAbsolutePath());
            settings.setJavaScriptEnabled(true);

            settings.setSupportMultipleWindows(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setAllowFileAccess(true);
            settings.setAllowContentAccess(true);
            // File access stays on, but pages loaded from file URLs may not read other files or
            // other origins.
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
            // The whole user-agent string is replaced, not extended.
            settings.setUserAgentString("isapp");
            settings.setLoadWithOverviewMode(true);
            settings.setMediaPlaybackRequiresUserGesture(false);
            this.webView.setWebViewClient(new AppWebViewClient(this));
            this.webView.setWebChromeClient(new AppWebChromeClient(this));
            this.webView.loadUrl(this.pageUrl);
            // Only the methods marked @JavascriptInterface are callable through this "android"
            // object.
            this.webView.addJavascriptInterface(this, "android");
            return;
        }
        // A missing or empty url leaves nothing to show, so the screen closes.
        Toast.makeText(this, "加载失败", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Removes every cookie in the app's WebView cookie store, so the next WebView starts
        // without this session.
        CookieSyncManager.createInstance(this);
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();
        // Clients are detached and scripts turned off before destroy, so no callback runs into the
        // torn-down view.
        this.webView.setWebChromeClient(null);
        this.webView.setWebViewClient(null);
        this.webView.getSettings().setJavaScriptEnabled(false);
        this.webView.clearCache(true);
        this.webView.destroy();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 covers the file chooser's permissions. allGranted starts false for an empty
        // result array, so an interrupted request counts as denied.
        if (requestCode == 1) {
            boolean allGranted = grantResults.length > 0;
            int index = 0;
            while (true) {
                if (index >= grantResults.length) {
                    break;
                }
                if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
                index++;
            }
            if (!allGranted) {
                Toast.makeText(this, "需要获取您的权限才可使用", Toast.LENGTH_SHORT).show();
                // The pending file request is answered with null so the page is not left waiting.
                this.filePathCallback.onReceiveValue(null);
                return;
            } else {
                openFileChooser();
                return;
            }
        }
        // Code 11 covers location, requested by requestNativeLocation.
        if (requestCode == 11) {
            boolean allGranted = grantResults.length > 0;
            int index = 0;
            while (true) {
                if (index >= grantResults.length) {
                    break;
                }
                if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
                index++;
            }
            if (!allGranted) {
                Toast.makeText(this, "需要获取您的位置权限", Toast.LENGTH_SHORT).show();
            } else {
                LocationHelper.startLocation(this, new WebLocationCallback(this));
            }
        }
    }


    @JavascriptInterface
    public void requestNativeLocation() {
        if (!isFinishing()) {
            Log.i("onLocationChanged", "请求定位--->");
            if (checkSelfPermission(this.locationPermissions[0]) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(this.locationPermissions[1]) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(this.locationPermissions, 11);
                return;
            } else {
                LocationHelper.startLocation(this, new WebLocationCallback(this));
                return;
            }
        }
    }
    @JavascriptInterface
    public void requestToken() {
        String token = getSharedPreferences("ss", Context.MODE_PRIVATE).getString("AccessToken", "");
        if (!TextUtils.isEmpty(token)) {
            runOnUiThread(new UiRunnable(this,token,1));
        }
    }

    public final void openFileChooser() {
        // 目标Intent
        Intent captureIntent = null;
        // 保存路径
        String basePath = getFilesDir() + File.separator + "images" + File.separator;
        // 根据Accept类型确定URI和目标Intent（不指明视频、音频时拍照）
        if (acceptType.contains("image") || !acceptType.contains("video") && !acceptType.contains("audio")) {
            captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            this.photoFile = new File(basePath, "test.jpg");
        } else if (acceptType.contains("video")) {
            captureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            this.photoFile = new File(basePath, "video.mp4");
        } else if (acceptType.contains("audio")) {
            captureIntent = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
            this.photoFile = new File(basePath, "audio.aac");
        }
        // 确保目录存在
        if (!this.photoFile.getParentFile().exists()) {
            this.photoFile.getParentFile().mkdirs();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 生成文件的URI
            this.photoUri = FileProvider.getUriForFile(this,
                    "com.project.ydzy.fileprovider", photoFile);
        } else {
            // 文件保存位置
            this.photoUri = Uri.fromFile(this.photoFile);
        }
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, this.photoUri);

        // 选择图片操作
        Intent selectionIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        // 创建选择器
        Intent chooserIntent = Intent.createChooser(selectionIntent, "选择操作");
        // The capture intent is offered beside the picker, and the outcome returns to
        // onActivityResult with code 11.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{captureIntent});
        // 开启选择器
        startActivityForResult(chooserIntent, 11);
    }


}
