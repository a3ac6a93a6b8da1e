/*
 * Shows a list of image URLs as fixed-size cells and reports taps with the tapped URL.
 * createHolder builds a plain ImageView sized itemWidth by itemHeight. bindHolder loads the URL at
 * its position through Glide and logs each outcome at debug level. The holder's click handler
 * looks the URL up again by layout position before calling the listener. Items are read from
 * BaseListAdapter's list and cast to String, so that list must hold only strings.
 */
package com.fenlatec.media.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fenlatec.media.R;
import com.fenlatec.media.base.BaseListAdapter;
import com.fenlatec.media.callback.ItemActionListener;
import com.fenlatec.media.common.Logger;
import com.fenlatec.media.utils.DisplayUtils2;

import java.util.List;

/**
 * 广场动态图片列表adapter
 */
public class SquareImageAdapter extends BaseListAdapter {
    /**
     * 94 dp converted to pixels once, when the class is loaded. Both item sizes start from this
     * value and nothing here changes them afterwards.
     */
    private static final int defaultWidth = DisplayUtils2.dpToPxInt(94.0F);
    private static final int defaultHeight = DisplayUtils2.dpToPxInt(94.0F);
    private int itemWidth = defaultWidth;
    private int itemHeight = defaultHeight;
    private ItemActionListener<String> listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ImageHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public SquareImageAdapter(Context context) {
        super(context);
    }

    public SquareImageAdapter(Context context, ItemActionListener<String> listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Returns the backing list itself rather than a copy.
     */
    public List<String> getItems3() {
        return items;
    }

    public ImageHolder createHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        // Each cell gets its fixed size from these params, since the view is not inflated from a
        // layout.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, itemHeight));
        return new ImageHolder(imageView);
    }

    public void bindHolder(final ImageHolder holder, int position) {
        String url = (String) items.get(position);
        // Both listener callbacks only log and return false, so Glide still applies its
        // placeholder, its error image and its normal delivery into the view.
        // DiskCacheStrategy.ALL caches both the source and the transformed image on disk.
        Glide.with(context).load(url).centerCrop()
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model,
                                     Target<GlideDrawable> target, boolean isFirstResource) {
                        Logger.logDebug("Glide", "广场动态图片 excep:" + e + " model:" + model);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model,
                                     Target<GlideDrawable> target, boolean isFromMemoryCache,
                                     boolean isFirstResource) {
                        Logger.logDebug("Glide", "广场动态图片 ok,model:" + model);
                        return false;
                    }
                }).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.square_holder_light)
                .error(R.mipmap.square_holder_light)
                .into(holder.imageView);
    }

    class ImageHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageView;

        public ImageHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView;
            imageView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The layout position is used both to read the URL and as the position passed to the
            // listener, so the two always agree.
            int position = getLayoutPosition();
            String url = (String) items.get(position);
            if (listener != null) {
                listener.onItemAction(url, v, -1, position);
            }
        }
    }
}
