package com.base.library.callback;

import com.base.library.R;
import com.kingja.loadsir.callback.Callback;

/**
 * LoadSir state page: no data (text tv_empty, image img_empty); a tap reloads.
 */
public class EmptyCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.callback_empty;
    }
}
