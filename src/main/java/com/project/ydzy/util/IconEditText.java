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

    private void setClearIconVisible(boolean z) {
        Drawable[] compoundDrawables = getCompoundDrawables();
        setCompoundDrawablesWithIntrinsicBounds(compoundDrawables[0], compoundDrawables[1], z ? this.clearDrawable : null, compoundDrawables[3]);
    }

    @Override // android.widget.TextView
    public final void onFinishInflate() {
        super.onFinishInflate();
        // Only the right-hand slot is kept as the clear icon.
        this.clearDrawable = getCompoundDrawables()[2];
        // All four slots are emptied, so the icon starts hidden and other drawables never return.
        setCompoundDrawables(null, null, null, null);
        Log.i("IconEditText", "mClearDrawable = " + this.clearDrawable);
    }

    @Override // android.widget.TextView, android.view.View
    public final void onFocusChanged(boolean z, int i, Rect rect) {
        super.onFocusChanged(z, i, rect);
        // It is null when the layout set no right drawable; the icon then never toggles.
        if (this.clearDrawable != null) {
            setClearIconVisible(z && length() > 0);
        }
    }

    @Override // android.widget.TextView, android.view.View
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        super.onTextChanged(charSequence, i, i2, i3);
        if (this.clearDrawable != null) {
            setClearIconVisible(hasFocus() && charSequence.length() > 0);
        }
    }

    @Override // android.widget.TextView, android.view.View
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // a release on the right-hand drawable notifies the listener
        if (motionEvent.getAction() == 1) {
            Drawable drawable = getCompoundDrawables()[2];
            // The hit area is measured left from the right padding edge. With width 300, padding
            // 20 and icon 40, x from 240 to 280 counts.
            if (drawable != null && motionEvent.getX() <= ((float) (getWidth() - getPaddingRight())) && motionEvent.getX() >= ((float) ((getWidth() - getPaddingRight()) - drawable.getBounds().width()))) {
                OnClearListener onClearListener = this.clearListener;
                if (onClearListener != null) {
                    // The text is not cleared here; clearing is left to the listener.
                    onClearListener.onClear();
                }
            }
        }
        // The event always reaches super, so normal cursor handling still runs.
        return super.onTouchEvent(motionEvent);
    }

    public void setDrawableListener(OnClearListener onClearListener) {
        this.clearListener = onClearListener;
    }

    public interface OnClearListener {
        void onClear();
    }
}
