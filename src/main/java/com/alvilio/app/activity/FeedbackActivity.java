/*
 * Collects feedback text and optional photos, uploads the photos, then posts the text with the
 * resulting URLs through Api.feedback. listFile holds the current picker selection and is mirrored
 * by the ZzImageBox thumbnails. onActivityResult replaces both from the picker result, and tapping
 * or deleting a thumbnail removes the same index from both. On submit, photo uploads run first and
 * the feedback request is chained after all of them finish; with no photos the request goes out
 * directly.
 */
package com.alvilio.app.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.base.library.dialog.BottomDialog;
import com.base.library.utils.PackageUtils;
import com.base.library.utils.StringUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.alvilio.app.MainTopBarBaseActivity;
import com.alvilio.app.R;
import com.alvilio.app.bean.UploadFeed;
import com.alvilio.app.bean.UploadFile;
import com.alvilio.app.databinding.ActivityFeedbackBinding;
import com.alvilio.app.databinding.ViewPictrueBinding;
import com.alvilio.app.http.Api;
import com.alvilio.app.http.FilterSubscriber;
import com.alvilio.app.utils.Constants;
import com.alvilio.app.utils.GlideEngine;
import com.alvilio.app.utils.UploadUtils;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.zhouzhuo.zzimagebox.ZzImageBox;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FeedbackActivity extends MainTopBarBaseActivity {

    private ActivityFeedbackBinding binding;
    /**
     * Replaced as a whole by each picker result and passed back to the picker as preselected data.
     * Removals are by position, so its order must match the thumbnails in imageBox.
     */
    private List<LocalMedia> listFile = new ArrayList<>();

    @Override
    public int getContentView() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        binding = (ActivityFeedbackBinding) getContentViewBinding();
        setTitle("意见反馈");
    }

    @Override
    public void initContentData(Bundle savedInstanceState) {
        binding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is sent as typed, without trimming.
                String content = binding.content.getText().toString();

                if (StringUtils.isEmpty(content)) {
                    showMessage("请填写意见反馈");
                    return;
                }

                UploadFeed param = new UploadFeed();
                param.content = content;
                param.device_id = PackageUtils.getIMEI(mContext.getApplicationContext());

                // The dialog is hidden in onNext and onError of both branches. Success closes the
                // screen; failure leaves it open for another try.
                showLoadingDialog();

                if (listFile.size() > 0) {
                    // Each photo is uploaded from getPath() through UploadUtils.uploadFile.
                    // flatMap does not guarantee that URLs arrive in selection order, and toList
                    // waits for all of them. A single failed upload skips the feedback call and
                    // goes straight to onError.
                    Observable.fromIterable(listFile)
                            .flatMap(localMedia -> UploadUtils.uploadFile(mContext, localMedia.getPath(), Constants.cosData))
                            .toList()
                            .toObservable()
                            .flatMap(strings -> {
                                // This list is built only after every upload has returned a URL.
                                // Each UploadFile gets a url and no type.
                                param.images = new ArrayList<>();
                                for (String url : strings) {
                                    UploadFile file = new UploadFile();
                                    file.url = url;
                                    param.images.add(file);
                                }

                                // Returning the feedback Observable keeps the request in the same
                                // chain, so one subscriber handles both upload and submit errors.
                                return Api.getInstance(mContext)
                                        .feedback(param);
                            })
                            .subscribe(new FilterSubscriber<Object>(mContext) {
                                @Override
                                public void onNext(Object o) {
                                    hideLoadingDialog();
                                    showMessage("反馈成功");
                                    finish();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    hideLoadingDialog();
                                    showMessage(error);
                                }
                            });
                } else {
                    // Without photos, param.images is never assigned here.
                    Api.getInstance(mContext)
                            .feedback(param)
                            .subscribe(new FilterSubscriber<Object>(mContext) {
                                @Override
                                public void onNext(Object o) {
                                    hideLoadingDialog();
                                    showMessage("反馈成功");
                                    finish();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    hideLoadingDialog();
                                    showMessage(error);
                                }
                            });
                }
            }
        });

        binding.imageBox.setOnImageClickListener(new ZzImageBox.OnImageClickListener() {
            @Override
            public void onImageClick(int position, String url, String realUrl, int type, ImageView imageView) {
                // Tapping a thumbnail removes it just as the delete control does. Both remove the
                // same index from the box and from listFile, keeping the two in step.
                binding.imageBox.removeImage(position);
                listFile.remove(position);
            }

            @Override
            public void onDeleteClick(int position, String url, String realUrl, int type) {
                binding.imageBox.removeImage(position);
                listFile.remove(position);
            }

            @Override
            public void onAddClick() {
                // Adding always uses request code 100, the only code onActivityResult handles.
                showPhotoDialog(100);
            }
        });
    }

    /**
     * 构建上传用的多文件表单请求体
     */
    public static MultipartBody filesToMultipartBody(String parName, MediaType type,
                                                     List<LocalMedia> list) {
        // Builds one form-data part per selected file under parName. An empty list leaves no
        // parts, and OkHttp refuses to build that.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (LocalMedia localMedia : list) {
            File file = new File(localMedia.getPath());
            RequestBody requestBody = RequestBody.create(type, file);
            builder.addFormDataPart(parName, file.getName(), requestBody);
        }
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    /**
     * Both pickers run in multiple mode with listFile preselected. The result is taken as the
     * whole new selection. The dialog closes only once permission is granted.
     */
    private void showPhotoDialog(int requestCode) {
        BottomDialog dialog = new BottomDialog(mContext, R.layout.view_pictrue);
        ViewPictrueBinding viewBinding = (ViewPictrueBinding) dialog.getViewBinding();
        viewBinding.tvViewPictureCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        viewBinding.tvViewPictureCamera.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onClick(View v) {
                rxPermission.request(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                        .subscribe(granted -> {
                            if (granted) {
                                PictureSelector.create(mContext)
                                        .openCamera(PictureMimeType.ofImage())
                                        .selectionData(listFile)
                                        .imageEngine(GlideEngine.createGlideEngine())
                                        .selectionMode(PictureConfig.MULTIPLE)
                                        .isCamera(true)
                                        .compress(true)
                                        .rotateEnabled(false)
                                        .minimumCompressSize(100)
                                        .forResult(requestCode);
                                dialog.dismiss();
                            } else {
                                showMessage("请授权拍照和读取文件权限");
                            }
                        });
            }
        });
        viewBinding.tvViewPictureAlbum.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onClick(View v) {
                rxPermission.request(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                        .subscribe(granted -> {
                            if (granted) {
                                PictureSelector.create(mContext)
                                        .openGallery(PictureMimeType.ofImage())
                                        .selectionData(listFile)
                                        .imageEngine(GlideEngine.createGlideEngine())
                                        .selectionMode(PictureConfig.MULTIPLE)
                                        .isCamera(false)
                                        .compress(true)
                                        .rotateEnabled(false)
                                        .minimumCompressSize(100)
                                        .forResult(requestCode);
                                dialog.dismiss();
                            } else {
                                showMessage("请授权拍照和读取文件权限");
                            }
                        });
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picker results leave both listFile and the thumbnails unchanged.
        if (resultCode != RESULT_OK) return;

        if (requestCode == 100) {
            // The picker result replaces listFile instead of being appended to it.
            listFile = PictureSelector.obtainMultipleResult(data);

            List<ZzImageBox.ImageEntity> list = new ArrayList<>();
            // Thumbnails are rebuilt in listFile order from each local path and marked as local,
            // not online. When the result is empty, the box is left as it was.
            if (!StringUtils.isListEmpty(listFile)) {
                for (LocalMedia localMedia : listFile) {
                    ZzImageBox.ImageEntity entity = new ZzImageBox.ImageEntity();
                    entity.setPicUrl(localMedia.getPath());
                    entity.setAdd(false);
                    entity.setOnLine(false);
                    list.add(entity);
                }

                binding.imageBox.setDatas(list);
            }
        }
    }
}
