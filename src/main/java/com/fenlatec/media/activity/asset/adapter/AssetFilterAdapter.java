/*
 * Shows one row per filter category, each a type label above a flow layout of tag views, and turns
 * tag clicks into request parameters. The caller supplies the category list, a parameter map and a
 * listener. A click makes its tag the only selected one in its row, rebinds every row, writes or
 * removes that row's key in the map, and then notifies the listener. Each row's expanded state is
 * stored in its bean, so a rebuilt row opens the way it was left.
 */
package com.fenlatec.media.activity.asset.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zhy.autolayout.utils.AutoUtils;
import com.fenlatec.media.R;
import com.fenlatec.media.data.bean.AssetsFilterListBean;
import com.fenlatec.media.widget.FlowLayout;

import java.util.List;
import java.util.Map;

/**
 * Asset filter adapter
 */

public class AssetFilterAdapter extends RecyclerView.Adapter<AssetFilterAdapter.FilterViewHolder> {

    /**
     * Taken from the parent in onCreateViewHolder and used by bindTags to inflate tag views, so it
     * is set before any bind.
     */
    private Context context;
    /**
     * Map that the click handler writes filter keys into. It is held by reference, so whoever
     * passed it in sees each change.
     */
    private Map<String, String> filterParams;
    /**
     * Request parameter key of each filter row, by row index
     */
    private String[] filterKeys = new String[]{"industry", "debtType", "bondRating", "couponIde", "deadlineId",
            "scaleid"};
    private List<AssetsFilterListBean.AssetsFilterBean> filterBeans;
    private FilterChangeListener listener;

    public interface FilterChangeListener {
        /**
         * 筛选条件改变
         */
        void onFilterChanged();
    }

    public AssetFilterAdapter() {
    }

    public void setFilterParams(Map<String, String> filterParams) {
        this.filterParams = filterParams;
    }

    public void setFilterBeans(List<AssetsFilterListBean.AssetsFilterBean> filterBeans) {
        this.filterBeans = filterBeans;
        notifyDataSetChanged();
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_asset_filter, parent, false);

        return new FilterViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, int position) {
        // Keeps this holder out of RecyclerView's recycled pool, so it is not handed to another
        // position.
        holder.setIsRecyclable(false);
        holder.mTvType.setText(filterBeans.get(position).getTypeName());
        // Restores the expanded or collapsed state that onStateChanged saved into the bean.
        holder.mFlowLayout.setIsExpand(filterBeans.get(position).isExpand());
        holder.bindTags(filterBeans, position);
    }

    @Override
    public int getItemCount() {
        return filterBeans == null ? 0 : filterBeans.size();
    }

    public void setListener(FilterChangeListener listener) {
        this.listener = listener;
    }


    public class FilterViewHolder extends RecyclerView.ViewHolder implements FlowLayout
            .OnStateChangeListener {

        @BindView(R.id.tv_type)
        TextView mTvType;
        @BindView(R.id.flow_layout)
        FlowLayout mFlowLayout;
        /**
         * Row index set by bindTags, which onStateChanged uses to find the bean to update.
         */
        private int position;

        public FilterViewHolder(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);
            ButterKnife.bind(this, itemView);
            // The holder itself receives the expand and collapse events from its flow layout.
            mFlowLayout.setOnStateChangeListener(this);
        }

        public void bindTags(List<AssetsFilterListBean.AssetsFilterBean> filterBeans, int position) {
            this.position = position;
            List<AssetsFilterListBean.AssetsFilterBean.AssetsTabBean> tabBeans = filterBeans.get
                    (position).getList();
            for (int i = 0; i < tabBeans.size(); i++) {
                TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout
                        .item_tab_header, mFlowLayout, false);
                // Arguments are the tag index, then the row index.
                TagViewHolder tagViewHolder = new TagViewHolder(textView, tabBeans, i, position);
                tagViewHolder.bindTag();
                mFlowLayout.addView(textView);
            }
        }

        @Override
        public void onStateChanged(boolean isExpand) {
            filterBeans.get(position).setExpand(isExpand);
        }

        class TagViewHolder implements View.OnClickListener {

            @BindView(R.id.tv_tab)
            TextView mTvTab;
            /**
             * Position of this tag within its row's list.
             */
            private final int tagIndex;
            /**
             * Position of the row, which also picks the key in filterKeys.
             */
            private final int filterIndex;
            List<AssetsFilterListBean.AssetsFilterBean.AssetsTabBean> tabBeans;

            TagViewHolder(View rootView, List<AssetsFilterListBean.AssetsFilterBean.AssetsTabBean>
                    tabBeans, int tagIndex, int filterIndex) {
                this.tagIndex = tagIndex;
                this.filterIndex = filterIndex;
                this.tabBeans = tabBeans;
                ButterKnife.bind(this, rootView);
                rootView.setOnClickListener(this);
            }

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
            private void bindTag() {
                AssetsFilterListBean.AssetsFilterBean.AssetsTabBean tabBean = tabBeans.get
                        (tagIndex);
                mTvTab.setText(tabBean.getTagName());
                if (tabBean.isSelect()) {
                    mTvTab.setSelected(true);
                } else {
                    mTvTab.setSelected(false);
                }
            }

            @Override
            public void onClick(View v) {
                AssetsFilterListBean.AssetsFilterBean.AssetsTabBean tabBean = tabBeans.get
                        (tagIndex);
                // Clicking the tag that is already selected changes nothing and fires no callback.
                if (tabBean.isSelect()) {
                    return;
                }
                int size = tabBeans.size();
                // Clears every other selection in the row, so at most one tag stays selected.
                for (int i = 0; i < size; i++) {
                    AssetsFilterListBean.AssetsFilterBean.AssetsTabBean bean = tabBeans.get(i);
                    if (bean.isSelect()) {
                        bean.setSelect(false);
                    }
                }
                tabBean.setSelect(true);
                // Rebinds every row so the new selection shows, since the beans rather than the
                // views hold it.
                notifyDataSetChanged();

                // Rows from index six on have no key, so for them only the selection changes and
                // the listener is not called.
                if (filterIndex < filterKeys.length) {
                    // The first tag of a row stands for no filter, so its key is removed. Any
                    // other tag stores its id as text: row 2 with tag id 17 puts bondRating=17.
                    if (tagIndex == 0) {
                        filterParams.remove(filterKeys[filterIndex]);
                    } else {
                        filterParams.put(filterKeys[filterIndex], tabBean.getTagId() + "");
                    }

                    listener.onFilterChanged();
                }
            }
        }
    }
}
