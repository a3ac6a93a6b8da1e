/*
 * Wraps common Glide request shapes as static helpers that each end by loading into an ImageView
 * or a caller's target. Most helpers get a context from the view through resolveContext and return
 * quietly when it is null. buildRequest adds a URL step in which resolveUrl appends the view's
 * measured width and height, but only when the shared sizeParamsEnabled flag is on. Placeholder
 * and error resource ids come from the BlurTransformation options object the caller passes. The
 * static maxBitmapHeight is written by loadScaledBitmap before it starts a load and is read later
 * inside that load's callback.
 */
package com.fenlatec.media.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.fenlatec.media.utils.DisplayUtils;
import com.fenlatec.media.utils.StringUtils;

import java.io.File;

/**
 *   Glide 用法封装，将常见的 Glide 用法封装在此处。例如 imageUrl 的尺寸参数等配置会在 GlideHelper
 * 处进行具体的控制。
 */
public class GlideHelper {

    /**
     * 用于限制显示图片的最大高度，防止OOM
     * <p>
     * 数值为屏幕宽度的 4 倍
     */
    public static int maxBitmapHeight;

    /**
     * 是否在图片 URL 后追加 view 的尺寸参数
     */
    public static boolean sizeParamsEnabled = false;

    /**
     * 通用显示方法
     * @param view
     * @param url 待加载的图片地址
     */
    protected static <T extends ImageView> void loadDefault(T view , String url) {
        //开始加载并用默认图片显示
        buildRequest(view, url).into(view);
    }

    /**
     * 传入 view 和 Options 的通用方法
     *
     * @param view    待显示的 ImageView
     * @param url     待加载的图片地址
     * @param options 支持设置 占位图/Error图 的Options
     */
    protected static <T extends ImageView> void loadWithOptions(T view, String url,
                                                      BlurTransformation options) {
        // Skips the whole request when the view is null, instead of handing buildRequest a null
        // context.
        if (view != null) {
            // dontAnimate replaces the crossFade that buildRequest added, so the image appears
            // without a fade.
            buildRequest(view, url).dontAnimate().placeholder(options.getPlaceholderResId()).error(options.getErrorResId()).into(view);
        }
    }

    /**
     * 传入 view 和 Options 的通用方法
     *
     * @param view    待显示的 ImageView
     * @param url     待加载的图片地址
     * @param options 支持设置 占位图/Error图 的Options
     */
    protected static <T extends ImageView> void loadOriginal(T view, String url,
                                                               BlurTransformation options) {
        // centerCrop fills the view's bounds and trims whatever overflows; otherwise this matches
        // loadWithOptions, including the disabled animation.
        buildRequest(view, url).dontAnimate().centerCrop().placeholder(options.getPlaceholderResId()).error(options.getErrorResId()).into(view);
    }

    /**
     * 传入 view 和 Options 的通用方法
     * 图片不走磁盘缓存
     *
     * @param view    待显示的 ImageView
     * @param url     待加载的图片地址
     * @param options 支持设置 占位图/Error图 的Options
     */
    protected static <T extends ImageView> void loadWithoutDiskCache(T view, String url,
                                                                   BlurTransformation options) {
        // Loads the raw url through Glide.with directly, so resolveUrl's size parameters are never
        // appended here.
        Context context = resolveContext(view);
        if (context != null) {
            // Clearing first cancels any request still bound to the view, so an older load cannot
            // land after this one.
            Glide.clear(view);
            // 重新加载图片，配置 diskCacheStrategy 为 none ，此次加载的图片将不做磁盘缓存
            Glide.with(context)
                    .load(url)
                    .dontAnimate()
                    .placeholder(options.getPlaceholderResId())
                    .error(options.getErrorResId())
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                    .into(view);
        }
    }


    /**
     * 加载圆角图片
     */
    protected static <T extends ImageView> void loadRoundedCorners(T view , String url,
                                                                   BlurTransformation options) {
        // Radius is fixed at 8dp, and unlike the other option-taking helpers no placeholder is
        // set, only the error image.
        Context context = resolveContext(view);
        if (context != null) {
            Glide.clear(view);
            //开始加载并用默认图片显示
            Glide.with(context)
                    .load(url)
                    .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new RoundedCornersTransformation(context, 8f)})
                    .error(options.getErrorResId())
                    .into(view);
        }
    }


    /**
     * 以 Bitmap 形式加载图片，磁盘缓存策略为 SOURCE
     */
    protected static <T extends ImageView> void loadSourceOnly(T view , String url,
                                                               BlurTransformation options) {
        // asBitmap forces a static Bitmap decode, so an animated GIF shows only its first frame;
        // DiskCacheStrategy.SOURCE caches the original downloaded data rather than resized
        // results.
        Context context = resolveContext(view);
        if (context != null) {
            //开始加载并用默认图片显示
            Glide.with(context)
                    .load(url)
                    .asBitmap()
                    .dontAnimate()
                    .placeholder(options.getPlaceholderResId())
                    .error(options.getErrorResId())
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE)
                    .into(view);
        }
    }


    /**
     * 按浮点参数加载图片
     * @param view
     * @param url
     * @param thumbSizeMultiplier
     */

    protected static <T extends ImageView> void loadThumbnail(T view , String url,
                                                            float thumbSizeMultiplier) {
        // thumbnail first shows a copy at that fraction of the target size, then swaps in the full
        // image with a cross fade; for example 0.1f on a 500px-wide view gives a preview about
        // 50px wide. Glide requires the multiplier to lie between 0 and 1.
        Context context = resolveContext(view);
        if (context != null) {
            Glide.with(context)
                    .load(url)
                    .thumbnail(thumbSizeMultiplier)
                    .crossFade()
                    .into(view);
        }
    }


    /**
     * 图片加载为 target bitmap本身
     * target回调返回的是图片的Bitmap
     *
     * @param view 待显示的 ImageView
     * @param url
     * @param target
     * @param <T>
     */
    protected static <T extends ImageView> void loadBitmapTarget(T view, String url ,
                                                                 SimpleTarget<Bitmap> target) {
        // The view only supplies the context; the decoded Bitmap goes to the caller's target and
        // nothing is set on the view here.
        Context context = resolveContext(view);
        if (context != null) {
            Glide.with(context)
                    .load(url)
                    .asBitmap()
                    .dontAnimate()
                    .into(target);
        }
    }

    /**
     * 图片加载为 bitmap，超过最大高度时按比例缩放后显示
     * @param view
     * @param url
     * @param options
     * @param <T>
     */
    protected static <T extends ImageView> void loadScaledBitmap(T view , String url,
                                                                BlurTransformation options) {
        // The view must be non-null, because its context feeds both the screen-width lookup and
        // Glide.with.
        Context context = resolveContext(view);
        // 按屏幕宽度比例约束最大图片高度
         maxBitmapHeight = DisplayUtils.getScreenWidth(context) * 4;

        // The anonymous target has to set images on this reference itself, because a SimpleTarget
        // is not bound to any view.
        final ImageView image = view;

        // With a SimpleTarget Glide draws nothing on the view, so the three callbacks below show
        // the placeholder, the error image and the result, using the resource ids from options.
        Glide.with(context)
                .load(url)
                .asBitmap()
                .fitCenter()
                .placeholder(options.getPlaceholderResId())
                .error(options.getErrorResId())
                /* 从原图大小读取 */
                .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                .into(new SimpleTarget<Bitmap>() {

                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        image.setImageResource(options.getPlaceholderResId());
                    }

                    // The error resource replaces the placeholder; the exception is neither logged
                    // nor rethrown.
                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        image.setImageResource(options.getErrorResId());
                    }

                    // Images at or below the cap are shown unchanged; only images strictly taller
                    // than maxBitmapHeight are resized.
                    @Override
                    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> transition) {

                        /* 获取 bitmap 的真实宽/高 */
                        int sourceWidth = resource.getWidth();
                        int sourceHeight = resource.getHeight();
                        /* 超过最大约束，进行压缩计算 */
                        if (sourceHeight > maxBitmapHeight) {
                            // Keeps the aspect ratio with integer math. A screen width of 1080
                            // gives a cap of 4320, so a 1000x8640 source becomes 1000 * 4320 /
                            // 8640 = 500 wide and 4320 tall. Multiplying before dividing keeps the
                            // result from truncating to zero, and only the final division rounds
                            // down.
                            int scaledWidth = sourceWidth * maxBitmapHeight / sourceHeight;
                            // With filter false the scaling is nearest-neighbour, which is faster
                            // but can look jagged.
                            Bitmap scaledBitmap = Bitmap.createScaledBitmap(
                                    resource, scaledWidth, maxBitmapHeight, false);
                            image.setImageBitmap(scaledBitmap);
                            // Returning here keeps the unscaled resource from overwriting the
                            // scaled copy.
                            return;
                        }
                        /* 不需要压缩计算，直接显示Bitmap */
                        image.setImageBitmap(resource);
                    }
                });
    }


    /**
     * 显示高斯模糊图片
     * @param view
     * @param url
     * @param options
     */
    protected static <T extends ImageView> void loadBlurred(T view , String url,
                                                     BlurTransformation options) {
        // The fully qualified BlurTransformation below is the wasabeef blur filter with radius 15,
        // not the options class of the same simple name used for the parameter.
        Context context = resolveContext(view);
        // Goes through buildRequest, so unlike the Glide.with helpers it gets resolveUrl's size
        // parameters and the cross fade.
        buildRequest(view , url)
                .placeholder(options.getPlaceholderResId())
                .error(options.getErrorResId())
                /* 图片的变换处理 */
                .bitmapTransform(new Transformation[]{new jp.wasabeef.glide.transformations.BlurTransformation(context, 15)}).into(view);
    }

    /**
     * 显示 Resource中的图片
     * @param view
     * @param resId
     */
    protected static <T extends ImageView> void loadResource(T view , int resId) {
        // Resource ids, files and byte arrays bypass resolveUrl, which applies only to string
        // URLs.
        Context context = resolveContext(view);
        if (context != null) {
            Glide.with(context)
                    .load(resId)
                    .crossFade()
                    .into(view);
        }
    }

    /**
     * 显示文件系统的图片
     * @param view
     * @param file
     * @param <T>
     */
    protected static <T extends ImageView> void loadFile(T view , File file) {
        Context context = resolveContext(view);
        if (context != null) {
            Glide.with(context)
                    .load(file)
                    .crossFade()
                    .into(view);
        }
    }

    /**
     * 显示位图数据
     * @param view
     * @param data
     * @param <T>
     */
    protected static <T extends ImageView> void loadBytes(T view , Byte[] data) {
        Context context = resolveContext(view);
        if (context != null) {
            // Each boxed Byte is copied into a primitive array because Glide's load takes byte[];
            // a null element throws NullPointerException during the copy, and a null array throws
            // at data.length.
            byte[] bytes = new byte[data.length];
            for (int i = 0; i < data.length; i++) {
                bytes[i] = data[i];
            }
            Glide.with(context)
                    .load(bytes)
                    .crossFade()
                    .into(view);
        }


    }

    /**
     * 把图片加载进目标
     */
    protected static <T extends ImageView> void loadIntoTarget(String url, com.bumptech.glide.request.target.GlideDrawableImageViewTarget target) {
        // Both the context and the measured size used by resolveUrl come from the target's view,
        // so the target must already wrap an ImageView.
        Context context = resolveContext(target.getView());
        if (context != null) {
            String resolvedUrl = resolveUrl(target.getView(), url);
            Glide.with(context)
                    .load(resolvedUrl)
                    .crossFade()
                    .into(target);

        }
    }


    /**
     * 手动清除图片的缓存
     */
    public static <T extends ImageView> void clearMemory(Context context) {
        // Clears only Glide's memory cache, not its disk cache, and Glide requires this call on
        // the main thread.
        Glide.get(context).clearMemory();
    }

    /**
     * 构建 Request 对象（暂不开放作为公共方法）
     *
     * @param view
     * @param url
     * @param <T>
     * @return
     */
    protected static <T extends ImageView> DrawableRequestBuilder buildRequest(T view, String url) {
        // Returns an unfinished builder so callers can chain options before into; crossFade is the
        // default animation here, and callers can cancel it with dontAnimate.
        Context context = resolveContext(view);
        String resolvedUrl = resolveUrl(view, url);
        return Glide.with(context).load(resolvedUrl).crossFade();
    }

    /**
     * 根据 view 的尺寸解析（处理）路径（内部使用，不作为公共方法开放）
     */
    protected static <T extends ImageView> String resolveUrl(T view, String url) {
        // With sizeParamsEnabled on and a view measured 300 by 200, a URL without '?' gains
        // '?w=300&h=200' and one that already has a query gains '&w=300&h=200'. A view not yet
        // measured contributes w=0&h=0. When the flag is off, the url is empty or
        // StringUtils.isUrl rejects it, the url comes back unchanged.
        return (sizeParamsEnabled
                && !TextUtils.isEmpty(url)
                && StringUtils.isUrl(url)) ? url + (url.contains("?") ? "&" : "?") + "w=" + view.getMeasuredWidth() + "&h=" + view.getMeasuredHeight() : url;

    }

    protected static Context resolveContext(View view) {
        // Returns null for a null view, which most helpers treat as the signal to skip loading.
        return view != null ? view.getContext() : null;
    }

}
