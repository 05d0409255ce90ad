/*
 * Shows a complaint form whose submit handler checks name, phone, target, title, content and at
 * least one image, in that order, and reports only the first missing one. Valid input uploads
 * every selected file through UploadUtils, wraps the returned URLs as UploadFile entries on an
 * UploadFeed, then sends the feed through Api and closes the screen on success. Images arrive
 * through the inherited picker callback into uploadPhoto, which keeps listFile and the image box
 * in step. Clicks in the box remove the same position from listFile, the box and selImageList
 * together.
 */
package com.alvilio.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.base.library.utils.PackageUtils;
import com.base.library.utils.StringUtils;
import com.lzy.imagepicker.bean.ImageItem;
import com.alvilio.app.R;
import com.alvilio.app.bean.UploadFeed;
import com.alvilio.app.bean.UploadFile;
import com.alvilio.app.databinding.ActivityComplaintBinding;
import com.alvilio.app.dialog.UploadPhotoDialog;
import com.alvilio.app.http.Api;
import com.alvilio.app.http.FilterSubscriber;
import com.alvilio.app.utils.Constants;
import com.alvilio.app.utils.UploadUtils;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.zhouzhuo.zzimagebox.ZzImageBox;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

// 我要投诉
public class ComplaintActivity extends BaseUploadPhotoActivity {

    private ActivityComplaintBinding binding;
    private UploadPhotoDialog uploadPhotoDialog;
    /**
     * Holds the files to upload, in the same order as the imageBox entries, because removal uses
     * one position for both; uploadPhoto replaces its contents as a whole.
     */
    private List<File> listFile = new ArrayList<>();

    @Override
    public int getContentView() {
        return R.layout.activity_complaint;
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        binding = (ActivityComplaintBinding) getContentViewBinding();
        setTitle("我要投诉");
    }

    @Override
    public void initContentData(Bundle savedInstanceState) {
        binding.btnSubmit.setOnClickListener(new View.OnClickListener() { // 提交投诉
            @Override
            public void onClick(View v) {
                String name = binding.name.getText(); // 姓名
                String phone = binding.phone.getText(); // 手机号
                String who = binding.who.getText(); // 投诉对象
                String title = binding.title.getText(); // 标题
                String content = binding.content.getText().toString(); // 投诉内容
                if (StringUtils.isEmpty(name)) {
                    showMessage("请填写姓名");
                } else if (StringUtils.isEmpty(phone)) {
                    showMessage("请填写手机号码");
                } else if (StringUtils.isEmpty(who)) {
                    showMessage("请填写投诉对象");
                } else if (StringUtils.isEmpty(title)) {
                    showMessage("请填写标题");
                } else if (StringUtils.isEmpty(content)) {
                    showMessage("请填写投诉内容");
                } else if (listFile.size() <= 0) { // 判断是否有图片
                    showMessage("请上传图片");
                } else {
                    UploadFeed feed = new UploadFeed();
                    feed.name = name;
                    feed.mobile = phone;
                    feed.object = who;
                    feed.subject = title;
                    feed.content = content;
                    feed.device_id = PackageUtils.getIMEI(mContext.getApplicationContext());
                    // The loading dialog stays up through all uploads and the feed call, and both
                    // onNext and onError hide it.
                    showLoadingDialog();
                    if (listFile.size() > 0) {
                        // flatMap runs the uploads concurrently, so URLs may arrive in completion
                        // order rather than listFile order; toList emits once after every upload
                        // finishes, and a single failed upload goes to onError without uploadFeed
                        // being called.
                        Observable.fromIterable(listFile)
                                .flatMap(file -> UploadUtils.uploadFile(mContext, file.getPath(), Constants.cosData))
                                .toList().toObservable()
                                .flatMap(list -> {
                                    // images is rebuilt on each submit, so three files give three
                                    // UploadFile entries with only url set.
                                    feed.images = new ArrayList<>();
                                    for (String url : list) {
                                        UploadFile uploadFile = new UploadFile();
                                        uploadFile.url = url;
                                        feed.images.add(uploadFile);
                                    }
                                    return Api.getInstance(mContext).uploadFeed(feed);
                                })
                                .subscribe(new FilterSubscriber<Object>(mContext) {
                                    @Override
                                    public void onNext(Object data) {
                                        hideLoadingDialog();
                                        showMessage("投诉成功");
                                        finish();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // The base handling runs first, then the loading dialog is
                                        // hidden and the subscriber's error text is shown.
                                        super.onError(e);
                                        hideLoadingDialog();
                                        showMessage(error);
                                    }
                                });
                    } else {
                        Api.getInstance(mContext).uploadFeed(feed)
                                .subscribe(new FilterSubscriber<Object>(mContext) {
                                    @Override
                                    public void onNext(Object data) {
                                        hideLoadingDialog();
                                        showMessage("投诉成功");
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
            }
        });

        binding.imageBox.setOnImageClickListener(new ZzImageBox.OnImageClickListener() {
            @Override
            public void onImageClick(int position, String url, String realUrl, int type, ImageView imageView) {
                // Tapping an image removes it just as the delete icon does; all three lists drop
                // the same index, which points to the same image only while they share one order.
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
            public void onAddClick() { // 添加图片
                if (uploadPhotoDialog == null) { // 弹出选择上传图片
                    // The dialog is created once and reused; 5 is passed as its limit, and
                    // mListener routes the album and camera choices through the base class's
                    // permission requests.
                    uploadPhotoDialog = new UploadPhotoDialog(mContext, 5, mListener);
                }
                uploadPhotoDialog.show();
            }
        });

    }

    /**
     * Builds one multipart form with one part per file, in list order, all under the same key and
     * each named by its file name; an empty list makes OkHttp's build throw IllegalStateException
     * because a multipart body needs at least one part.
     */
    public static MultipartBody filesToMultipartBody(String key, MediaType mediaType, List<File> files) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (File file : files) {
            RequestBody requestBody = RequestBody.create(mediaType, file);
            builder.addFormDataPart(key, file.getName(), requestBody);
        }
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    @Override
    protected void uploadPhoto(List<ImageItem> imageList) {
        // A null or empty result leaves the current selection untouched. Otherwise the box and
        // listFile are cleared and refilled in the picked order, so picking three images after two
        // leaves three.
        if (!StringUtils.isListEmpty(imageList)) {
            binding.imageBox.removeAllImages();
            listFile.clear();
            for (ImageItem item : imageList) {
                String path = item.path;
                listFile.add(new File(path));
                binding.imageBox.addImage(path);
            }
        }
    }

    @Override
    protected void dismissDialog() {
        // This is null until the add button first opens the dialog, so a picker callback that
        // arrives before then skips dismissal.
        if (uploadPhotoDialog != null) {
            uploadPhotoDialog.dismiss();
        }
    }
}
