/*
 * Collects an alarm report and sends it. The report holds the reporter's name, phone, description
 * and address, at least one photo and an optional video. On start, a location fix fills the
 * address field and supplies coordinates, and a map screen can replace the address text. Photo,
 * video and map picks return through onActivityResult under request codes 100, 200 and 300, and
 * land in listFile, videoPath and the address field. On submit the photos are uploaded, then the
 * video if there is one, and the resulting URLs go into an UploadAlarm posted by Api.alarm;
 * success closes the screen.
 */
package com.alvilio.app.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.amap.api.location.AMapLocation;
import com.base.library.dialog.BottomDialog;
import com.base.library.manager.GlideApp;
import com.base.library.router.RouterManager;
import com.base.library.utils.PackageUtils;
import com.base.library.utils.StringUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.alvilio.app.MainTopBarBaseActivity;
import com.alvilio.app.R;
import com.alvilio.app.bean.UploadAlarm;
import com.alvilio.app.bean.UploadFile;
import com.alvilio.app.databinding.ActivityMdjfBinding;
import com.alvilio.app.databinding.ViewPictrueBinding;
import com.alvilio.app.http.Api;
import com.alvilio.app.http.FilterSubscriber;
import com.alvilio.app.utils.Constants;
import com.alvilio.app.utils.GlideEngine;
import com.alvilio.app.utils.LocationUtils;
import com.alvilio.app.utils.UploadUtils;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.zhouzhuo.zzimagebox.ZzImageBox;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The screen's layout comes from getContentView, and its title and alarm type come from the
 * "alarm_type" intent extra.
 */
public class MDJFActivity extends MainTopBarBaseActivity {
    private ActivityMdjfBinding binding;
    private int report_type;
    /**
     * Holds the photos currently shown in the image box, in the same order, so that a box position
     * can be used as a list index. It is replaced as a whole by each photo result and is non-empty
     * whenever a submission can go ahead.
     */
    private List<LocalMedia> listFile = new ArrayList<>();
    /**
     * Holds the local path of the single chosen video. It stays null until a video result arrives,
     * and a later pick overwrites it.
     */
    private String videoPath;
    /**
     * Holds the latest fix from the location callback. It may be null, either before any fix
     * arrives or after a null one.
     */
    private AMapLocation mapLocation;

    @Override
    public void initContentView(Bundle savedInstanceState) {
        binding = (ActivityMdjfBinding) getContentViewBinding();
        setTitle(getIntentString("alarm_type"));
        // Read from the intent with getIntentInt and kept in a field.
        report_type = getIntentInt("report_type");
    }

    @Override
    public void initContentData(Bundle savedInstanceState) {
        // Starts location right away, so a fix can fill the address field before the user reaches
        // it.
        uploadGps();
        binding.choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the map picker under request code 300; its "address" extra is handled in
                // onActivityResult.
                RouterManager.next(mContext, MapActivity.class, 300);
            }
        });
        binding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fields are trimmed, so input made only of spaces counts as empty.
                String name = binding.name.getText().toString().trim();
                String phone = binding.phone.getText().toString().trim();
                String content = binding.content.getText().toString().trim();
                String address = binding.address.getText().toString().trim();
                // Checks run in a fixed order: name, phone, description, address, then photos. The
                // first failing check shows its prompt and stops the submission; the video is
                // never required.
                if (StringUtils.isEmpty(name)) {
                    showMessage("请填写报警人姓名");
                    return;
                }
                if (StringUtils.isEmpty(phone)) {
                    showMessage("请填写报警人电话");
                    return;
                }
                if (StringUtils.isEmpty(content)) {
                    showMessage("请填写警情相关描述");
                    return;
                }
                if (StringUtils.isEmpty(address)) {
                    showMessage("请填写案发位置");
                    return;
                }
                if (listFile.size() <= 0) {
                    showMessage("请上传图片");
                    return;
                }

                // The device id comes from PackageUtils.getIMEI and is sent with the report.
                String device_id = PackageUtils.getIMEI(mContext.getApplicationContext());
                UploadAlarm uploadAlarm = new UploadAlarm();
                uploadAlarm.name = name;
                uploadAlarm.phone = phone;
                uploadAlarm.content = content;
                // alarm_type is read again from the intent rather than from the title, so it
                // matches the value passed in by the caller.
                uploadAlarm.alarm_type = getIntentString("alarm_type");
                uploadAlarm.device_id = device_id;
                uploadAlarm.address = address;
                // Without a fix, the coordinates and region fields are not sent.
                if (mapLocation != null) {
                    uploadAlarm.accuracy = mapLocation.getAccuracy();
                    uploadAlarm.longitude = mapLocation.getLongitude();
                    uploadAlarm.latitude = mapLocation.getLatitude();
                    uploadAlarm.province = mapLocation.getProvince();
                    uploadAlarm.city = mapLocation.getCity();
                    uploadAlarm.district = mapLocation.getDistrict();
                    uploadAlarm.street = mapLocation.getStreet();
                }
                // The loading dialog stays up until onNext or onError hides it.
                showLoadingDialog();

                // Each photo is uploaded through UploadUtils.uploadFile. flatMap merges the
                // uploads as each one finishes, so the URL order follows completion order rather
                // than selection order. toList then waits for every upload, and any single failure
                // sends the whole chain to onError, so no report is posted.
                Observable.fromIterable(listFile)
                        .flatMap(localMedia -> {
                            return UploadUtils.uploadFile(mContext, localMedia.getPath(), Constants.cosData);
                        }).toList().toObservable()
                        .flatMap(strings -> {
                            // Runs once, with every image URL collected. Each URL is wrapped in an
                            // UploadFile entry of uploadAlarm.images.
                            uploadAlarm.images = new ArrayList<>();
                            for (String url : strings) {
                                UploadFile uploadFile = new UploadFile();
                                uploadFile.url = url;
                                uploadAlarm.images.add(uploadFile);
                            }
                            // When there is no video, an empty string is emitted so that the chain
                            // still reaches the alarm call. The report's video field is then "".
                            if(!StringUtils.isEmpty(videoPath)){
                                return  UploadUtils.uploadFile(mContext, videoPath, Constants.cosData);
                            }else{
                                return  Observable.just("");
                            }

                        }).flatMap(videoUrl -> {
                            // The video URL, or "", is stored before the report is posted. This
                            // makes Api.alarm the last step, and it starts only after all uploads
                            // have succeeded.
                            uploadAlarm.video = videoUrl;
                            return Api.getInstance(mContext).alarm(uploadAlarm);
                        }).subscribe(new FilterSubscriber<Object>(mContext) {
                            // Success hides the dialog, shows a confirmation and finishes the
                            // activity, which drops the entered data.
                            @Override
                            public void onNext(Object o) {
                                hideLoadingDialog();
                                showMessage("报警成功");
                                finish();
                            }

                            @Override
                            public void onError(Throwable t) {
                                // The base FilterSubscriber handler runs first. The dialog is then
                                // hidden and its error text is shown, and the screen stays open so
                                // the user can retry.
                                super.onError(t);
                                hideLoadingDialog();
                                showMessage(error);
                            }
                        });


            }
        });
        // Tapping an image and pressing its delete button do the same thing. Both remove the same
        // position from the box and from listFile, which keeps the two aligned by index.
        binding.imageBox.setOnImageClickListener(new ZzImageBox.OnImageClickListener() {
            @Override
            public void onImageClick(int position, String url, String realUrl, int type, ImageView imageView) {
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
                // Request code 100 routes the picker result to the photo branch of
                // onActivityResult.
                showPhotoDialog(100);
            }
        });
        binding.addVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 200 routes the result to the video branch.
                showVideoDialog(200);
            }
        });

    }

    /**
     * Stores whatever fix the callback delivers, null included. Only a non-null fix overwrites the
     * address field, and it replaces any text the user has typed.
     */
    private void uploadGps() {
        LocationUtils.getInstance(mContext).startLocation(true, new LocationUtils.OnLocationListener() {
            @Override
            public void onLocation(AMapLocation aMapLocation) {
                mapLocation = aMapLocation;
                if (aMapLocation != null) {
                    binding.address.setText(aMapLocation.getAddress());
                }
            }
        });
    }

    /**
     * Builds a multipart/form-data body with one part per file, all under the same key and each
     * named after its file. An empty list gives no parts, and OkHttp's build() rejects a multipart
     * body with no parts.
     */
    public static MultipartBody filesToMultipartBody(String key, MediaType mediaType, List<LocalMedia> files) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (LocalMedia media : files) {
            File file = new File(media.getPath());
            RequestBody requestBody = RequestBody.create(mediaType, file);
            builder.addFormDataPart(key, file.getName(), requestBody);
        }
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    /**
     * This is the single-file form of filesToMultipartBody: one part under key, named after the
     * file.
     */
    public static MultipartBody fileToMultipartBody(String key, MediaType mediaType, File file) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        RequestBody requestBody = RequestBody.create(mediaType, file);
        builder.addFormDataPart(key, file.getName(), requestBody);
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    /**
     * Shows a bottom sheet with camera, album and cancel options. The camera and album paths both
     * ask for camera and storage permissions. If they are denied, a prompt appears and the sheet
     * stays open.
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
            @Override
            public void onClick(View v) {
                rxPermission.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                            if (granted) {
                                // selectionData(listFile) pre-selects the current photos, so the
                                // picker returns the full new selection. This is why the result
                                // replaces listFile instead of being appended to it.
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
                                // The sheet closes only once the picker has been launched.
                                dialog.dismiss();
                            } else {
                                showMessage("请授权拍照和读取文件权限");
                            }
                        });
            }
        });
        viewBinding.tvViewPictureAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rxPermission.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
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

    /**
     * Uses the same sheet as the photo dialog, but picks a single video. Only videos up to 30
     * seconds are shown, and camera recording is limited to 30 seconds.
     */
    private void showVideoDialog(int requestCode) {
        BottomDialog dialog = new BottomDialog(mContext, R.layout.view_pictrue);
        ViewPictrueBinding viewBinding = (ViewPictrueBinding) dialog.getViewBinding();
        viewBinding.tvViewPictureCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        viewBinding.tvViewPictureCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rxPermission.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                            if (granted) {
                                // SINGLE mode with maxVideoSelectNum(1) makes the result hold one
                                // item, which the video branch reads at index 0.
                                PictureSelector.create(mContext)
                                        .openCamera(PictureMimeType.ofVideo())
                                        .videoMaxSecond(30)//显示多少秒以内的视频or音频也可适用
                                        .maxVideoSelectNum(1)
                                        .recordVideoSecond(30) //视频录制秒数
                                        .imageEngine(GlideEngine.createGlideEngine())
                                        .selectionMode(PictureConfig.SINGLE)
                                        .isCamera(true)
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
            @Override
            public void onClick(View v) {
                rxPermission.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                            if (granted) {
                                PictureSelector.create(mContext)
                                        .openGallery(PictureMimeType.ofVideo())
                                        .videoMaxSecond(30)//显示多少秒以内的视频or音频也可适用
                                        .maxVideoSelectNum(1)
                                        .recordVideoSecond(30) //视频录制秒数
                                        .imageEngine(GlideEngine.createGlideEngine())
                                        .selectionMode(PictureConfig.SINGLE)
                                        .isCamera(false)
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

    /**
     * Handles only RESULT_OK results; a cancelled picker leaves the current state as it is. The
     * three request codes are checked on their own, and each matches a single branch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 100) {
            // 图片选择结果回调
            listFile = PictureSelector.obtainMultipleResult(data);
            // Builds one box entry per photo path, marked as a local file rather than an add
            // button. For example, three picks give three entries, shown in the same order as
            // listFile.
            List<ZzImageBox.ImageEntity> list = new ArrayList<>();
            if (!StringUtils.isListEmpty(listFile)) {
                for (LocalMedia localMedia : listFile) {
                    ZzImageBox.ImageEntity bean = new ZzImageBox.ImageEntity();
                    bean.setPicUrl(localMedia.getPath());
                    bean.setAdd(false);
                    bean.setOnLine(false);
                    list.add(bean);
                }
                // The box is rebuilt only when the returned list is non-empty.
                binding.imageBox.setDatas(list);
            }
        }

        if (resultCode == RESULT_OK && requestCode == 200) {
            List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);
            // Only the first item's path is kept. Its image, loaded by Glide, replaces the
            // add-video button's picture as a preview.
            videoPath = localMediaList.get(0).getPath();
            GlideApp.with(mContext)
                    .load(localMediaList.get(0).getPath())
                    .into(binding.addVideo);
        }
        if (resultCode == RESULT_OK && requestCode == 300) {
            // Only the address text changes here. mapLocation is left alone, so the coordinates
            // and region sent with the report still come from the location fix.
            binding.address.setText(data.getStringExtra("address"));
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_mdjf;
    }
}
