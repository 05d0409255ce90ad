/*
 * Lets a user file an alarm report. The name, phone, description and address fields are checked,
 * then the picked photos are sent as one multipart upload, and the returned file records are
 * attached to the report that is posted next. Location arrives asynchronously through uploadGps,
 * which fills the address field and keeps the fix in mapLocation for the submit handler to copy.
 * Photos come in through the base class and UploadPhotoDialog and land in uploadPhoto. Any removal
 * at a position is applied to the image box, listFile and selImageList alike.
 */
package com.alvilio.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.amap.api.location.AMapLocation;
import com.base.library.utils.PackageUtils;
import com.base.library.utils.StringUtils;
import com.lzy.imagepicker.bean.ImageItem;
import com.alvilio.app.R;
import com.alvilio.app.bean.UploadAlarm;
import com.alvilio.app.databinding.ActivityUploadAlarmBinding;
import com.alvilio.app.dialog.UploadPhotoDialog;
import com.alvilio.app.http.Api;
import com.alvilio.app.http.FilterSubscriber;
import com.alvilio.app.utils.LocationUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.zhouzhuo.zzimagebox.ZzImageBox;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadAlarmActivity extends BaseUploadPhotoActivity {

    private ActivityUploadAlarmBinding binding;
    /**
     * Latest location fix. It stays null until the first callback; the report is then sent without
     * region fields, and its coordinates and accuracy keep their defaults of 0.
     */
    private AMapLocation mapLocation;
    /**
     * Photo files in the same order as the image box. Each uploadPhoto call rebuilds it from
     * scratch, and submit stops while it is empty.
     */
    private List<File> listFile = new ArrayList<>();
    /**
     * Created on the first add click and reused afterwards, so dismissDialog closes the same
     * instance.
     */
    private UploadPhotoDialog uploadPhotoDialog;

    @Override
    public int getContentView() {
        return R.layout.activity_upload_alarm;
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        binding = (ActivityUploadAlarmBinding) getContentViewBinding();
        setTitle("自助报警");
    }

    @Override
    public void initContentData(Bundle savedInstanceState) {
        // Location is requested before the listeners are set up, so the address field can be
        // filled once a fix arrives.
        uploadGps();
        binding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = binding.name.getText();
                String phone = binding.phone.getText();
                String content = binding.content.getText().toString();
                String address = binding.address.getText();

                // Checks run in form order and stop at the first blank field, so each tap shows
                // only one message.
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

                uploadAlarm.device_id = PackageUtils.getIMEI(mContext.getApplicationContext());

                uploadAlarm.address = address;
                if (mapLocation != null) {
                    uploadAlarm.accuracy = mapLocation.getAccuracy();
                    uploadAlarm.longitude = mapLocation.getLongitude();
                    uploadAlarm.latitude = mapLocation.getLatitude();
                    uploadAlarm.province = mapLocation.getProvince();
                    uploadAlarm.city = mapLocation.getCity();
                    uploadAlarm.district = mapLocation.getDistrict();
                    uploadAlarm.street = mapLocation.getStreet();
                }

                // Both onNext and onError below hide this dialog, because each of them ends the
                // request.
                showLoadingDialog();

                if (listFile.size() > 0) {
                    // Two chained requests: the photos go up first as parts named file. flatMap
                    // posts the alarm only after the upload returns its UploadFile list, so a
                    // failed upload sends no alarm and reaches onError.
                    Api.getInstance(mContext)
                            .uploadFile(filesToMultipartBody("file", MediaType.parse("multipart/form-data"), listFile).parts())
                            .flatMap(files -> {
                                uploadAlarm.images = files;
                                return Api.getInstance(mContext)
                                        .alarm(uploadAlarm);
                            })
                            .subscribe(new FilterSubscriber<Object>(mContext) {
                                @Override
                                public void onNext(Object o) {
                                    hideLoadingDialog();
                                    showMessage("报警成功");
                                    // finish closes the screen after success, so the same form
                                    // cannot be submitted again from it.
                                    finish();
                                }

                                @Override
                                public void onError(Throwable t) {
                                    super.onError(t);
                                    hideLoadingDialog();
                                    // error comes from FilterSubscriber, and super.onError is
                                    // called before it is read.
                                    showMessage(error);
                                }
                            });
                } else {
                    Api.getInstance(mContext)
                            .alarm(uploadAlarm)
                            .subscribe(new FilterSubscriber<Object>(mContext) {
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
            }
        });

        binding.imageBox.setOnImageClickListener(new ZzImageBox.OnImageClickListener() {
            @Override
            public void onImageClick(int position, String url, String realUrl, int type, ImageView imageView) {
                // Tapping a thumbnail removes it just as the delete icon does. The same position
                // is dropped from the box, listFile and selImageList so the three stay aligned.
                binding.imageBox.removeImage(position);
                listFile.remove(position);
                selImageList.remove(position);
            }

            @Override
            public void onDeleteClick(int position, String url, String realUrl, int type) {
                binding.imageBox.removeImage(position);
                listFile.remove(position);
                selImageList.remove(position);
            }

            @Override
            public void onAddClick() {
                if (uploadPhotoDialog == null) {
                    uploadPhotoDialog = new UploadPhotoDialog(mContext, 5, mListener);
                }
                uploadPhotoDialog.show();
            }
        });
    }

    /**
     * Starts a location request with true as its first argument. A null callback changes nothing.
     * Otherwise the fix is stored and the address field is overwritten with the resolved address,
     * replacing any typed text.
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
     * Builds a form-type multipart body with one part per file, each under partName with the
     * file's own name as filename. For example, a.jpg and b.jpg give two parts, both named file.
     * With an empty list, OkHttp's build throws because a multipart body needs at least one part.
     */
    public static MultipartBody filesToMultipartBody(String partName, MediaType contentType, List<File> files) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (File file : files) {
            RequestBody requestBody = RequestBody.create(contentType, file);
            builder.addFormDataPart(partName, file.getName(), requestBody);
        }
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    @Override
    protected void uploadPhoto(List<ImageItem> images) {
        // A null or empty pick leaves the current photos untouched. Otherwise the whole selection
        // replaces them, because the box and listFile are cleared before each path is added back.
        if (!StringUtils.isListEmpty(images)) {
            binding.imageBox.removeAllImages();
            listFile.clear();
            for (ImageItem item : images) {
                String path = item.path;
                listFile.add(new File(path));
                binding.imageBox.addImage(path);
            }
        }
    }

    @Override
    protected void dismissDialog() {
        // Guarded because the dialog exists only after the first add click.
        if (uploadPhotoDialog != null) {
            uploadPhotoDialog.dismiss();
        }
    }
}
