package com.base.library.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * Helps bars sit under a translucent status bar.
 */
public class StatusBarUtils {

    private static int getStatusBarHeight(View view) {
        int id = view.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? view.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Makes the bar taller by the status bar's height and moves its content below it. */
    public static void changeHeight(ViewGroup bar) {
        int statusBarHeight = getStatusBarHeight(bar);
        ViewGroup.LayoutParams params = bar.getLayoutParams();
        if (params != null && params.height > 0) {
            params.height += statusBarHeight;
            bar.setLayoutParams(params);
        }
        bar.setPadding(bar.getPaddingLeft(), bar.getPaddingTop() + statusBarHeight, bar.getPaddingRight(), bar.getPaddingBottom());
    }
}
