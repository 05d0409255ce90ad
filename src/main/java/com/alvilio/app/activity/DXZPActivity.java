/*
 * Collects an alarm report (name, phone, description, address and photo or video attachments) and
 * posts it through Api.alarm. The address is first filled from a location fix and can be replaced
 * by a place picked in MapActivity, which returns under request code 300. Each attachment slot is
 * a view whose tag is a numeric string. The dialogs use that tag as the picker request code, and
 * onActivityResult uses the same code to find the slot's ImageView, show a preview and upload the
 * file to COS. Uploaded files build up in listFile, which submit requires to be non-empty.
 */
package com.alvilio.app.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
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
import com.alvilio.app.databinding.ActivityDxzpBinding;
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

public class DXZPActivity extends MainTopBarBaseActivity {

    private ActivityDxzpBinding binding;
    private String videoPath;//视频
    private int report_type;
    /**
     * Last result from uploadGps. It stays null until the first callback, and each later callback
     * replaces it.
     */
    private AMapLocation mapLocation;

    /**
     * Only onActivityResult adds to this list, after a successful upload. Each entry's type is the
     * slot's request code and its url is the COS access URL; submit sends the list as it is.
     */
    private List<UploadFile> listFile = new ArrayList<>();

    @Override
    public int getContentView() {
        return R.layout.activity_dxzp;
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        binding = (ActivityDxzpBinding) getContentViewBinding();

        // alarm_type from the launching intent sets the title here and is read again into the
        // request on submit.
        setTitle(getIntentString("alarm_type"));
        report_type = getIntentInt("report_type");
    }

    @Override
    public void initContentData(Bundle savedInstanceState) {

        // Locating starts as soon as the screen loads its data, so the address can be prefilled
        // and mapLocation set before the user submits.
        uploadGps();

        binding.choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An OK result under code 300 is treated in onActivityResult as a new address, and
                // the method returns before any upload handling.
                RouterManager.next(mContext, MapActivity.class, 300);
            }
        });

        binding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = binding.name.getText().toString().trim();
                String phone = binding.phone.getText().toString().trim();
                String content = binding.content.getText().toString().trim();
                String address = binding.address.getText().toString().trim();

                // Checks run in form order. The first missing value shows its message and stops,
                // so nothing is sent until all four fields and at least one upload are present.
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

                // Any finished upload counts, photo or video, from any slot. A file whose upload
                // is still running or has failed is not in listFile.
                if (listFile.size() <= 0) {
                    showMessage("请上传图片");
                    return;
                }

                UploadAlarm param = new UploadAlarm();
                param.name = name;
                param.phone = phone;
                param.content = content;
                param.alarm_type = getIntentString("alarm_type");
                param.device_id = PackageUtils.getIMEI(mContext.getApplicationContext());

                // The address sent is whatever the field holds, whether typed, filled by a fix or
                // returned by the map picker. It may not match the coordinates below, which come
                // only from mapLocation.
                param.address = address;
                // The coordinates are sent only once a location has arrived.
                if (mapLocation != null) {
                    param.accuracy = mapLocation.getAccuracy();
                    param.longitude = mapLocation.getLongitude();
                    param.latitude = mapLocation.getLatitude();
                    param.province = mapLocation.getProvince();
                    param.city = mapLocation.getCity();
                    param.district = mapLocation.getDistrict();
                    param.street = mapLocation.getStreet();
                }

                param.images = listFile;

                // Success closes the screen. On error the screen stays open with the form intact,
                // so the user can submit again.
                showLoadingDialog();
                Api.getInstance(mContext)
                        .alarm(param)
                        .subscribe(new FilterSubscriber<Object>(mContext) {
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
                                showMessage(error);
                            }
                        });
            }
        });
    }

    /**
     * Each callback stores its result. When the result is non-null, it overwrites the address
     * field, replacing any text the user has already typed.
     */
    private void uploadGps() {
        LocationUtils.getInstance(mContext).startLocation(true, new LocationUtils.OnLocationListener() {
            @Override
            public void onLocation(AMapLocation mapLocation) {
                DXZPActivity.this.mapLocation = mapLocation;
                if (mapLocation != null)
                    binding.address.setText(mapLocation.getAddress());
            }
        });
    }

    /**
     * 构建上传用的多文件表单请求体
     */
    public static MultipartBody filesToMultipartBody(String parName, MediaType type,
                                                     List<LocalMedia> list) {
        // Each LocalMedia becomes one form-data part under the same field name parName, named
        // after its file and using the same media type. OkHttp refuses to build a multipart body
        // with no parts, so the list must not be empty.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (LocalMedia localMedia : list) {
            File file = new File(localMedia.getPath());
            RequestBody requestBody = RequestBody.create(type, file);
            builder.addFormDataPart(parName, file.getName(), requestBody);
        }
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    public static MultipartBody fileToMultipartBody(String parName, MediaType type, File file) {

        MultipartBody.Builder builder = new MultipartBody.Builder();
        RequestBody requestBody = RequestBody.create(type, file);
        builder.addFormDataPart(parName, file.getName(), requestBody);
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    public void showPhotoDialog(View v) {

        // The view's tag must be a numeric string. For a tag of "2", the picker returns with code
        // 2, the view tagged "2" gets the preview, and the upload is recorded with type 2.
        int requestCode = Integer.valueOf(v.getTag().toString());

        // Each picker entry dismisses the dialog only after permission is granted. A refusal shows
        // a message and leaves the dialog open.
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
                                // Single selection returns one file, which onActivityResult relies
                                // on when it reads only index 0.
                                PictureSelector.create(mContext)
                                        .openCamera(PictureMimeType.ofImage())
                                        .imageEngine(GlideEngine.createGlideEngine())
                                        .selectionMode(PictureConfig.SINGLE)
                                        .isCamera(true)
                                        .compress(true)
                                        .compressQuality(50)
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
                                        .imageEngine(GlideEngine.createGlideEngine())
                                        .selectionMode(PictureConfig.SINGLE)
                                        .isCamera(false)
                                        .compress(true)
                                        .compressQuality(50)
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

    public void showVideoDialog(View v) {

        // Video slots follow the same tag-to-code rule as photo slots and share the same
        // onActivityResult path.
        int requestCode = Integer.valueOf(v.getTag().toString());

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

                                // Shown and recorded clips are capped at 30 seconds and only one
                                // clip can be selected. Unlike the photo pickers, no compression
                                // is requested.
                                PictureSelector.create(mContext)
                                        .openCamera(PictureMimeType.ofVideo())
                                        .videoMaxSecond(30)//显示多少秒以内的视频
                                        .maxVideoSelectNum(1)
                                        .recordVideoSecond(30)//录制视频秒数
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
                                        .openGallery(PictureMimeType.ofVideo())
                                        .videoMaxSecond(30)//显示多少秒以内的视频
                                        .maxVideoSelectNum(1)
                                        .recordVideoSecond(30)//录制视频秒数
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The map result is handled first. A map result that is not OK falls through to the next
        // check and is dropped there.
        if (resultCode == RESULT_OK && requestCode == 300) {
            binding.address.setText(data.getStringExtra("address"));
            return;
        }

        if (resultCode != RESULT_OK) return;

        ImageView imageView = binding.getRoot().findViewWithTag(String.valueOf(requestCode));

        showLoadingDialog("上传中……");

        // Only the first item is read, which matches the single-selection pickers. The compressed
        // file is used when the picker produced one.
        LocalMedia media = PictureSelector.obtainMultipleResult(data).get(0);
        String path = media.isCompressed() ? media.getCompressPath() : media.getPath();
        // Images are previewed directly from the file. Anything else is treated as video and
        // previewed with a representative frame from getFrameAtTime().
        if (media.getMimeType().startsWith("image/")) {
            imageView.setImageURI(Uri.parse(path));
        } else {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();//创建MediaMetadataRetriever对象
            retriever.setDataSource(path);//设置视频路径
            imageView.setImageBitmap(retriever.getFrameAtTime());
        }

        // The same path chosen above is uploaded. The loading dialog stays up until one of the two
        // listener methods runs.
        COSManager.upload(mContext, path, Constants.cosData, new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {

                hideLoadingDialog();
                //上传成功后会返回一个url供访问
                COSXMLUploadTask.COSXMLUploadTaskResult uploadResult = (COSXMLUploadTask.COSXMLUploadTaskResult) result;

                UploadFile item = new UploadFile();
                // Storing the request code lets each uploaded URL carry the slot it came from.
                item.type = requestCode;
                item.url = uploadResult.accessUrl;

                // remove relies on UploadFile.equals. Any entry equal to the new one is dropped
                // before the new one is appended at the end, so whether re-uploading a slot
                // replaces its old entry depends on how UploadFile defines equality.
                listFile.remove(item);
                listFile.add(item);
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                hideLoadingDialog();
                showMessage("上传错误");
                // The preview was already set before the upload. listFile is left unchanged.
                if (exception != null) {
                    exception.printStackTrace();
                } else {
                    serviceException.printStackTrace();
                }
            }
        });
    }
}
