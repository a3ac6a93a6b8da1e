/*
 * Shows notification messages as swipeable RecyclerView rows, one per Message in the
 * BaseListAdapter items. Each bind picks the content colour from the shared
 * MessageActivity.unreadCount and the avatar and category label from type and scene. It also wires
 * the row, avatar and delete button to one MessageActionListener. Clicks report the position
 * captured at bind time.
 */
package com.fenlatec.media.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenlatec.media.R;
import com.fenlatec.media.activity.jpushmessage.MessageActivity;
import com.fenlatec.media.base.BaseListAdapter;
import com.fenlatec.media.data.bean.Message;
import com.fenlatec.media.image.BlurTransformation;
import com.fenlatec.media.image.ImageUtils;
import com.fenlatec.media.views.SwipeMenuLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MessageAdapter extends BaseListAdapter<Message, MessageAdapter.VH> {

    /**
     * Null until setListener is called; every click handler checks it, so clicks made before then
     * report nothing.
     */
    private MessageActionListener listener = null;

    public MessageAdapter(Context context, List<Message> items) {
        super(context, items);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_message, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(VH holder, final int position) {
        final Message m = items.get(position);
        // The first unreadCount positions use the title colour and the rest the description
        // colour. With unreadCount 3, rows 0 to 2 stand out and row 3 onward is dimmed.
        if(position < MessageActivity.unreadCount){
            holder.tvContent.setTextColor(ContextCompat.getColor(context,R.color.color_title));
        }else {
            holder.tvContent.setTextColor(ContextCompat.getColor(context,R.color.color_description));
        }
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // head is false for a tap on the row body and true for a tap on the avatar, so
                    // one callback can tell the two apart.
                    listener.onMessageClick(view, position, false);
                }
            }
        });
        holder.headImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onMessageClick(view, position, true);
                }
            }
        });
        // Every branch sets both the avatar and the type label, so nothing from a recycled row's
        // previous message survives. By the labels, type 2 is a live message, 1 a friend message,
        // 5 an update message, and anything else a system message.
        if (m.getType() == 2) {
            holder.headImg.setImageResource(R.mipmap.ic_launcher);
            holder.tvType.setText("直播消息");
        } else if(m.getType() == 1){
            holder.tvType.setText("好友消息");
            // Only friend messages with sender 0 and scene 8, 9 or 10 load the avatar through a
            // BlurTransformation built on the anon mipmap; all others go through
            // displayAvatarFallback.
            if(m.getSender() == 0 && (m.getScene() ==8 || m.getScene() ==9 || m.getScene() ==10)){
                BlurTransformation blurTransformation = new BlurTransformation(R.mipmap.anon,R.mipmap.anon);
                ImageUtils.displayWithOptions(holder.headImg,m.getAvatar(),blurTransformation);
            }else {
                ImageUtils.displayAvatarFallback(holder.headImg,m.getAvatar());
            }
        } else if(m.getType() == 5){
            if(m.getScene() == 18){
                ImageUtils.displayAvatarFallback(holder.headImg,m.getAvatar());
            }else {
                holder.headImg.setImageResource(R.mipmap.ic_launcher);
            }
            holder.tvType.setText("更新消息");
        }else {
            holder.headImg.setImageResource(R.mipmap.ic_launcher);
            holder.tvType.setText("系统消息");
        }
        holder.tvContent.setText(m.getContent());
        holder.tvDate.setText(m.getCreateTime());
        holder.btnDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The swipe menu is shut before the delete is reported, so the row closes whether
                // or not a listener is set.
                holder.swipeMenuLayout.closeMenu();
                if (listener != null) {
                    listener.onMessageDelete(position);
                }
            }
        });
    }

    public void setListener(MessageActionListener listener) {
        this.listener = listener;
    }

    public interface MessageActionListener {
        void onMessageClick(View view, int position, boolean head);

        void onMessageDelete(int position);
    }

    public class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.head_img)
        CircleImageView headImg;
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.btn_del)
        Button btnDel;
        @BindView(R.id.item)
        RelativeLayout item;
        @BindView(R.id.swipe_menu)
        SwipeMenuLayout swipeMenuLayout;

        public VH(View view) {
            super(view);
            ButterKnife.bind(this, view);
            com.zhy.autolayout.utils.AutoUtils.autoSize(view);
        }
    }

}
