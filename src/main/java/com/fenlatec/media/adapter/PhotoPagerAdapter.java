/*
 * Shows each item of a list as a zoomable PhotoView page and leaves the actual image loading to a
 * subclass through bindPhoto. instantiateItem builds a new view for the position, lets bindPhoto
 * fill it, wires a tap to the listener and adds the view to the container. destroyItem removes
 * that same view again. The returned view is itself the page key, which is why isViewFromObject
 * compares by identity.
 */
package com.fenlatec.media.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenlatec.media.callback.ItemActionListener;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public abstract class PhotoPagerAdapter<T> extends PagerAdapter {
    private ArrayList<T> items;
    private ItemActionListener<T> listener;

    public PhotoPagerAdapter(ArrayList<T> items, ItemActionListener<T> listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final PhotoView photoView = new PhotoView(container.getContext());
        photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        final T item = items.get(position);
        bindPhoto(item, photoView, position);
        photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                if (listener != null) {
                    // Tap coordinates are dropped. The listener gets the item and position
                    // captured when this page was built, the view, and -1.
                    listener.onItemAction(item, photoView, -1, position);
                }
            }
        });
        com.zhy.autolayout.utils.AutoUtils.auto(photoView);
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key handed back is the PhotoView that instantiateItem returned, so the cast matches
        // what was added.
        final PhotoView layout = (PhotoView) object;
        container.removeView(layout);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    protected abstract void bindPhoto(T item, PhotoView photoView, int position);
}
