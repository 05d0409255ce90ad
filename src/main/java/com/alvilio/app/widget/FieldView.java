/*
 * Builds its two children in code from three framework attributes read out of the XML: a label at
 * least five ems wide and an EditText that takes the remaining width.
 */
package com.alvilio.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One line of a form: its label (android:text) and an input (android:hint, android:inputType).
 * getText gives what was typed as a String.
 */
public class FieldView extends LinearLayout {
    /**
     * Getting the label, hint and input type reads these attributes by position: text at 0, hint
     * at 1, inputType at 2.
     */
    private static final int[] ATTRS = {android.R.attr.text, android.R.attr.hint, android.R.attr.inputType};
    private final EditText input;

    public FieldView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        TextView label = new TextView(context);
        label.setText(a.getText(0));
        label.setMinEms(5);
        addView(label);
        input = new EditText(context);
        input.setHint(a.getText(1));
        // Without android:inputType the input falls back to plain text.
        input.setInputType(a.getInt(2, InputType.TYPE_CLASS_TEXT));
        // Recycled after the last read, since a TypedArray must not be used once it is recycled.
        a.recycle();
        // A width of 0 with weight 1 makes the input fill whatever the label leaves.
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public String getText() {
        return input.getText().toString();
    }

    public void setText(CharSequence text) {
        input.setText(text);
    }
}
