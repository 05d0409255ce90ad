/*
 * Drives two custom widgets with synthetic touch events and exact measure and layout calls,
 * without a real window. SeekValidatorView must call its complete listener once, and only when the
 * thumb is dragged from its start to the right end. ScrollLayout must pass each scroll change to
 * its registered listeners until they are removed, and must refuse a press that lands in its top
 * padding.
 */
package com.base.library.widget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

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

    /**
     * Exact measure specs force the view to the given size, so the touch coordinates below land on
     * known spots.
     */
    private static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    private static void touch(View view, int action, float x, float y) {
        // Calls onTouchEvent directly, which bypasses dispatch and interception by any parent.
        view.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void aFullSlideCompletesTheValidatorAndAShortOneDoesNot() {
        SeekValidatorView seek = new SeekValidatorView(activity);
        seek.setNormalText("向右滑动验证");
        layout(seek, 300, 80);
        // A one-element array lets the lambda count the calls.
        int[] completed = {0};
        seek.setOnCompleteListener(() -> completed[0]++);

        // the thumb is 40 px wide and starts at the left: a drag of it halfway is not enough
        touch(seek, MotionEvent.ACTION_DOWN, 20, 20);
        // A move to 150 px is only half of the 300 px width.
        touch(seek, MotionEvent.ACTION_MOVE, 150, 20);
        touch(seek, MotionEvent.ACTION_UP, 150, 20);
        assertEquals(0, completed[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));  // the thumb slides back

        // a drag that doesn't start on the thumb moves nothing
        touch(seek, MotionEvent.ACTION_DOWN, 200, 20);
        touch(seek, MotionEvent.ACTION_MOVE, 300, 20);
        assertEquals(0, completed[0]);

        touch(seek, MotionEvent.ACTION_DOWN, 20, 20);
        // Two moves reach the right edge and the release lands there again, yet the listener fires
        // only once.
        touch(seek, MotionEvent.ACTION_MOVE, 299, 20);
        touch(seek, MotionEvent.ACTION_MOVE, 300, 20);
        touch(seek, MotionEvent.ACTION_UP, 300, 20);
        assertEquals("completes once per slide", 1, completed[0]);
    }

    @Test
    public void scrollLayoutTellsItsListenersAndIgnoresTouchesAboveItsContent() {
        ScrollLayout scroll = new ScrollLayout(activity);
        LinearLayout content = new LinearLayout(activity);
        // 1000 px of content inside a 400 px high layout leaves room to scroll, and the 50 px top
        // padding marks where the content starts.
        content.setMinimumHeight(1000);
        scroll.addView(content);
        scroll.setPadding(0, 50, 0, 0);
        activity.setContentView(scroll);
        layout(scroll, 300, 400);

        List<int[]> heard = new ArrayList<>();
        // Records the new and the old top for each change.
        ScrollLayout.OnScrollListener listener = (l, t, oldl, oldt) -> heard.add(new int[]{t, oldt});
        scroll.addScrollChangedListener(listener);
        scroll.scrollTo(0, 120);
        scroll.scrollTo(0, 200);
        // The second entry pairs the new top, 200, with the old one, 120.
        assertArrayEquals(new int[]{200, 120}, heard.get(1));
        scroll.removeScrollChangedListener(listener);
        scroll.scrollTo(0, 10);
        // After the listener is removed, the scroll to 10 adds nothing, so only the two earlier
        // entries remain.
        assertEquals(2, heard.size());

        // A press at y 30 falls inside the 50 px top padding; the press at y 200 falls below it.
        assertFalse("a press above the content's top", scroll.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 30, 0)));
        assertTrue(scroll.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 200, 0)));
    }
}
