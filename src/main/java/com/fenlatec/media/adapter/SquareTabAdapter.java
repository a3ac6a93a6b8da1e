/*
 * Shows a row of tag tabs from the base adapter's mList, coloring each label dark when its tag is
 * 1 and grey otherwise. Each bind attaches a click listener that reports the whole tab list and
 * the tapped position to a TabSelectListener, which decides what selection means.
 */
package com.fenlatec.media.adapter;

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
import com.fenlatec.media.base.BaseRecyclerAdapter;
import com.fenlatec.media.data.bean.TagBean;

import java.util.List;

public class SquareTabAdapter extends BaseRecyclerAdapter<TagBean, SquareTabAdapter.TabViewHolder> {


    /**
     * May be null, in which case taps do nothing.
     */
    private TabSelectListener listener;

    public SquareTabAdapter(Context context, TabSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the base type for every position, so all tabs share one holder layout.
        return super.getItemViewType(position);
    }

    @Override
    public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(BaseApplication.applicationContext).inflate(R.layout.item_tab_header, parent, false);
        return new TabViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TabViewHolder holder, final int position) {
        holder.mTvTab.setText(mList.get(position).getTagName());
        // A tag of exactly 1 marks the highlighted tab; every other value is drawn grey.
        if (mList.get(position).getTag() == 1) {
            holder.mTvTab.setTextColor(ContextCompat.getColor(mContext,R.color.color_1a1a1a));
        } else {
            holder.mTvTab.setTextColor(ContextCompat.getColor(mContext,R.color.color_9c9c9c));
        }
        // The listener is set again on every bind, so a recycled row reports the position it was
        // last bound to, not the one it was created for.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTabSelected(mList, position);
                }
            }
        });
    }

    public interface TabSelectListener {
        /**
         * Receives the adapter's own list, so changes the listener makes to it reach the adapter's
         * data too.
         */
        void onTabSelected(List<TagBean> tabs, int position);
    }

    class TabViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_tab) TextView mTvTab;

        TabViewHolder(View view) {
            super(view);

            com.zhy.autolayout.utils.AutoUtils.auto(view);
            ButterKnife.bind(this, view);
        }
    }
}
