/*
 * Runs an incident-report screen that collects the reporter's name, phone, description, address
 * and uploaded media, then posts them with the device location as one alarm request. On start it
 * requests a location fix, which pre-fills the address. The map picker (request code 300) can also
 * replace the address. Each photo or video slot opens a picker whose request code comes from the
 * slot view's tag. The chosen file is uploaded, and the resulting URL is kept in listFile under
 * that code. Submission validates every text field and requires at least one finished upload
 * before calling the alarm API.
 */
package com.alvilio.app.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.amap.api.location.AMapLocation;
import com.base.library.dialog.BottomDialog;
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
import com.alvilio.app.databinding.ActivityJtsgBinding;
import com.alvilio.app.databinding.ViewPictrueBinding;
import com.alvilio.app.http.Api;
import com.alvilio.app.http.FilterSubscriber;
import com.alvilio.app.utils.COSManager;
import com.alvilio.app.utils.Constants;
import com.alvilio.app.utils.GlideEngine;
import com.alvilio.app.utils.LocationUtils;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class JTSGActivity extends MainTopBarBaseActivity {
    private ActivityJtsgBinding binding;
    /**
     * Holds one entry per finished upload, tagged with the slot's request code; submission is
     * refused while it is empty, so picked files still uploading do not count.
     */
    private List<UploadFile> listFile = new ArrayList<>();
    private String videoPath;
    private int report_type;
    /**
     * Latest fix from the location callback; null until the first callback arrives, so a fast
     * submit can go out without coordinates.
     */
    private AMapLocation mapLocation;

    @Override
    public int getContentView() {
        return R.layout.activity_jtsg;
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        binding = (ActivityJtsgBinding) getContentViewBinding();
        setTitle(getIntentString("alarm_type"));
        report_type = getIntentInt("report_type");
    }

    @Override
    public void initContentData(Bundle savedInstanceState) {
        // Each location callback overwrites the address field, so a fix arriving late replaces
        // whatever the user typed there.
        uploadGps();
        // Request code 300 is reserved for the map picker; onActivityResult tests it before
        // treating a result as a media slot, so no slot tag may be "300".
        binding.choose.setOnClickListener(v -> RouterManager.next(mContext, MapActivity.class,300));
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
                showMessage("请输入以下内容：报警人车牌号、对方车牌号");
                return;
            }
            if (StringUtils.isEmpty(address)) {
                showMessage("请填写案发位置");
                return;
            }
            // Any finished upload satisfies this check, including a video, even though the message
            // asks for pictures.
            if (listFile.size() <= 0) {
                showMessage("请上传图片");
                return;
            }
            UploadAlarm alarm = new UploadAlarm();
            alarm.name = name;
            alarm.phone = phone;
            alarm.content = content;
            // The same intent extra that set the screen title is sent as the alarm type.
            alarm.alarm_type = getIntentString("alarm_type");
            alarm.device_id = PackageUtils.getIMEI(mContext.getApplicationContext());
            alarm.address = address;
            // Without a location fix, the coordinates and region fields are not sent.
            if (mapLocation != null) {
                alarm.accuracy = mapLocation.getAccuracy();
                alarm.longitude = mapLocation.getLongitude();
                alarm.latitude = mapLocation.getLatitude();
                alarm.province = mapLocation.getProvince();
                alarm.city = mapLocation.getCity();
                alarm.district = mapLocation.getDistrict();
                alarm.street = mapLocation.getStreet();
            }
            // The list is assigned by reference, so it holds exactly the uploads finished at the
            // moment of submission.
            alarm.images = listFile;
            showLoadingDialog();
            // The loading dialog is hidden on both success and error; on success the screen
            // closes, so the user cannot resubmit from it.
            Api.getInstance(mContext).alarm(alarm).subscribe(new FilterSubscriber<Object>(mContext) {
                @Override
                public void onNext(Object o) {
                    hideLoadingDialog();
                    showMessage("报警成功");
                    finish();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    hideLoadingDialog();
                    // super.onError runs first, then the subscriber's error text is shown.
                    showMessage(error);
                }
            });
        });
    }

    private void uploadGps() {
        LocationUtils.getInstance(mContext).startLocation(true, new LocationUtils.OnLocationListener() {
            @Override
            public void onLocation(AMapLocation aMapLocation) {
                // Stored even when null, so a null callback clears an earlier fix and later
                // submissions omit the location fields.
                mapLocation = aMapLocation;
                if (aMapLocation != null) {
                    binding.address.setText(aMapLocation.getAddress());
                }
            }
        });
    }

    /**
     * Adds one form part per media item, all under the same key and named after each file. The
     * item's original path is read, not any compressed path. With an empty list OkHttp's build()
     * throws, because a multipart body needs at least one part.
     */
    public static MultipartBody filesToMultipartBody(String key, MediaType mediaType, List<LocalMedia> images) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (LocalMedia media : images) {
            File file = new File(media.getPath());
            RequestBody requestBody = RequestBody.create(mediaType, file);
            builder.addFormDataPart(key, file.getName(), requestBody);
        }
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    /**
     * Single-file form of filesToMultipartBody, producing a body with exactly one part.
     */
    public static MultipartBody fileToMultipartBody(String key, MediaType mediaType, File file) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        RequestBody requestBody = RequestBody.create(mediaType, file);
        builder.addFormDataPart(key, file.getName(), requestBody);
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    /**
     * 显示拍照/相册选择图片的弹窗，view 的 tag 作为请求码
     *
     * @param view
     */
    public void showPhotoDialog(View view) {

        // The view's tag must be an integer string, or parsing throws. For example, tag "2"
        // becomes request code 2. That code later finds the same ImageView by tag and becomes the
        // upload's type, so tags must be unique across slots.
        int requestCode = Integer.valueOf(view.getTag().toString());
        BottomDialog bottomDialog = new BottomDialog(mContext, R.layout.view_pictrue);
        ViewPictrueBinding dataBinding = (ViewPictrueBinding) bottomDialog.getViewBinding();

        dataBinding.tvViewPictureCancle.setOnClickListener(v -> {
            bottomDialog.dismiss();
        });
        dataBinding.tvViewPictureCamera.setOnClickListener(v -> {
            // All three permissions are requested even for the album option. When they are refused
            // the dialog stays open, so the user can retry.
            rxPermission.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
                if (granted) {
                    PictureSelector.create(mContext).openCamera(PictureMimeType.ofImage()).imageEngine(GlideEngine.createGlideEngine()).selectionMode(PictureConfig.SINGLE).isCamera(true)
                            .compress(true).compressQuality(50).rotateEnabled(false).minimumCompressSize(100).forResult(requestCode);//最小压缩大小 以kb为单位
                    bottomDialog.dismiss();
                } else {
                    showMessage("请授权拍照和读取文件权限");
                }
            });
        });
        dataBinding.tvViewPictureAlbum.setOnClickListener(v -> {
            rxPermission.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
                if (granted) {
                    PictureSelector.create(mContext).openGallery(PictureMimeType.ofImage()).imageEngine(GlideEngine.createGlideEngine()).selectionMode(PictureConfig.SINGLE).isCamera(false)
                            .compress(true).compressQuality(50).rotateEnabled(false).minimumCompressSize(100).forResult(requestCode);//最小压缩大小 以kb为单位
                    bottomDialog.dismiss();
                } else {
                    showMessage("请授权拍照和读取文件权限");
                }
            });
        });
        bottomDialog.show();
    }

    /**
     * 显示录像/相册选择视频的弹窗，view 的 tag 作为请求码
     *
     * @param view
     */
    public void showVideoDialog(View view) {

        // Mirrors showPhotoDialog, but restricts the picker to video and sets no compression.
        int requestCode = Integer.valueOf(view.getTag().toString());
        BottomDialog bottomDialog = new BottomDialog(mContext, R.layout.view_pictrue);
        ViewPictrueBinding dataBinding = (ViewPictrueBinding) bottomDialog.getViewBinding();

        dataBinding.tvViewPictureCancle.setOnClickListener(v -> {
            bottomDialog.dismiss();
        });
        dataBinding.tvViewPictureCamera.setOnClickListener(v -> {
            rxPermission.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
                if (granted) {
                    // Recording and selection are both capped at 30 seconds, and only one video
                    // can be chosen.
                    PictureSelector.create(mContext).openCamera(PictureMimeType.ofVideo()).videoMaxSecond(30).maxVideoSelectNum(1).recordVideoSecond(30).imageEngine(GlideEngine.createGlideEngine()).selectionMode(PictureConfig.SINGLE).isCamera(true)
                            .rotateEnabled(false).minimumCompressSize(100).forResult(requestCode);//最小压缩大小 以kb为单位
                    bottomDialog.dismiss();
                } else {
                    showMessage("请授权拍照和读取文件权限");
                }
            });
        });
        dataBinding.tvViewPictureAlbum.setOnClickListener(v -> {
            rxPermission.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
                if (granted) {
                    PictureSelector.create(mContext).openGallery(PictureMimeType.ofVideo()).videoMaxSecond(30).maxVideoSelectNum(1).recordVideoSecond(30).imageEngine(GlideEngine.createGlideEngine()).selectionMode(PictureConfig.SINGLE).isCamera(false)
                            .rotateEnabled(false).minimumCompressSize(100).forResult(requestCode);//最小压缩大小 以kb为单位
                    bottomDialog.dismiss();
                } else {
                    showMessage("请授权拍照和读取文件权限");
                }
            });
        });
        bottomDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The map picker's result only replaces the address text; coordinates in mapLocation stay
        // those of the last location fix.
        if (resultCode == RESULT_OK && requestCode == 300) {
            binding.address.setText(data.getStringExtra("address"));
        } else if (resultCode == RESULT_OK) {
            // The request code is turned back into the slot's tag; for example, code 2 looks up
            // the view tagged "2" to show the preview.
            ImageView imageView = binding.getRoot().findViewWithTag(String.valueOf(requestCode));
            showLoadingDialog("上传中……");
            // Only the first selected item is used, since the pickers run in single-selection
            // mode; the result must hold at least one item.
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            String path;
            // The compressed file is preferred when the picker produced one, so the preview and
            // the upload use the smaller file.
            if (selectList.get(0).isCompressed()) {
                path = selectList.get(0).getCompressPath();
            } else {
                path = selectList.get(0).getPath();
            }
            // The MIME type decides how the preview is drawn: images load straight from the path,
            // while videos need a decoded frame.
            if (selectList.get(0).getMimeType().startsWith("image/")) {
                imageView.setImageURI(Uri.parse(path));
            } else {
                // 视频取一帧作为预览图
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(path);
                // With no time argument, the retriever returns a representative frame chosen by
                // the platform.
                Bitmap bm = retriever.getFrameAtTime();
                imageView.setImageBitmap(bm);
            }
            // The loading dialog shown above is hidden in both the success and the failure
            // callback.
            COSManager.upload(mContext, path, Constants.cosData, new CosXmlResultListener() {
                @Override
                public void onSuccess(CosXmlRequest cosXmlRequest, CosXmlResult result) {
                    hideLoadingDialog();
                    COSXMLUploadTask.COSXMLUploadTaskResult uploadTaskResult = (COSXMLUploadTask.COSXMLUploadTaskResult) result;
                    UploadFile file = new UploadFile();
                    // The slot's request code marks which picture or video this URL belongs to.
                    file.type = requestCode;
                    file.url = uploadTaskResult.accessUrl;
                    // A new object is removed first. This drops an earlier entry only if
                    // UploadFile defines equality; with identity equality, each re-upload for a
                    // slot adds another entry.
                    listFile.remove(file);
                    listFile.add(file);
                }

                @Override
                public void onFail(CosXmlRequest cosXmlRequest, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                    hideLoadingDialog();
                    showMessage("上传错误");
                    // Only one exception is expected to be set, so the client one is printed when
                    // present and the service one otherwise.
                    if (clientException != null) {
                        clientException.printStackTrace();
                    } else {
                        serviceException.printStackTrace();
                    }
                }
            });
        }
    }
}
