/*
 * Wraps one Glide request manager, taken from a given context, with many overloads that load a
 * model of type T, such as a URL string or file, into an ImageView. Most overloads repeat one
 * chain: set placeholder and error drawables, keep the memory cache and full disk caching,
 * optionally add a transformation, crop, fixed size or thumbnail, then start the load into the
 * view. The transforms built in the constructor are shared by the circle, avatar and round
 * overloads, so every load through one instance reuses them. pause and resume act on every request
 * started through this manager, and clear cancels the load attached to one view.
 */
package com.base.library.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.base.library.R;
import com.base.library.utils.StringUtils;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

/**
 * T is the model handed to Glide's load; getInstance returns the raw type, so callers fix T only
 * where they declare their variable.
 */
public class GlideImageManager<T> {

    /**
     * Taken from the context given at construction; with an Activity context, loads follow that
     * Activity's lifecycle, as Glide request managers do.
     */
    private final GlideRequests requestManager;
    private static volatile GlideImageManager instance;
    /**
     * RoundedCorners radii are in pixels, so both of these round corners by a single pixel.
     */
    private RoundedCorners circleTransform, avatarTransform;
    private RoundedCornersTransformation roundTransform;

    /**
     * Each call builds a new manager bound to the given context rather than returning a stored
     * one.
     */
    public static GlideImageManager getInstance(Context context) {
        return new GlideImageManager<>(context);
    }

    private GlideImageManager(Context context) {
        requestManager = GlideApp.with(context);
        circleTransform = new RoundedCorners(1);
        avatarTransform = new RoundedCorners(1);
        roundTransform = new RoundedCornersTransformation(4, 0);
    }

    /**
     * Passes 0 for placeholder and error, so no drawable resource is supplied for loading or
     * failure.
     */
    public void displayImage(T urlPath, ImageView imageView) {
        displayImage(urlPath, imageView, 0, 0);
    }

    /**
     * Recognised scaleType values for the String overloads; matching is exact and case-sensitive,
     * so "centercrop" falls through to the plain branch.
     */
    final static String CenterCrop = "centerCrop";
    final static String FitCenter = "fitCenter";

    /**
     * 头像 带占位图
     *
     * @param urlPath
     * @param imageView
     */
    public void displayImagePlaceAvatar(T urlPath, ImageView imageView) {
        displayImagePlaceAvatar(urlPath, imageView, R.drawable.default_circle_bg);
    }

    public void displayImagePlaceAvatar(T urlPath, ImageView imageView, int placeDefaultRes) {
        // Avatars use avatarTransform, a RoundedCorners with a 1-pixel radius.
        displayImage(urlPath, imageView, placeDefaultRes, placeDefaultRes, avatarTransform);
    }

    /**
     * 圆形头像默认头像
     *
     * @param urlPath
     * @param imageView
     */
    public void displayImageCircle(T urlPath, ImageView imageView) {
        displayImageCircle(urlPath, imageView, R.drawable.default_circle_bg);
    }

    /**
     * 圆形头像 带默认图
     *
     * @param urlPath
     * @param imageView
     */
    public void displayImageCircle(T urlPath, ImageView imageView, int placeDefaultRes) {
        // Applies the 1-pixel rounding and then circleCrop, which cuts the image to a circle
        // inside its bounds; the same resource serves as placeholder and error image.
        requestManager.load(urlPath)
                .placeholder(placeDefaultRes)
                .error(placeDefaultRes)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .transform(circleTransform)
                .circleCrop()
                .into(imageView);
    }

    /**
     * 圆角图片
     *
     * @param urlPath
     * @param imageView
     */
    public void displayImageRound(T urlPath, ImageView imageView) {
        // Uses the shared roundTransform and 0 as placeholder and error resource.
        displayImageRound(urlPath, imageView, 0, roundTransform);
    }

    /**
     * 设置弧度
     *
     * @param urlPath
     * @param imageView
     * @param radius    弧度
     */
    public void displayImageRound(T urlPath, ImageView imageView, int radius) {
        // Builds a new RoundedCorners on each call with radius in pixels; for example, radius 8
        // rounds each corner with an 8-pixel arc.
        displayImageRound(urlPath, imageView, 0, new RoundedCorners(radius));
    }

    /**
     * Shared by the round overloads; the given transformation runs on the decoded bitmap, and
     * under ALL the transformed result is cached on disk as well as the source.
     */
    public void displayImageRound(T urlPath, ImageView imageView, int placeDefaultRes, BitmapTransformation
            bitmapTransformation) {
        requestManager.load(urlPath)
                .placeholder(placeDefaultRes)
                .error(placeDefaultRes)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .transform(bitmapTransformation)
                .into(imageView);
    }


    /**
     * 加载占位图片 设置了大小
     *
     * @param urlPath
     * @param imageView
     * @param width
     * @param height
     */
    public void displayImagePlaceDefaultWithSize(T urlPath, ImageView imageView, int width, int height) {
        // Uses the same default drawable for placeholder and error; for example, a 400 by 400
        // source with width 200 and height 100 is scaled to 200 by 200 and trimmed to 200 by 100.
        displayImage(urlPath, imageView, R.drawable.default_acitive_bg, R.drawable.default_acitive_bg, width, height);
    }

    public void displayImagePlaceDefault(T urlPath, ImageView imageView) {
        displayImage(urlPath, imageView, R.drawable.default_acitive_bg, R.drawable.default_acitive_bg);
    }


    public void displayImagePlace(T urlPath, ImageView imageView, int placeDefaultRes) {
        displayImage(urlPath, imageView, placeDefaultRes, placeDefaultRes);
    }

    /**
     * 显示图片
     *
     * @param urlPath
     * @param imageView
     */
    public void displayImage(T urlPath, ImageView imageView, int placeDefaultRes) {
        displayImage(urlPath, imageView,
                placeDefaultRes, placeDefaultRes);
    }

    /**
     * Core plain load: DiskCacheStrategy.ALL keeps both the downloaded data and the resized result
     * on disk, and skipMemoryCache(false) keeps the memory cache in use.
     */
    public void displayImage(T urlPath, ImageView imageView, int placeDefaultRes, int errorRes) {
        requestManager.load(urlPath)
                .placeholder(placeDefaultRes)
                .error(errorRes)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .into(imageView);
    }


    public void displayNoPlaceHolderImage(T urlPath, ImageView imageView,
                                          int errorRes) {
        // Like the core load, but it sets only an error drawable.
        requestManager.load(urlPath)
                .error(errorRes)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .into(imageView);
    }

    /**
     * 带占位图片
     *
     * @param urlPath
     * @param imageView
     */
    public void displayImage(T urlPath, ImageView imageView, int placeDefaultRes, int errorRes, int width, int height) {
        // override fixes the decode size instead of reading the view's measured size, and
        // centerCrop then scales the image to cover that size and trims the excess.
        requestManager.load(urlPath)
                .placeholder(placeDefaultRes)
                .error(errorRes)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .override(width, height)
                .into(imageView);
    }

    public void displayImage(T urlPath, ImageView imageView, int placeDefaultRes, int errorRes, BitmapTransformation
            bitmapTransformation) {
        // Placeholder and error drawables are shown as given; only the loaded bitmap passes
        // through the transformation.
        requestManager.load(urlPath)
                .placeholder(placeDefaultRes)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .error(errorRes)
                .transform(bitmapTransformation)
                .into(imageView);
    }

    public void displayAnimationImage(T urlPath, ImageView imageView, int placeDefaultRes, int errorRes) {
        // thumbnail(0.1f) starts a second load at a tenth of the target size and shows it until
        // the full image arrives; for a 400 by 300 view that is about 40 by 30.
        requestManager.load(urlPath)
                .placeholder(placeDefaultRes)
                .error(errorRes)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .thumbnail(0.1f)
                .into(imageView);
    }

    /**
     * 带占位图片
     *
     * @param urlPath
     * @param imageView
     */
    public void displayImage(T urlPath, ImageView imageView, int placeDefaultRes,
                             int errorRes, String scaleType) {
        // A null or empty scaleType, or any value other than the two constants, takes the last
        // branch, which applies no explicit crop.
        if (!StringUtils.isEmpty(scaleType) && scaleType.equals(CenterCrop)) {
            requestManager.load(urlPath)
                    .placeholder(placeDefaultRes)
                    .error(errorRes)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(false)
                    .thumbnail(0.1f)
                    .into(imageView);
        } else if (!StringUtils.isEmpty(scaleType) && scaleType.equals(FitCenter)) {
            requestManager.load(urlPath)
                    .placeholder(placeDefaultRes)
                    .error(errorRes)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(false)
                    .fitCenter()
                    .thumbnail(0.1f)
                    .into(imageView);
        } else {
            requestManager.load(urlPath)
                    .placeholder(placeDefaultRes)
                    .error(errorRes)
                    .thumbnail(0.1f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(false)
                    .into(imageView);
        }
    }


    /**
     * 带占位图片
     *
     * @param urlPath
     * @param imageView
     */
    public void displayImage(T urlPath, ImageView imageView, int placeDefaultRes,
                             int errorRes, int defaultSize, int maxSize, String scaleType) {
        // scaleType must be non-null here, because equals is called on it directly; defaultSize
        // sets both override dimensions, so 120 decodes into a 120 by 120 box.
        if (scaleType.equals(CenterCrop)) {
            requestManager.load(urlPath)
                    .placeholder(placeDefaultRes)
                    .error(errorRes)
                    .override(defaultSize, defaultSize)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(false)
                    .thumbnail(0.1f)
                    .into(imageView);
        } else if (scaleType.equals(FitCenter)) {
            requestManager.load(urlPath)
                    .placeholder(placeDefaultRes)
                    .error(errorRes)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(false)
                    .override(defaultSize, defaultSize)
                    .fitCenter()
                    .thumbnail(0.1f)
                    .into(imageView);
        } else {
            requestManager.load(urlPath)
                    .placeholder(placeDefaultRes)
                    .error(errorRes)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(false)
                    .thumbnail(0.1f)
                    .override(defaultSize, defaultSize)
                    .into(imageView);
        }
    }


    public void displayGIFImage(T urlPath, ImageView imageView, int defaultImage, int errorImage) {
        // asGif must come before load so the request decodes an animated GIF; a source that is not
        // a GIF fails to decode and shows errorImage.
        requestManager
                .asGif()
                .load(urlPath)
                .placeholder(defaultImage)
                .error(errorImage)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .fitCenter()
                .thumbnail(0.1f)
                .into(imageView);
    }

    public void displayImageCallBitmap(T urlPath, final ImageView imageView, int defaultImage, int errorImage) {
        // Uses a hand-written Target instead of an ImageView target, so the callbacks below copy
        // the placeholder, error drawable or bitmap into the view themselves.
        requestManager.asBitmap()
                .load(urlPath)
                .placeholder(defaultImage)
                .error(errorImage)
                .into(new com.bumptech.glide.request.target.Target<Bitmap>() {

                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        imageView.setImageDrawable(placeholder);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        imageView.setImageDrawable(errorDrawable);
                    }

                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        imageView.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                        // On clear Glide hands back the placeholder, so the view stops showing a
                        // bitmap Glide may reuse.
                        imageView.setImageDrawable(placeholder);
                    }

                    @Override
                    public void getSize(SizeReadyCallback cb) {
                        // Reports SIZE_ORIGINAL for both dimensions, so the bitmap is decoded at
                        // the source's full pixel size rather than the view's size.
                        cb.onSizeReady(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                    }

                    @Override
                    public void removeCallback(SizeReadyCallback cb) {

                    }

                    @Override
                    public void setRequest(Request request) {

                    }

                    @Override
                    public Request getRequest() {
                        return null;
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onStop() {

                    }

                    @Override
                    public void onDestroy() {

                    }

                });
    }

    public void displayImageListen(T urlPath, ImageView imageView, int defaultImage, int errorImage) {
        // Returning false from both listener methods lets Glide go on to deliver the bitmap or the
        // failure to the ImageView target as usual.
        requestManager.asBitmap()
                .load(urlPath)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(imageView);
    }


    public void loadImage(String url, ImageView view, int placeHolder, int errorImage) {
        // No disk cache strategy is set, so Glide's default strategy applies instead of ALL.
        requestManager.load(url)
                .placeholder(placeHolder)
                .error(errorImage)
                .into(view);
    }

    public void loadRoundImage(String url, ImageView view, int placeHolder, int errorImage, int radius) {
        // Builds a new RoundedCorners from the radius in pixels on each call and keeps Glide's
        // default disk strategy.
        requestManager.load(url)
                .placeholder(placeHolder)
                .transform(new RoundedCorners(radius))
                .error(errorImage)
                .into(view);
    }

    /**
     * 恢复glide
     */
    public void resume() {
        // Restarts requests held by pause; requests started while paused wait until this call.
        requestManager.resumeRequests();
    }

    //暂停加载
    public void pause() {
        // Affects only requests started through this manager's request manager, which stay held
        // until resume.
        requestManager.pauseRequests();
    }

    public void clear(View imageView) {
        // Cancels any load tied to the view and frees its resources, so the view can take another
        // image.
        requestManager.clear(imageView);
    }

    /**
     * 不存到缓存中
     *
     * @param urlPath
     * @param imageView
     * @param placeDefaultRes
     */
    public void displayImageNoCache(T urlPath, ImageView imageView, int placeDefaultRes) {
        // Skips both the memory and disk caches, so each call fetches the image again.
        requestManager.load(urlPath)
                .placeholder(placeDefaultRes)
                .thumbnail(0.1f)
                .skipMemoryCache(true)//不缓存到内存
                .diskCacheStrategy(DiskCacheStrategy.NONE)//不缓存到sd卡
                .into(imageView);
    }

    public void storeImageFromService(T urlPath) {
        // Downloads the source into the disk cache without decoding it; the future returned by
        // submit is not kept, so completion and failure are not observed here.
        requestManager.load(urlPath)
                .getDownloadOnlyRequest()
                .submit();
    }
}
