package com.base.library.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Tab bar under a fragment container: init(manager, container), addItem per tab, create(first
 * page). A tap goes to the IBottomBarOnClick listener, which calls showSubPage to switch.
 */
public class BottomBar extends LinearLayout {

    public interface IBottomBarOnClick {
        void onClickBar(View v, int position);
    }

    private static final int COLOR_SELECTED = Color.parseColor("#2F6BE4");
    private static final int COLOR_NORMAL = Color.parseColor("#999999");

    private FragmentManager fragmentManager;
    private int containerId;
    private final List<TextView> tabs = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<Boolean> preloads = new ArrayList<>();
    private final Set<Fragment> added = new HashSet<>();
    private IBottomBarOnClick onBottomBarOnClick;
    private Fragment current;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public BottomBar init(FragmentManager fragmentManager, int containerId) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        return this;
    }

    /**
     * @param preload the page is added (hidden) at create, so it loads before its tab is shown;
     *                other pages are added when first shown
     */
    public BottomBar addItem(String title, Drawable icon, Fragment fragment, boolean preload) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{COLOR_SELECTED, COLOR_NORMAL}));
        tab.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
        final int position = tabs.size();
        tab.setOnClickListener(v -> {
            if (onBottomBarOnClick != null) {
                onBottomBarOnClick.onClickBar(v, position);
            }
        });
        tabs.add(tab);
        fragments.add(fragment);
        preloads.add(preload);
        return this;
    }

    /** Lays out the tabs, adds the preloaded pages and shows the page at position. */
    public void create(int position) {
        removeAllViews();
        for (TextView tab : tabs) {
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (preloads.get(i) && i != position && added.add(fragment)) {
                transaction.add(containerId, fragment, fragment.getClass().getName()).hide(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
        showSubPage(position);
    }

    public void setOnBottomBarOnClick(IBottomBarOnClick onBottomBarOnClick) {
        this.onBottomBarOnClick = onBottomBarOnClick;
    }

    /** Shows the page at position (adding it on its first show), hides the shown one, marks its tab. */
    public void showSubPage(int position) {
        Fragment fragment = fragments.get(position);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (current != null && current != fragment) {
            transaction.hide(current);
        }
        if (added.add(fragment)) {
            transaction.add(containerId, fragment, fragment.getClass().getName());
        } else {
            transaction.show(fragment);
        }
        transaction.commitAllowingStateLoss();
        current = fragment;
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setSelected(i == position);
        }
    }
}
