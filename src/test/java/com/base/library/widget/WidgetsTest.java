package com.base.library.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    private static void touch(View view, int action, float x, float y) {
        view.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void aFullSlideCompletesTheValidatorAndAShortOneDoesNot() {
        SeekValidatorView seek = new SeekValidatorView(activity);
        seek.setNormalText("向右滑动验证");
        layout(seek, 300, 80);
        int[] completed = {0};
        seek.setOnCompleteListener(() -> completed[0]++);

        // the thumb is 40 px wide and starts at the left: a drag of it halfway is not enough
        touch(seek, MotionEvent.ACTION_DOWN, 20, 20);
        touch(seek, MotionEvent.ACTION_MOVE, 150, 20);
        touch(seek, MotionEvent.ACTION_UP, 150, 20);
        assertEquals(0, completed[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));  // the thumb slides back

        // a drag that doesn't start on the thumb moves nothing
        touch(seek, MotionEvent.ACTION_DOWN, 200, 20);
        touch(seek, MotionEvent.ACTION_MOVE, 300, 20);
        assertEquals(0, completed[0]);

        touch(seek, MotionEvent.ACTION_DOWN, 20, 20);
        touch(seek, MotionEvent.ACTION_MOVE, 299, 20);
        touch(seek, MotionEvent.ACTION_MOVE, 300, 20);
        touch(seek, MotionEvent.ACTION_UP, 300, 20);
        assertEquals("completes once per slide", 1, completed[0]);
    }

    @Test
    public void scrollLayoutTellsItsListenersAndIgnoresTouchesAboveItsContent() {
        ScrollLayout scroll = new ScrollLayout(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setMinimumHeight(1000);
        scroll.addView(content);
        scroll.setPadding(0, 50, 0, 0);
        activity.setContentView(scroll);
        layout(scroll, 300, 400);

        List<int[]> heard = new ArrayList<>();
        ScrollLayout.OnScrollListener first = (l, t, oldl, oldt) -> heard.add(new int[]{t, oldt});
        ScrollLayout.OnScrollListener second = (l, t, oldl, oldt) -> heard.add(new int[]{-t, -oldt});
        scroll.addScrollChangedListener(first);
        scroll.addScrollChangedListener(second);
        scroll.scrollTo(0, 120);
        assertEquals(2, heard.size());
        assertEquals(120, heard.get(0)[0]);
        assertEquals(0, heard.get(0)[1]);

        scroll.removeScrollChangedListener(second);
        scroll.scrollTo(0, 200);
        assertEquals(3, heard.size());
        assertEquals(120, heard.get(2)[1]);
        scroll.clearScrollChangedListener();
        scroll.scrollTo(0, 10);
        assertEquals(3, heard.size());

        assertFalse("a press above the content's top", scroll.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 30, 0)));
        assertTrue(scroll.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 200, 0)));
    }

    public static class ServicePage extends Fragment {
    }

    public static class AlarmPage extends Fragment {
    }

    public static class MinePage extends Fragment {
    }

    private static boolean shown(Fragment page) {
        return page.isAdded() && !page.isHidden();
    }

    @Test
    public void bottomBarShowsOnePageAndReportsTaps() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LinearLayout root = new LinearLayout(host);
        FrameLayout container = new FrameLayout(host);
        container.setId(View.generateViewId());
        BottomBar bar = new BottomBar(host, null);
        root.addView(container);
        root.addView(bar);
        host.setContentView(root);
        Fragment service = new ServicePage(), alarm = new AlarmPage(), mine = new MinePage();
        bar.init(host.getSupportFragmentManager(), container.getId())
                .addItem("服务", null, service, true)
                .addItem("报警", null, alarm, false)
                .addItem("我的", null, mine, false)
                .create(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("preloaded, hidden", service.isAdded() && service.isHidden());
        assertTrue(shown(alarm));
        assertFalse("added when first shown", mine.isAdded());
        assertTrue(bar.getChildAt(1).isSelected());

        int[] tapped = {-1};
        bar.setOnBottomBarOnClick((v, position) -> tapped[0] = position);
        bar.getChildAt(2).performClick();
        assertEquals(2, tapped[0]);
        bar.showSubPage(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(mine));
        assertTrue(alarm.isHidden());
        bar.showSubPage(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(service));
        assertTrue(mine.isHidden());
        assertTrue(bar.getChildAt(0).isSelected());
        assertFalse(bar.getChildAt(2).isSelected());
    }
}
