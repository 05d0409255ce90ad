/*
 * Adapts image-picker loading to Glide through the generated GlideApp entry point. Both display
 * methods load a path into the view and cache source and result on disk, but only the grid method
 * shows a default image while loading and on failure.
 */
package com.base.library.manager;

import android.app.Activity;
import android.widget.ImageView;

import com.base.library.R;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lzy.imagepicker.loader.ImageLoader;

public class GlideImageLoader implements ImageLoader {
    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // The width and height hints are not applied; Glide sizes the request from the ImageView
        // itself.
        GlideApp.with(activity)//配置上下文
                .load(path)//设置图片路径
                .error(R.drawable.ic_default_image)//设置错误图片
                .placeholder(R.drawable.ic_default_image)//设置占位图片
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
        GlideApp.with(activity)
                .load(path)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }


    @Override
    public void clearMemoryCache() {
    }
}
