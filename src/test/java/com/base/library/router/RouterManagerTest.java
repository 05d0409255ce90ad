/*
 * Tests RouterManager's navigation helpers and its activity registry under Robolectric, reading
 * the intents, result codes and transition animations that the shadows record. Before each test,
 * TestBaseActivity.setUpProgram runs and a plain activity is built to navigate from. The registry
 * test relies on mActivities being a shared static list that screens join when created and leave
 * when destroyed, so it clears the list first. The route test registers the generated ARouter
 * route groups by hand before ARouter.init, then resolves a URI to a screen.
 */
package com.base.library.router;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi;
import com.alibaba.android.arouter.routes.ARouter$$Root$$test;
import com.alvilio.app.R;
import com.base.library.TestBaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RouterManagerTest {
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Runs before any activity is built, so program-level setup is already in place when the
        // screens are created.
        TestBaseActivity.setUpProgram();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void nextStartsTheClassWithTheExtrasAndGoBackReturnsThem() {
        Bundle extras = new Bundle();
        extras.putString("id", "7");
        RouterManager.next(activity, TestBaseActivity.class, extras);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TestBaseActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("7", started.getStringExtra("id"));
        // Besides starting the screen, next sets the enter animation on the calling activity.
        assertEquals(R.anim.in_from_right, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());

        // When given a request code instead of a Bundle, next starts the screen for a result and
        // adds no extras.
        RouterManager.next(activity, TestBaseActivity.class, 300);
        ShadowActivity.IntentForResult forResult = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(300, forResult.requestCode);
        assertNull(forResult.intent.getExtras());

        RouterManager.backActivityWithClearTop(activity, TestBaseActivity.class);
        // The started intent carries exactly clear-top and single-top, with no other flag set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP,
                shadowOf(activity).getNextStartedActivity().getFlags());

        TestBaseActivity map = Robolectric.buildActivity(TestBaseActivity.class).setup().get();
        Bundle address = new Bundle();
        address.putString("address", "人民路1号");
        // goBackWithResult turns the Bundle into the result intent, finishes the screen and
        // applies the exit animation; each effect is checked below.
        map.goBackWithResult(Activity.RESULT_OK, address);
        assertTrue(map.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        assertEquals("人民路1号", shadowOf(map).getResultIntent().getStringExtra("address"));
        assertEquals(R.anim.out_to_right, shadowOf(map).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void registryFollowsTheScreensAndTheForegroundOne() {
        // mActivities is static and keeps entries from earlier tests, so it is emptied to make the
        // counts exact.
        RouterManager.mActivities.clear();
        ActivityController<TestBaseActivity> first = Robolectric.buildActivity(TestBaseActivity.class).setup();
        ActivityController<TestBaseActivity> second = Robolectric.buildActivity(TestBaseActivity.class).setup();
        assertEquals(2, RouterManager.mActivities.size());
        // The most recently created screen is the current one until another screen resumes.
        assertSame(second.get(), RouterManager.getCurrentActivity());
        // Pausing and resuming the first screen makes it current again, so "current" follows
        // resume order, not creation order.
        first.pause().resume();
        assertSame(first.get(), RouterManager.getCurrentActivity());
        // Destroying a screen removes it from the registry.
        second.pause().stop().destroy();
        assertFalse(RouterManager.mActivities.contains(second.get()));
        // destroyActivities finishes each screen still registered and leaves the list empty.
        RouterManager.destroyActivities();
        assertTrue(first.get().isFinishing());
        assertTrue(RouterManager.mActivities.isEmpty());
    }

    @Test
    public void goActivityFindsTheScreenByItsRoute() throws Exception {
        // What ARouter's dex scan (or its register plugin) finds on a phone: the route tables that
        // arouter-compiler made, the library's own and those of the @Route screens.
        Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
        // Each generated root class adds pairs of group name and group class to the map.
        new ARouter$$Root$$arouterapi().loadInto(groups);
        new ARouter$$Root$$test().loadInto(groups);
        for (Map.Entry<String, Class<? extends IRouteGroup>> group : groups.entrySet()) {
            // Each group is instantiated and added dynamically, so route lookups can find these
            // groups without a classpath scan.
            LogisticsCenter.addRouteGroupDynamic(group.getKey(), group.getValue().getConstructor().newInstance());
        }
        // ARouter is initialised after the groups have been added.
        ARouter.init(RuntimeEnvironment.getApplication());

        // The path /test/base selects the test screen's route, and the query is kept in the raw
        // URI.
        RouterManager.goActivity(activity, Uri.parse("app://host/test/base?id=9"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TestBaseActivity.class.getName(), started.getComponent().getClassName());
        // ARouter puts the whole original URI, query included, into the RAW_URI extra.
        assertEquals("app://host/test/base?id=9", started.getStringExtra(ARouter.RAW_URI));
    }
}
