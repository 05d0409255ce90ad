/*
 * Presents a full-width sheet at the bottom of the screen with album, camera and cancel choices.
 * The dialog only gathers the choice: album and camera clicks call back into the IOnClickListener
 * given to the constructor, with the album call passing on maxSize, and each choice then dismisses
 * the sheet. Views and window layout are set up in onCreate, so nothing is inflated until the
 * dialog is first shown.
 */
package com.alvilio.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import com.alvilio.app.R;
import com.alvilio.app.databinding.ViewPictrueBinding;

public class UploadPhotoDialog extends Dialog {
    private Context mContext;
    private ViewPictrueBinding binding;
    private IOnClickListener mListener;
    /**
     * Never read here except to pass it unchanged to openPicture.
     */
    private int maxSize;

    public interface IOnClickListener {
        void openPicture(int maxSize);

        void openCamera();
    }

    public UploadPhotoDialog(Context context, int maxSize, IOnClickListener listener) {
        super(context, R.style.ActionSheetDialogStyle);
        mContext = context;
        this.mListener = listener;
        this.maxSize = maxSize;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.view_pictrue, null, false);
        setContentView(binding.getRoot());
        binding.tvViewPictureAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mListener must be non-null, or this click throws.
                mListener.openPicture(maxSize);
                UploadPhotoDialog.this.dismiss();
            }
        });
        binding.tvViewPictureCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.openCamera();
                UploadPhotoDialog.this.dismiss();
            }
        });
        binding.tvViewPictureCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UploadPhotoDialog.this.dismiss();
            }
        });
        // These window settings come after setContentView. Bottom gravity, zero decor padding and
        // MATCH_PARENT width together make the sheet span edge to edge along the bottom, while its
        // height fits the content.
        Window win = getWindow();
        win.setGravity(Gravity.BOTTOM);
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = win.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(layoutParams);
    }
}
