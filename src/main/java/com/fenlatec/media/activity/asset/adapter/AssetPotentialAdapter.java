/*
 * Shows potential assets as cards with company name, bond rating, deadline, pre-issue scale and
 * coupon rate, separated by divider lines. setPotentials loads or replaces the list, and
 * addPotentials appends to it. Tapping a card opens AssetPotentialActivity with the item's debt id
 * and company name as extras.
 */
package com.fenlatec.media.activity.asset.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zhy.autolayout.utils.AutoUtils;
import com.fenlatec.media.R;
import com.fenlatec.media.activity.asset.potential.AssetPotentialActivity;
import com.fenlatec.media.data.bean.AssetsPreDebtListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 潜在资产的Adapter
 */

public class AssetPotentialAdapter extends RecyclerView.Adapter<AssetPotentialAdapter.NewsViewHolder>{

    /**
     * Set in onCreateViewHolder and used by bindPotential to format strings and start the detail
     * screen.
     */
    private Context context;
    private List<AssetsPreDebtListBean.PreDebBean> potentials;

    public AssetPotentialAdapter() {
    }

    public void addPotentials(List<AssetsPreDebtListBean.PreDebBean> potentials){
        // Creates the list lazily, so items can be appended before any setPotentials call.
        if (this.potentials == null){
            this.potentials = new ArrayList<>();
        }
        this.potentials.addAll(potentials);
        notifyDataSetChanged();
    }

    public void setPotentials(List<AssetsPreDebtListBean.PreDebBean> potentials) {
        // The first load copies into a new list and reports an insert of every item from position
        // 0; five items give notifyItemRangeInserted(0, 5). Later loads take the given list itself
        // and refresh every row.
        if (this.potentials == null) {
            this.potentials = new ArrayList<>();
            this.potentials.addAll(potentials);
            notifyItemRangeInserted(0, this.potentials.size());
        } else {
            this.potentials = potentials;
            notifyDataSetChanged();
        }
    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adpter_potential_asset_item, parent, false);

        return new NewsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(NewsViewHolder holder, int position) {
        holder.bindPotential(potentials.get(position));
        // The top card has no divider above it. Holders are reused, so a holder that once sat at
        // position 0 still has its line hidden, and the other positions turn it back on.
        if (position == 0){
            holder.mViewLine.setVisibility(View.GONE);
        }else {
            if (holder.mViewLine.getVisibility() == View.GONE){
                holder.mViewLine.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public int getItemCount() {
        return potentials == null ? 0 : potentials.size();
    }

    public class NewsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_potential_name)
        TextView mTvPotentialName;
        @BindView(R.id.tv_potential_level)
        TextView mTvPotentialLevel;
        @BindView(R.id.tv_issue_deadline)
        TextView mTvIssueDeadline;
        @BindView(R.id.tv_issue_scale)
        TextView mTvIssueScale;
        @BindView(R.id.tv_interest_rate)
        TextView mTvInterestRate;
        @BindView(R.id.rel_potential_detail)
        RelativeLayout mRelPotentialDetail;
        @BindView(R.id.view_line)
        View mViewLine;

        NewsViewHolder(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindPotential(final AssetsPreDebtListBean.PreDebBean bean){
            mTvPotentialName.setText(bean.getCompanyName());
            mTvPotentialLevel.setText(bean.getBondRating());
            // These three labels fill format strings from the resources with the bean's deadline,
            // scale and rate.
            mTvIssueDeadline.setText(context.getString(R.string.mine_attention_issue_deadline, bean.getDeadline()));
            mTvIssueScale.setText(context.getString(R.string.mine_attention_issue_scale, bean.getPreIssueScale()));
            mTvInterestRate.setText(context.getString(R.string.mine_attention_interest_rate, bean.getCouponRate()));
            // Each bind sets a new click listener tied to this bean, so a reused holder opens the
            // item it now shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, AssetPotentialActivity.class);
                    // The extra keys are plain strings here, and the receiving screen needs the
                    // same keys to get the debt id and company name.
                    intent.putExtra("type_potential",bean.getDebtId());
                    intent.putExtra("type_company_name",bean.getCompanyName());
                    context.startActivity(intent);
                }
            });
        }
    }
}
