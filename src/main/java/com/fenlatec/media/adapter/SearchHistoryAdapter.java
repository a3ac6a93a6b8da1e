/*
 * Shows search history entries as text rows, using the context, items and inflater that
 * BaseListAdapter holds. Each bound row shows its entry's content and reports taps by position to
 * an optional OnHistoryClickListener. Taps are ignored while no listener is set.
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
import com.fenlatec.media.data.bean.SearchHistory;

import java.util.List;

public class SearchHistoryAdapter extends BaseListAdapter<SearchHistory, RecyclerView.ViewHolder> {

    /**
     * The listener is read at click time, so one set after rows are shown still receives their
     * taps.
     */
    OnHistoryClickListener listener=null;

    public SearchHistoryAdapter(Context context, List<SearchHistory> items) {
        super(context, items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_search, parent, false);
        return new ViewHolder(view);
    }

    public void setListener(OnHistoryClickListener listener){
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The listener gets the position from bind time, so the caller must map it back to its own
        // list.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onItemClick(position);
                }
            }
        });
        ((ViewHolder)holder).tvContent.setText(items.get(position).getContent());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_content)
        TextView tvContent;

        public ViewHolder(View view){
            super(view);
            // Scales the row with AutoUtils first; ButterKnife then binds tvContent, which must
            // exist in item_search.
            com.zhy.autolayout.utils.AutoUtils.autoSize(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnHistoryClickListener{
        void onItemClick(int position);
    }
}
