package com.base.library.callback;

import com.base.library.R;
import com.kingja.loadsir.callback.Callback;

/**
 * LoadSir state page: a page of the app's own; a tap reloads.
 */
public class CustomCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.callback_custom;
    }
}
