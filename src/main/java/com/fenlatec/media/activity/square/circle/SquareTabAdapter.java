/*
 * Shows tags as clickable tab headers in a RecyclerView, reading from the inherited items list.
 * Each row inflates item_tab_header, binds its TextView through ButterKnife, sets the tag name and
 * colours it by the tag's getTag() value. A click reports the whole list and the row's position to
 * the listener given at construction. clearTags, addTags and getTagList pass straight through to
 * the base list.
 */
package com.fenlatec.media.activity.square.circle;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenlatec.media.R;
import com.fenlatec.media.app.BaseApplication;
import com.fenlatec.media.base.BaseListAdapter;
import com.fenlatec.media.data.bean.TagBean;

import java.util.List;

public class SquareTabAdapter extends BaseListAdapter<TagBean, RecyclerView.ViewHolder> {

    private OnTabSelectListener tabListener;

    public interface OnTabSelectListener {
        void onTabSelected(List<TagBean> tags, int position);
    }

    public SquareTabAdapter(Context context, OnTabSelectListener onTabSelectListener) {
        super(context);
        this.tabListener = onTabSelectListener;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTabViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates TabViewHolder instances.
        bindTab((TabViewHolder) holder, position);
    }


    public TabViewHolder createTabViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the application context against parent without attaching, since
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(BaseApplication.appContext).inflate(R.layout.item_tab_header, parent, false);
        return new TabViewHolder(view);
    }

    public void bindTab(TabViewHolder holder, final int position) {
        holder.mTvTab.setText(items.get(position).getTagName());
        // A getTag() of 1 draws the name in color_1a1a1a; any other value draws it in
        // color_9c9c9c.
        if (items.get(position).getTag() == 1) {
            holder.mTvTab.setTextColor(ContextCompat.getColor(context, R.color.color_1a1a1a));
        } else {
            holder.mTvTab.setTextColor(ContextCompat.getColor(context, R.color.color_9c9c9c));
        }
        // position is captured when the row is bound, so a click reports the position from that
        // bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tabListener != null) {
                    tabListener.onTabSelected(items, position);
                }
            }
        });
    }

    public List<TagBean> getTagList() {
        // Returns the adapter's own list reference, so the caller shares it with the adapter.
        return items;
    }

    public void clearTags() {
        clear();
    }

    public void addTags(List<TagBean> tags) {
        addAll(tags);
    }

    class TabViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_tab)
        TextView mTvTab;

        TabViewHolder(View itemView) {
            super(itemView);
            // Scales the row with AutoUtils before ButterKnife fills mTvTab.
            com.zhy.autolayout.utils.AutoUtils.auto(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
