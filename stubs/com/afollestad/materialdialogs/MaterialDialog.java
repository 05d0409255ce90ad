/* Stand-in for material-dialogs (com.afollestad.materialdialogs) 0.9.6.0, which is built on the old
 * support library and can't link beside androidx: a dialog with a title, a content text and a
 * progress bar (indeterminate, or 0..max), built by its Builder. */
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Builds its views in code: a vertical column with the title (gone when unset), then a row holding
 * the optional bar followed by the content. Padding is 24 dp, which is 48 px at xhdpi density 2.
 * Cancelable and cancel-on-outside-touch default to true.
 */
public class MaterialDialog extends Dialog {
    private MaterialDialog(Builder builder) {
        super(builder.context);
        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (24 * builder.context.getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(builder.context);
        title.setTextSize(20);
        title.setText(builder.title);
        title.setVisibility(builder.title == null ? View.GONE : View.VISIBLE);
        root.addView(title);
        LinearLayout row = new LinearLayout(builder.context);
        if (builder.progress) {
            ProgressBar bar = builder.indeterminate
                    ? new ProgressBar(builder.context)
                    : new ProgressBar(builder.context, null, android.R.attr.progressBarStyleHorizontal);
            bar.setIndeterminate(builder.indeterminate);
            bar.setMax(builder.max);
            row.addView(bar);
        }
        TextView content = new TextView(builder.context);
        content.setText(builder.content);
        content.setPadding(padding / 2, 0, 0, 0);
        row.addView(content);
        root.addView(row);
        setContentView(root);
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence content;
        private boolean progress;
        private boolean indeterminate;
        private int max;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        /** A progress bar, indeterminate or counting up to max. */
        public Builder progress(boolean indeterminate, int max) {
            progress = true;
            this.indeterminate = indeterminate;
            this.max = max;
            return this;
        }

        /** Whether the indeterminate bar is the horizontal one; this stand-in draws the round one. */
        public Builder progressIndeterminateStyle(boolean horizontal) {
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder canceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
