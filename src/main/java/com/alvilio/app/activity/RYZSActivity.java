/*
 * Collects an alarm report from name, phone, description and address fields, a location fix that
 * also prefills the address, and media files picked or captured through PictureSelector. Each
 * picked file is previewed in the view whose tag equals its request code, uploaded to COS, and
 * kept in listFile as an UploadFile whose type is that code. Submitting checks the fields,
 * requires at least one uploaded file, and sends an UploadAlarm through Api.alarm, closing the
 * screen on success. Request code 300 is reserved for MapActivity, which returns a chosen address
 * instead of media.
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
import com.alvilio.app.databinding.ActivityRyzsBinding;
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

/**
 * 人员走失
 */
public class RYZSActivity extends MainTopBarBaseActivity {

    private ActivityRyzsBinding binding;
    /**
     * Filled only from successful COS uploads in onActivityResult and sent as the alarm's images;
     * it is never cleared while the screen is open.
     */
    private List<UploadFile> listFile = new ArrayList<>();
    /**
     * Latest fix from uploadGps; it stays null until the callback runs, or becomes null if the
     * callback delivers null, and then the alarm is sent without coordinates or region fields.
     */
    private AMapLocation mapLocation;
    private String videoPath;
    private int report_type;

    @Override
    public void initContentView(Bundle savedInstanceState) {
        binding = (ActivityRyzsBinding) getContentViewBinding();
        // The same alarm_type extra titles the screen and is sent again as uploadAlarm.alarm_type
        // on submit.
        setTitle(getIntentString("alarm_type"));
        report_type = getIntentInt("report_type");
    }

    @Override
    public void initContentData(Bundle savedInstanceState) {
        // Location is requested as soon as data setup runs so the address field can be prefilled
        // before the user reaches it.
        uploadGps();

        binding.choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 300 routes MapActivity's result to the address branch of
                // onActivityResult, so no media slot tag may use 300.
                RouterManager.next(mContext, MapActivity.class, 300);
            }
        });

        binding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Values are trimmed first, so input made only of spaces reaches the empty checks
                // below as an empty string.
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
                    showMessage("请输入以下内容：走失人员特征、地点");
                    return;
                }
                if (StringUtils.isEmpty(address)) {
                    showMessage("请填写案发位置");
                    return;
                }
                // A file counts only once its COS upload has succeeded, so a pending or failed
                // upload still triggers this message.
                if (listFile.size() <= 0) {
                    showMessage("请上传图片");
                    return;
                }

                UploadAlarm uploadAlarm = new UploadAlarm();
                uploadAlarm.name = name;
                uploadAlarm.phone = phone;
                uploadAlarm.content = content;
                uploadAlarm.alarm_type = getIntentString("alarm_type");
                // The device id comes from PackageUtils.getIMEI using the application context
                // rather than the activity.
                uploadAlarm.device_id = PackageUtils.getIMEI(mContext.getApplicationContext());
                uploadAlarm.address = address;
                // Coordinates and region fields are copied only when a fix has arrived; otherwise
                // they keep whatever values a new UploadAlarm starts with.
                if (mapLocation != null) {
                    uploadAlarm.accuracy = mapLocation.getAccuracy();
                    uploadAlarm.longitude = mapLocation.getLongitude();
                    uploadAlarm.latitude = mapLocation.getLatitude();
                    uploadAlarm.province = mapLocation.getProvince();
                    uploadAlarm.city = mapLocation.getCity();
                    uploadAlarm.district = mapLocation.getDistrict();
                    uploadAlarm.street = mapLocation.getStreet();
                }
                uploadAlarm.images = listFile;
                showLoadingDialog();
                // The loading dialog shown above is hidden in both callbacks; success shows a
                // message and closes the screen, while failure lets FilterSubscriber.onError run
                // first and then shows the inherited error field.
                Api.getInstance(mContext).alarm(uploadAlarm).subscribe(new FilterSubscriber<Object>(mContext) {
                    @Override
                    public void onNext(Object o) {
                        hideLoadingDialog();
                        showMessage("报警成功");
                        finish();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        hideLoadingDialog();
                        showMessage(error);
                    }
                });
            }
        });
    }

    /**
     * Asks LocationUtils for a location; each callback stores the fix in mapLocation and, when it
     * is non-null, replaces the address field's text with the fix's address.
     */
    private void uploadGps() {
        LocationUtils.getInstance(mContext).startLocation(true, new LocationUtils.OnLocationListener() {
            @Override
            public void onLocation(AMapLocation location) {
                mapLocation = location;
                if (location != null) {
                    binding.address.setText(location.getAddress());
                }
            }
        });
    }

    /**
     * Builds a form-type multipart body with one part per LocalMedia, all under the same field
     * name and media type, each part named after its file and read from getPath rather than a
     * compressed path; OkHttp's build throws IllegalStateException if the list is empty and no
     * part was added.
     */
    public static MultipartBody filesToMultipartBody(String name, MediaType mediaType, List<LocalMedia> list) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (LocalMedia media : list) {
            File file = new File(media.getPath());
            RequestBody formData = RequestBody.create(mediaType, file);

            builder.addFormDataPart(name, file.getName(), formData);
        }
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    /**
     * Single-file form of filesToMultipartBody: one part under the given field name, named after
     * the file.
     */
    public static MultipartBody fileToMultipartBody(String name, MediaType mediaType, File file) {
        MultipartBody.Builder builder = new MultipartBody.Builder();

        RequestBody formData = RequestBody.create(mediaType, file);
        builder.addFormDataPart(name, file.getName(), formData);

        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    public void showPhotoDialog(View view) {
        // The clicked view's tag must be an integer string; it becomes the request code, and
        // onActivityResult later finds the preview with findViewWithTag on String.valueOf of that
        // code. For example tag "2" gives code 2 and looks up "2", but tag "02" also gives 2 and
        // would still look up "2".
        int requestCode = Integer.valueOf(view.getTag().toString());
        BottomDialog bottomDialog = new BottomDialog(mContext, R.layout.view_pictrue);
        ViewPictrueBinding viewBinding = (ViewPictrueBinding) bottomDialog.getViewBinding();
        viewBinding.tvViewPictureCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
            }
        });
        viewBinding.tvViewPictureCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The camera permission is requested along with storage on both the camera and
                // album paths; when the request is refused the dialog stays open so the user can
                // try again.
                rxPermission.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                            if (granted) {
                                // Takes one photo, compressed at quality 50, with compression
                                // applied only to files above the minimum size of 100; the result
                                // returns to onActivityResult under this view's request code.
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
                                bottomDialog.dismiss();
                            } else {
                                showMessage("请授权拍照和读取文件权限");
                            }
                        });
            }
        });
        viewBinding.tvViewPictureAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rxPermission.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                            if (granted) {
                                // Same settings as the camera path, but picks one image from the
                                // gallery with the in-gallery camera entry turned off.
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
                                bottomDialog.dismiss();
                            } else {
                                showMessage("请授权拍照和读取文件权限");
                            }
                        });
            }
        });
        bottomDialog.show();
    }

    public void showVideoDialog(View view) {
        // Uses the same tag-to-request-code scheme as showPhotoDialog, so a video slot and its
        // preview share one tag value.
        int requestCode = Integer.valueOf(view.getTag().toString());
        BottomDialog bottomDialog = new BottomDialog(mContext, R.layout.view_pictrue);
        ViewPictrueBinding viewBinding = (ViewPictrueBinding) bottomDialog.getViewBinding();
        viewBinding.tvViewPictureCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
            }
        });
        viewBinding.tvViewPictureCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rxPermission.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                            if (granted) {
                                // Records one video of up to 30 seconds; no compression is
                                // requested, so in onActivityResult isCompressed is false and the
                                // original path is uploaded.
                                PictureSelector.create(mContext)
                                        .openCamera(PictureMimeType.ofVideo())
                                        .videoMaxSecond(30)//显示多少秒以内的视频 int
                                        .maxVideoSelectNum(1)
                                        .recordVideoSecond(30)//录制视频秒数 int
                                        .imageEngine(GlideEngine.createGlideEngine())
                                        .selectionMode(PictureConfig.SINGLE)
                                        .isCamera(true)
                                        .rotateEnabled(false)
                                        .minimumCompressSize(100)
                                        .forResult(requestCode);
                                bottomDialog.dismiss();
                            } else {
                                showMessage("请授权拍照和读取文件权限");
                            }
                        });
            }
        });
        viewBinding.tvViewPictureAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rxPermission.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                            if (granted) {
                                // Gallery variant that lists only videos of up to 30 seconds and
                                // allows a single selection.
                                PictureSelector.create(mContext)
                                        .openGallery(PictureMimeType.ofVideo())
                                        .videoMaxSecond(30)//显示多少秒以内的视频 int
                                        .maxVideoSelectNum(1)
                                        .recordVideoSecond(30)//录制视频秒数 int
                                        .imageEngine(GlideEngine.createGlideEngine())
                                        .selectionMode(PictureConfig.SINGLE)
                                        .isCamera(false)
                                        .rotateEnabled(false)
                                        .minimumCompressSize(100)
                                        .forResult(requestCode);
                                bottomDialog.dismiss();
                            } else {
                                showMessage("请授权拍照和读取文件权限");
                            }
                        });
            }
        });
        bottomDialog.show();
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers and map screens are ignored.
        if (resultCode == RESULT_OK) {
            // 300 is MapActivity's result carrying an address extra; any other code is treated as
            // a PictureSelector result for the slot tagged with that code.
            if (requestCode == 300) {
                binding.address.setText(data.getStringExtra("address"));
            } else {
                ImageView imageView = binding.getRoot().findViewWithTag(String.valueOf(requestCode));
                showLoadingDialog("上传中……");
                List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                // Only the first item is used, which matches the single-selection mode set by both
                // dialogs.
                LocalMedia media = list.get(0);
                String path;
                // Images from showPhotoDialog carry a compressed copy whose path is uploaded and
                // previewed; otherwise the original path is used.
                if (media.isCompressed()) {
                    path = media.getCompressPath();
                } else {
                    path = media.getPath();
                }
                // Images are previewed as they are; videos go through frame extraction.
                if (media.getMimeType().startsWith("image/")) {
                    imageView.setImageURI(Uri.parse(path));
                } else {
                    // 视频取一帧作为预览图
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    retriever.setDataSource(path);
                    Bitmap bmp = retriever.getFrameAtTime();
                    imageView.setImageBitmap(bmp);
                }
                // requestCode is declared final so the anonymous listener can capture it and
                // record it as the uploaded file's type.
                COSManager.upload(mContext, path, Constants.cosData, new CosXmlResultListener() {
                    @Override
                    public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                        hideLoadingDialog();
                        COSXMLUploadTask.COSXMLUploadTaskResult cosxmlResult = (COSXMLUploadTask.COSXMLUploadTaskResult) result;
                        UploadFile file = new UploadFile();
                        // type records which slot the file came from, for example a slot tagged
                        // "3" produces type 3, and accessUrl from the upload result becomes the
                        // file's url.
                        file.type = requestCode;
                        file.url = cosxmlResult.accessUrl;
                        // remove first drops any entry equal to the new one under
                        // UploadFile.equals, so re-picking a slot appends the new file at the end
                        // of the list.
                        listFile.remove(file);
                        listFile.add(file);
                    }

                    @Override
                    public void onFail(CosXmlRequest cosXmlRequest, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                        hideLoadingDialog();
                        showMessage("上传错误");
                        // Exactly one of the two exceptions is printed, the client exception when
                        // it is present and otherwise the service exception.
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

    @Override
    public int getContentView() {
        return R.layout.activity_ryzs;
    }
}
