/*
 * The constructor fills the five views through show and wires both buttons to forward clicks to a
 * listener that can be set later; the buttons never dismiss the dialog themselves.
 */
package com.base.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.base.library.R;

/**
 * Tip with a title, a content and a subtitle, and a left (no) and a right (yes) button; an empty
 * text hides its view.
 */
public class CommonTipsDialog extends Dialog {

    public interface OnCommonTipsClickListener {
        void onLeftClick();

        void onRightClick();
    }

    /**
     * Read at click time, so it may be set after construction; while it is null, both buttons do
     * nothing.
     */
    private OnCommonTipsClickListener listener;

    public CommonTipsDialog(Context context, String title, String content, String subTitle, String noText, String yesText) {
        super(context, R.style.BaseDialogStyle);
        setContentView(R.layout.dialog_common_tips);
        show(R.id.tv_title, title);
        show(R.id.tv_content, content);
        show(R.id.tv_sub_title, subTitle);
        show(R.id.btn_no, noText).setOnClickListener(v -> {
            if (listener != null) {
                listener.onLeftClick();
            }
        });
        show(R.id.btn_yes, yesText).setOnClickListener(v -> {
            if (listener != null) {
                listener.onRightClick();
            }
        });
        // Four fifths of the screen width: a screen 1080 px wide gives a window 864 px wide, with
        // its height following the content.
        getWindow().setLayout(context.getResources().getDisplayMetrics().widthPixels * 4 / 5,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setOnCommonTipsClickListener(OnCommonTipsClickListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the text and hides the view for null or empty text; each id passed here has to exist in
     * dialog_common_tips.
     */
    private TextView show(int id, String text) {
        TextView view = findViewById(id);
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return view;
    }
}
