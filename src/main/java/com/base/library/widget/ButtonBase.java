package com.base.library.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The library's button, placed in layouts (the top bar's back button).
 */
public class ButtonBase extends AppCompatButton {

    public ButtonBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
