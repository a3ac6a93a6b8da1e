/*
 * Lists group messages from the BaseListAdapter items, each row showing sender, text and date.
 * Items flagged with isShowHistory show only a show-history label in place of the content. Posts
 * whose ext is "1" are drawn as anonymous; other posts show nickname, VIP state and avatar, and a
 * tap on that avatar opens a UserPop for the sender. Row and history taps go to a
 * MineGroupActionListener with the position captured at bind time.
 */
package com.fenlatec.media.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenlatec.media.R;
import com.fenlatec.media.base.BaseListAdapter;
import com.fenlatec.media.data.bean.MyGroupList;
import com.fenlatec.media.image.ImageUtils;
import com.fenlatec.media.widget.VipTextView;
import com.fenlatec.media.widget.pop.UserPop;

import java.util.List;

public class MineGroupAdapter extends BaseListAdapter<MyGroupList.GroupBean, MineGroupAdapter.ViewHolder> {
    private UserPop userPop = null;
    /**
     * Null until setListener; row and history clicks check it and do nothing while it is unset.
     */
    private MineGroupActionListener listener = null;

    public MineGroupAdapter(Context context, List<MyGroupList.GroupBean> items) {
        super(context, items);
        // The context is cast to Activity for the popup, so constructing the adapter with any
        // other Context throws ClassCastException.
        userPop = new UserPop((Activity) context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_mine_group, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final MyGroupList.GroupBean group = items.get(position);
        Log.d("--->",group.toString());
        holder.date.setText(group.getCreatetime());
        holder.msg.setText(group.getContent());
        String ext = group.getExt();
        // isEmpty guards the null case before equals; any ext other than exactly "1", including
        // null or empty, shows the real sender.
        if (!TextUtils.isEmpty(ext) && ext.equals("1")) {
            // Nickname, VIP flag and image are all reset here, so an anonymous row never keeps a
            // recycled row's real sender.
            holder.nick.setText("匿名");
            holder.nick.setVip(false);
            holder.headImg.setImageResource(R.mipmap.anon);
            holder.headImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // anonymous posts open no profile; replaces a listener left on a recycled row
                }
            });
        } else {
            holder.nick.setText(group.getNickname());
            holder.nick.setVip(group.isauth());
            ImageUtils.displayAvatarFallback(holder.headImg, group.getAvatar());
            holder.headImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is anchored on the whole row view and receives the sender of the
                    // item captured when this row was bound.
                    userPop.show(holder.itemView, group.getSender());
                }
            });
        }
        holder.rlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
        // showHistory and rlContent are shown one at a time, so a history row hides the message
        // content entirely.
        if (group.isShowHistory()) {
            holder.showHistory.setVisibility(View.VISIBLE);
            holder.rlContent.setVisibility(View.GONE);
        } else {
            holder.showHistory.setVisibility(View.GONE);
            holder.rlContent.setVisibility(View.VISIBLE);
        }
        holder.showHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onShowHistory(position);
                }
            }
        });

    }

    public void setListener(MineGroupActionListener listener) {
        this.listener = listener;
    }

    public interface MineGroupActionListener {
        void onItemClick(int position);

        void onShowHistory(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.head_img)
        ImageView headImg;
        @BindView(R.id.nick)
        VipTextView nick;
        @BindView(R.id.msg)
        TextView msg;
        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.show_history)
        TextView showHistory;
        @BindView(R.id.rl_content)
        RelativeLayout rlContent;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            com.zhy.autolayout.utils.AutoUtils.autoSize(itemView);

        }
    }
}
