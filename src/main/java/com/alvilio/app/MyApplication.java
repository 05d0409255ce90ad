/*
 * Sets up process-wide services for the app. In attachBaseContext it stops the finalizer watchdog
 * by reflection, installs multidex, syncs a debug flag and installs Tinker through Beta. In
 * onCreate, and only in the main process, it registers the LoadSir state pages, sets the default
 * Realm configuration, configures Logger, sets the analytics scenario and starts the push SDK with
 * its service and intent service. One WebSocket status listener is kept as a field and handed out
 * by getListener; it logs connection events, passes text messages to ResultProcessor and shows a
 * toast when the connection fails.
 */
package com.alvilio.app;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.base.library.callback.CustomCallback;
import com.base.library.callback.EmptyCallback;
import com.base.library.callback.ErrorCallback;
import com.base.library.callback.LoadingCallback;
import com.base.library.callback.NoNetWorkCallBack;
import com.base.library.callback.TimeoutCallback;
import com.base.library.manager.ToastManager;
import com.base.library.utils.PackageUtils;
import com.igexin.sdk.PushManager;
import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.LoadSir;
import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;
import com.alvilio.app.http.ResultProcessor;
import com.alvilio.app.http.WsStatusListener;
import com.alvilio.app.manager.MainRealmModule;
import com.alvilio.app.service.SaasIntentService;
import com.alvilio.app.service.SaasService;
import com.tencent.bugly.beta.Beta;
import com.umeng.analytics.MobclickAgent;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import okhttp3.Response;

import okio.ByteString;

public class MyApplication extends MultiDexApplication {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // fixOppo runs before MultiDex.install. Any reflection failure is caught and printed
        // inside it, so startup continues either way.
        fixOppo();
        MultiDex.install(this);
        PackageUtils.syncIsDebug(this);
        Beta.installTinker();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // onCreate runs once in every process of the app, so this check keeps the SDKs and Realm
        // from being set up again in any process other than the main one.
        if(isMainProcess()){
            initLoadSir();
            initRealm();
            initLogger();
            MobclickAgent.setScenarioType(getApplicationContext(), MobclickAgent.EScenarioType.E_UM_NORMAL);
            PushManager.getInstance().initialize(this.getApplicationContext(), SaasService.class);

            // 注册接收推送数据的 IntentService
            PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), SaasIntentService.class);
        }

    }

    private void initLoadSir() {
        // The callbacks are registered once for the whole app. SuccessCallback is the default, so
        // a newly created load service shows its content until another state page is shown.
        LoadSir.beginBuilder()
                .addCallback(new ErrorCallback())//添加各种状态页
                .addCallback(new EmptyCallback())
                .addCallback(new LoadingCallback())
                .addCallback(new TimeoutCallback())
                .addCallback(new CustomCallback())
                .addCallback(new NoNetWorkCallBack())
                .setDefaultCallback(SuccessCallback.class)//设置默认状态页
                .commit();
    }

    private void initRealm() {
        // Initialize Realm
        Realm.init(this);
        // Because of deleteRealmIfMigrationNeeded, any change to the models or to schemaVersion
        // deletes main.realm instead of migrating it, and the stored data is lost.
        RealmConfiguration configuration = new RealmConfiguration.Builder()
                .name("main.realm")
                .deleteRealmIfMigrationNeeded()
                .modules(Realm.getDefaultModule(), new MainRealmModule())
                .schemaVersion(1)
                .build();
        Realm.setDefaultConfiguration(configuration);
    }

    private void initLogger() {
        // LogLevel.NONE suppresses all Logger output. The method count and offset only take effect
        // if the level is raised.
        Logger.init("etc")
                .methodCount(3)
                .hideThreadInfo()
                .logLevel(LogLevel.NONE)
                .methodOffset(2);
    }

    @Override
    public void onTerminate(){
        // 程序终止的时候执行
        super.onTerminate();
        // Android calls onTerminate only in emulated process environments, so on real devices this
        // unInit is not reached.
        Beta.unInit();
    }

    private boolean isMainProcess() {
        // The main process carries the package name as its process name. If no running process
        // matched, the empty name fails this comparison.
        String processName = getCurrentProcessName();
        String packageName = getApplicationContext().getPackageName();
        return packageName.equals(processName);
    }

    private String getCurrentProcessName() {
        int pid = android.os.Process.myPid();
        String processName = "";
        ActivityManager manager = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        // The loop keeps the last process whose pid matches. If none matches, the empty string is
        // returned.
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                processName = process.processName;
            }
        }
        return processName;
    }

    private void fixOppo(){
        // 通过反射停止 FinalizerWatchdogDaemon
        try{
            // Finds the hidden FinalizerWatchdogDaemon, then calls the stop method declared on its
            // superclass on the static INSTANCE. Long-running finalizers then no longer trip the
            // watchdog's timeout.
            Class watchdogClass=Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
            Method stopMethod = watchdogClass.getSuperclass().getDeclaredMethod("stop");
            stopMethod.setAccessible(true);
            Field instanceField = watchdogClass.getDeclaredField("INSTANCE");
            instanceField.setAccessible(true);
            Object watchdog = instanceField.get(null);
            stopMethod.invoke(watchdog);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * SignSubscriber passes this same listener to WsManager, so every connection reports to one
     * object.
     */
    WsStatusListener getListener() {
        return listener;
    }

    // WebSocket 连接状态监听
    private WsStatusListener listener = new WsStatusListener() {
        @Override
        public void onOpen(Response response) {
            super.onOpen(response);
            // The response may be null, so the open event is logged only when there is one.
            if(response != null){
                Log.d("wsManager", "onOpen:" + response.message());
            }
        }

        @Override
        public void onMessage(String text) {
            super.onMessage(text);
            // Every text frame is logged and then handed to ResultProcessor with the application
            // context.
            Log.d("wsManager", "onMessage:" + text);
            ResultProcessor.handleMessage(getApplicationContext(),text);
        }

        @Override
        public void onMessage(ByteString bytes) {
            // Binary frames go only to the superclass and are not processed here.
            super.onMessage(bytes);
        }

        @Override
        public void onReconnect() {
            super.onReconnect();
            Log.d("wsManager", "onReconnect");
        }

        @Override
        public void onClosing(int code, String reason) {
            super.onClosing(code, reason);
            Log.d("wsManager", "onClosing:" + reason);
        }

        @Override
        public void onClosed(int code, String reason) {
            super.onClosed(code, reason);
            Log.d("wsManager", "onClosed:" + reason);
        }

        @Override
        public void onFailure(Throwable t, Response response) {
            super.onFailure(t, response);
            // Shows a toast saying "connection failed" on each failure. Nothing in this method
            // reconnects.
            ToastManager.showMessage(getApplicationContext(), "连接失败");
        }
    };

}
