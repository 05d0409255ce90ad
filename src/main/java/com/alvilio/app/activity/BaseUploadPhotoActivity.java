/*
 * Gives photo-upload activities one shared listener for the upload-photo dialog. Choosing the
 * album or the camera first asks for runtime permissions, then opens the picker or camera only if
 * they are granted, and otherwise shows a prompt. Picked images come back through takeSuccess,
 * which passes them to the subclass's uploadPhoto before closing the dialog through dismissDialog.
 * takeFail closes the dialog and shows the error text.
 */
package com.alvilio.app.activity;

import android.Manifest;
import android.os.Bundle;

import com.lzy.imagepicker.bean.ImageItem;
import com.alvilio.app.MainTopBarBaseActivity;
import com.alvilio.app.dialog.UploadPhotoDialog;

import java.util.List;

public abstract class BaseUploadPhotoActivity extends MainTopBarBaseActivity {

    private final int PICTURE_PERMISSION_CODE = 88; // 请求读写权限标志
    private final int CAMERA_PERMISSION_CODE = 99; // 请求相机权限标志

    /**
     * Assigned in onCreate, so it is null until this class's onCreate has run; subclasses pass it
     * to their dialog so its buttons go through the permission checks below.
     */
    protected UploadPhotoDialog.IOnClickListener mListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mListener = new UploadPhotoDialog.IOnClickListener() {
            @Override
            public void openPicture(int maxSize) { // 图像选择对话框点击选择相册
                // The album path asks only for storage permissions, while the camera path below
                // also asks for CAMERA; granted is true only when every requested permission is
                // granted.
                rxPermission.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                            if (granted) {
                                openPhotoAlbum(maxSize);
                            } else {
                                showMessage("请授权拍照和读取文件权限");
                            }
                        });
            }

            @Override
            public void openCamera() { // 打开相机
                rxPermission.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                            if (granted) {
                                openPhotoCamera();
                            } else {
                                showMessage("请授权拍照和读取文件权限");
                            }
                        });
            }
        };
    }

    @Override
    public void takeSuccess(List<ImageItem> imageList) {
        // The images are handed on before the dialog closes, and uploadPhoto decides whether an
        // empty result changes anything.
        uploadPhoto(imageList);
        dismissDialog();
    }

    @Override
    public void takeFail(String error) {
        dismissDialog();
        showMessage(error);
    }

    protected abstract void uploadPhoto(List<ImageItem> imageList);
    protected abstract void dismissDialog();

}
