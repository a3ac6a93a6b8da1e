/*
 * Lists radio detail rows under a header view, building on BaseHeaderAdapter, which supplies
 * getHeaderView and the view type passed in. View type 0 wraps the header view itself, and any
 * other type inflates a new item_mine_radio row. Both are wrapped in the same ViewHolder, whose
 * binding requires every listed id, so the header view must contain them too. bindItem fills the
 * date and four counters with fixed text and does not read the item string.
 */
package com.fenlatec.media.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenlatec.media.R;
import com.fenlatec.media.base.BaseHeaderAdapter;
import com.fenlatec.media.utils.EmojiUtil;

public class MineRadioDetailAdapter extends BaseHeaderAdapter<String> {

    public MineRadioDetailAdapter(View headerView) {
        setHeaderView(headerView);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        HeaderViewHolder holder;
        if (viewType == 0) {
            holder = new ViewHolder(getHeaderView());
        } else {
            // Inflated with no parent, so layout parameters from a parent are not applied at
            // inflation time.
            View itemView = View.inflate(parent.getContext(), R.layout.item_mine_radio, null);
            new TextView(parent.getContext());
            holder =new ViewHolder(itemView);
        }
        return holder;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, String item) {
        ViewHolder itemHolder = (ViewHolder) holder;
        itemHolder.radioDate.setText("2016-11-15 11:11");
        // Each label is read from string resources through EmojiUtil.context and followed by a
        // colon and a number.
        itemHolder.radioCommentNum.setText(EmojiUtil.context.getString(R.string.mine_radio_comment_num) + ":20");
        itemHolder.radioRepostNum.setText(EmojiUtil.context.getString(R.string.mine_radio_repost_num) + ":200");
        itemHolder.radioPraiseNum.setText(EmojiUtil.context.getString(R.string.mine_radio_praise_num) + ":1000");
        itemHolder.radioWatchNum.setText(EmojiUtil.context.getString(R.string.mine_radio_watch_num) + ":1500");

    }


    /**
     * Binding fails unless the wrapped view holds each of these ids. AutoUtils.autoSize runs after
     * the fields are set.
     */
    class ViewHolder extends HeaderViewHolder {
        @BindView(R.id.radio_praise_num)
        TextView radioPraiseNum;
        @BindView(R.id.radio_commit_num)
        TextView radioCommentNum;
        @BindView(R.id.radio_repost_num)
        TextView radioRepostNum;
        @BindView(R.id.radio_watch_num)
        TextView radioWatchNum;
        @BindView(R.id.radio_date)
        TextView radioDate;
        @BindView(R.id.radio_img)
        ImageView radioImg;
        @BindView(R.id.item)
        RelativeLayout rlContent;
        @BindView(R.id.btn_del)
        Button btnDel;
        @BindView(R.id.btn_secret)
        Button btnSecret;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            com.zhy.autolayout.utils.AutoUtils.autoSize(itemView);
        }
    }

}
