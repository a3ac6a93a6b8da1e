/*
 * Grid adapter for picking local images up to maxSelect. The chosen file paths are kept in
 * selectedPaths, an ordered list that every holder shares. Holders are created by view type,
 * camera cell or picture. Each picture holder reads selectedPaths when bound to set its check box,
 * and its check changes then add or remove its own path and report the whole list to the listener.
 * The check box callback onClick() returns true, with a toast, for an unselected picture once
 * reachedMax is set. setSelectedPaths and addPic change the selection from outside and refresh the
 * rows.
 */
package com.fenlatec.media.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenlatec.media.R;
import com.fenlatec.media.activity.square.LocalImageLoader;
import com.fenlatec.media.base.BaseListAdapter;
import com.fenlatec.media.common.ToastUtils;
import com.fenlatec.media.utils.DisplayUtils2;
import com.fenlatec.media.views.PicCheckBox;

import java.util.ArrayList;
import java.util.List;

/**
 * Local image picker. With showCamera, adapter position 0 holds the camera cell, so picture rows
 * sit one place after their index in items.
 */
public class PicSelectAdapter extends BaseListAdapter {
    /**
     * TYPE_CAMERA is returned only for position 0 when showCamera is set; every other position is
     * TYPE_PIC.
     */
    private static final int TYPE_CAMERA = 0;
    private static final int TYPE_PIC = 1;
    private boolean showCamera = true;
    private int itemSize = DisplayUtils2.dpToPxInt(113.0F);
    /**
     * Also sizes the initial capacity of selectedPaths, which works because field initializers run
     * in declaration order and this one comes first.
     */
    private int maxSelect = 9;
    /**
     * Holds paths in the order they were picked. onSelectionChanged and onPicClick receive this
     * same list object.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>(maxSelect);
    /**
     * Set when a check, addPic or setSelectedPaths brings the count to maxSelect, and cleared by
     * any uncheck or by setSelectedPaths with fewer paths.
     */
    private boolean reachedMax = false;
    private OnPicSelectListener listener;

    /**
     * onSelectionChanged fires only after a path is actually added or removed by a check change.
     * onPicClick gets the tapped picture's index in items, the selected paths and all paths in
     * items order. onCameraClick fires for the camera cell.
     */
    public interface OnPicSelectListener {
        void onSelectionChanged(List<String> selectedPics);

        void onPicClick(int position, ArrayList<String> selected, ArrayList<String> all);

        void onCameraClick();
    }

    /**
     * The cast holds because createHolder returns only PicBaseHolder subclasses.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((PicBaseHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * The list is handed to BaseListAdapter. showCamera is fixed here for the adapter's lifetime,
     * since nothing else assigns it.
     */
    public PicSelectAdapter(Context context, List<LocalImageLoader.ImageItem> items, boolean showCamera) {
        super(context, items);
        this.showCamera = showCamera;
    }

    /**
     * Starts with a null list and the camera cell shown, so only the camera slot is counted.
     */
    public PicSelectAdapter(Context context) {
        this(context, null, true);
    }

    /**
     * Replaces the selection with the given paths and rebinds every row so the check boxes follow
     * it. A null argument throws from addAll. Example: with maxSelect 9, passing 9 paths sets
     * reachedMax and passing 8 clears it.
     */
    public void setSelectedPaths(List<String> paths) {
        selectedPaths.clear();
        selectedPaths.addAll(paths);
        reachedMax = selectedPaths.size() >= maxSelect;
        notifyDataSetChanged();
    }

    /**
     * A newly added picture goes to the front of both lists, selected. Index 0 in items is adapter
     * position 1, or 0 without the camera cell.
     */
    public void addPic(LocalImageLoader.ImageItem item) {
        selectedPaths.add(0, item.path);
        reachedMax = selectedPaths.size() >= maxSelect;
        items.add(0, item);
        // Only the inserted row is announced, so the existing rows shift down by one without being
        // rebound.
        notifyItemInserted(showCamera ? 1 : 0);
    }

    public void setListener(OnPicSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Both holder kinds inflate the same item_pic_select layout. The camera holder hides the check
     * box and shows a fixed icon instead.
     */
    public PicBaseHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = View.inflate(context, R.layout.item_pic_select, null);
        if (viewType == TYPE_CAMERA) {
            return new CameraHolder(itemView);
        }
        return new PicHolder(itemView);
    }

    public void bindHolder(PicBaseHolder holder, int position) {
        // The camera cell never gets picture data.
        if (getItemViewType(position) == TYPE_PIC) {
            holder.bindPic(getPic(position));
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the camera cell when it is shown; a null list counts that slot alone.
        return (items == null ? 0 : items.size()) + (showCamera ? 1 : 0);
    }

    /**
     * Example: with the camera shown and three pictures, positions 0 to 3 give camera, pic, pic,
     * pic.
     */
    @Override
    public int getItemViewType(int position) {
        if (showCamera && position == 0) {
            return TYPE_CAMERA;
        }
        return TYPE_PIC;
    }

    private LocalImageLoader.ImageItem getPic(int position) {
        // With the camera cell, adapter position 1 maps to items index 0.
        return (LocalImageLoader.ImageItem) items.get(showCamera ? position - 1 : position);
    }

    /**
     * Returns the live list rather than a copy, so later checks and unchecks show up in what the
     * caller holds.
     */
    public ArrayList<String> getSelectedPaths() {
        return selectedPaths;
    }

    /**
     * A common holder type lets bindHolder treat both cells alike. Its empty bindPic is what the
     * camera cell inherits.
     */
    class PicBaseHolder extends RecyclerView.ViewHolder {
        public PicBaseHolder(View itemView) {
            super(itemView);
        }

        public void bindPic(LocalImageLoader.ImageItem pic) {
        }
    }

    private class PicHolder extends PicBaseHolder implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,
            PicCheckBox.OnCheckClickListener {
        ImageView imageView;
        PicCheckBox checkBox;
        /**
         * The item last bound. Every check and tap acts on this item, so a reused holder acts on
         * its new picture once it is rebound.
         */
        private LocalImageLoader.ImageItem pic;

        PicHolder(View itemView) {
            super(itemView);
            com.zhy.autolayout.utils.AutoUtils.auto(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_image);
            checkBox = (PicCheckBox) itemView.findViewById(R.id.cb_image_select);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            checkBox.setVisibility(View.VISIBLE);
            checkBox.setCallBack(this);
            checkBox.setOnCheckedChangeListener(this);
            imageView.setOnClickListener(this);
        }

        @Override
        public void bindPic(LocalImageLoader.ImageItem pic) {
            this.pic = pic;
            Glide.with(context).load("file://".concat(pic.path))
                    .crossFade(200)
                    .centerCrop()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .placeholder(R.mipmap.square_holder_light)
                    .error(R.mipmap.square_holder_light)
                    .into(imageView);
            // setChecked can fire this holder's onCheckedChanged. Because pic is assigned first,
            // the callback sees the right path, and its contains checks keep a rebind from adding
            // a duplicate or removing an absent path.
            checkBox.setChecked(selectedPaths.contains(pic.path));
        }

        /**
         * Example: with maxSelect 9 and 8 paths selected, checking a ninth picture adds it,
         * notifies the listener and sets reachedMax. Unchecking any picture afterwards clears it.
         */
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            String picPath = pic.path;
            if (isChecked) {
                if (!selectedPaths.contains(picPath)) {
                    selectedPaths.add(picPath);
                    if (listener != null) {
                        listener.onSelectionChanged(selectedPaths);
                    }
                    // reachedMax is updated after the listener has run, so during the callback the
                    // flag still holds its old value.
                    if (selectedPaths.size() >= maxSelect) {
                        reachedMax = true;
                    }
                }
            } else {
                if (selectedPaths.contains(picPath)) {
                    selectedPaths.remove(picPath);
                    if (listener != null) {
                        listener.onSelectionChanged(selectedPaths);
                    }
                    if (reachedMax) {
                        reachedMax = false;
                    }
                }
            }
        }

        /**
         * Only refuses additions. A picture that is already selected can still be unchecked at the
         * limit.
         */
        @Override
        public boolean onClick() {
            if (reachedMax) {
                if (!selectedPaths.contains(pic.path)) {
                    ToastUtils.showShort(context, "最多选择" + maxSelect + "张图片");
                    return true;
                }
            }
            return false;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_image:
                    // NO_POSITION means the holder is no longer tied to a row, so there is no
                    // index to report.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Builds every path in items order. The adapter position, less one for the
                    // camera cell, is this picture's index in that list. A listener must be set
                    // before any picture or camera tap.
                    ArrayList<String> paths = new ArrayList<String>(items.size());
                    for (Object item : items) {
                        paths.add(((LocalImageLoader.ImageItem) item).path);
                    }
                    listener.onPicClick(showCamera ? getAdapterPosition() - 1 : getAdapterPosition(), selectedPaths, paths);
                    break;
            }
        }
    }

    /**
     * The camera cell reuses the picture layout with the check box gone and a centered camera
     * icon. A tap goes straight to onCameraClick.
     */
    private class CameraHolder extends PicBaseHolder implements View.OnClickListener {
        ImageView imageView;

        public CameraHolder(View itemView) {
            super(itemView);
            com.zhy.autolayout.utils.AutoUtils.auto(itemView);
            itemView.findViewById(R.id.cb_image_select).setVisibility(View.GONE);
            imageView = (ImageView) itemView.findViewById(R.id.iv_image);
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setImageResource(R.mipmap.square_select_camera);
            imageView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            listener.onCameraClick();
        }
    }
}
