package com.fenlatec.media.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.fenlatec.media.R;

import java.io.File;

/**
 * 图片工具类 (门面模式)
 *
 * 使用  Facade pattern （外观模式） 将 Glide 的功能进行封装，在上层暴露接口。
 */

public class ImageUtils {

    /**
     * 通用显示默认带占位图和错误图的图片
     * @param view
     * @param url
     */
    public static <T extends ImageView> void displayWithDefault(T view , String url) {
        // Uses the same path as displayWithOptions, with ic_holder_default for both placeholder
        // and error.
        displayWithOptions(view ,  url
                , new BlurTransformation(R.mipmap.ic_holder_default, R.mipmap.ic_holder_default));
    }


    /**
     * 显示圆角头像
     * @param view
     * @param url
     */
    public static <T extends ImageView> void displayAvatar(T view , String url) {
        // loadRoundedCorners applies only the error resource, so default_avatar does not show as a
        // placeholder while the load is in progress.
        GlideHelper.loadRoundedCorners(view ,  url
                , new BlurTransformation(R.mipmap.default_avatar, R.mipmap.default_avatar));
    }

    /**
     * 显示头像
     * @param view
     * @param url
     */
    public static <T extends ImageView> void displayAvatarFallback(T view , String url) {
        // loadOriginal has no null check on view, unlike loadWithOptions.
        GlideHelper.loadOriginal(view , url , new BlurTransformation(R.mipmap.default_avatar, R.mipmap.default_avatar));
    }

    /**
     * 显示正方形图片
     * @param view
     * @param url
     */
    public static <T extends ImageView> void displaySquare(T view , String url) {
        GlideHelper.loadWithOptions(view ,  url
                , new BlurTransformation(R.mipmap.square_holder_light, R.mipmap.square_holder_light));
    }

    /**
     * 显示相机图标
     * @param view
     * @param url
     * @param <T>
     */
    public static <T extends ImageView> void displayCamera(T view , String url) {
        GlideHelper.loadWithOptions(view ,  url
                , new BlurTransformation(R.mipmap.ic_carema_default, R.mipmap.ic_carema_default));
    }

    /**
     * 显示电话图标
     * @param view
     * @param url
     * @param <T>
     */
    public static <T extends ImageView> void displayPhone(T view , String url) {
        GlideHelper.loadWithOptions(view ,  url
                , new BlurTransformation(R.mipmap.ic_phone_default, R.mipmap.ic_phone_default));
    }

    /**
     * 显示Banner图片
     * @param view
     * @param url
     * @param <T>
     */
    public static <T extends ImageView> void displayBanner(T view , String url) {
        // Uses ic_banner_default, whereas BannerImageLoader and the GlideOptions banner options
        // use banner_default.
        GlideHelper.loadWithOptions(view ,  url
                , new BlurTransformation(R.mipmap.ic_banner_default, R.mipmap.ic_banner_default));
    }


    /**
     * 获得图片的Bitmap
     * @param view
     * @param url
     * @param target
     */
    public static <T extends ImageView> void displayBitmap(T view , String url ,
                                                           SimpleTarget<Bitmap> target) {
        // The view only supplies the Context. The bitmap goes to target and is never put into the
        // view.
        GlideHelper.loadBitmapTarget(view ,  url , target);
    }


    /**
     * 传入 view 和 Options 的通用方法
     * @param view 待显示的 ImageView
     * @param url 待加载的图片地址
     */
    public static <T extends ImageView> void displayWithOptions(T view , String url ,
                                                             BlurTransformation options) {
        // Does nothing when view is null.
        GlideHelper.loadWithOptions(view ,  url , options);
    }


    /**
     * 传入 view 和 Options 的通用方法，不做磁盘缓存
     * @param view
     * @param url
     * @param <T>
     */
    public static <T extends ImageView> void displayAvatarWithOptions(T view , String url ,
                                                                BlurTransformation options) {
        // Images loaded here skip the disk cache, so every call fetches the URL again.
        GlideHelper.loadWithoutDiskCache(view , url , options);
    }


    /**
     * 传入 view 和 Options 的通用方法，
     * @param view
     * @param url
     * @param <T>
     */
    public static <T extends ImageView> void displayCircleWithOptions(T view ,
                                                                      String url , BlurTransformation options) {
        // Loads with the SOURCE disk cache strategy. No circle transform is applied on this path.
        GlideHelper.loadSourceOnly(view , url ,options);
    }

    /**
     * 传入浮点参数显示图片
     * @param view
     * @param url
     * @param thumbSizeMultiplier
     * @param <T>
     */
    public static <T extends ImageView> void displayThumbnail(T view , String url , float thumbSizeMultiplier) {
        // Forwarded unchanged to loadThumbnail.
        GlideHelper.loadThumbnail(view , url , thumbSizeMultiplier);
    }


    /**
     * 按最大高度缩放显示图片
     * @param view
     * @param url
     * @param <T>
     */
    public static <T extends ImageView> void displayScaledWithOptions(T view ,
                                                                      String url , BlurTransformation options) {
        // Images taller than four screen widths are scaled down to that height, keeping the aspect
        // ratio.
        GlideHelper.loadScaledBitmap(view , url ,options);
    }

    /**
     * 显示高斯模糊图片
     * @param view
     * @param url
     * @param options
     * @param <T>
     */
    public static <T extends ImageView> void displayBlurWithOptions(T view ,
                                                                      String url , BlurTransformation options) {
        GlideHelper.loadBlurred(view , url ,options);
    }

    /**
     * 显示 Resource中的图片
     * @param view 待显示的 ImageView
     * @param resId 待加载的图片 Resource id
     */
    public static <T extends ImageView> void displayResource(T view , int resId) {
        // Resource, file and byte loads take no placeholder or error image.
        GlideHelper.loadResource(view , resId);
    }

    /**
     * 显示文件系统的图片
     * @param view
     * @param file
     * @param <T>
     */
    public static <T extends ImageView> void displayFile(T view , File file) {
        GlideHelper.loadFile(view , file);
    }

    /**
     * 显示位图数据
     * @param view
     * @param data
     * @param <T>
     */
    public static <T extends ImageView> void displayBytes(T view , Byte[] data) {
        // data is a boxed Byte array, not a primitive byte array.
        GlideHelper.loadBytes(view , data);
    }

    /**
     * 清除图片的内存缓存
     *
     */
    public static void clearMemoryCache(Context context) {
        // Clears only the memory cache. The disk cache set up in GlideConfiguration is left as it
        // is.
        GlideHelper.clearMemory(context);
    }
}
