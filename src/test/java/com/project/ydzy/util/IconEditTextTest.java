/*
 * Checks IconEditText's clear icon, inflated from a test layout under AppTheme. Its right drawable
 * appears only while the field has focus and non-empty text. The listener it is given fires for a
 * release over the icon, not for a press there or a release elsewhere.
 */
package com.project.ydzy.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.alvilio.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class IconEditTextTest {

    @Test
    public void clearIconShowsWithFocusAndTextAndReportsReleaseInsideIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IconEditText edit = (IconEditText) LayoutInflater.from(new ContextThemeWrapper(activity, R.style.AppTheme))
                .inflate(R.layout.test_icon_edit_text, null);
        activity.setContentView(edit);

        assertNotNull("the linked drawable reaches the field", edit.clearDrawable);
        // Index 2 of getCompoundDrawables is the right-hand slot (left, top, right, bottom), and
        // it starts empty even though clearDrawable is already set.
        assertNull(edit.getCompoundDrawables()[2]);

        edit.setText("138");
        assertNull("no focus, no icon", edit.getCompoundDrawables()[2]);
        edit.requestFocus();
        edit.setText("1380");
        assertSame(edit.clearDrawable, edit.getCompoundDrawables()[2]);
        edit.setText("");
        assertNull(edit.getCompoundDrawables()[2]);
        // Focus and one character stay in place so the icon is showing for the touch checks below.
        edit.setText("1");

        AtomicInteger cleared = new AtomicInteger();
        edit.setDrawableListener(cleared::incrementAndGet);
        // Measuring and laying out at 300 by 60 px gives the field real bounds. This lets a
        // touch's x be placed against the icon at its right edge: x 260 near it, x 100 well to its
        // left.
        edit.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        edit.layout(0, 0, 300, 60);
        edit.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 30, 0));
        assertEquals(0, cleared.get());
        edit.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 260, 30, 0));
        assertEquals("only a release counts", 0, cleared.get());
        edit.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 260, 30, 0));
        assertEquals(1, cleared.get());
    }
}
