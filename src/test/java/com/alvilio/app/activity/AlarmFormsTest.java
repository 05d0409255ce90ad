/*
 * Robolectric tests that fill in the online alarm, complaint and feedback screens as a user would,
 * then check the JSON bodies they post. setUp starts a StubServer, points the app at it through a
 * system property and clears Api's cached instance so the client is rebuilt for that URL. It then
 * fetches a COS temporary token into Constants.cosData, which the uploads use. Bodies posted to
 * api/alarm, api/complaint and api/feedback are parsed into their lists and answered with a code
 * 200 success. pick works the picker sheet and returns files whose content names the file, so at
 * can tell which file an uploaded URL holds.
 */
package com.alvilio.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvilio.app.R;
import com.alvilio.app.http.Api;
import com.alvilio.app.utils.Constants;
import com.alvilio.app.widget.FieldView;
import com.amap.api.maps.MapView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.imagepicker.bean.ImageItem;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The online alarm forms, complaint and feedback as a user fills them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AlarmFormsTest {
    private Application app;
    private StubServer server;
    /**
     * The server's handler threads write these lists while the test thread reads them, hence
     * copy-on-write lists.
     */
    private final List<JsonObject> alarms = new CopyOnWriteArrayList<>();
    private final List<JsonObject> complaints = new CopyOnWriteArrayList<>();
    private final List<JsonObject> feedbacks = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = StubServer.start(0);
        System.setProperty(StubServer.PROPERTY, server.url());
        // Api keeps a static instance. Nulling it makes the next getInstance build a client for
        // the URL set just above.
        java.lang.reflect.Field instance = Api.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        keep("api/alarm", alarms);
        keep("api/complaint", complaints);
        keep("api/feedback", feedbacks);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // as MainActivity fetches it on resume
        TestObserver<?> token = Api.getInstance(app).cosTempToken().doOnNext(c -> Constants.cosData = c).test();
        // Every test relies on the token, so setUp waits until the request ends. isTerminated is
        // true after an error too, and then cosData stays unset.
        waitFor(token::isTerminated);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(StubServer.PROPERTY);
    }

    /** Keeps what the app posts to the path and answers it as the server does. */
    private void keep(String path, List<JsonObject> posted) {
        server.route(path, r -> {
            // The posted text must be a JSON object, otherwise parsing throws inside the route
            // handler.
            posted.add(JsonParser.parseString(r.text()).getAsJsonObject());
            return StubServer.Response.json("{\"code\":200,\"message\":\"success\",\"data\":{}}");
        });
    }

    /**
     * Polls up to 500 times, 10 ms apart (about five seconds), idling the main looper each round
     * so results posted back from background work get run. A last idle and check makes the assert
     * see the final state, and a timeout fails as a plain AssertionError.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    private File file(String name) throws Exception {
        File file = new File(app.getCacheDir(), name);
        // The body is "content of " plus the name. That prefix is 11 characters, which at strips
        // off.
        Files.write(file.toPath(), ("content of " + name).getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** The name of the file that lies at the URL. */
    private static String at(JsonElement url) throws Exception {
        // Downloads the URL and drops the first 11 characters. For a.jpg the body "content of
        // a.jpg" gives back "a.jpg".
        return new String(new URL(url.getAsString()).openStream().readAllBytes(), StandardCharsets.UTF_8).substring(11);
    }

    private static <T extends Activity> T start(Class<T> screen, String alarmType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("alarm_type", alarmType);
        // setup takes the screen through create, start and resume, so it takes clicks as soon as
        // it is returned.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        View view = a.findViewById(id);
        // Some fields are the app's FieldView and others are plain EditText, so each is cast to
        // its own type before setText.
        if (view instanceof FieldView) {
            ((FieldView) view).setText(text);
        } else {
            ((EditText) view).setText(text);
        }
    }

    private static void submit(Activity a) {
        a.findViewById(R.id.btn_submit).performClick();
        // Idling runs whatever the click posted to the main thread before the caller reads toasts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view, then the sheet's album choice, and hands the picked files back. */
    private void pick(Activity a, View slot, String... names) throws Exception {
        slot.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet is taken as the latest dialog, so no other dialog may open between the tap and
        // this line.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_view_picture_album).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The album choice must have started an activity for result. Its request code tells which
        // of the two pickers the screen used.
        IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        Intent result;
        int code = Activity.RESULT_OK;
        if (started.requestCode == com.base.library.BaseActivity.REQUEST_CODE_SELECT) {
            // the image picker of the complaint and upload screens
            ArrayList<ImageItem> items = new ArrayList<>();
            for (String name : names) {
                ImageItem item = new ImageItem();
                item.path = file(name).getPath();
                items.add(item);
            }
            // The image picker's result carries ImageItems under extra_result_items and comes back
            // with code 1004 instead of RESULT_OK.
            result = new Intent().putExtra("extra_result_items", items);
            code = 1004;
        } else {
            List<LocalMedia> media = new ArrayList<>();
            for (String name : names) {
                LocalMedia m = new LocalMedia();
                m.setPath(file(name).getPath());
                // The type comes from the extension: .mp4 gives video/mp4, .png gives image/png
                // and anything else image/jpeg, so p.png becomes image/png.
                m.setMimeType(name.endsWith(".mp4") ? "video/mp4" : name.endsWith(".png") ? "image/png" : "image/jpeg");
                media.add(m);
            }
            result = PictureSelector.putIntentResult(media);
        }
        // The started intent is passed back so the shadow delivers the result under the request
        // code the screen used.
        shadowOf(a).receiveResult(started.intent, code, result);
        shadowOf(Looper.getMainLooper()).idle();
        // the picker takes no second tap within 800 ms
        Thread.sleep(850);
    }

    /** The add tile that ends the image box. */
    private static View addTile(Activity a) {
        ViewGroup box = a.findViewById(R.id.image_box);
        // This expects the add tile to be the last child of image_box, wrapping the clickable view
        // as its first child.
        return ((ViewGroup) box.getChildAt(box.getChildCount() - 1)).getChildAt(0);
    }

    private static void uploaded() throws InterruptedException {
        // Call right after a pick, while the latest dialog is the upload's loading dialog. Waiting
        // for it to close means the upload ended.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
    }

    @Test
    public void categoryButtonsOpenTheirForms() {
        Activity list = Robolectric.buildActivity(OnlineListActivity.class).setup().get();
        // Buttons map to screens by position. report_type is the 1-based position and alarm_type
        // is the button's label, so the third button, wlzp, opens DXZPActivity with report_type 3.
        int[] buttons = {R.id.jtsg, R.id.ryzs, R.id.wlzp, R.id.qzqz, R.id.mdjf, R.id.xxzx, R.id.qtjq};
        List<Class<?>> screens = Arrays.asList(JTSGActivity.class, RYZSActivity.class, DXZPActivity.class,
                OnlineActivity.class, MDJFActivity.class, OnlineActivity.class, OnlineActivity.class);
        for (int i = 0; i < buttons.length; i++) {
            TextView button = list.findViewById(buttons[i]);
            button.performClick();
            Intent next = shadowOf(list).getNextStartedActivity();
            assertEquals(screens.get(i).getName(), next.getComponent().getClassName());
            assertEquals(button.getText().toString(), next.getStringExtra("alarm_type"));
            assertEquals(i + 1, next.getIntExtra("report_type", 0));
        }
    }

    @Test
    public void eachFormNamesItsFirstEmptyField() {
        // Each row pairs a form with the message it shows when the content field is empty.
        Object[][] forms = {
                {JTSGActivity.class, "请输入以下内容：报警人车牌号、对方车牌号"},
                {RYZSActivity.class, "请输入以下内容：走失人员特征、地点"},
                {DXZPActivity.class, "请填写警情相关描述"},
                {MDJFActivity.class, "请填写警情相关描述"},
                {OnlineActivity.class, "请填写警情相关描述"}};
        for (Object[] form : forms) {
            @SuppressWarnings("unchecked")
            Activity a = start((Class<Activity>) form[0], "警情");
            String[] messages = {"请填写报警人姓名", "请填写报警人电话", (String) form[1], "请填写案发位置", "请上传图片"};
            int[] fields = {R.id.name, R.id.phone, R.id.content, R.id.address};
            // Each round submits, expects the message for the first empty field, then fills that
            // field with " x ". After four rounds every text field is filled and the fifth expects
            // the missing-picture message.
            for (int i = 0; i < messages.length; i++) {
                submit(a);
                assertEquals(form[0] + " " + i, messages[i], ShadowToast.getTextOfLatestToast());
                if (i < fields.length) {
                    type(a, fields[i], " x ");
                }
            }
            // No incomplete submit may reach the server.
            assertTrue(alarms.isEmpty());
        }
    }

    /**
     * Fills the four text fields in the order the empty-field checks run, leaving only pictures to
     * make a form complete.
     */
    private void fill(Activity a) {
        type(a, R.id.name, "张三");
        type(a, R.id.phone, "13800000000");
        type(a, R.id.content, "粤A12345、粤B67890");
        type(a, R.id.address, "体育西路");
    }

    @Test
    public void slotPhotoIsUploadedAtOnceAndSentWithTheAlarm() throws Exception {
        Activity a = start(JTSGActivity.class, "交通事故");
        fill(a);
        View root = a.findViewById(R.id.btn_submit).getRootView();
        // Slots are found by tag across the whole window. This form uploads as soon as a slot is
        // picked, so each pick waits for its upload.
        pick(a, root.findViewWithTag("1"), "first.jpg");
        uploaded();
        // a second photo in the same slot replaces the first one's upload
        pick(a, root.findViewWithTag("1"), "again.jpg");
        uploaded();
        pick(a, root.findViewWithTag("2"), "other.jpg");
        uploaded();
        submit(a);
        waitFor(() -> alarms.size() == 1);
        JsonObject alarm = alarms.get(0);
        assertEquals("交通事故", alarm.get("alarm_type").getAsString());
        assertEquals("粤A12345、粤B67890", alarm.get("content").getAsString());
        // Three uploads ran but only two slots were used, so two images are expected. Each image's
        // type is its slot number.
        assertEquals(2, alarm.getAsJsonArray("images").size());
        for (JsonElement image : alarm.getAsJsonArray("images")) {
            int slot = image.getAsJsonObject().get("type").getAsInt();
            assertEquals(slot == 1 ? "again.jpg" : "other.jpg", at(image.getAsJsonObject().get("url")));
        }
        // A successful post finishes the form and shows the success toast.
        waitFor(a::isFinishing);
        assertEquals("报警成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void formsSendTheTypedAddressBeforeAnyFix() throws Exception {
        List<Class<? extends Activity>> forms = Arrays.asList(JTSGActivity.class, RYZSActivity.class, DXZPActivity.class,
                MDJFActivity.class, OnlineActivity.class, UploadAlarmActivity.class);
        for (int i = 0; i < forms.size(); i++) {
            Activity a = start(forms.get(i), "警情");
            // mapLocation is cleared by reflection so the sent address can only come from the
            // typed field.
            java.lang.reflect.Field fix = forms.get(i).getDeclaredField("mapLocation");
            fix.setAccessible(true);
            fix.set(a, null);  // no fix has come yet
            fill(a);
            View slot = a.findViewById(R.id.btn_submit).getRootView().findViewWithTag("1");
            // Forms with a tagged slot are picked through slot 1. The others use the add tile of
            // their image box.
            pick(a, slot != null ? slot : addTile(a), "p.jpg");
            uploaded();
            submit(a);
            // alarms grows across forms, so form i is done when the list holds i + 1 bodies, and
            // its body sits at index i.
            int sent = i + 1;
            waitFor(() -> alarms.size() == sent);
            assertEquals(forms.get(i).getSimpleName(), "体育西路", alarms.get(i).get("address").getAsString());
        }
    }

    @Test
    public void slotPreviewsAPngPicture() throws Exception {
        Activity a = start(RYZSActivity.class, "人员走失");
        ImageView slot = a.findViewById(R.id.btn_submit).getRootView().findViewWithTag("1");
        pick(a, slot, "p.png");
        uploaded();
        // The cast fails unless the slot now shows a BitmapDrawable, so the PNG must have been
        // decoded into the preview.
        assertNotNull(((BitmapDrawable) slot.getDrawable()).getBitmap());
    }

    @Test
    public void onlineFormUploadsPicturesAndVideoAtSubmit() throws Exception {
        Activity a = start(OnlineActivity.class, "其他警情");
        fill(a);
        // Three pictures come back from one pick through the add tile.
        pick(a, addTile(a), "a.jpg", "b.jpg", "c.jpg");
        // deleting the middle picture drops its file too, so the two lists stay aligned
        ViewGroup box = a.findViewById(R.id.image_box);
        ((ViewGroup) box.getChildAt(1)).getChildAt(1).performClick();
        // The video comes through its own add_video button. No upload wait follows because this
        // form uploads its files at submit.
        pick(a, a.findViewById(R.id.add_video), "v.mp4");
        submit(a);
        waitFor(() -> alarms.size() == 1);
        JsonObject alarm = alarms.get(0);
        Set<String> pictures = new HashSet<>();
        for (JsonElement image : alarm.getAsJsonArray("images")) {
            pictures.add(at(image.getAsJsonObject().get("url")));
        }
        // Only the set of names is compared, not their order.
        assertEquals(new HashSet<>(Arrays.asList("a.jpg", "c.jpg")), pictures);
        assertEquals("v.mp4", at(alarm.get("video")));
        assertEquals("其他警情", alarm.get("alarm_type").getAsString());
        waitFor(a::isFinishing);
    }

    @Test
    public void failedUploadLeavesTheAlarmUnsent() throws Exception {
        // Moving expiredTime before startTime makes the stored token expired, and the test expects
        // uploads to fail with "Request has expired".
        Constants.cosData.expiredTime = Constants.cosData.startTime - 1;
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        // RxJava sends errors that no subscriber can take to this handler. The test expects none
        // to arrive.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            Activity a = start(OnlineActivity.class, "其他警情");
            fill(a);
            pick(a, addTile(a), "a.jpg", "b.jpg");
            submit(a);
            waitFor(() -> "Request has expired".equals(ShadowToast.getTextOfLatestToast()));
            Thread.sleep(300);  // the other upload fails too
            assertEquals("the second failure reaches no one", Arrays.asList(), crashes);
            assertTrue(alarms.isEmpty());
            assertFalse(a.isFinishing());
        } finally {
            // Reset in finally so the handler cannot leak into later tests when an assert fails.
            RxJavaPlugins.reset();
        }
        // cosData is still expired here. These forms upload right after a slot pick, so the error
        // toast appears without submitting.
        for (Class<? extends Activity> form : Arrays.asList(JTSGActivity.class, DXZPActivity.class)) {
            // Clearing toasts makes the wait below see only this form's message.
            ShadowToast.reset();
            Activity a = start(form, "警情");
            pick(a, a.findViewById(R.id.btn_submit).getRootView().findViewWithTag("1"), "c.jpg");
            waitFor(() -> "上传错误".equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    @Test
    public void mapReturnsThePickedAddressIntoTheForm() throws Exception {
        Address address = new Address(Locale.CHINA);
        address.setAddressLine(0, "广东省广州市天河区体育西路");
        Activity form = start(DXZPActivity.class, "电信诈骗");
        form.findViewById(R.id.choose).performClick();
        IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
        // The form asks the map for a result with request code 300, and the same intent is used to
        // return the map's result below.
        assertEquals(300, started.requestCode);
        Activity map = Robolectric.buildActivity(MapActivity.class, started.intent).setup().get();
        java.lang.reflect.Field geocoder = MapActivity.class.getDeclaredField("geocoder");
        geocoder.setAccessible(true);
        // The map's own Geocoder is primed through its shadow, so a reverse lookup returns the
        // address above.
        shadowOf((Geocoder) geocoder.get(map)).setFromLocation(Arrays.asList(address));
        submit(map);
        // Submitting before a point is chosen must only warn, not finish.
        assertEquals("请在地图上选择位置", ShadowToast.getTextOfLatestToast());
        MapView mapView = (MapView) ((ViewGroup) map.findViewById(R.id.map_container)).getChildAt(0);
        long now = SystemClock.uptimeMillis();
        // A down and an up at one point make a tap on the map, which must lead to the lookup.
        // waitFor covers the lookup finishing later.
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        TextView shown = map.findViewById(R.id.address);
        waitFor(() -> shown.getText().length() > 0);
        submit(map);
        assertTrue(map.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        // The map's result intent is handed to the form as the answer to its request.
        shadowOf(form).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(map).getResultIntent());
        assertEquals("广东省广州市天河区体育西路", ((EditText) form.findViewById(R.id.address)).getText().toString());
    }

    @Test
    public void complaintPostsItsFieldsAndPictureUrls() throws Exception {
        Activity a = Robolectric.buildActivity(ComplaintActivity.class).setup().get();
        type(a, R.id.name, "李四");
        type(a, R.id.phone, "13900000000");
        type(a, R.id.who, "某派出所");
        type(a, R.id.title, "处警太慢");
        type(a, R.id.content, "等了一小时");
        submit(a);
        // All text fields are filled, so the picture is the only missing item.
        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());
        pick(a, addTile(a), "p.jpg");
        submit(a);
        waitFor(() -> complaints.size() == 1);
        JsonObject complaint = complaints.get(0);
        assertEquals("李四", complaint.get("name").getAsString());
        assertEquals("13900000000", complaint.get("mobile").getAsString());
        // The body uses its own keys: phone is sent as mobile, who as object and title as subject.
        assertEquals("某派出所", complaint.get("object").getAsString());
        assertEquals("处警太慢", complaint.get("subject").getAsString());
        assertEquals("等了一小时", complaint.get("content").getAsString());
        assertEquals("p.jpg", at(complaint.getAsJsonArray("images").get(0).getAsJsonObject().get("url")));
        waitFor(a::isFinishing);
        assertEquals("投诉成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackPostsItsTextAndPictures() throws Exception {
        Activity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        submit(a);
        // With nothing typed, the content message is the first check.
        assertEquals("请填写意见反馈", ShadowToast.getTextOfLatestToast());
        type(a, R.id.content, "很好用");
        pick(a, addTile(a), "f.jpg");
        submit(a);
        waitFor(() -> feedbacks.size() == 1);
        assertEquals("很好用", feedbacks.get(0).get("content").getAsString());
        assertEquals("f.jpg", at(feedbacks.get(0).getAsJsonArray("images").get(0).getAsJsonObject().get("url")));
        waitFor(a::isFinishing);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void uploadAlarmPostsItsPicturesAsMultipartThenTheAlarm() throws Exception {
        Activity a = Robolectric.buildActivity(UploadAlarmActivity.class).setup().get();
        fill(a);
        pick(a, addTile(a), "u1.jpg", "u2.jpg");
        submit(a);
        waitFor(() -> alarms.size() == 1);
        Set<String> pictures = new HashSet<>();
        for (JsonElement image : alarms.get(0).getAsJsonArray("images")) {
            // Each URL must lie under the server's files/ path, so the pictures were uploaded to
            // the server and not through the COS token.
            assertTrue(image.getAsJsonObject().get("url").getAsString().startsWith(server.url() + "files/"));
            pictures.add(at(image.getAsJsonObject().get("url")));
        }
        assertEquals(new HashSet<>(Arrays.asList("u1.jpg", "u2.jpg")), pictures);
        waitFor(a::isFinishing);
    }
}
