package com.base.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    private ActivityController<TestBaseActivity> controller;
    private TestBaseActivity activity;

    @Before
    public void setUp() throws Exception {
        TestBaseActivity.setUpProgram();
        controller = Robolectric.buildActivity(TestBaseActivity.class).setup();
        activity = controller.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadSirPagesShowTheirSetTextAndImageAndReload() {
        View content = activity.findViewById(R.id.test_edit).getRootView().findViewById(R.id.test_container);
        activity.setNoDataText("暂无报警记录");
        activity.setNoDataImg(R.drawable.thumb);
        activity.showNoDataView();
        idle();
        TextView empty = activity.findViewById(R.id.tv_empty);
        assertEquals("暂无报警记录", empty.getText().toString());
        assertEquals(R.drawable.thumb, shadowOf(((ImageView) activity.findViewById(R.id.img_empty)).getDrawable()).getCreatedFromResId());
        assertTrue(empty.isShown());
        assertFalse(content.isShown());

        ((View) empty.getParent()).performClick();
        assertEquals("a tap on the empty page reloads", 1, activity.reloads);

        activity.setNoNetText("网络断开");
        activity.showNoNetWorkView();
        idle();
        assertTrue(activity.findViewById(R.id.tv_no_net).isShown());
        assertEquals("网络断开", ((TextView) activity.findViewById(R.id.tv_no_net)).getText().toString());
        assertFalse(empty.isShown());

        activity.showLoadingView();
        idle();
        activity.showSuccess();
        idle();
        assertTrue(content.isShown());
        assertFalse(activity.findViewById(R.id.tv_no_net).isShown());
    }

    @Test
    public void pickedImagesReachTakeSuccess() {
        activity.openPhotoAlbum(3);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(BaseActivity.REQUEST_CODE_SELECT, started.requestCode);
        assertTrue(ImagePicker.getInstance().isMultiMode());
        assertEquals(3, ImagePicker.getInstance().getSelectLimit());

        ArrayList<ImageItem> picked = new ArrayList<>();
        ImageItem item = new ImageItem();
        item.path = "/sdcard/DCIM/a.jpg";
        picked.add(item);
        shadowOf(activity).receiveResult(started.intent, 1004, new Intent().putExtra("extra_result_items", picked));
        assertEquals(1, activity.taken.size());
        assertEquals("/sdcard/DCIM/a.jpg", activity.taken.get(0).get(0).path);

        // the preview answers under 1005, on the preview request only
        shadowOf(activity).receiveResult(started.intent, 1005, new Intent().putExtra("extra_image_items", picked));
        assertEquals(1, activity.taken.size());
        activity.startActivityForResult(new Intent(activity, ImageGridActivity.class), BaseActivity.REQUEST_CODE_PREVIEW);
        Intent preview = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(preview, 1005, new Intent().putExtra("extra_image_items", picked));
        assertEquals(2, activity.taken.size());

        // single pick from the album, then the camera starts from an empty selection
        activity.openPhotoAlbum();
        assertFalse(ImagePicker.getInstance().isMultiMode());
        assertEquals(1, ImagePicker.getInstance().getSelectLimit());
        activity.openPhotoCamera();
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertTrue(camera.getBooleanExtra("TAKE", false));
        assertEquals(0, ((ArrayList<?>) camera.getSerializableExtra("IMAGES")).size());

        // a pick that hands back no list closes the screen
        shadowOf(activity).receiveResult(camera, 1004, new Intent());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void switchContentLeavesOneFragmentShown() {
        Fragment first = new Fragment();
        Fragment second = new PageFragment();
        activity.init(first, R.id.test_container);
        activity.init(second, R.id.test_container);
        activity.switchContent(second, R.id.test_container);
        idle();
        assertTrue(first.isHidden());
        assertFalse(second.isHidden());

        Fragment third = new ThirdFragment();
        activity.switchContent(third, R.id.test_container);
        idle();
        assertTrue(third.isAdded());
        assertFalse(third.isHidden());
        assertTrue(second.isHidden());
        activity.switchContent(second, R.id.test_container);
        idle();
        assertTrue(third.isHidden());
        assertFalse(second.isHidden());
        assertSame(second, activity.fragmentManager.findFragmentByTag(PageFragment.class.getName()));
    }

    public static class PageFragment extends Fragment {
    }

    public static class ThirdFragment extends Fragment {
    }

    @Test
    public void tipDialogsEndAndTellTheScreen() {
        activity.showSuccessDialog("提交成功");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TipDialog.SHOW_TIME));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, activity.successEnds);

        activity.showErrorDialog("提交失败");
        TextView word = ShadowDialog.getLatestDialog().findViewById(R.id.tv_tip);
        assertEquals("提交失败", word.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TipDialog.SHOW_TIME));
        assertEquals(1, activity.failEnds);

        activity.showLoadingDialog("上传中");
        TipDialog loading = (TipDialog) ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        activity.showInfoTips("请稍候");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        activity.hideLoadingDialog();
        assertFalse(loading.isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        activity.showProgress("提示", "处理中");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        activity.hideLoadingDialog();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void touchOutsideTheFieldHidesTheKeyboard() {
        View edit = activity.findViewById(R.id.test_edit);
        int[] at = new int[2];
        edit.getLocationInWindow(at);
        MotionEvent inside = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 100, at[1] + 40, 0);
        MotionEvent outside = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 100, at[1] + 120, 0);
        MotionEvent edge = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0], at[1] + 40, 0);
        assertFalse(activity.isShouldHideInput(edit, inside));
        assertTrue(activity.isShouldHideInput(edit, outside));
        assertTrue("the edge counts as outside", activity.isShouldHideInput(edit, edge));
        assertFalse("only a field is looked at", activity.isShouldHideInput(activity.findViewById(R.id.test_container), outside));
        assertFalse(activity.isShouldHideInput(null, outside));

        InputMethodManager keyboard = activity.getSystemService(InputMethodManager.class);
        shadowOf(activity).setCurrentFocus(edit);
        keyboard.showSoftInput(edit, 0);
        activity.dispatchTouchEvent(inside);
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        activity.dispatchTouchEvent(outside);
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }

    @Test
    public void intentGettersAnswerFromTheExtrasOrTheirDefaults() {
        assertEquals("", activity.getIntentString("id"));
        assertEquals(0, activity.getIntentInt("n"));
        assertNull(activity.getIntentParcelable("p"));
        Bundle extras = new Bundle();
        extras.putString("id", "7");
        extras.putInt("n", 3);
        extras.putBoolean("b", true);
        extras.putDouble("d", 1.5);
        TestBaseActivity withExtras = Robolectric.buildActivity(TestBaseActivity.class,
                new Intent().putExtras(extras)).setup().get();
        assertEquals("7", withExtras.getIntentString("id"));
        assertNull("a missing key with extras present", withExtras.getIntentString("other"));
        assertEquals(3, withExtras.getIntentInt("n"));
        assertTrue(withExtras.getIntentBoolean("b"));
        assertEquals(1.5, withExtras.getIntentDouble("d"), 0);
    }
}
