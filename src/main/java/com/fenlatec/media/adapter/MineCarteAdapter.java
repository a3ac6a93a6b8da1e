/*
 * Lists business cards, filling one row per CardListBean.CardBean from the BaseListAdapter items
 * with address, position, email, WeChat, phone, nickname and avatar. Rows have no click handling;
 * binding copies card fields straight into the holder's text views and image.
 */
package com.fenlatec.media.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenlatec.media.R;
import com.fenlatec.media.base.BaseListAdapter;
import com.fenlatec.media.data.bean.CardListBean;
import com.fenlatec.media.image.ImageUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MineCarteAdapter extends BaseListAdapter<CardListBean.CardBean, MineCarteAdapter.ViewHolder> {
    /**
     * Overwritten on every bind, so it holds whichever card was bound last, not one tied to a
     * particular row.
     */
    private CardListBean.CardBean currentCard = null;

    public MineCarteAdapter(Context context, List<CardListBean.CardBean> items) {
        super(context, items);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_mine_card, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Every text field is set on each bind, so a recycled holder shows only the current card's
        // values.
        currentCard = items.get(position);

        holder.tvAddr.setText(currentCard.getAddress());
        holder.tvJob.setText(currentCard.getPosition());
        holder.tvEmail.setText(currentCard.getCardemail());
        holder.tvWx.setText(currentCard.getWechat());
        holder.tvPhone.setText(currentCard.getTel());
        holder.tvName.setText(currentCard.getNickname());

        ImageUtils.displayAvatarFallback(holder.headImg, currentCard.getAvatar());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.head_img)
        CircleImageView headImg;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_job)
        TextView tvJob;
        @BindView(R.id.tv_phone)
        TextView tvPhone;
        @BindView(R.id.tv_wx)
        TextView tvWx;
        @BindView(R.id.tv_email)
        TextView tvEmail;
        @BindView(R.id.tv_addr)
        TextView tvAddr;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            com.zhy.autolayout.utils.AutoUtils.autoSize(view);
        }
    }

}
