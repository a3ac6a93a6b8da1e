/*
 * Supplies pictures and cell views to NineGridView: the grid asks generateImageView for one cell
 * per picture, then onDisplayImage loads that picture's thumbnail into it. A subclass can override
 * either step.
 */
package com.fenlatec.media.views.ninegirdview;

import android.content.Context;
import android.widget.ImageView;

import com.fenlatec.media.data.bean.ImageInfo;
import com.fenlatec.media.image.ImageUtils;

import java.util.List;

/**
 * The pictures of a NineGridView: one cell per picture, each showing its thumbnail.
 */
public class NineGridAdapter {
    /**
     * Kept as the list passed in; NineGridView reads it only when setAdapter runs.
     */
    private final List<ImageInfo> imageInfo;

    public NineGridAdapter(Context context, List<ImageInfo> imageInfo) {
        this.imageInfo = imageInfo;
    }

    public List<ImageInfo> getImageInfo() {
        return imageInfo;
    }

    protected ImageView generateImageView(Context context) {
        ImageView imageView = new ImageView(context);
        // CENTER_CROP fills the whole cell and crops what overflows, so pictures of any shape fill
        // the cells.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    protected void onDisplayImage(ImageView imageView, ImageInfo info) {
        ImageUtils.displaySquare(imageView, info.getThumbnailUrl());
    }
}
