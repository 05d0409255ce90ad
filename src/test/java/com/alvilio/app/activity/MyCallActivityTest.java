/*
 * Drives the alarm-history list screen and its details screen under Robolectric, against a
 * StubServer started on a free port for each test. setUp points the Api singleton at that server,
 * and tearDown stops the server and clears the property it was reached through. Alarms are posted
 * through the same Api call the forms use, then the screens are built and polled with await until
 * the asynchronous loads have reached the views. The second test restarts and stops servers so it
 * can check that an empty or failed reload keeps rows already listed, and shows the empty state
 * only when none are.
 */
package com.alvilio.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alvilio.app.bean.UploadAlarm;
import com.alvilio.app.bean.UploadFile;
import com.alvilio.app.databinding.ActivityMyCallBinding;
import com.alvilio.app.databinding.ActivityMyCallDetailsBinding;
import com.alvilio.app.http.Api;
import com.base.library.TestBaseActivity;
import com.base.library.utils.PackageUtils;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MyCallActivityTest {
    private Application app;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestBaseActivity.setUpProgram();
        server = StubServer.start(0);
        // pointAt needs the server's url, so it can only run after the server has started.
        pointAt(server);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(StubServer.PROPERTY);
    }

    /** Points a newly built Api at the given server. */
    private static void pointAt(StubServer server) throws Exception {
        System.setProperty(StubServer.PROPERTY, server.url());
        Field instance = Api.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Polls at most 500 times with a 10 ms sleep, idling the main looper each round so results
     * posted to the main thread reach the views; the last assertTrue fails the test if the
     * condition never held.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Waits for the call's terminal event, fails on any error and returns the first item, so a
     * call that completes with no item throws here.
     */
    private static <T> T value(Observable<T> call) throws InterruptedException {
        TestObserver<T> observer = call.test();
        await(observer::isTerminated);
        return observer.assertNoErrors().values().get(0);
    }

    /** Posts an alarm of this device, as the forms do. */
    private String post(String content, List<UploadFile> images, String video) throws InterruptedException {
        UploadAlarm alarm = new UploadAlarm();
        // The alarm carries this device's IMEI, which is the device the list screen then runs on.
        alarm.device_id = PackageUtils.getIMEI(app);
        alarm.alarm_type = "交通事故";
        alarm.name = "张三";
        alarm.phone = "13800000000";
        alarm.content = content;
        alarm.address = "人民路1号";
        alarm.images = images;
        alarm.video = video;
        // The post's reply is a map whose "id" entry is the new alarm's id, which the details
        // intent must carry later.
        return (String) ((Map<?, ?>) value(Api.getInstance(app).alarm(alarm))).get("id");
    }

    /**
     * An ImageView counts as loaded once an image loader has set a drawable on it.
     */
    private static boolean shown(ImageView image) {
        return image.getDrawable() != null;
    }

    @Test
    public void postedAlarmsComeBackAsRowsAndARowOpensItsDetails() throws Exception {
        List<MultipartBody.Part> parts = new ArrayList<>();
        // Three 40 by 30 PNG files are uploaded in one call; the third one's url stands in as the
        // alarm's video.
        for (String name : new String[]{"a.png", "b.png", "video.png"}) {
            File file = new File(app.getCacheDir(), name);
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
            parts.add(MultipartBody.Part.createFormData("file", name, RequestBody.create(MediaType.parse("image/png"), file)));
        }
        // The upload returns one UploadFile per part in the order sent, which subList(0, 2) and
        // get(2) rely on.
        List<UploadFile> files = value(Api.getInstance(app).uploadFile(parts));
        // A first alarm without media, so the list has two rows and the row check has to pick the
        // right one.
        post("追尾", null, null);
        String id = post("剐蹭", files.subList(0, 2), files.get(2).url);

        MyCallActivity list = Robolectric.buildActivity(MyCallActivity.class).setup().get();
        ActivityMyCallBinding binding = list.getContentViewBinding();
        // The list loads asynchronously, so the item count is awaited before any row is looked up.
        await(() -> binding.rv.getAdapter().getItemCount() == 2);
        assertEquals("我的报警", list.getPageTitle());
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> found = new ArrayList<>();
        list.getWindow().getDecorView().findViewsWithText(found, "剐蹭", View.FIND_VIEWS_WITH_TEXT);
        // The view holding the content text sits directly in the row, so its parent is the row
        // that gets clicked.
        View row = (View) found.get(0).getParent();
        found.clear();
        row.findViewsWithText(found, "交通事故", View.FIND_VIEWS_WITH_TEXT);
        row.findViewsWithText(found, "人民路1号", View.FIND_VIEWS_WITH_TEXT);
        // Two matches means the row holds exactly one view with the alarm type and one with the
        // address.
        assertEquals(2, found.size());

        row.performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(MyCallDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getStringExtra("id"));
        MyCallDetailsActivity details = Robolectric.buildActivity(MyCallDetailsActivity.class, next).setup().get();
        ActivityMyCallDetailsBinding shown = details.getContentViewBinding();
        await(() -> "剐蹭".contentEquals(shown.content.getText()));
        assertEquals("张三", shown.name.getText().toString());
        assertEquals("13800000000", shown.phone.getText().toString());
        assertEquals("人民路1号", shown.address.getText().toString());
        // Two images were posted, so the box holds two tiles, and the first child of each tile is
        // its ImageView.
        assertEquals("a tile per picture", 2, shown.imageBox.getChildCount());
        await(() -> shown(shown.addVideo)
                && shown((ImageView) ((ViewGroup) shown.imageBox.getChildAt(0)).getChildAt(0))
                && shown((ImageView) ((ViewGroup) shown.imageBox.getChildAt(1)).getChildAt(0)));

        // an alarm the server doesn't know gives its message
        next.putExtra("id", "999");
        // The same intent with an unknown id makes the server answer with an error, and the screen
        // shows that message as a toast.
        Robolectric.buildActivity(MyCallDetailsActivity.class, next).setup();
        await(() -> "报警不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anEmptyOrFailedListShowsTheEmptyStateWhileShownRowsStay() throws Exception {
        MyCallActivity list = Robolectric.buildActivity(MyCallActivity.class).setup().get();
        ActivityMyCallBinding binding = list.getContentViewBinding();
        // The list widget holds the rows view as child 0 and the empty view as child 1.
        View rows = binding.rv.getChildAt(0);
        View empty = binding.rv.getChildAt(1);
        // A fresh server has no alarms, so the first load shows the empty state.
        await(empty::isShown);

        post("追尾", null, null);
        // initContentData reloads the list, now with the posted alarm.
        list.initContentData(null);
        await(rows::isShown);
        assertFalse(empty.isShown());

        // with a row listed, an empty list and a failed one show the rows again, not the empty state
        server.stop();
        // The new server has no alarms, so the first pass of the loop gets an empty reply; the
        // server is stopped at the end of that pass, so the second pass gets a failed one.
        server = StubServer.start(0);
        pointAt(server);
        for (int i = 0; i < 2; i++) {
            // The empty state is forced first, so the asserts below prove that the reload itself
            // brought the rows back.
            binding.rv.showNoDataView();
            list.initContentData(null);
            await(rows::isShown);
            assertFalse(empty.isShown());
            assertEquals(1, binding.rv.getAdapter().getItemCount());
            server.stop();
        }

        // a failed list with no rows shows the empty state
        MyCallActivity failed = Robolectric.buildActivity(MyCallActivity.class).setup().get();
        ActivityMyCallBinding none = failed.getContentViewBinding();
        await(() -> none.rv.getChildAt(1).isShown());
        assertFalse(none.rv.getChildAt(0).isShown());
    }
}
