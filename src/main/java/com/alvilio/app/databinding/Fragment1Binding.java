package com.alvilio.app.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alvilio.app.R;

/** Binding of fragment1.xml: the views that its code reads, found by id. */
public abstract class Fragment1Binding extends ViewDataBinding {
    public final WebView wvWeb;

    protected Fragment1Binding(DataBindingComponent component, View root) {
        super(component, root);
        wvWeb = root.findViewById(R.id.wv_web);
    }
}
