/*
 * Checks the generated data binding under Robolectric. Every layout in LAYOUTS must inflate to its
 * Impl class with all public fields set. An item_call row inside the alarm list's ListViewBase
 * must show its address and pass taps to the row. The mapper must reject a view whose layout does
 * not match the requested id.
 */
package com.alvilio.app;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alvilio.app.bean.MyCall;
import com.alvilio.app.databinding.ActivityMyCallBinding;
import com.alvilio.app.databinding.ItemCallBinding;
import com.base.library.adapter.MultiTypeAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperImplTest {
    /**
     * Layout resource names, resolved by reflection on R.layout; a name with no resource makes the
     * test fail with NoSuchFieldException.
     */
    private static final String[] LAYOUTS = {"activity_complaint", "activity_dxzp", "activity_feedback", "activity_jtsg",
            "activity_main", "activity_main_top_bar_base", "activity_map", "activity_mdjf", "activity_my_call",
            "activity_my_call_details", "activity_online", "activity_online_list", "activity_other", "activity_ryzs",
            "activity_upload_alarm", "activity_web", "alirtc_activity_chat", "dialog_call", "dialog_dxzp", "dialog_jtsg",
            "dialog_mdjf", "dialog_ryzs", "fragment1", "fragment2", "fragment3", "item_call", "sm_layout", "view_pictrue"};

    /** A row of the alarm list as the list hands it to item_call's binding. */
    static class Row implements MultiTypeAdapter.IItem, ItemCallBinding.Item {
        final MyCall call = new MyCall();
        /**
         * Records the view passed to onClick, so the test can check that a tap on the row reached
         * this item.
         */
        View tapped;

        public int getLayout() {
            return R.layout.item_call;
        }

        public int getVariableId() {
            return BR.item;
        }

        public MyCall getMyCall() {
            return call;
        }

        public void onClick(View view) {
            tapped = view;
        }
    }

    @Test
    public void eachLayoutGivesItsBindingWithTheViewsTheCodeReads() throws Exception {
        // Inflating with the app theme lets the layouts' theme attributes resolve.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        for (String layout : LAYOUTS) {
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.class.getField(layout).getInt(null), new FrameLayout(context), false);
            // Turns the snake-case name into the generated class name by capitalizing the first
            // letter and each letter after an underscore and dropping the underscores:
            // activity_my_call becomes ActivityMyCallBinding, and fragment1 becomes
            // Fragment1Binding.
            String name = "com.alvilio.app.databinding." + Pattern.compile("(^|_)(\\w)").matcher(layout).replaceAll(m -> m.group(2).toUpperCase()) + "Binding";
            // The runtime class must be the generated Impl subclass, for example
            // ActivityMyCallBindingImpl.
            assertEquals(name + "Impl", binding.getClass().getName());
            // getFields lists the public fields of the binding class; each must be non-null after
            // inflation.
            for (Field field : Class.forName(name).getFields()) {
                assertNotNull(layout + ": " + field.getName(), field.get(binding));
            }
        }

        // the rows of the alarm list: MultiTypeAdapter hands each row item to item_call's binding
        ActivityMyCallBinding list = DataBindingUtil.inflate(inflater, R.layout.activity_my_call, null, false);
        Row row = new Row();
        row.call.alarm_type = "交通事故";
        row.call.address = "人民路1号";
        List<MultiTypeAdapter.IItem> rows = new ArrayList<>();
        rows.add(row);
        // With append false, this single row replaces any rows already listed, and the list is
        // shown.
        list.rv.addNormal(false, rows);
        View root = list.getRoot();
        // RecyclerView creates its rows only during layout, so an explicit 480 by 800 measure and
        // layout pass is needed before searching for texts.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, "人民路1号", View.FIND_VIEWS_WITH_TEXT);
        // Exactly one view shows the address, so the row was bound once.
        assertEquals(1, found.size());
        // The text view's parent is taken as the row view, and its click must reach the row's
        // onClick.
        View item = (View) found.get(0).getParent();
        item.performClick();
        assertSame(item, row.tapped);
        ItemCallBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_call, null, false);
        // The assertion requires item_call's binding to reject BR._all as a variable id.
        assertFalse(binding.setVariable(BR._all, row));

        // a view from another layout is refused
        View other = inflater.inflate(R.layout.fragment1, null);
        try {
            // fragment1's root requested as fragment2 must throw IllegalArgumentException; fail
            // runs only if no exception is thrown.
            new DataBinderMapperImpl().getDataBinder(null, other, R.layout.fragment2);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
