/* Stand-in for LoadSir (com.kingja.loadsir), which no registry serves here: the layout that took the
 * registered view's place and shows it (SuccessCallback) or one state page, each page's view made on
 * its first use. */
package com.kingja.loadsir.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoadService {
    private final FrameLayout loadLayout;
    private final View target;
    private final Callback.OnReloadListener onReloadListener;
    private final Map<Class<? extends Callback>, Callback> callbacks = new HashMap<>();
    private final Map<Class<? extends Callback>, View> views = new HashMap<>();

    /**
     * The target must be a View here; LoadSir itself also accepts an Activity and wraps its
     * content view.
     */
    LoadService(View target, Callback.OnReloadListener onReloadListener, List<Callback> callbacks,
                Class<? extends Callback> defaultCallback) {
        this.target = target;
        this.onReloadListener = onReloadListener;
        for (Callback callback : callbacks) {
            this.callbacks.put(callback.getClass(), callback);
        }
        loadLayout = new FrameLayout(target.getContext());
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeView(target);
            parent.addView(loadLayout, index, params);
        }
        loadLayout.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showCallback(defaultCallback);
    }

    /**
     * This stub switches the visible child on the calling thread, while LoadSir posts the switch
     * to the main thread when called from another one.
     */
    public void showCallback(Class<? extends Callback> callback) {
        View shown = view(callback);
        for (int i = 0; i < loadLayout.getChildCount(); i++) {
            View child = loadLayout.getChildAt(i);
            child.setVisibility(child == shown ? View.VISIBLE : View.GONE);
        }
    }

    public void showSuccess() {
        showCallback(SuccessCallback.class);
    }

    /** Hands the state page's view to the transport, which changes it. */
    public void setCallBack(Class<? extends Callback> callback, Transport transport) {
        transport.order(loadLayout.getContext(), view(callback));
    }

    private View view(Class<? extends Callback> type) {
        if (type == SuccessCallback.class) {
            return target;
        }
        View view = views.get(type);
        if (view == null) {
            Callback callback = callbacks.get(type);
            if (callback == null) {
                throw new IllegalArgumentException("The Callback (" + type.getName() + ") is nonexistent.");
            }
            view = callback.createView(loadLayout, onReloadListener);
            view.setVisibility(View.GONE);
            loadLayout.addView(view);
            views.put(type, view);
        }
        return view;
    }
}
