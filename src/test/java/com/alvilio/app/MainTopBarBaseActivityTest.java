/*
 * Checks MainTopBarBaseActivity through Screen, a minimal subclass with activity_other as content.
 * The test expects the content inside the bar's viewContent and a markup-free title that an empty
 * title does not replace. showNoDataView must hide only the content while the toolbar stays shown,
 * and the back button must finish the activity.
 */
package com.alvilio.app;

import android.os.Bundle;
import android.os.Looper;

import com.alvilio.app.databinding.ActivityMainTopBarBaseBinding;
import com.alvilio.app.databinding.ActivityOtherBinding;
import com.base.library.TestBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainTopBarBaseActivityTest {
    /**
     * Overrides only the three hooks; the init hooks stay empty because the test looks only at the
     * surrounding frame.
     */
    public static class Screen extends MainTopBarBaseActivity {
        @Override
        public int getContentView() {
            return R.layout.activity_other;
        }

        @Override
        public void initContentView(Bundle savedInstanceState) {
        }

        @Override
        public void initContentData(Bundle savedInstanceState) {
        }
    }

    @Test
    public void contentSitsUnderTheBarWhoseTitleStatePagesAndBackWork() throws Exception {
        // Called before the activity is built, as the base activity's tests need.
        TestBaseActivity.setUpProgram();
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        ActivityMainTopBarBaseBinding bar = screen.getViewDataBinding();
        ActivityOtherBinding content = screen.getContentViewBinding();
        // The same instance shows the content's views were inflated into viewContent.
        assertSame(content.wxbj, bar.viewContent.findViewById(R.id.wxbj));

        screen.setTitle("<b>我的报警</b>");
        screen.setTitle("");
        assertEquals("an empty title keeps the last one", "我的报警", screen.getPageTitle());

        screen.showNoDataView();
        // Runs any work posted to the main looper before visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the empty page covers the content only", bar.toolbar.isShown());
        assertTrue(screen.findViewById(R.id.tv_empty).isShown());
        assertFalse(content.getRoot().isShown());

        // A click on btnBack must finish the screen.
        bar.btnBack.performClick();
        assertTrue(screen.isFinishing());
    }
}
