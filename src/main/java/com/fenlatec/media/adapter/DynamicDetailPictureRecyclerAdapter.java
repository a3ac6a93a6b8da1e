/*
 * Shows the pictures picked for a post as tiles: up to nine local file paths, followed by an add
 * tile while fewer than nine are chosen. getItemCount decides whether that tile exists and stores
 * the answer in canAddMore, which getItemViewType then reads. Both tile kinds inflate
 * item_send_pic and differ only in what setupView does from the VH constructor. Taps report the
 * whole path list to the listener, and the delete button removes a picture in place.
 */
package com.fenlatec.media.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zhy.autolayout.utils.AutoUtils;
import com.fenlatec.media.R;
import com.fenlatec.media.base.BaseListAdapter;
import com.fenlatec.media.callback.ItemActionListener;
import com.fenlatec.media.utils.DisplayUtils2;

import java.util.List;

public class DynamicDetailPictureRecyclerAdapter extends BaseListAdapter<String, DynamicDetailPictureRecyclerAdapter.VH> {

    /**
     * Serves both as the add tile's view type and as the action code passed to the listener when
     * that tile is tapped.
     */
    public static final int TYPE_ADD = 0;
    public static final int TYPE_PICTURE = 1;
    private int itemSpacing = DisplayUtils2.dpToPxInt(30.0F);
    private boolean canAddMore = true;
    private ItemActionListener<List<String>> listener;

    public DynamicDetailPictureRecyclerAdapter(Context context, ItemActionListener<List<String>> listener) {
        super(context);
        this.listener = listener;

    }

    // One extra slot for the "add" button until 9 pictures are chosen
    @Override
    public int getItemCount() {
        // Reset on every call so the add tile returns once the list drops below nine. For example,
        // 3 pictures give a count of 4 with the add tile at position 3, while 9 pictures give 9
        // and no add tile.
        canAddMore = true;
        if (items == null) {
            return 1;
        }
        if (items.size() < 9) {
            return items.size() + 1;
        } else {
            canAddMore = false;
            return 9;
        }
    }

    public void addPicture(String picturePath) {
        // New pictures go to the front, so the add tile stays last. On reaching nine, the add tile
        // that sat at position 8 is reported removed before the insert at 0, so the count stays at
        // nine.
        items.add(0, picturePath);
        if (items.size() == 9) {
            notifyItemRemoved(8);
        }
        notifyItemInserted(0);
    }

    @Override
    public int getItemViewType(int position) {
        // The add tile, when present, sits at index items.size(); for example, with 4 pictures it
        // is at position 4.
        if (canAddMore && (items == null || position == items.size())) {
            return TYPE_ADD;
        } else {
            return TYPE_PICTURE;
        }
    }

    void removePicture(int position) {
        items.remove(position);
        notifyItemRemoved(position);
        // Dropping from nine to eight pictures brings the trailing add slot back.
        if (items.size() == 8) {
            notifyItemInserted(8);
        }
    }

    public boolean isEmpty() {
        return items == null || items.size() == 0;
    }

    public List<String> getPictures() {
        return items;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_send_pic, parent, false);
        if (viewType == TYPE_ADD) {
            return new AddViewHolder(view);
        } else {
            return new PictureViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.loadImage();
    }

    private class PictureViewHolder extends VH implements View.OnClickListener {

        PictureViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void setupView() {
            ivPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ibDel.setVisibility(View.VISIBLE);
            ibDel.setOnClickListener(this);
            ivPic.setOnClickListener(this);
        }

        @Override
        void loadImage() {
            Glide.with(context).load("file://".concat(items.get(getLayoutPosition()))).asBitmap().centerCrop().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESULT).placeholder(R.mipmap.square_holder_light).error(R.mipmap.square_holder_light).into(ivPic);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // Skips taps arriving after the holder has lost its adapter row, such as during a
            // removal animation.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            switch (v.getId()) {
                case R.id.iv_send_pic:
                    // Action code 1 marks a tap on a picture, as opposed to TYPE_ADD for the add
                    // tile.
                    listener.onItemAction(items, v, 1, position);
                    break;
                case R.id.ib_del_pic:
                    DynamicDetailPictureRecyclerAdapter.this.removePicture(position);
                    break;
            }

        }
    }

    private class AddViewHolder extends VH implements View.OnClickListener {
        AddViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void setupView() {
            ibDel.setVisibility(View.GONE);
            ivPic.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            ivPic.setImageResource(R.mipmap.square_dynamic_edit_add);
            ivPic.setBackgroundColor(context.getResources().getColor(R.color.color_main_bg));
            ivPic.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onItemAction(items, view, TYPE_ADD, getLayoutPosition());
            }
        }
    }

    abstract class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_send_pic)
        ImageView ivPic;
        @BindView(R.id.ib_del_pic)
        ImageButton ibDel;

        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            AutoUtils.auto(itemView);
            // setupView runs inside the constructor after binding, so subclasses can use ivPic and
            // ibDel there but must not rely on their own fields being set yet.
            setupView();
        }

        protected abstract void setupView();

        void loadImage() {

        }
    }

}
