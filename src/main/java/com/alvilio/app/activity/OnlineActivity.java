/*
 * Collects and submits one online alarm report. On open it starts a location lookup whose result
 * fills the address field and supplies coordinates. The user then picks images (request code 100),
 * optionally one video (200), or an address on the map (300), and onActivityResult stores each
 * result in listFile, videoPath or the address field. Submit validates the form, uploads every
 * image and then the video, and sends the alarm only once all uploads have produced URLs. listFile
 * and the image box are kept index-aligned, because a tap in the box removes the same position
 * from both.
 */
package com.alvilio.app.activity;

import android.Manifest;
import android.app.Activity;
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
import com.alvilio.app.databinding.ActivityOnlineBinding;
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

public class OnlineActivity extends MainTopBarBaseActivity {
    private ActivityOnlineBinding binding;
    /**
     * Holds the latest fix from uploadGps. It stays null until the listener fires, and the
     * listener may also set it to null.
     */
    private AMapLocation mapLocation;
    private int report_type;
    /**
     * Holds the selected images in the same order as the image box entries. Each picker result
     * replaces the whole list, and taps remove entries one at a time.
     */
    private List<LocalMedia> listFile = new ArrayList<>();
    /**
     * Local path of the chosen video, or null when none was picked. Submit uploads it only when it
     * is non-empty.
     */
    private String videoPath;

    @Override
    public void initContentView(Bundle savedInstanceState) {
        binding = (ActivityOnlineBinding) getContentViewBinding();
        // The alarm_type extra serves both as the screen title and as the alarm_type sent on
        // submit.
        setTitle(getIntentString("alarm_type"));
        report_type = getIntentInt("report_type");
    }

    @Override
    public void initContentData(Bundle savedInstanceState) {
        uploadGps();

        // Request code 300 brings the map's returned address extra back through onActivityResult.
        binding.choose.setOnClickListener(v -> RouterManager.next(mContext, MapActivity.class, 300));

        // Checks run in the order name, phone, content, address, images. The first one missing
        // shows its own message and stops the submit. Every field is trimmed, so a value of only
        // spaces counts as empty.
        binding.btnSubmit.setOnClickListener(v -> {
            String name = binding.name.getText().toString().trim();
            String phone = binding.phone.getText().toString().trim();
            String content = binding.content.getText().toString().trim();
            String address = binding.address.getText().toString().trim();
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

            UploadAlarm uploadAlarm = new UploadAlarm();
            uploadAlarm.name = name;
            uploadAlarm.phone = phone;
            uploadAlarm.content = content;
            uploadAlarm.alarm_type = getIntentString("alarm_type");
            // The device IMEI identifies the reporter. It is the same key the alarm list and
            // detail screens query with.
            uploadAlarm.device_id = PackageUtils.getIMEI(mContext.getApplicationContext());
            uploadAlarm.address = address;
            // Without a location fix the alarm carries no coordinates.
            if (mapLocation != null) {
                uploadAlarm.accuracy = mapLocation.getAccuracy();
                uploadAlarm.longitude = mapLocation.getLongitude();
                uploadAlarm.latitude = mapLocation.getLatitude();
                uploadAlarm.province = mapLocation.getProvince();
                uploadAlarm.city = mapLocation.getCity();
                uploadAlarm.district = mapLocation.getDistrict();
                uploadAlarm.street = mapLocation.getStreet();
            }

            // The loading dialog is hidden in both onNext and onError.
            showLoadingDialog();
            // Each image is uploaded through flatMap, so uploads run concurrently and their URLs
            // arrive in completion order, not selection order. toList waits for all of them and
            // emits one list; for example, three images give one list of three URLs. Any failed
            // upload ends the chain in onError, and no alarm is sent.
            Observable.fromIterable(listFile).flatMap(localMedia -> UploadUtils.uploadFile(mContext, localMedia.getPath(), Constants.cosData)).toList().toObservable().flatMap(list -> {
                uploadAlarm.images = new ArrayList<>();
                for (String url : list) {
                    UploadFile uploadFile = new UploadFile();
                    uploadFile.url = url;
                    uploadAlarm.images.add(uploadFile);
                }

                // Without a video, an empty string is emitted so the next step still runs. The
                // alarm then goes out with an empty video field.
                if (!StringUtils.isEmpty(videoPath)) {
                    return UploadUtils.uploadFile(mContext, videoPath, Constants.cosData);
                } else {
                    return Observable.just("");
                }
            }).flatMap(videoUrl -> {
                uploadAlarm.video = videoUrl;
                // The alarm is sent only after every upload has produced its URL, so images and
                // video are already set on uploadAlarm.
                return Api.getInstance(mContext).alarm(uploadAlarm);
            }).subscribe(new FilterSubscriber<Object>(mContext) {
                @Override
                public void onNext(Object o) {
                    hideLoadingDialog();
                    showMessage("报警成功");
                    // Finishing returns to the previous screen once the server has accepted the
                    // alarm.
                    finish();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    hideLoadingDialog();
                    showMessage(error);
                }
            });
        });
        // Tapping a picture and tapping its delete mark both remove it. The same position is
        // removed from listFile, so the next submit uploads only what the box still shows.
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
                // Opens the chooser with request code 100, which onActivityResult handles as an
                // image result.
                showPhotoDialog(100);
            }
        });

        binding.addVideo.setOnClickListener(v -> showVideoDialog(200));
    }

    /**
     * Starts a location lookup. Each reported location replaces mapLocation, and a non-null one
     * also overwrites the address text, so a fix that arrives after a map pick replaces that
     * picked address.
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
     * 将多个图片文件封装为 MultipartBody
     *
     * @param partName 字段名称(服务器接收多文件的字段)
     * @param mediaType 媒体类型
     * @param images 图片文件
     * @return MultipartBody
     */
    public static MultipartBody filesToMultipartBody(String partName, MediaType mediaType, List<LocalMedia> images) {
        // Each image becomes its own part under the same partName, with the file name as its
        // filename. For example, two images give two parts that are both named partName.
        MultipartBody.Builder builder = new MultipartBody.Builder();

        for (LocalMedia localMedia : images) {
            File file = new File(localMedia.getPath());
            RequestBody body = RequestBody.create(mediaType, file);
            builder.addFormDataPart(partName, file.getName(), body);
        }
        // 设置表单类型
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    /**
     * Single-file form of the method above. It builds one part named partName whose body is the
     * given file with the given media type.
     */
    public static MultipartBody fileToMultipartBody(String partName, MediaType mediaType, File file) {
        MultipartBody.Builder builder = new MultipartBody.Builder();

        RequestBody body = RequestBody.create(mediaType, file);
        builder.addFormDataPart(partName, file.getName(), body);
        // 设置表单类型
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    /**
     * Builds a bottom sheet with camera, album and cancel entries. Both capture entries first ask
     * for camera and storage permissions, open the picker only when granted, and dismiss the sheet
     * once the picker is launched.
     */
    private void showPhotoDialog(int requestCode) {
        BottomDialog bottomDialog = new BottomDialog(mContext, R.layout.view_pictrue);
        ViewPictrueBinding dialogBinding = (ViewPictrueBinding) bottomDialog.getViewBinding();

        dialogBinding.tvViewPictureCancle.setOnClickListener(v -> bottomDialog.dismiss());
        dialogBinding.tvViewPictureCamera.setOnClickListener(v -> rxPermission.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
            if (granted) {
                // selectionData(listFile) pre-selects the current images, so the picker returns
                // the full new selection. onActivityResult then puts that selection in place of
                // listFile rather than appending to it. Compression is turned on.
                PictureSelector.create(mContext).openCamera(PictureMimeType.ofImage()).selectionData(listFile).imageEngine(GlideEngine.createGlideEngine()).selectionMode(PictureConfig.MULTIPLE).isCamera(true).compress(true).rotateEnabled(false).minimumCompressSize(100).forResult(requestCode);
                bottomDialog.dismiss();
            } else {
                showMessage("请授权拍照和读取文件权限");
            }
        }));
        dialogBinding.tvViewPictureAlbum.setOnClickListener(v -> rxPermission.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
            if (granted) {
                PictureSelector.create(mContext).openGallery(PictureMimeType.ofImage()).selectionData(listFile).imageEngine(GlideEngine.createGlideEngine()).selectionMode(PictureConfig.MULTIPLE).isCamera(false).compress(true).rotateEnabled(false).minimumCompressSize(100).forResult(requestCode);
                bottomDialog.dismiss();
            } else {
                showMessage("请授权拍照和读取文件权限");
            }
        }));
        bottomDialog.show();
    }

    /**
     * Same sheet as showPhotoDialog, but for video. It allows single selection of at most one
     * file, with a 30-second limit for both picking and recording, and it makes no compress call.
     */
    private void showVideoDialog(int requestCode) {
        BottomDialog bottomDialog = new BottomDialog(mContext, R.layout.view_pictrue);
        ViewPictrueBinding dialogBinding = (ViewPictrueBinding) bottomDialog.getViewBinding();

        dialogBinding.tvViewPictureCancle.setOnClickListener(v -> bottomDialog.dismiss());
        dialogBinding.tvViewPictureCamera.setOnClickListener(v -> rxPermission.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
            if (granted) {
                PictureSelector.create(mContext).openCamera(PictureMimeType.ofVideo()).videoMaxSecond(30).maxVideoSelectNum(1).recordVideoSecond(30).imageEngine(GlideEngine.createGlideEngine()).selectionMode(PictureConfig.SINGLE).isCamera(true).rotateEnabled(false).minimumCompressSize(100).forResult(requestCode);
                bottomDialog.dismiss();
            } else {
                showMessage("请授权拍照和读取文件权限");
            }
        }));
        dialogBinding.tvViewPictureAlbum.setOnClickListener(v -> rxPermission.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
            if (granted) {
                PictureSelector.create(mContext).openGallery(PictureMimeType.ofVideo()).videoMaxSecond(30).maxVideoSelectNum(1).recordVideoSecond(30).imageEngine(GlideEngine.createGlideEngine()).selectionMode(PictureConfig.SINGLE).isCamera(false).rotateEnabled(false).minimumCompressSize(100).forResult(requestCode);
                bottomDialog.dismiss();
            } else {
                showMessage("请授权拍照和读取文件权限");
            }
        }));
        bottomDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 100 is the image picker. The new list replaces listFile, and the box is rebuilt
        // with one local (not online) entry per path, so box and list stay in step.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            // 图片选择
            listFile = PictureSelector.obtainMultipleResult(data);
            List<ZzImageBox.ImageEntity> listPic = new ArrayList<>();
            if (!StringUtils.isListEmpty(listFile)) {
                for (LocalMedia localMedia : listFile) {
                    ZzImageBox.ImageEntity imageEntity = new ZzImageBox.ImageEntity();
                    imageEntity.setPicUrl(localMedia.getPath());
                    imageEntity.setAdd(false);
                    imageEntity.setOnLine(false);
                    listPic.add(imageEntity);
                }

                binding.imageBox.setDatas(listPic);
            }
        }

        if (resultCode == Activity.RESULT_OK && requestCode == 200) {
            // 视频选择
            List<LocalMedia> videoData = PictureSelector.obtainMultipleResult(data);
            // Only the first item is taken, matching maxVideoSelectNum(1). Its path is kept for
            // upload, and Glide shows it in addVideo as a preview.
            videoPath = videoData.get(0).getPath();

            GlideApp.with(mContext).load(videoData.get(0).getPath()).into(binding.addVideo);
        }

        // Code 300 is the map picker, which returns the chosen place in the address extra.
        if (resultCode == Activity.RESULT_OK && requestCode == 300) {
            // 地图选择地址返回
            binding.address.setText(data.getStringExtra("address"));
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_online;
    }
}
