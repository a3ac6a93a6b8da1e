package com.fenlatec.media.image;

import android.content.Context;

import com.bumptech.glide.l;
import com.bumptech.glide.m;

/**
 * Describe: Glide 的全局配置实现类
 */
public class GlideConfiguration implements com.bumptech.glide.e.a_2 {

    @Override
    public void a(Context context, m builder) {
        //定义图片格式，设置成RGB_565
        builder.a(com.bumptech.glide.load.a_2.PREFER_RGB_565);

        // 磁盘缓存目录为 /image_cache，大小为 100MB
        builder.a(new com.bumptech.glide.load.b.b.f(context, "/image_cache", 100 * 1024 * 1024));
    }

    @Override
    public void a(Context context, l glide) {
        // nothing to do
    }
}
