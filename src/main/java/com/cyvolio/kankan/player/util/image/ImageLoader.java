/*
 * Static pass-throughs that send each player image request to one ImageUtils display call. The
 * class holds no state and cannot be instantiated. Both URL forms, load and loadImage, make the
 * same default display call.
 */
package com.cyvolio.kankan.player.util.image;

import android.widget.ImageView;

import com.fenlatec.media.image.BlurTransformation;
import com.fenlatec.media.image.ImageUtils;

/**
 * The player's image loading, handed on to the app's ImageUtils.
 */
public final class ImageLoader {

	private ImageLoader() {
	}

	public static void load(ImageView view, String url) {
		ImageUtils.displayWithDefault(view, url);
	}

	public static void load(ImageView view, int resId) {
		ImageUtils.displayResource(view, resId);
	}

	public static void loadImage(ImageView view, String url) {
		ImageUtils.displayWithDefault(view, url);
	}

	/**
	 * Large images use the banner display rather than the default one.
	 */
	public static void loadLargeImage(ImageView view, String url) {
		ImageUtils.displayBanner(view, url);
	}

	public static void loadAvatar(ImageView view, String url) {
		ImageUtils.displayAvatar(view, url);
	}

	public static void loadWithTransform(ImageView view, String url, BlurTransformation options) {
		ImageUtils.displayBlurWithOptions(view, url, options);
	}
}
