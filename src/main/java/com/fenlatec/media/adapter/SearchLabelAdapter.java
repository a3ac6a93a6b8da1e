/*
 * Shows search labels as tappable text rows on top of BaseListAdapter, which provides the items
 * list and the inflater. RecyclerView's create and bind calls pass through to createLabelHolder
 * and bindLabelHolder. These inflate item_search_label and write each label's text. Taps report
 * the row position to OnLabelClickListener when one is set.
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
import com.fenlatec.media.data.bean.SearchLabelList;

import java.util.List;

/**
 * 搜索标签适配器
 */

public class SearchLabelAdapter extends BaseListAdapter {
    /**
     * Stays null until setListener is called. Rows check it at click time, so a listener set later
     * still receives taps on rows already shown.
     */
    OnLabelClickListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindLabelHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createLabelHolder(parent, viewType);
    }
    /**
     * items is a raw list. Every element must be a SearchLabelList.SearchLabel, because binding casts each one to
     * that type.
     */
    public SearchLabelAdapter(Context context, List items) {
        super(context, items);
    }

    public ViewHolder createLabelHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_search_label, parent, false));
    }


    public void bindLabelHolder(ViewHolder holder, final int position) {
        // The cast throws ClassCastException for any element that is not a SearchLabel.
        holder.tvContent.setText(((SearchLabelList.SearchLabel) items.get(position)).getLabel());
        // The click reports the position captured when the row was bound, not a position looked up
        // at click time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onItemClick(position);
                }
            }
        });
    }

    public void setListener(OnLabelClickListener listener){
        this.listener = listener;
    }

    public interface OnLabelClickListener {
        void onItemClick(int position);
    }

    /**
     * ButterKnife fills tvContent before AutoUtils.auto adjusts the row view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_content)
        TextView tvContent;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            com.zhy.autolayout.utils.AutoUtils.auto(view);
        }
    }
}
