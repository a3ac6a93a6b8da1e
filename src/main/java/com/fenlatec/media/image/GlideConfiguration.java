/*
 * Sets Glide's global defaults: images decode as RGB_565 where possible, and the disk cache sits
 * in the app's external cache directory under image_cache with a cap of 100 * 1024 * 1024 =
 * 104,857,600 bytes.
 */
package com.fenlatec.media.image;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

/**
 * Describe: Glide 的全局配置实现类
 */
public class GlideConfiguration implements com.bumptech.glide.module.GlideModule {

    /**
     * RGB_565 stores 2 bytes per pixel against 4 for ARGB_8888, so a 1000x1000 bitmap takes about
     * 2 MB instead of 4 MB, at the cost of alpha.
     */
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        //定义图片格式，设置成RGB_565
        builder.setDecodeFormat(com.bumptech.glide.load.DecodeFormat.PREFER_RGB_565);

        // 磁盘缓存目录为 /image_cache，大小为 100MB
        builder.setDiskCache(new com.bumptech.glide.load.engine.cache.ExternalCacheDiskCacheFactory(context, "/image_cache", 100 * 1024 * 1024));
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        // nothing to do
    }
}
