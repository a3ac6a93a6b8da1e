/*
 * Glide startup options: decode images as RGB_565, which uses half the bitmap memory of ARGB_8888
 * at the cost of alpha, and keep a 100 MiB disk cache in an image_cache folder under external
 * cache storage; no components are registered.
 */
package com.cyvolio.kankan.player.util.image;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.ExternalCacheDiskCacheFactory;
import com.bumptech.glide.module.GlideModule;

public class GlideConfiguration implements GlideModule {
	@Override
	public void applyOptions(Context context, GlideBuilder builder) {
		builder.setDecodeFormat(DecodeFormat.PREFER_RGB_565);
		// The size argument is in bytes: 100 * 1024 * 1024 = 104,857,600.
		builder.setDiskCache(new ExternalCacheDiskCacheFactory(context, "/image_cache", 100 * 1024 * 1024)); // 100M
	}

	@Override
	public void registerComponents(Context context, Glide glide) {

	}
}
