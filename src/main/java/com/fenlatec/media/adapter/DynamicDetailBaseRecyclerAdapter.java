/*
 * Shows a row of avatars on a dynamic's detail screen, where each item is either a repost entry or
 * a praise entry. Every row inflates item_praise_comment and loads the avatar of whichever of the
 * two bean types the item is. A tap on a row goes to the supplied ItemActionListener with the
 * item, the tapped view, action code -1 and the row's current adapter position.
 */
package com.fenlatec.media.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zhy.autolayout.utils.AutoUtils;
import com.fenlatec.media.R;
import com.fenlatec.media.base.BaseListAdapter;
import com.fenlatec.media.callback.ItemActionListener;
import com.fenlatec.media.data.bean.PraiseListBean;
import com.fenlatec.media.data.bean.TranspondListBean;
import com.fenlatec.media.image.ImageUtils;

public class DynamicDetailBaseRecyclerAdapter<T> extends BaseListAdapter<T, DynamicDetailBaseRecyclerAdapter<T>.VH> {
    private ItemActionListener<T> listener;

    public DynamicDetailBaseRecyclerAdapter(Context context, ItemActionListener<T> listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_praise_comment, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Items of any type other than these two beans get no image call here.
        if (items.get(position) instanceof TranspondListBean.DynamicTranspondBean) {
            ImageUtils.displayAvatarFallback(holder.ivLabel, ((TranspondListBean.DynamicTranspondBean) items.get(position)).getAvatar());
        } else if (items.get(position) instanceof PraiseListBean.PraiseBean) {
            ImageUtils.displayAvatarFallback(holder.ivLabel, ((PraiseListBean.PraiseBean) items.get(position)).getAvatar());
        }
    }

    class VH extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.img)
        RoundedImageView ivLabel;

        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            AutoUtils.autoSize(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // NO_POSITION occurs while the row is being removed or is not yet laid out, and
            // skipping it keeps items from being indexed with -1. With a null listener, taps do
            // nothing.
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                T data = items.get(getAdapterPosition());
                listener.onItemAction(data, view, -1, getAdapterPosition());
            }
        }
    }
}
