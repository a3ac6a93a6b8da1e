/*
 * Adapts the banner widget's ImageLoader callback to Glide: each slide is fetched, center-cropped
 * and shown without animation, and banner_default is shown when loading fails.
 */
package com.fenlatec.media.image;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;
import com.fenlatec.media.R;

/**
 *   -------Banner 图片加载器--------
 */
public class BannerImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, View imageView) {
        // The cast requires the banner to supply an ImageView; any other View type throws
        // ClassCastException here.
        loadImage(context , path , (ImageView) imageView);
    }

    public void loadImage(Context context, Object path, ImageView imageView) {
        Glide.with(context.getApplicationContext())
                .load(path)
                .centerCrop()
                .error(R.mipmap.banner_default)
                .dontAnimate()
                .into(imageView);
    }
}
