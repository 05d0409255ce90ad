/*
 * Text field that takes the right compound drawable from layout as a clear icon, hides all
 * compound drawables after inflation, and shows that icon only while the field is focused and its
 * text is non-empty. Focus and text callbacks toggle the right slot and keep the other three. A
 * touch released inside the icon's horizontal span calls the registered listener, and this class
 * does not change the text itself.
 */
package com.project.ydzy.util;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class IconEditText extends AppCompatEditText {
    public Drawable clearDrawable;
    public OnClearListener clearListener;

    public IconEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Intrinsic bounds give the icon a real width, which the touch hit test in onTouchEvent reads;
     * index 2 is the right slot.
     */
    private void setClearIconVisible(boolean visible) {
        Drawable[] compoundDrawables = getCompoundDrawables();
        setCompoundDrawablesWithIntrinsicBounds(compoundDrawables[0], compoundDrawables[1], visible ? this.clearDrawable : null, compoundDrawables[3]);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        this.clearDrawable = getCompoundDrawables()[2];
        // Clears all four slots, so left and top drawables from layout are dropped too, and no
        // icon shows until focus and text bring it back.
        setCompoundDrawables(null, null, null, null);
        Log.i("IconEditText", "mClearDrawable = " + this.clearDrawable);
    }

    @Override
    public final void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (this.clearDrawable != null) {
            setClearIconVisible(focused && length() > 0);
        }
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        super.onTextChanged(text, start, before, count);
        if (this.clearDrawable != null) {
            setClearIconVisible(hasFocus() && text.length() > 0);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // a release on the right-hand drawable notifies the listener
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Drawable drawable = getCompoundDrawables()[2];
            // Hit test uses X only: with width 300, right padding 10 and a 40-wide icon, releases
            // at X from 250 to 290 count.
            if (drawable != null && event.getX() <= getWidth() - getPaddingRight() && event.getX() >= getWidth() - getPaddingRight() - drawable.getBounds().width()) {
                if (this.clearListener != null) {
                    this.clearListener.onClear();
                }
            }
        }
        // The event still reaches the base class, so focus and cursor handling work as usual.
        return super.onTouchEvent(event);
    }

    public void setDrawableListener(OnClearListener listener) {
        this.clearListener = listener;
    }

    public interface OnClearListener {
        void onClear();
    }
}
