/*
 * RecyclerView adapter for the followed-debt list, built on BaseListAdapter, which supplies the
 * items list and context used here. getItemViewType picks a row kind from each bean's
 * publishStatus, and onCreateViewHolder inflates a layout for that kind. onBindViewHolder hands
 * the bean to the matching holder's bind method, which fills the text and sets the click targets.
 * Each of those targets starts a detail activity and passes the bean, or part of it, as extras.
 */
package com.fenlatec.media.activity.mine.attention.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zhy.autolayout.utils.AutoUtils;
import com.fenlatec.media.R;
import com.fenlatec.media.activity.asset.details.AssetsDetailsActivity;
import com.fenlatec.media.activity.asset.details.AssetsRateDetailsActivity;
import com.fenlatec.media.activity.asset.overview.AssetsIntroduceActivity;
import com.fenlatec.media.activity.asset.potential.AssetPotentialActivity;
import com.fenlatec.media.base.BaseListAdapter;
import com.fenlatec.media.data.bean.AssetsListBean;
import com.fenlatec.media.image.ImageUtils;

public class MineAttentionDebtAdapter extends BaseListAdapter<AssetsListBean.AssetsBean, RecyclerView.ViewHolder> {

    /**
     * TYPE_DEFAULT is only another name for TYPE_NORMAL, so getItemViewType ever yields just the
     * values 0 and 1.
     */
    public static final int TYPE_POTENTIAL = 0;
    public static final int TYPE_NORMAL = 1;
    private static final int TYPE_UNUSED = 2;
    private static final int TYPE_DEFAULT = TYPE_NORMAL;

    public MineAttentionDebtAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == TYPE_POTENTIAL) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adpter_potential_asset_item, parent, false);
            viewHolder = new PotentialAssetHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adpter_asset_normal_item, parent, false);
            viewHolder = new MineDebtHolder(view);
        }
        return viewHolder;
    }


    @Override
    public int getItemViewType(int position) {
        // For example, publishStatus 0 gives TYPE_POTENTIAL and a PotentialAssetHolder, while 1 or
        // any other value gives TYPE_NORMAL and a MineDebtHolder.
        return items.get(position).getPublishStatus() == 0 ? TYPE_POTENTIAL : TYPE_DEFAULT;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With a null list the row is left as inflated and nothing is bound.
        if (items != null) {
            AssetsListBean.AssetsBean bean = items.get(position);
            // Dispatch goes by the holder's class, which onCreateViewHolder chose from the same
            // view type, so each bean reaches the holder built for its publishStatus.
            if (holder instanceof MineDebtHolder) {
                ((MineDebtHolder) holder).bind(bean);
            } else if (holder instanceof PotentialAssetHolder) {
                ((PotentialAssetHolder) holder).bind(bean);
            }
        }
    }

    /**
     * 债券列表
     */
    class MineDebtHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.debt_line)
        View mDebtLine;
        @BindView(R.id.tv_asset_name)
        TextView mTvAssetName;
        @BindView(R.id.tv_asset_level)
        TextView mTvAssetLevel;
        @BindView(R.id.tv_asset_info)
        TextView mTvAssetInfo;
        @BindView(R.id.rel_detail)
        RelativeLayout mRelDetail;
        @BindView(R.id.iv_company)
        ImageView mIvCompany;
        @BindView(R.id.iv_asset_read)
        ImageView mIvAssetRead;
        @BindView(R.id.tv_company_name)
        TextView mTvCompanyName;
        @BindView(R.id.rel_introduce)
        RelativeLayout mRelIntroduce;
        @BindView(R.id.iv_arrow)
        ImageView mIvArrow;

        /**
         * Binds the annotated fields through the generated _ViewBinding class, then lets
         * AutoLayout rescale the inflated row to the screen.
         */
        MineDebtHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            AutoUtils.autoSize(view);
        }

        /**
         * Holders are recycled, so every branch has to set the state it needs. Kind 1 shows the
         * company icon and arrow, kind 2 hides them and routes taps to the whole row, and any
         * other kind leaves the icon and arrow as the previous binding set them.
         */
        public void bind(final AssetsListBean.AssetsBean bean) {
            switch (bean.getDebtKind()) {

                case 1:
                    // Brings back the icon and arrow that an earlier kind-2 bean hid in this same
                    // holder.
                    if (mIvCompany.getVisibility() == View.GONE) {
                        mIvCompany.setVisibility(View.VISIBLE);
                        mIvArrow.setVisibility(View.VISIBLE);
                    }
                    break;

                case 2:
                    mIvCompany.setVisibility(View.GONE);
                    mIvArrow.setVisibility(View.GONE);
                    break;

            }
            // The divider is hidden for every row whatever the bean holds.
            mDebtLine.setVisibility(View.GONE);

            // Only isAnalysis 1 shows the analysed badge; any other value hides it.
            if (bean.getIsAnalysis() == 1) {//是否分析
                mIvAssetRead.setVisibility(View.VISIBLE);
            } else {
                if (mIvAssetRead.getVisibility() == View.VISIBLE) {
                    mIvAssetRead.setVisibility(View.GONE);
                }
            }

            mTvAssetName.setText(bean.getDebtShort());
            mTvCompanyName.setText(context.getString(R.string.asset_issuer, bean.getCompanyName()));

            // The three values are joined into one argument. For example, deadline 3, issuingScale
            // 10 and couponRate 4.5 give "3年/10/4.5", which is then put into the asset_info
            // string.
            mTvAssetInfo.setText(context.getString(R.string.asset_info, bean.getDeadline() + "年" + "/" + bean.getIssuingScale() + "/" + bean.getCouponRate()));
            mTvAssetLevel.setText(bean.getBondRating());
            ImageUtils.displayAvatarFallback(mIvCompany, bean.getCompanyIcon());

            mRelDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, AssetsDetailsActivity.class);
                    // putExtra with a bean needs AssetsBean to be Serializable or Parcelable; the
                    // receiving activity reads it under the key "assetsDetails".
                    intent.putExtra("assetsDetails", bean);
                    context.startActivity(intent);
                }
            });

            mRelIntroduce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, AssetsIntroduceActivity.class);
                    // The whole bean goes out under the key "assetsId", and
                    // AssetsIntroduceActivity has to read it back under that key.
                    intent.putExtra("assetsId", bean);
                    context.startActivity(intent);
                }
            });
            // setOnClickListener above makes both areas clickable again, so they have to be turned
            // off after it. Once they are not clickable, their taps reach itemView and open the
            // rate details.
            if (bean.getDebtKind() == 2) {
                mRelIntroduce.setClickable(false);
                mRelDetail.setClickable(false);

                this.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, AssetsRateDetailsActivity.class);
                        intent.putExtra("assetsDetails", bean);
                        context.startActivity(intent);
                    }
                });
            } else {
                // a recycled holder must not keep the listener of a previous kind-2 item
                this.itemView.setOnClickListener(null);
            }
        }
    }

    /**
     * 待发债券列表
     */
    class PotentialAssetHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_potential_name)
        TextView mTvPotentialName;
        @BindView(R.id.tv_potential)
        TextView mTvPotential;
        @BindView(R.id.tv_potential_level)
        TextView mTvPotentialLevel;
        @BindView(R.id.tv_issue_deadline)
        TextView mTvIssueDeadline;
        @BindView(R.id.tv_issue_scale)
        TextView mTvIssueScale;
        @BindView(R.id.tv_interest_rate)
        TextView mTvInterestRate;

        /**
         * Same setup as MineDebtHolder: ButterKnife binding first, then AutoLayout sizing.
         */
        PotentialAssetHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            AutoUtils.autoSize(view);
        }

        /**
         * Name, deadline, pre-issue scale, coupon rate and debt id come from the debenture
         * extension, and only the rating comes from the bean itself, so a bean shown here needs a
         * non-null getDebentureExt.
         */
        public void bind(final AssetsListBean.AssetsBean bean) {
            final AssetsListBean.AssetsBean.DebentureExtBean ext = bean.getDebentureExt();
            // Set on every bind so a recycled holder always shows this label.
            mTvPotential.setVisibility(View.VISIBLE);
            mTvPotentialName.setText(ext.getCompanyName());
            mTvPotentialLevel.setText(bean.getBondRating());
            mTvIssueDeadline.setText(context.getString(R.string.mine_attention_issue_deadline, ext.getDeadline()));
            mTvIssueScale.setText(context.getString(R.string.mine_attention_issue_scale, ext.getPreIssueScale()));
            mTvInterestRate.setText(context.getString(R.string.mine_attention_interest_rate, ext.getCouponRate()));

            // Opens the potential-asset screen with the debt id and company name taken from the
            // extension, read through the final ext captured at bind time.
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, AssetPotentialActivity.class);
                    intent.putExtra("type_potential", ext.getDebtId());
                    intent.putExtra("type_company_name", ext.getCompanyName());
                    context.startActivity(intent);
                }
            });
        }
    }
}
