package com.base.library.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The library's image view, placed in layouts (the top bar's right icon).
 */
public class ImageViewBase extends AppCompatImageView {

    public ImageViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
