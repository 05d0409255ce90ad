/* Stand-in for LoadSir (com.kingja.loadsir), which no registry serves here: a state page, given by
 * its layout; a tap on it asks the register's reload listener unless onReloadEvent takes it. */
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class Callback {
    public interface OnReloadListener {
        void onReload(View v);
    }

    protected abstract int onCreateView();

    /** True when the page handles the tap itself, so no reload is asked. */
    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }

    /** Makes this page's view for the layout that shows it. */
    public View createView(ViewGroup parent, OnReloadListener onReloadListener) {
        View view = LayoutInflater.from(parent.getContext()).inflate(onCreateView(), parent, false);
        view.setOnClickListener(v -> {
            if (!onReloadEvent(v.getContext(), v) && onReloadListener != null) {
                onReloadListener.onReload(v);
            }
        });
        return view;
    }
}
