/*
 * Lists the comments of a dynamic below a header view. BaseHeaderAdapter supplies the header row,
 * createItemViewHolder inflates one comment row, and bindItem hands each comment to NormalVH.bind.
 * NormalVH fills the avatar, name, content and time, and routes clicks on them to the
 * CommentActionListener given to the constructor.
 */
package com.fenlatec.media.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenlatec.media.R;
import com.fenlatec.media.activity.square.DynamicViews;
import com.fenlatec.media.base.BaseHeaderAdapter;
import com.fenlatec.media.data.bean.DynamicCommentListBean;
import com.fenlatec.media.data.http.Constants;
import com.fenlatec.media.image.ImageUtils;
import com.fenlatec.media.utils.DateUtils;
import com.fenlatec.media.views.EmojiTextView;
import utils.ui.RoundImageView;
import com.fenlatec.media.widget.VipTextView;

public class DynamicCommentRecyclerAdapter extends BaseHeaderAdapter<DynamicCommentListBean.DynamicCommentBean> {


    private final CommentActionListener listener;

    /**
     * The header view is set first. The listener may be null, in which case clicks are ignored.
     */
    public DynamicCommentRecyclerAdapter(View headerView, final CommentActionListener listener) {
        setHeaderView(headerView);
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_dynamic_detail_comment, parent, false);
        return new NormalVH(view);
    }

    /**
     * Holders are cast to NormalVH, so any holder not made by createItemViewHolder fails here.
     */
    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position,
                                 final DynamicCommentListBean.DynamicCommentBean data) {
        NormalVH vh = (NormalVH) holder;
        vh.bind(data);
    }

    /**
     * Listens on the name, avatar, content and whole row; onClick tells them apart by view id.
     */
    class NormalVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_icon)
        RoundImageView ivIcon;
        @BindView(R.id.tv_name)
        VipTextView tvName;
        @BindView(R.id.tv_content)
        EmojiTextView tvContent;
        @BindView(R.id.tv_time)
        TextView tvTime;
        private Context context;

        NormalVH(View itemView) {
            super(itemView);
            com.zhy.autolayout.utils.AutoUtils.auto(itemView);
            ButterKnife.bind(this, itemView);
            context = itemView.getContext();
            tvName.setOnClickListener(this);
            ivIcon.setOnClickListener(this);
            tvContent.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // data is read at one below getAdapterPosition(), so the header row has no entry of its own in the
            // list.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            DynamicCommentListBean.DynamicCommentBean item = DynamicCommentRecyclerAdapter.this.data.get(position - 1);
            // Name and avatar report the user; content and the view with id root report the
            // content. Clicks on views with other ids do nothing.
            switch (v.getId()) {
                case R.id.tv_name:
                case R.id.iv_icon:
                    if (listener != null)
                        listener.onUserClick(item);
                    break;
                case R.id.root:
                case R.id.tv_content:
                    if (listener != null)
                        listener.onContentClick(item);
                    break;

            }
        }

        /**
         * Anonymous comments get a placeholder avatar, no VIP mark and the fixed name "匿名". Others
         * get their avatar, which is also logged, and a nickname styled by their auth flag.
         */
        void bind(DynamicCommentListBean.DynamicCommentBean comment) {
            if(comment.getIsAnomymous() == Constants.Anonymous.YES) {
                DynamicViews.loadAnonAvatar(ivIcon, context);
                tvName.setVip(false);
                tvName.setText("匿名");
            } else {
                ImageUtils.displayAvatarFallback(ivIcon, comment.getAvatar());
                Log.d("------->",String.valueOf(comment.getAvatar()));
                DynamicViews.setVipName(tvName, comment.getNickname(), comment.isIsauth());
            }
            long createtime = comment.getCreatetime();
            // A createtime of 0 clears tvTime. Otherwise it is shown as month-day
            // hour:minute, e.g. "03-07 14:05".
            if (createtime != 0) {
                String time = DateUtils.formatMillisPattern(createtime, "MM-dd HH:mm");
                tvTime.setText(time);
            } else {
                tvTime.setText("");
            }
            tvContent.setText(comment.getContent());
        }

    }

    /**
     * Each callback receives the comment bean of the clicked row.
     */
    public interface CommentActionListener {
        void onUserClick(DynamicCommentListBean.DynamicCommentBean comment);

        void onContentClick(DynamicCommentListBean.DynamicCommentBean comment);
    }

}
