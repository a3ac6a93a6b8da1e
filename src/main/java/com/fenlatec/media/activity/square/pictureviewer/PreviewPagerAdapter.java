/*
 * Supplies one zoomable PhotoView per list item to a ViewPager, loading the full image for
 * PictureTransitionBean items and forwarding each load and each tap to an ItemListener. Each
 * page's view is itself the key object the pager tracks, so destroyItem removes it and
 * isViewFromObject compares by identity.
 */
package com.fenlatec.media.activity.square.pictureviewer;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zhy.autolayout.utils.AutoUtils;
import com.fenlatec.media.data.bean.PictureTransitionBean;
import com.fenlatec.media.image.ImageUtils;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PreviewPagerAdapter<T> extends PagerAdapter {
    private ArrayList<T> items;
    private ItemListener<T> listener;

    public interface ItemListener<T> {
        void onItemClick(T data, View ivShow, int position);
        void onBitmapLoaded(Bitmap resource, View view, int position);
    }

    /**
     * Every load and tap callback calls the listener without a null check, so it must not be null.
     */
    public PreviewPagerAdapter(ArrayList<T> items, ItemListener<T> listener) {
        this.items = items;
        this.listener = listener;
    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final PhotoView photoView = new PhotoView(container.getContext());
        photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        final T item = items.get(position);
        // Other item types get a blank page that still responds to taps.
        if (item instanceof PictureTransitionBean) {
            ImageUtils.displayBitmap(photoView, ((PictureTransitionBean) item).getOriginalUrl(), new SimpleTarget<Bitmap>() {

                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                    // A null result is dropped, so onBitmapLoaded never receives null. position is
                    // the page's own index, which can differ from the page on screen when the
                    // pager builds neighbouring pages.
                    if (bitmap != null) {
                        photoView.setImageBitmap(bitmap);
                        listener.onBitmapLoaded(bitmap, photoView, position);
                    }
                }
            });
        }

        photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                listener.onItemClick(item, photoView, position);
            }
        });
        AutoUtils.auto(photoView);
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((PhotoView) object);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages.
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
