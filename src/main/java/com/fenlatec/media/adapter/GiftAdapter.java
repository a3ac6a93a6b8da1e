/*
 * Shows a list of gift choices where each row has a gift image, price, bond price and check box,
 * except the last row, which shows only a user-input entry. The adapter inflates item_gift and
 * hands its item list and click listener to each ViewHolder. Binding is delegated to
 * ViewHolder.bind, which reads the gift at the bound position and forwards row clicks with that
 * position to the ChildClickListener.
 */
package com.fenlatec.media.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenlatec.media.R;
import com.fenlatec.media.base.BaseListAdapter;
import com.fenlatec.media.callback.ChildClickListener;
import com.fenlatec.media.data.bean.GiftBean;

import java.util.List;

public class GiftAdapter extends BaseListAdapter {
    /**
     * Null when the one-argument constructor is used; ViewHolder.bind checks for that before
     * forwarding clicks.
     */
    private ChildClickListener clickListener;

    public GiftAdapter(Context context) {
        super(context);
    }

    public GiftAdapter(Context context, List<GiftBean> mList, ChildClickListener clickListener) {
        super(context, mList);
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGiftViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createGiftViewHolder is the only place holders are made here.
        bindGiftViewHolder((ViewHolder) holder, position);
    }

    public ViewHolder createGiftViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_gift, parent, false);
        // Each holder keeps the items reference current at creation time, and bind reads through
        // that reference.
        return new ViewHolder(view, items, clickListener);
    }

    public void bindGiftViewHolder(ViewHolder holder, int position) {
        holder.bind(position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_root)
        View mItemRoot;
        @BindView(R.id.iv_gift_img)
        ImageView mIvGiftImg;
        @BindView(R.id.cb_chose_gift)
        CheckBox mCbChoseGift;
        @BindView(R.id.tv_gift_price)
        TextView mTvGiftPrice;
        @BindView(R.id.tv_bond_price)
        TextView mTvBondPrice;
        @BindView(R.id.tv_user_input)
        TextView mTvUserInput;
        /**
         * Taken from the row view and used only to fetch the bond_number format string.
         */
        private Context context;

        private List<GiftBean> gifts;
        private ChildClickListener clickListener;

        public ViewHolder(View itemView, List<GiftBean> gifts, ChildClickListener clickListener) {
            super(itemView);
            this.gifts = gifts;
            this.clickListener = clickListener;
            ButterKnife.bind(this, itemView);

            this.context = itemView.getContext();
        }

        public void bind(final int position) {

            // the last item is the user input entry
            if (gifts.size() == position + 1) {
                // With five entries, position 4 satisfies size == position + 1; that row hides
                // image and prices, unchecks the box and never reads its GiftBean.
                mIvGiftImg.setVisibility(View.GONE);
                mTvBondPrice.setVisibility(View.GONE);
                mTvGiftPrice.setVisibility(View.GONE);
                mTvUserInput.setVisibility(View.VISIBLE);
                mCbChoseGift.setChecked(false);
            } else {
                // Visibility is set for every view in both branches because a recycled holder may
                // last have shown the other kind of row.
                mIvGiftImg.setVisibility(View.VISIBLE);
                mTvBondPrice.setVisibility(View.VISIBLE);
                mTvGiftPrice.setVisibility(View.VISIBLE);
                mTvUserInput.setVisibility(View.GONE);
                //         实际数据在这
                GiftBean giftBean = gifts.get(position);
                mCbChoseGift.setChecked(giftBean.isChecked());
                mIvGiftImg.setImageResource(giftBean.getmGiftImgId());
                mTvGiftPrice.setText(String.valueOf(giftBean.getGiftPrice()));
                // The price fills the bond_number format string, so its placeholder must accept
                // the type getGiftPrice returns.
                mTvBondPrice.setText(String.format(context.getString(R.string.bond_number),
                        giftBean.getGiftPrice()));
            }

            // The listener is reset on every bind so it reports this bind's position; toggling the
            // checked state is left to the listener, since bind only reads isChecked.
            mItemRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onChildClick(v, position);
                    }
                }
            });
        }

    }


}
