package com.base.library.callback;

import com.base.library.R;
import com.kingja.loadsir.callback.Callback;

/**
 * LoadSir state page: no network (text tv_no_net, image img_no_net); a tap reloads.
 */
public class NoNetWorkCallBack extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.callback_no_net;
    }
}
