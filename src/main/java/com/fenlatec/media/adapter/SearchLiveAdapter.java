/*
 * Shows live search results as rows with a screenshot, title and creation time, and can add one
 * footer row after them. getItemCount and getItemViewType agree on the footer: when showFooter is
 * set, it takes the position equal to the item count. Tapping a result row opens that live's room
 * through EnterLiveRoomManager, which needs the constructor's context to be an Activity.
 */
package com.fenlatec.media.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenlatec.media.R;
import com.fenlatec.media.base.BaseListAdapter;
import com.fenlatec.media.data.bean.SearchBean;
import com.fenlatec.media.dialog2.EnterLiveRoomManager;
import com.fenlatec.media.image.ImageUtils;
import com.fenlatec.media.views.EmojiTextView;

import java.util.List;

/**
 * 搜索直播
 */

public class SearchLiveAdapter extends BaseListAdapter<SearchBean.SearchLiveBean, RecyclerView.ViewHolder> {
    /**
     * These are the view types returned by getItemViewType and tested in onCreateViewHolder. Only
     * the footer type gets a FooterViewHolder.
     */
    private final int TYPE_ITEM = 0;
    private final int TYPE_FOOTER = 1;
    private boolean showFooter = false;
    private Context activityContext;

    public SearchLiveAdapter(Context context, List<SearchBean.SearchLiveBean> items) {
        super(context, items);
        this.activityContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_FOOTER ? new FooterViewHolder(inflater.inflate(R.layout.search_live_footer, parent, false)) : new ViewHolder(inflater.inflate(R.layout.item_search_live, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Footer holders are left as inflated; only result rows are filled and get a click
        // listener.
        if (holder instanceof ViewHolder) {
            final SearchBean.SearchLiveBean item = items.get(position);
            ViewHolder viewHolder = (ViewHolder) holder;
            ImageUtils.displayWithDefault(viewHolder.radioImg, item.getScreenshot());
            viewHolder.tvContent.setText(item.getTitle());
            viewHolder.tvTime.setText(item.getCreateTime());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getItemViewType(position) != TYPE_FOOTER) {
                        // The cast requires activityContext to be an Activity. The live id comes
                        // from the item captured at bind time.
                        new EnterLiveRoomManager((Activity) activityContext).enterLiveRoom(item.getLiveId());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // For example, 5 results with the footer shown give 6 positions, and the last one,
        // position 5, is the footer.
        return showFooter ? items.size() + 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is checked first, so position items.size() is never read from the list.
        if (showFooter && position == items.size()) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    /**
     * Only sets the flag and does not notify the list, so the footer appears or disappears at the
     * next refresh the caller triggers.
     */
    public void setShowFooter(boolean isShowFooter) {
        showFooter = isShowFooter;
    }

    /**
     * Holds no bound views and only scales the inflated footer layout.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View view) {
            super(view);
            com.zhy.autolayout.utils.AutoUtils.auto(view);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.radio_img)
        ImageView radioImg;
        @BindView(R.id.tv_content)
        EmojiTextView tvContent;
        @BindView(R.id.tv_time)
        TextView tvTime;

        public ViewHolder(View view) {
            super(view);
            com.zhy.autolayout.utils.AutoUtils.auto(view);
            ButterKnife.bind(this, view);
        }
    }
}
