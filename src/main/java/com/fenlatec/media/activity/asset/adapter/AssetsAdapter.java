/*
 * Drives the asset list's RecyclerView: three fixed rows (a caller-supplied header, a strip of
 * potential debts and a filter bar), followed by one row per asset bean. Callers feed data through
 * setAssetsList, addAssets and setPotentialList, each ending in a notify call. getItemViewType
 * then maps positions to row kinds, onCreateViewHolder inflates the matching holder and records
 * the parent's context, and onBindViewHolder hands that holder its data. Holders start activities
 * from that context, and the filter row reports to the AssetsView callback and to
 * OnFilterEmptyListener. The static potentialDirty flag tells every PotentialHolder to rebuild its
 * rows on the next bind.
 */
package com.fenlatec.media.activity.asset.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenlatec.media.R;
import com.fenlatec.media.activity.asset.AssetsContract;
import com.fenlatec.media.activity.asset.details.AssetsDetailsActivity;
import com.fenlatec.media.activity.asset.details.AssetsRateDetailsActivity;
import com.fenlatec.media.activity.asset.overview.AssetsIntroduceActivity;
import com.fenlatec.media.activity.asset.potential.AssetPotentialActivity;
import com.fenlatec.media.activity.asset.potential.AssetsPotentialListActivity;
import com.fenlatec.media.data.bean.AssetsListBean;
import com.fenlatec.media.data.bean.AssetsPreDebtListBean;
import com.fenlatec.media.image.ImageUtils;
import com.fenlatec.media.utils.ClickUtil;
import com.fenlatec.media.widget.SpringBackScrollView;
import com.fenlatec.media.widget.pop.AssetBondsFilterPop;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AssetsAdapter extends RecyclerView.Adapter {

    private static final String TAG = "AssetsAdapter";
    /**
     * View type ids double as the fixed positions: header 0, potential strip 1, filter bar 2, and
     * 3 for every asset row after them.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_POTENTIAL = 1;
    /**
     * Same value as TYPE_POTENTIAL. onBindViewHolder compares it with the position, so it picks
     * out the potential row at position 1.
     */
    public static final int TYPE_POTENTIAL_ALT = 1;
    public static final int TYPE_FILTER = 2;
    private static final int TYPE_NORMAL = 3;
    /**
     * Equal to TYPE_FILTER, so either name stands for view type 2.
     */
    public static final int TYPE_FILTER_ITEM = 2;

    public static final String ASSETS_ID_KEY = "assetsId";
    public static final String ASSETS_DETAILS_KEY = "assetsDetails";
    /**
     * Null until setHeaderView is called. While it is null, position 0 is created as an ordinary
     * asset row but never bound.
     */
    public View headerView;
    /**
     * Null until setAssetsList receives a list. The adapter keeps the caller's list object itself,
     * so later changes the caller makes show up on the next notify.
     */
    public List<AssetsListBean.AssetsBean> assetsList;
    private List<AssetsPreDebtListBean.PreDebBean> potentialList = new ArrayList<>();
    /**
     * Taken from the parent in onCreateViewHolder. AssetsHolder and FilterHolder read it for
     * strings, activity starts and the filter popup.
     */
    private Context context;
    /**
     * Handed to the filter popup and told to reset when the reset button is tapped.
     */
    private AssetsContract.AssetsView filterCallback;
    /**
     * Static, so one flag is shared by every adapter and every PotentialHolder: setPotentialList
     * sets it, and the first PotentialHolder.bind that rebuilds its rows clears it.
     */
    private static boolean potentialDirty = false;
    private OnFilterEmptyListener emptyListener;

    /**
     * Called by the filter row when the asset list is loaded but empty and the filter panel has
     * just been switched from hidden to shown.
     */
    public interface OnFilterEmptyListener {
        void onListEmpty();
    }

    public AssetsAdapter(AssetsContract.AssetsView filterCallback,
        OnFilterEmptyListener emptyListener) {
        this.filterCallback = filterCallback;
        this.emptyListener = emptyListener;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        // Position 0 is the header row, so only that row is rebound.
        notifyItemChanged(TYPE_HEADER);
    }

    public View getHeaderView() {
        return headerView;
    }

    /**
     * A null argument keeps the current list object but empties it in place, which also empties it
     * for anyone else holding that list. With no list stored yet, null changes nothing but
     * triggers the notify.
     */
    public void setAssetsList(List<AssetsListBean.AssetsBean> assetsList) {
        if (assetsList != null) {
            this.assetsList = assetsList;
        } else if (this.assetsList != null) {
            this.assetsList.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Swaps the list, marks the strip for rebuilding and rebinds the rows. The previous list is
     * cleared first, which also empties it for anyone else holding it; the same list given again
     * is kept as it is.
     */
    public void setPotentialList(List<AssetsPreDebtListBean.PreDebBean> potentialList) {
        // An empty current list has nothing to clear, and clearing the very list being passed in
        // would lose its items. For example, calling twice with the same 4-item list keeps all 4.
        if (this.potentialList.size() == 0 || this.potentialList == potentialList) {
            this.potentialList = potentialList;
        } else {
            this.potentialList.clear();
            this.potentialList = potentialList;
        }
        // Forces the next PotentialHolder.bind to rebuild even when it was given this same list
        // object before.
        potentialDirty = true;
        notifyDataSetChanged();
    }

    public List<AssetsListBean.AssetsBean> getAssetsList() {
        return assetsList == null ? null : assetsList;
    }

    /**
     * Appends to the stored list, so setAssetsList must already have stored a non-null list. A
     * null argument is ignored and triggers no notify.
     */
    public void addAssets(List<AssetsListBean.AssetsBean> assets) {
        if (assets != null) {
            assetsList.addAll(assets);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {

        // Positions 0 to 2 are the fixed rows whatever the data. For example, with 2 assets,
        // positions 3 and 4 are TYPE_NORMAL.
        if (position == 0) {
            return TYPE_HEADER;
        } else if (position == 1) {
            return TYPE_POTENTIAL;
        } else if (position == 2) {
            return TYPE_FILTER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        context = parent.getContext();
        // Without a header view, type 0 falls through to the last branch and gets an asset row
        // layout, which onBindViewHolder then leaves unbound.
        if (headerView != null && viewType == TYPE_HEADER) {
            holder = new HeaderHolder(headerView);
        } else if (viewType == TYPE_POTENTIAL) {
            View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_asset_potential, parent, false);
            // This holder keeps the context weakly, unlike the inner holders, which read the
            // adapter's context field.
            holder = new PotentialHolder(view, context);
        } else if (viewType == TYPE_FILTER) {
            View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_asset_filter, parent, false);
            holder = new FilterHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adpter_asset_normal_item, parent, false);
            holder = new AssetsHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header row shows the caller's own view, so there is nothing to bind.
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        // The potential holder is bound only at position 1, always with the adapter's current
        // potential list.
        if (position == TYPE_POTENTIAL_ALT & holder instanceof PotentialHolder) {
            ((PotentialHolder) holder).bind(potentialList);
        } else if (holder instanceof FilterHolder) {
            ((FilterHolder) holder).bindFilter();
        } else {
            // the first three rows are header, potential and filter
            position = holder.getLayoutPosition() - 3;
            // For example, layout position 5 reads assetsList index 2. The index comes from the
            // holder's layout position, not from the position argument.
            final AssetsListBean.AssetsBean asset = assetsList.get(position);
            if (asset != null && holder instanceof AssetsHolder) {
                ((AssetsHolder) holder).bind(asset);
            }
        }
    }

    @Override
    public int getItemCount() {
        // There are always three fixed rows, even with no assets. For example, 5 assets give 8
        // rows, and the last, at position 7, reads index 4.
        return assetsList == null ? 3 : assetsList.size() + 3;
    }

    class AssetsHolder extends RecyclerView.ViewHolder {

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
        @BindView(R.id.iv_arrow)
        ImageView mIvArrow;
        @BindView(R.id.tv_company_name)
        TextView mTvCompanyName;
        @BindView(R.id.rel_introduce)
        RelativeLayout mRelIntroduce;

        AssetsHolder(View view) {
            super(view);
            com.zhy.autolayout.utils.AutoUtils.auto(view);
            ButterKnife.bind(this, view);
        }

        void bind(final AssetsListBean.AssetsBean asset) {

            // Kind 1 restores the icon and arrow that a recycled kind-2 row may have hidden, and
            // kind 2 hides them. Any other kind leaves whatever the holder showed last.
            switch (asset.getDebtKind()) {
                case 1:
                    if (mIvCompany.getVisibility() == View.GONE) {
                        mIvCompany.setVisibility(View.VISIBLE);
                        mIvArrow.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:
                    mIvCompany.setVisibility(View.GONE);
                    mIvArrow.setVisibility(View.GONE);
                    break;
                default:
            }

            // The read marker shows only for isAnalysis 1 and is hidden otherwise, so a recycled
            // row does not keep it.
            if (asset.getIsAnalysis() == 1) {
                mIvAssetRead.setVisibility(View.VISIBLE);
            } else if (mIvAssetRead.getVisibility() == View.VISIBLE) {
                mIvAssetRead.setVisibility(View.GONE);
            }
            mTvAssetName.setText(asset.getDebtShort());
            mTvCompanyName.setText(context.getString(R.string.asset_issuer, asset.getCompanyName()));
            // The three values are joined with fixed separators before formatting. For example,
            // deadline 3, scale 5 and rate 4.5 give 3年/5/4.5.
            mTvAssetInfo
                .setText(context.getString(R.string.asset_info,
                    asset.getDeadline() + "年/" + asset.getIssuingScale() + "/" + asset
                        .getCouponRate()));
            mTvAssetLevel.setText(asset.getBondRating());
            ImageUtils.displayAvatarFallback(mIvCompany, asset.getCompanyIcon());

            // Listeners are set again on every bind, so a recycled row opens the asset it now
            // shows.
            mRelDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, AssetsDetailsActivity.class);
                    intent.putExtra(ASSETS_DETAILS_KEY, asset);
                    context.startActivity(intent);
                }
            });

            mRelIntroduce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, AssetsIntroduceActivity.class);
                    // The whole asset bean goes under ASSETS_ID_KEY, the same object the detail
                    // panel sends under ASSETS_DETAILS_KEY.
                    intent.putExtra(ASSETS_ID_KEY, asset);
                    context.startActivity(intent);
                }
            });
            // setClickable(false) has to come after setOnClickListener, because setting a listener
            // turns clickability back on. For kind 2 the two panels then ignore taps, and the
            // whole row opens the rate details instead.
            if (asset.getDebtKind() == 2) {
                mRelIntroduce.setClickable(false);
                mRelDetail.setClickable(false);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, AssetsRateDetailsActivity.class);
                        intent.putExtra(AssetsAdapter.ASSETS_DETAILS_KEY, asset);
                        context.startActivity(intent);
                    }
                });
            } else {
                // Clears a row listener left from a kind-2 asset when the holder is reused. The
                // panel listeners set above have already made those panels clickable again.
                itemView.setOnClickListener(null);
            }
        }
    }

    class FilterHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_filter)
        TextView mTvFilter;
        @BindView(R.id.ll_filter)
        LinearLayout mLlFilter;
        @BindView(R.id.tv_reset)
        TextView mTvReset;
        /**
         * Created on the first filter tap and kept, so later taps show the same popup instance
         * that the reset button then resets.
         */
        private AssetBondsFilterPop filterPop;

        public FilterHolder(View view) {
            super(view);
            com.zhy.autolayout.utils.AutoUtils.auto(view);
            ButterKnife.bind(this, view);
        }

        void bindFilter() {
            mTvFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (filterPop == null) {
                        // The stored context is cast to Activity, so the list must be hosted
                        // directly by an Activity context.
                        filterPop = new AssetBondsFilterPop((Activity) context, filterCallback);
                    }
                    filterPop.showPopupWindow();
                }
            });

            mTvReset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback is reset first; the popup is reset only if it was ever created.
                    filterCallback.resetFilter();
                    if (filterPop != null) {
                        filterPop.resetFilter();
                    }
                }
            });

            // The empty panel appears only for a loaded but empty list; a null list or one with
            // items hides it. The listener fires only when the panel goes from hidden to shown, so
            // rebinding an empty list does not call it again.
            if (assetsList != null && assetsList.size() == 0) {
                if (mLlFilter.getVisibility() == View.GONE) {
                    mLlFilter.setVisibility(View.VISIBLE);
                    emptyListener.onListEmpty();
                }
            } else {
                mLlFilter.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holds the context weakly. Its rows are rebuilt while potentialDirty is set, or when it is
     * handed a list it has not built from (a new holder, or another adapter's); otherwise the
     * existing child views are kept.
     */
    static class PotentialHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_tip_more)
        TextView mTvTipMore;
        @BindView(R.id.rel_potential)
        RelativeLayout mRelPotential;
        @BindView(R.id.ll_potential)
        LinearLayout mLlPotential;
        @BindView(R.id.scroll_view)
        SpringBackScrollView mScrollView;
        /**
         * Weak, so this holder by itself does not keep the context reachable. Each use calls get
         * again.
         */
        WeakReference<Context> contextRef;
        /**
         * The trailing row appended after the bean rows. It is null until the first rebuild.
         */
        View swipeView;
        /**
         * The list object the current rows were built from, compared by identity rather than by
         * contents.
         */
        List<AssetsPreDebtListBean.PreDebBean> builtList;

        PotentialHolder(View view, Context context) {
            super(view);
            contextRef = new WeakReference<>(context);
            com.zhy.autolayout.utils.AutoUtils.autoSize(view);
            ButterKnife.bind(this, view);
        }

        public void bind(List<AssetsPreDebtListBean.PreDebBean> list) {
            if (potentialDirty || list != builtList) {
                // A rebuild drops every child, the old swipe view included, before inflating one
                // row per bean in list order.
                mLlPotential.removeAllViews();
                for (int i = 0, size = list.size(); i < size; i++) {
                    View view = LayoutInflater.from(contextRef.get())
                        .inflate(R.layout.item_asset_potential_info, mLlPotential, false);
                    ViewHolder viewHolder = new ViewHolder(view, contextRef.get());
                    viewHolder.bind(list.get(i));
                    mLlPotential.addView(view);
                }
                // The swipe view is added last, after all bean rows.
                swipeView = LayoutInflater.from(contextRef.get())
                    .inflate(R.layout.item_asset_potential_swipe, mLlPotential, false);
                mLlPotential.addView(swipeView);
                // Because the flag is static, clearing it here clears it for every other holder
                // and adapter as well.
                potentialDirty = false;
                builtList = list;
            }

            if (swipeView!=null){
                // The swipe row shows only with two or more beans. For example, 1 bean hides it
                // and 3 beans show it.
                if (list.size() >=2){
                    if (swipeView.getVisibility() == View.GONE) {
                        swipeView.setVisibility(View.VISIBLE);
                    }
                } else {
                    swipeView.setVisibility(View.GONE);
                }
            }

            mTvTipMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap is dropped whenever ClickUtil.isFastClick returns true.
                    if (!ClickUtil.isFastClick()) {
                        Intent intent = new Intent(contextRef.get(), AssetsPotentialListActivity.class);
                        contextRef.get().startActivity(intent);
                    }
                }
            });

            // A spring-back in either direction opens the full list, without the fast-click check
            // the tip uses.
            mScrollView.setOnSpringBackListener(new SpringBackScrollView.SpringBackListener() {
                @Override
                public void onSpringBack(boolean toTop) {
                    Intent intent = new Intent(contextRef.get(), AssetsPotentialListActivity.class);
                    contextRef.get().startActivity(intent);
                }
            });

        }

        /**
         * A plain object, not a RecyclerView holder: a new one wraps each inflated bean row during
         * a rebuild and fills it once.
         */
        static class ViewHolder {

            @BindView(R.id.tv_company_name)
            TextView mTvCompanyName;
            @BindView(R.id.tv_asset_info)
            TextView mTvAssetInfo;
            @BindView(R.id.rel_view)
            RelativeLayout mRelView;
            /**
             * A strong reference to the context passed in, which PotentialHolder reads from its
             * weak reference.
             */
            Context context;

            ViewHolder(View view, Context context) {
                this.context = context;
                ButterKnife.bind(this, view);
            }

            public void bind(final AssetsPreDebtListBean.PreDebBean bean) {
                mTvCompanyName.setText(bean.getCompanyName());
                // The three values fill the placeholders of asset_potential_info in order:
                // deadline, pre-issue scale, coupon rate.
                mTvAssetInfo.setText(context
                    .getString(R.string.asset_potential_info, bean.getDeadline(),
                        bean.getPreIssueScale(), bean.getCouponRate()));
                mRelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, AssetPotentialActivity.class);
                        // The debt id and company name travel under the literal keys
                        // type_potential and type_company_name.
                        intent.putExtra("type_potential", bean.getDebtId());
                        intent.putExtra("type_company_name", bean.getCompanyName());
                        context.startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * Wraps the caller's header view as it is; AutoUtils.autoSize scales it once, when the holder
     * is made.
     */
    public class HeaderHolder extends RecyclerView.ViewHolder {

        public HeaderHolder(View view) {
            super(view);
            com.zhy.autolayout.utils.AutoUtils.autoSize(view);
        }
    }
}
