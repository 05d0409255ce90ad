package com.alvilio.app;

import com.base.library.BaseActivity;

/**
 * Base of the alarm app's screens. Screens with a top bar (MainTopBarBaseActivity) name their page
 * by the bar's title; the others by the activity's title.
 */
public abstract class MainBaseActivity extends BaseActivity {
    public String getPageTitle() {
        return String.valueOf(getTitle());
    }
}
