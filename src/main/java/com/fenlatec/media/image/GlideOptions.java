/*
 * Hands out BlurTransformation option objects that carry a placeholder and an error resource id.
 * All five getCached methods share the single static cachedOptions field: whichever runs first
 * creates it with banner_default for both ids, and every later call to any of them returns that
 * same object. Changing the ids through one getter therefore changes them for every caller. The
 * create methods build a new object on each call, so callers may modify the result freely.
 */
package com.fenlatec.media.image;

import com.fenlatec.media.R;

/**
 * Describe: Glide 的全局默认配置， 包括 placeholder 的配置
 */
public class GlideOptions {



    /**
     * Filled lazily on first use and never reset, so it lasts for the rest of the process.
     */
    private static BlurTransformation cachedOptions;

    /**
     * 获取缓存的全局 Options
     * @return
     */
    public static BlurTransformation getCachedOptions() {
        if(cachedOptions == null) {
            cachedOptions = new BlurTransformation();
            cachedOptions.setPlaceholderResId(R.mipmap.banner_default);
            cachedOptions.setErrorResId(R.mipmap.banner_default);
        }
        return cachedOptions;
    }


    /**
     * 获取缓存的 Banner 图片的 Options
     * @return
     */
    public static BlurTransformation getCachedBannerOptions() {
        if(cachedOptions == null) {
            cachedOptions = new BlurTransformation();
            cachedOptions.setPlaceholderResId(R.mipmap.banner_default);
            cachedOptions.setErrorResId(R.mipmap.banner_default);
        }
        return cachedOptions;
    }

    /**
     * 获取缓存的 placeholder 配置
     *
     * 要多次加载全局使用的配置信息时，可以考虑使用缓存的 Options 实例
     * @return
     */
    public static BlurTransformation getCachedPlaceholderOptions() {
        if(cachedOptions == null) {
            cachedOptions = new BlurTransformation();
            cachedOptions.setPlaceholderResId(R.mipmap.banner_default);
            cachedOptions.setErrorResId(R.mipmap.banner_default);
        }
        return cachedOptions;
    }

    /**
     * 获取缓存的 fallback 配置
     *
     * @return Options for the placeholder
     */
    public static BlurTransformation getCachedFallbackOptions() {
        if(cachedOptions == null) {
            cachedOptions = new BlurTransformation();
            cachedOptions.setPlaceholderResId(R.mipmap.banner_default);
            cachedOptions.setErrorResId(R.mipmap.banner_default);
        }
        return cachedOptions;
    }


    /**
     * 获取缓存的 默认 配置
     *
     * @return Options for the placeholder and fallback
     */
    public static BlurTransformation getCachedDefaultOptions() {
        if(cachedOptions == null) {
            cachedOptions = new BlurTransformation();
            cachedOptions.setPlaceholderResId(R.mipmap.banner_default);
            cachedOptions.setErrorResId(R.mipmap.banner_default);
        }
        return cachedOptions;
    }

    /**
     * 创建并获取新的 Banner 图片的 Options
     * @return
     */
    public static BlurTransformation createBannerOptions() {
        // A fresh object on each call, so unlike getCachedBannerOptions the result is not shared.
        BlurTransformation options = new BlurTransformation();
        options.setPlaceholderResId(R.mipmap.banner_default);
        options.setErrorResId(R.mipmap.banner_default);
        return options;
    }

    /**
     * 创建并获取以 icon 为 placeholder 和 fallback 的图片 Options
     * @return
     */
    public static BlurTransformation createLauncherOptions() {
        BlurTransformation options = new BlurTransformation();
        // Uses the launcher icon for both placeholder and error, while every other factory here
        // uses banner_default.
        options.setPlaceholderResId(R.mipmap.ic_launcher);
        options.setErrorResId(R.mipmap.ic_launcher);
        return options;
    }

    /**
     * 通过构造参数创建新的 Banner 图片的 Options
     */
    public static BlurTransformation createBannerOptionsWithPlaceholders() {
        // Sets both ids through the two-argument constructor instead of the setters; both values
        // are banner_default, so argument order makes no difference here.
        return new BlurTransformation(R.mipmap.banner_default, R.mipmap.banner_default);
    }
}
