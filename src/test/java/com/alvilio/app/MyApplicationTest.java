/*
 * Robolectric tests that check what the app's Application leaves behind after start-up. The
 * LoadSir default must accept six state pages, and setting a current user must leave main.realm in
 * the files directory. A SaasService start and a 32-character push client id must also exist. A
 * second test feeds a push payload to SaasIntentService and expects the payload's msg text as a
 * toast.
 */
package com.alvilio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.alvilio.app.bean.UserInfo;
import com.alvilio.app.manager.UserManager;
import com.alvilio.app.service.SaasIntentService;
import com.alvilio.app.service.SaasService;
import com.base.library.callback.CustomCallback;
import com.base.library.callback.EmptyCallback;
import com.base.library.callback.ErrorCallback;
import com.base.library.callback.LoadingCallback;
import com.base.library.callback.NoNetWorkCallBack;
import com.base.library.callback.TimeoutCallback;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void startUpSetsUpStatePagesRealmAndPush() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);

        // A bare View is registered with no reload listener. The loop has no asserts: it relies on
        // showCallback failing for any page class the default was not given.
        LoadService states = LoadSir.getDefault().register(new View(app), null);
        for (Class<? extends Callback> page : java.util.List.of(ErrorCallback.class, EmptyCallback.class, LoadingCallback.class,
                TimeoutCallback.class, CustomCallback.class, NoNetWorkCallBack.class)) {
            states.showCallback(page);
        }

        UserInfo user = new UserInfo();
        user.realmSet$userId("u1");
        UserManager.getInstance(app).setCurUser(user);
        // The file is checked only after a user is set, so storing that user is what has to leave
        // main.realm in the files directory.
        assertTrue("the default Realm is main.realm", new File(app.getFilesDir(), "main.realm").exists());

        // getNextStartedService takes the intent off the shadow's queue, so this must be the first
        // service the application started.
        Intent push = shadowOf(app).getNextStartedService();
        assertEquals(SaasService.class.getName(), push.getComponent().getClassName());
        assertEquals(32, PushManager.getInstance().getClientid(app).length());
        // Runs the application's shutdown path by hand at the end of the test.
        app.onTerminate();
    }

    @Test
    public void aPushMessageGoesToTheMessageHandler() {
        // The extra holds the UTF-8 bytes of a JSON body with code 0. Its msg is what the handler
        // is expected to show.
        Intent message = new Intent(RuntimeEnvironment.getApplication(), SaasIntentService.class)
                .putExtra(GTIntentService.EXTRA_PAYLOAD, "{\"code\":0,\"msg\":\"该区域暂未开通\"}".getBytes(StandardCharsets.UTF_8));
        // handleIntent runs the service's work on the test thread, so the toast can be read on the
        // next line.
        Robolectric.buildIntentService(SaasIntentService.class, message).handleIntent();
        assertEquals("该区域暂未开通", ShadowToast.getTextOfLatestToast());
    }
}
