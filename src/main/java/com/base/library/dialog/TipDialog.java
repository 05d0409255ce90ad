/*
 * Instances come only from Builder, which defaults to the loading type. The private constructor
 * chooses the progress bar or an icon by type. show starts a timer for types 2 and 3, and the end
 * runnable later dismisses the dialog and reports to the listener.
 */
package com.base.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.library.R;

/**
 * Small tip in the middle of the screen. Icon types: 1 loading (stays until dismissed), 2 success
 * and 3 error (close after SHOW_TIME and then tell the animation listener), 4 info (stays).
 */
public class TipDialog extends Dialog {
    /**
     * Milliseconds between show and the automatic close of a success or error tip.
     */
    public static final long SHOW_TIME = 1500;

    public interface AnimationListener {
        void onSuccessEnd();

        void onFailEnd();
    }

    private final int iconType;
    private AnimationListener animationListener;
    private final Runnable end = new Runnable() {
        @Override
        public void run() {
            // A tip already closed, for example by the back key, is not dismissed again, and its
            // listener is not told.
            if (!isShowing()) {
                return;
            }
            dismiss();
            if (animationListener != null) {
                // Only types 2 and 3 post this runnable, so any other type reaching here is type 3
                // and counts as failure.
                if (iconType == 2) {
                    animationListener.onSuccessEnd();
                } else {
                    animationListener.onFailEnd();
                }
            }
        }
    };

    private TipDialog(Context context, int iconType, String tipWord) {
        super(context, R.style.BaseDialogStyle);
        this.iconType = iconType;
        setContentView(R.layout.dialog_tip);
        setCanceledOnTouchOutside(false);
        // Only the loading tip ignores the back key; no type closes on an outside touch.
        setCancelable(iconType != 1);
        findViewById(R.id.pb_tip).setVisibility(iconType == 1 ? View.VISIBLE : View.GONE);
        ImageView icon = findViewById(R.id.img_tip);
        if (iconType == 2) {
            icon.setImageResource(R.drawable.tip_success);
        } else if (iconType == 3) {
            icon.setImageResource(R.drawable.tip_error);
        } else if (iconType == 4) {
            icon.setImageResource(R.drawable.tip_info);
        } else {
            // Type 1 and any unknown type show no icon, and only type 1 shows the progress bar.
            icon.setVisibility(View.GONE);
        }
        TextView word = findViewById(R.id.tv_tip);
        word.setText(tipWord);
        word.setVisibility(TextUtils.isEmpty(tipWord) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void show() {
        super.show();
        // The end runnable runs on the main thread SHOW_TIME ms later; types 1 and 4 stay until
        // the caller dismisses them.
        if (iconType == 2 || iconType == 3) {
            new Handler(Looper.getMainLooper()).postDelayed(end, SHOW_TIME);
        }
    }

    public void setAnimationListener(AnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    public static class Builder {
        private final Context context;
        /**
         * With no type set, the builder makes a loading tip that the back key cannot close.
         */
        private int iconType = 1;
        private String tipWord;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setIconType(int iconType) {
            this.iconType = iconType;
            return this;
        }

        public Builder setTipWord(String tipWord) {
            this.tipWord = tipWord;
            return this;
        }

        public TipDialog create() {
            return new TipDialog(context, iconType, tipWord);
        }
    }
}
