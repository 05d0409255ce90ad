/*
 * Exercises BaseActivity through TestBaseActivity on Robolectric. It covers the LoadSir state
 * pages, the image picker round trip, fragment switching, BaseFragment binding, tip and loading
 * dialogs, hiding the keyboard on touch, and the intent extra getters. setUp calls setUpProgram
 * before building the activity, so Realm, LoadSir and the binding mapper are ready when the
 * activity is created. Steps that post work to the main looper are followed by idle, so assertions
 * see the finished result.
 */
package com.base.library;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alvilio.app.R;
import com.base.library.dialog.TipDialog;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    private TestBaseActivity activity;

    @Before
    public void setUp() throws Exception {
        TestBaseActivity.setUpProgram();
        activity = Robolectric.buildActivity(TestBaseActivity.class).setup().get();
    }

    /**
     * Runs the main-looper tasks due within millis on Robolectric's paused clock; idle(0) only
     * drains tasks that are already due.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void loadSirPagesShowTheirSetTextAndImageAndReload() {
        View content = activity.findViewById(R.id.test_container);
        // Text and image are set before showNoDataView, so the empty page appears with them.
        activity.setNoDataText("暂无报警记录");
        activity.setNoDataImg(R.drawable.thumb);
        activity.showNoDataView();
        idle(0);
        View empty = activity.findViewById(R.id.tv_empty);
        assertEquals("暂无报警记录", text(R.id.tv_empty));
        assertEquals(R.drawable.thumb, shadowOf(((ImageView) activity.findViewById(R.id.img_empty)).getDrawable()).getCreatedFromResId());
        assertTrue(empty.isShown());
        assertFalse(content.isShown());
        ((View) empty.getParent()).performClick();
        assertEquals("a tap on the empty page reloads", 1, activity.reloads);

        activity.setNoNetText("网络断开");
        activity.showNoNetWorkView();
        idle(0);
        assertEquals("网络断开", text(R.id.tv_no_net));
        assertTrue(activity.findViewById(R.id.tv_no_net).isShown());
        // Showing the no-network page replaces the empty page rather than stacking on it.
        assertFalse(empty.isShown());
        // Loading is followed at once by success; after idling, only the final state counts: the
        // content returns and the no-network page hides.
        activity.showLoadingView();
        activity.showSuccess();
        idle(0);
        assertTrue(content.isShown());
        assertFalse(activity.findViewById(R.id.tv_no_net).isShown());
    }

    @Test
    public void pickedImagesReachTakeSuccess() {
        // With 3, openPhotoAlbum sets the shared ImagePicker to multi-select with a limit of 3 and
        // starts ImageGridActivity for REQUEST_CODE_SELECT.
        activity.openPhotoAlbum(3);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(BaseActivity.REQUEST_CODE_SELECT, started.requestCode);
        assertTrue(ImagePicker.getInstance().isMultiMode());
        assertEquals(3, ImagePicker.getInstance().getSelectLimit());

        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(new ImageItem());
        picked.get(0).path = "/sdcard/DCIM/a.jpg";
        // Result code 1004 with extra_result_items on the select request passes the picked list to
        // takeSuccess.
        shadowOf(activity).receiveResult(started.intent, 1004, new Intent().putExtra("extra_result_items", picked));
        assertEquals("/sdcard/DCIM/a.jpg", activity.taken.get(0).get(0).path);
        shadowOf(activity).receiveResult(started.intent, 1005, new Intent().putExtra("extra_image_items", picked));
        assertEquals("a preview result counts only for the preview request", 1, activity.taken.size());

        // The no-argument overload switches the picker back to single mode with a limit of 1.
        activity.openPhotoAlbum();
        assertFalse(ImagePicker.getInstance().isMultiMode());
        assertEquals(1, ImagePicker.getInstance().getSelectLimit());
        activity.openPhotoCamera();
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertTrue(camera.getBooleanExtra("TAKE", false));
        assertEquals("single mode drops the last pick", 0, ((ArrayList<?>) camera.getSerializableExtra("IMAGES")).size());
        shadowOf(activity).receiveResult(camera, 1004, new Intent());
        assertTrue("a pick with no list closes the screen", activity.isFinishing());
    }

    public static class SecondPage extends Fragment {
    }

    public static class ThirdPage extends Fragment {
    }

    @Test
    public void switchContentLeavesOneFragmentShown() {
        Fragment first = new Fragment(), second = new SecondPage(), third = new ThirdPage();
        // After two inits into one container, switchContent(second) leaves first hidden and second
        // visible. Third was never passed to init and is added by switchContent.
        activity.init(first, R.id.test_container);
        activity.init(second, R.id.test_container);
        activity.switchContent(second, R.id.test_container);
        idle(0);
        assertTrue(first.isHidden());
        assertFalse(second.isHidden());
        activity.switchContent(third, R.id.test_container);
        idle(0);
        assertTrue(third.isAdded() && !third.isHidden() && second.isHidden());
        // Switching back to a fragment that is already added only swaps visibility; third stays
        // added but hidden.
        activity.switchContent(second, R.id.test_container);
        idle(0);
        assertTrue(third.isHidden());
        assertFalse(second.isHidden());
    }

    /**
     * Uses the test layout so that TestBaseActivity's Mapper supplies the binding; initData
     * records the binding root so the test can compare it with getView.
     */
    public static class BoundFragment extends BaseFragment {
        View viewAtInitData;

        @Override
        public void initView(Bundle savedInstanceState) {
        }

        @Override
        public void initData(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            viewAtInitData = getViewDataBinding().getRoot();
        }

        @Override
        public int getLayoutId() {
            return R.layout.test_base_activity;
        }
    }

    @Test
    public void fragmentBindsItsLayoutForItsHostAndShowsTheLoadingTip() {
        BoundFragment fragment = new BoundFragment();
        activity.init(fragment, R.id.test_container);
        // mContext is the host activity once init has attached the fragment.
        assertSame(activity, fragment.mContext);
        // The same object means the fragment's view is the binding root and already exists when
        // initData runs.
        assertSame(fragment.getView(), fragment.viewAtInitData);
        fragment.showLoadingDialog();
        // The newest dialog ShadowDialog saw is the loading dialog the fragment just showed.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        fragment.hideLoadingDialog();
        assertFalse(loading.isShowing());
    }

    @Test
    public void tipDialogsEndAndTellTheScreen() {
        activity.showSuccessDialog("提交成功");
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        // Advancing by TipDialog.SHOW_TIME lets the tip's timed dismissal run, which calls
        // animalSuccessEnd once.
        idle(TipDialog.SHOW_TIME);
        assertFalse(tip.isShowing());
        assertEquals(1, activity.successEnds);
        activity.showErrorDialog("提交失败");
        assertEquals("提交失败", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_tip)).getText().toString());
        // The error tip ends the same way but reports through animalFailEnd.
        idle(TipDialog.SHOW_TIME);
        assertEquals(1, activity.failEnds);

        // Three different dialogs are opened one over another, and the single hideLoadingDialog
        // call below closes all three.
        activity.showLoadingDialog("上传中");
        Dialog loading = ShadowDialog.getLatestDialog();
        activity.showInfoTips("请稍候");
        Dialog info = ShadowDialog.getLatestDialog();
        activity.showProgress("提示", "处理中");
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing() && info.isShowing() && progress.isShowing());
        activity.hideLoadingDialog();
        assertFalse(loading.isShowing() || info.isShowing() || progress.isShowing());
    }

    @Test
    public void touchOutsideTheFieldHidesTheKeyboard() {
        View edit = activity.findViewById(R.id.test_edit);
        int[] at = new int[2];
        edit.getLocationInWindow(at);
        // Points are placed relative to the field's window position: +40 in y falls inside the
        // field in the test layout, +120 falls below it.
        MotionEvent inside = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 100, at[1] + 40, 0);
        MotionEvent outside = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 100, at[1] + 120, 0);
        assertTrue("the edge counts as outside", activity.isShouldHideInput(edit,
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0], at[1] + 40, 0)));
        assertFalse("only a field is looked at", activity.isShouldHideInput(activity.findViewById(R.id.test_container), outside));

        InputMethodManager keyboard = activity.getSystemService(InputMethodManager.class);
        // The field must hold focus and the keyboard must be showing, so dispatchTouchEvent has
        // something to hide.
        shadowOf(activity).setCurrentFocus(edit);
        keyboard.showSoftInput(edit, 0);
        // A touch inside keeps the keyboard; the touch outside then hides it.
        activity.dispatchTouchEvent(inside);
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        activity.dispatchTouchEvent(outside);
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }

    @Test
    public void intentGettersAnswerFromTheExtrasOrTheirDefaults() {
        // Without extras the string getter gives "". With extras present, a missing string key
        // gives null, and missing numbers give 0.
        assertEquals("", activity.getIntentString("id"));
        Intent intent = new Intent().putExtra("id", "7").putExtra("n", 3);
        TestBaseActivity with = Robolectric.buildActivity(TestBaseActivity.class, intent).setup().get();
        assertEquals("7", with.getIntentString("id"));
        assertNull("a missing key with extras present", with.getIntentString("other"));
        assertEquals(3, with.getIntentInt("n"));
        assertEquals(0, with.getIntentDouble("d"), 0);
    }
}
