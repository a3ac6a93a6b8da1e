/*
 * Shows a list of image URLs as square ImageViews that Glide fills, and passes taps to an optional
 * listener. The cell size is fixed when the adapter is built: 100dp by default, or a third of the
 * screen width minus gaps when a listener is given. onCreateViewHolder sizes each new ImageView,
 * onBindViewHolder loads the URL at that position, and the holder reads the same items list when
 * tapped.
 */
package com.fenlatec.media.activity.square.connects;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.fenlatec.media.R;
import com.fenlatec.media.app.BaseApplication;
import com.fenlatec.media.base.BaseListAdapter;
import com.fenlatec.media.callback.ItemActionListener;
import com.fenlatec.media.common.Logger;
import com.fenlatec.media.utils.DisplayUtils;
import com.fenlatec.media.utils.DisplayUtils2;

import java.util.List;

public class SquarePictureItemAdapter extends BaseListAdapter<String, SquarePictureItemAdapter.PictureViewHolder> {

    private static final String TAG = "SquarePictureItemAdapte";
    /**
     * Default cell width in pixels, used unless the listener constructor recomputes itemWidth.
     */
    private static final int THUMB_SIZE = DisplayUtils2.dpToPxInt(100.0F);
    private static final int DEFAULT_THUMB_SIZE = DisplayUtils2.dpToPxInt(100.0F);
    /**
     * Cell size in pixels, read by createPictureHolder for every new view; a change affects only
     * holders created afterwards, since each view's layout params are fixed at creation.
     */
    private int itemWidth = THUMB_SIZE;
    private int itemHeight = DEFAULT_THUMB_SIZE;

    private ItemActionListener<String> clickListener;

    @Override
    public void onBindViewHolder(PictureViewHolder holder, int position) {
        bindPicture(holder, position);
    }

    @Override
    public PictureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPictureHolder(parent, viewType);
    }

    public SquarePictureItemAdapter(Context context) {
        super(context);
    }

    /**
     * Fits three square cells per row: three 6dp gaps and a further 60 pixels come off the screen
     * width, then the rest is divided by three with integer truncation. On a 1080px screen where
     * dpToPxInt(6) gives 18, that is (1080 - 54 - 60) / 3 = 322px, and the height is set to the
     * same value.
     */
    public SquarePictureItemAdapter(Context context, ItemActionListener<String> clickListener) {
        super(context);
        this.clickListener = clickListener;
        this.itemWidth = (DisplayUtils.getScreenWidth(BaseApplication.getAppContext()) - DisplayUtils2.dpToPxInt(6.0F) * 3
                - 60) / 3;
        this.itemHeight = itemWidth;
    }

    /**
     * Returns the adapter's own list rather than a copy, so a caller that edits it changes the
     * adapter's data without any change notification.
     */
    public List<String> getItems2(){
        return items;
    }

    /**
     * The ImageView itself is the item view, with no layout inflated; its layout params set the
     * cell size.
     */
    public PictureViewHolder createPictureHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(itemWidth, itemHeight);
        imageView.setLayoutParams(params);
        return new PictureViewHolder(imageView);
    }

    /**
     * Loads the URL center-cropped and caches both the source and the transformed image on disk.
     * Both listener methods only log and return false, so Glide still sets the loaded image or the
     * error drawable itself.
     */
    public void bindPicture(PictureViewHolder holder, int position) {
        String url = items.get(position);

        Glide.with(context)
                .load(url)
                .centerCrop()
                .listener(new RequestListener<String, GlideDrawable>() {

                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target,
                                     boolean isFirstResource) {
                        Logger.logDebug("Glide", "广场动态图片 excep:" + e + " model:" + model);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource,
                                     String model, Target<GlideDrawable> target,
                                     boolean isFromMemoryCache, boolean isFirstResource) {
                        Logger.logDebug("Glide", "广场动态图片 ok,model:" + model);
                        return false;
                    }
                })
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.square_holder_light)
                .error(R.mipmap.square_holder_light)
                .into(holder.imageView);

    }

    /**
     * An inner, non-static class, so onClick can read the adapter's items and clickListener.
     */
    class PictureViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageView;

        public PictureViewHolder(View view) {
            super(view);
            this.imageView = (ImageView) view;
            imageView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int pos = getAdapterPosition();
            // A tap can arrive while the position is pending or after the list has shrunk; both
            // cases are dropped instead of indexing out of range.
            if (pos == RecyclerView.NO_POSITION || pos >= items.size()) {
                return;
            }
            String url = items.get(pos);
            if (clickListener != null) {
                // The listener gets -1 as the action and the adapter position as pos.
                clickListener.onItemAction(url, view, -1, pos);
            }
        }

    }

}
