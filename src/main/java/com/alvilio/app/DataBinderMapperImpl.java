/*
 * Maps layout resources to their binding classes for the data binding library, in both directions.
 * getDataBinder turns an R.layout id into a small local number through INTERNAL_LAYOUT_ID_LOOKUP.
 * It then checks the root view's tag against the exact string expected for that layout and
 * constructs the matching binding class. getLayoutId goes the other way, from a tag string to an
 * R.layout id, through InnerLayoutIdLookup. The tables and the switch must stay in step: each
 * layout needs a local constant, a lookup entry, a switch case and a tag entry carrying the same
 * string, while InnerBrLookup names binding variables and collectDependencies lists two further
 * mappers.
 */
package com.alvilio.app;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alvilio.app.databinding.ActivityComplaintBindingImpl;
import com.alvilio.app.databinding.ActivityDxzpBindingImpl;
import com.alvilio.app.databinding.ActivityFeedbackBindingImpl;
import com.alvilio.app.databinding.ActivityJtsgBindingImpl;
import com.alvilio.app.databinding.ActivityMainBindingImpl;
import com.alvilio.app.databinding.ActivityMainTopBarBaseBindingImpl;
import com.alvilio.app.databinding.ActivityMapBindingImpl;
import com.alvilio.app.databinding.ActivityMdjfBindingImpl;
import com.alvilio.app.databinding.ActivityMyCallBindingImpl;
import com.alvilio.app.databinding.ActivityMyCallDetailsBindingImpl;
import com.alvilio.app.databinding.ActivityOnlineBindingImpl;
import com.alvilio.app.databinding.ActivityOnlineListBindingImpl;
import com.alvilio.app.databinding.ActivityOtherBindingImpl;
import com.alvilio.app.databinding.ActivityRyzsBindingImpl;
import com.alvilio.app.databinding.ActivityUploadAlarmBindingImpl;
import com.alvilio.app.databinding.ActivityWebBindingImpl;
import com.alvilio.app.databinding.AlirtcActivityChatBindingImpl;
import com.alvilio.app.databinding.DialogCallBindingImpl;
import com.alvilio.app.databinding.DialogDxzpBindingImpl;
import com.alvilio.app.databinding.DialogJtsgBindingImpl;
import com.alvilio.app.databinding.DialogMdjfBindingImpl;
import com.alvilio.app.databinding.DialogRyzsBindingImpl;
import com.alvilio.app.databinding.Fragment1BindingImpl;
import com.alvilio.app.databinding.Fragment2BindingImpl;
import com.alvilio.app.databinding.Fragment3BindingImpl;
import com.alvilio.app.databinding.ItemCallBindingImpl;
import com.alvilio.app.databinding.SmLayoutBindingImpl;
import com.alvilio.app.databinding.ViewPictrueBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local numbers for the layouts this mapper handles, running from 1 to 28 with no gaps. They
     * start at 1 because INTERNAL_LAYOUT_ID_LOOKUP.get returns 0 for an id it does not hold, and
     * getDataBinder treats 0 as not handled here; a constant of 0 would make its layout
     * unreachable.
     */
    private static final int LAYOUT_ACTIVITYCOMPLAINT = 1;

    private static final int LAYOUT_ACTIVITYDXZP = 2;

    private static final int LAYOUT_ACTIVITYFEEDBACK = 3;

    private static final int LAYOUT_ACTIVITYJTSG = 4;

    private static final int LAYOUT_ACTIVITYMAIN = 5;

    private static final int LAYOUT_ACTIVITYMAINTOPBARBASE = 6;

    private static final int LAYOUT_ACTIVITYMAP = 7;

    private static final int LAYOUT_ACTIVITYMDJF = 8;

    private static final int LAYOUT_ACTIVITYMYCALL = 9;

    private static final int LAYOUT_ACTIVITYMYCALLDETAILS = 10;

    private static final int LAYOUT_ACTIVITYONLINE = 11;

    private static final int LAYOUT_ACTIVITYONLINELIST = 12;

    private static final int LAYOUT_ACTIVITYOTHER = 13;

    private static final int LAYOUT_ACTIVITYRYZS = 14;

    private static final int LAYOUT_ACTIVITYUPLOADALARM = 15;

    private static final int LAYOUT_ACTIVITYWEB = 16;

    private static final int LAYOUT_ALIRTCACTIVITYCHAT = 17;

    private static final int LAYOUT_DIALOGCALL = 18;

    private static final int LAYOUT_DIALOGDXZP = 19;

    private static final int LAYOUT_DIALOGJTSG = 20;

    private static final int LAYOUT_DIALOGMDJF = 21;

    private static final int LAYOUT_DIALOGRYZS = 22;

    private static final int LAYOUT_FRAGMENT1 = 23;

    private static final int LAYOUT_FRAGMENT2 = 24;

    private static final int LAYOUT_FRAGMENT3 = 25;

    private static final int LAYOUT_ITEMCALL = 26;

    private static final int LAYOUT_SMLAYOUT = 27;

    /**
     * Highest local number, equal to the capacity given to INTERNAL_LAYOUT_ID_LOOKUP and
     * InnerLayoutIdLookup.sKeys. Those capacities are only sizing hints, since both containers
     * grow on their own, so a 29th layout would still work without changing them.
     */
    private static final int LAYOUT_VIEWPICTRUE = 28;

    /**
     * Translates an R.layout resource id, an arbitrary int assigned by the build, into the dense 1
     * to 28 range that the switch in getDataBinder branches on; keys that were never put read back
     * as 0.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(28);

    static {
        // Filled once when the class is initialised, so it is complete before any getDataBinder
        // call reads it. SparseIntArray keeps one value per key, so a second put for the same
        // R.layout id would silently replace the first constant.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_complaint, LAYOUT_ACTIVITYCOMPLAINT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dxzp, LAYOUT_ACTIVITYDXZP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feedback, LAYOUT_ACTIVITYFEEDBACK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_jtsg, LAYOUT_ACTIVITYJTSG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main_top_bar_base, LAYOUT_ACTIVITYMAINTOPBARBASE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_map, LAYOUT_ACTIVITYMAP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mdjf, LAYOUT_ACTIVITYMDJF);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_call, LAYOUT_ACTIVITYMYCALL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_call_details, LAYOUT_ACTIVITYMYCALLDETAILS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_online, LAYOUT_ACTIVITYONLINE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_online_list, LAYOUT_ACTIVITYONLINELIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_other, LAYOUT_ACTIVITYOTHER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ryzs, LAYOUT_ACTIVITYRYZS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_upload_alarm, LAYOUT_ACTIVITYUPLOADALARM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web, LAYOUT_ACTIVITYWEB);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.alirtc_activity_chat, LAYOUT_ALIRTCACTIVITYCHAT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_call, LAYOUT_DIALOGCALL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_dxzp, LAYOUT_DIALOGDXZP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_jtsg, LAYOUT_DIALOGJTSG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_mdjf, LAYOUT_DIALOGMDJF);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_ryzs, LAYOUT_DIALOGRYZS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment1, LAYOUT_FRAGMENT1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment2, LAYOUT_FRAGMENT2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment3, LAYOUT_FRAGMENT3);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_call, LAYOUT_ITEMCALL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sm_layout, LAYOUT_SMLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_pictrue, LAYOUT_VIEWPICTRUE);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: R.layout.activity_map yields 7 (LAYOUT_ACTIVITYMAP) and goes on to the tag
        // check, while a layout id not listed above yields 0, skips the whole block and ends at
        // return null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // The root view's tag must name the layout the view was inflated from. It is read
            // before the switch so that a listed layout arriving without any tag fails at once
            // with a RuntimeException, rather than with a tag-mismatch message.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case compares the tag with one exact string and builds the binding only on a
            // match. Any other tag, such as one belonging to a different layout, raises
            // IllegalArgumentException quoting the tag that was received, so a view is never
            // wrapped in the binding class of another layout.
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYCOMPLAINT: {
                    // Worked case: R.layout.activity_complaint gives local id 1, and a view tagged
                    // "layout/activity_complaint_0" passes this test and is wrapped in a new
                    // ActivityComplaintBindingImpl together with the given component.
                    if ("layout/activity_complaint_0".equals(tag)) {
                        return new ActivityComplaintBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_complaint is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYDXZP: {
                    if ("layout/activity_dxzp_0".equals(tag)) {
                        return new ActivityDxzpBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_dxzp is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYFEEDBACK: {
                    if ("layout/activity_feedback_0".equals(tag)) {
                        return new ActivityFeedbackBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYJTSG: {
                    if ("layout/activity_jtsg_0".equals(tag)) {
                        return new ActivityJtsgBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_jtsg is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYMAIN: {
                    if ("layout/activity_main_0".equals(tag)) {
                        return new ActivityMainBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                }
                // MainTopBarBaseActivity reports this layout from getLayoutId. Its root view has
                // to carry "layout/activity_main_top_bar_base_0", the same string
                // InnerLayoutIdLookup maps back to R.layout.activity_main_top_bar_base.
                case  LAYOUT_ACTIVITYMAINTOPBARBASE: {
                    if ("layout/activity_main_top_bar_base_0".equals(tag)) {
                        return new ActivityMainTopBarBaseBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_main_top_bar_base is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYMAP: {
                    if ("layout/activity_map_0".equals(tag)) {
                        return new ActivityMapBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_map is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYMDJF: {
                    if ("layout/activity_mdjf_0".equals(tag)) {
                        return new ActivityMdjfBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_mdjf is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYMYCALL: {
                    if ("layout/activity_my_call_0".equals(tag)) {
                        return new ActivityMyCallBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_my_call is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYMYCALLDETAILS: {
                    if ("layout/activity_my_call_details_0".equals(tag)) {
                        return new ActivityMyCallDetailsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_my_call_details is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYONLINE: {
                    if ("layout/activity_online_0".equals(tag)) {
                        return new ActivityOnlineBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_online is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYONLINELIST: {
                    if ("layout/activity_online_list_0".equals(tag)) {
                        return new ActivityOnlineListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_online_list is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYOTHER: {
                    if ("layout/activity_other_0".equals(tag)) {
                        return new ActivityOtherBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_other is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYRYZS: {
                    if ("layout/activity_ryzs_0".equals(tag)) {
                        return new ActivityRyzsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_ryzs is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYUPLOADALARM: {
                    if ("layout/activity_upload_alarm_0".equals(tag)) {
                        return new ActivityUploadAlarmBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_upload_alarm is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYWEB: {
                    if ("layout/activity_web_0".equals(tag)) {
                        return new ActivityWebBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
                }
                case  LAYOUT_ALIRTCACTIVITYCHAT: {
                    if ("layout/alirtc_activity_chat_0".equals(tag)) {
                        return new AlirtcActivityChatBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for alirtc_activity_chat is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGCALL: {
                    if ("layout/dialog_call_0".equals(tag)) {
                        return new DialogCallBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_call is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGDXZP: {
                    if ("layout/dialog_dxzp_0".equals(tag)) {
                        return new DialogDxzpBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_dxzp is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGJTSG: {
                    if ("layout/dialog_jtsg_0".equals(tag)) {
                        return new DialogJtsgBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_jtsg is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGMDJF: {
                    if ("layout/dialog_mdjf_0".equals(tag)) {
                        return new DialogMdjfBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_mdjf is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGRYZS: {
                    if ("layout/dialog_ryzs_0".equals(tag)) {
                        return new DialogRyzsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_ryzs is invalid. Received: " + tag);
                }
                // fragment1 to fragment3 follow the same pattern as every other case: the expected
                // tag is the layout name between the prefix "layout/" and the suffix "_0", and
                // getLayoutId accepts exactly these strings.
                case  LAYOUT_FRAGMENT1: {
                    if ("layout/fragment1_0".equals(tag)) {
                        return new Fragment1BindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment1 is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENT2: {
                    if ("layout/fragment2_0".equals(tag)) {
                        return new Fragment2BindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment2 is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENT3: {
                    if ("layout/fragment3_0".equals(tag)) {
                        return new Fragment3BindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment3 is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMCALL: {
                    if ("layout/item_call_0".equals(tag)) {
                        return new ItemCallBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_call is invalid. Received: " + tag);
                }
                case  LAYOUT_SMLAYOUT: {
                    if ("layout/sm_layout_0".equals(tag)) {
                        return new SmLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for sm_layout is invalid. Received: " + tag);
                }
                // Last case. No other local id can arrive because only 1 to 28 were put into the
                // lookup, which is why the switch has no default branch.
                case  LAYOUT_VIEWPICTRUE: {
                    if ("layout/view_pictrue_0".equals(tag)) {
                        return new ViewPictrueBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_pictrue is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when layoutId is absent from INTERNAL_LAYOUT_ID_LOOKUP; every listed layout
        // either returns a binding or throws above.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Null or empty arrays return null before any lookup or tag read, so views[0] below cannot
        // fail on an empty array.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is examined; the other views in the array are not read.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // The switch has no cases, so a listed layout whose first view carries a tag still
            // reaches the final return null; a missing tag still throws first.
            switch(localizedLayoutId) {
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag maps to 0, the same value returned for an unknown tag, so callers cannot tell
        // the two apart.
        if (tag == null) {
            return 0;
        }
        // Example: "layout/item_call_0" returns R.layout.item_call, while "layout/item_call_1" is
        // not a key, get gives null and the method returns 0. Unboxing happens only after the null
        // test, which keeps it from throwing NullPointerException.
        Integer layoutId = InnerLayoutIdLookup.sKeys.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Turns a binding variable id into its name: 0 gives "_all" and 1 gives "item". Any other
        // id is absent from the SparseArray and comes back as null.
        return InnerBrLookup.sKeys.get(localId);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.base.library.DataBinderMapperImpl());
        return result;
    }

    /**
     * Kept in a nested class so that the table is built only when convertBrIdToString first
     * touches it, following Java's rule that a nested class is initialised on first use. It holds
     * two entries, hence capacity 2.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(2);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "item");
        }
    }

    /**
     * Tag string to R.layout id, the inverse of the tag checks in getDataBinder, built on first
     * use by getLayoutId. Keys must match the switch strings character for character; if one side
     * changes alone, getLayoutId and getDataBinder disagree about that layout.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(28);

        static {
            // Each key maps to the R.layout id that INTERNAL_LAYOUT_ID_LOOKUP also lists, so
            // getDataBinder(component, view, getLayoutId(tag)) with a view carrying that tag lands
            // in the case for that layout.
            sKeys.put("layout/activity_complaint_0", R.layout.activity_complaint);
            sKeys.put("layout/activity_dxzp_0", R.layout.activity_dxzp);
            sKeys.put("layout/activity_feedback_0", R.layout.activity_feedback);
            sKeys.put("layout/activity_jtsg_0", R.layout.activity_jtsg);
            sKeys.put("layout/activity_main_0", R.layout.activity_main);
            sKeys.put("layout/activity_main_top_bar_base_0", R.layout.activity_main_top_bar_base);
            sKeys.put("layout/activity_map_0", R.layout.activity_map);
            sKeys.put("layout/activity_mdjf_0", R.layout.activity_mdjf);
            sKeys.put("layout/activity_my_call_0", R.layout.activity_my_call);
            sKeys.put("layout/activity_my_call_details_0", R.layout.activity_my_call_details);
            sKeys.put("layout/activity_online_0", R.layout.activity_online);
            sKeys.put("layout/activity_online_list_0", R.layout.activity_online_list);
            sKeys.put("layout/activity_other_0", R.layout.activity_other);
            sKeys.put("layout/activity_ryzs_0", R.layout.activity_ryzs);
            sKeys.put("layout/activity_upload_alarm_0", R.layout.activity_upload_alarm);
            sKeys.put("layout/activity_web_0", R.layout.activity_web);
            sKeys.put("layout/alirtc_activity_chat_0", R.layout.alirtc_activity_chat);
            sKeys.put("layout/dialog_call_0", R.layout.dialog_call);
            sKeys.put("layout/dialog_dxzp_0", R.layout.dialog_dxzp);
            sKeys.put("layout/dialog_jtsg_0", R.layout.dialog_jtsg);
            sKeys.put("layout/dialog_mdjf_0", R.layout.dialog_mdjf);
            sKeys.put("layout/dialog_ryzs_0", R.layout.dialog_ryzs);
            sKeys.put("layout/fragment1_0", R.layout.fragment1);
            sKeys.put("layout/fragment2_0", R.layout.fragment2);
            sKeys.put("layout/fragment3_0", R.layout.fragment3);
            sKeys.put("layout/item_call_0", R.layout.item_call);
            sKeys.put("layout/sm_layout_0", R.layout.sm_layout);
            sKeys.put("layout/view_pictrue_0", R.layout.view_pictrue);
        }
    }
}
