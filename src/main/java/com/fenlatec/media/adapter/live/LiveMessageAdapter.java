/*
 * Feeds a list view with live-room comments. Each CommentMsg gets one of four row types from its
 * message type and from whether its sender is the current user. The matching layout is inflated
 * once, and its holder is cached in the view tag. On every bind, the holder first shows or hides a
 * timestamp by comparing the message with the previous one, then fills the content according to
 * the message type. Tapping an avatar or nickname opens a user pop that is created on first use,
 * or the login screen when logged out; voice rows hand their message to the caller's listener
 * through the row's tag.
 */
package com.fenlatec.media.adapter.live;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenlatec.media.R;
import com.fenlatec.media.data.bean.CommentMsg;
import com.fenlatec.media.data.http.Constants;
import com.fenlatec.media.data.http.Constants.MsgType;
import com.fenlatec.media.image.ImageUtils;
import com.fenlatec.media.utils.DateUtils;
import com.fenlatec.media.utils.UserInfoUtils;
import com.fenlatec.media.views.EmojiTextView;
import com.fenlatec.media.widget.VipTextView;
import com.fenlatec.media.widget.pop.UserPop;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class LiveMessageAdapter extends BaseAdapter {

    private static final String PLACEHOLDER = " {v} ";
    /**
     * These values must stay within 0 to 3, because getViewTypeCount reports four types and the
     * adapter framework expects every item view type in that range.
     */
    public static final int TYPE_RECEIVE_TEXT = 0;
    public static final int TYPE_SEND_TEXT = 1;
    public static final int TYPE_RECEIVE_VOICE = 2;
    public static final int TYPE_SEND_VOICE = 3;

    private Context context;
    /**
     * The list reference is kept as given; row types, binding and click handling all index into it
     * by position when they run.
     */
    private List<CommentMsg> messages;
    /**
     * Compared with each message's user id to choose between the send and receive layouts.
     */
    private long currentUserId;
    /**
     * May be null, in which case voice rows get no click handler on their length view.
     */
    private View.OnClickListener clickListener;
    /**
     * Created on the first avatar or nickname tap and reused afterwards.
     */
    private UserPop userPop;

    public LiveMessageAdapter(Context context, List<CommentMsg> messages, View.OnClickListener clickListener, long currentUserId) {
        this.context = context;
        this.messages = messages;
        this.currentUserId = currentUserId;
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so no other method is called for positions.
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages == null ? null : messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        //0:文字 1:自己文字 2:语音 3:自己语音
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, a COMMENT_SOUND message from user 42 while currentUserId is 42 gives
        // TYPE_SEND_VOICE; from any other user it gives TYPE_RECEIVE_VOICE.
        CommentMsg msg = messages.get(position);
        int type = msg.getType();
        long userId = msg.getUserId();
        // 1、3、6 为带用户的文字类消息，2 为语音消息，4、5、7 为公告/互动消息
        if (type == MsgType.COMMENT_TEXT || type == MsgType.COMMENT_LIKE
                || type == MsgType.COMMENT_GIFT) {
            if (userId == currentUserId) {
                return TYPE_SEND_TEXT;
            } else {
                return TYPE_RECEIVE_TEXT;
            }
        } else if (type == MsgType.COMMENT_SOUND) {
            if (userId == currentUserId) {
                return TYPE_SEND_VOICE;
            } else {
                return TYPE_RECEIVE_VOICE;
            }

        } else if (type == MsgType.COMMENT_ANNOUNCEMENT || type == MsgType.COMMENT_SHARE || type == MsgType.COMMENT_COLLECT) {
            // Announcement, share and collect rows, like any unrecognised type, use the
            // received-text layout whatever their sender.
            return TYPE_RECEIVE_TEXT;
        } else {
            return TYPE_RECEIVE_TEXT;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        // A recycled convertView always came from a row of the same type, so its tagged holder
        // matches the layout; only a fresh row needs inflating.
        if (convertView == null) {
            switch (getItemViewType(position)) {
                case TYPE_SEND_TEXT:
                    // Inflating against the parent without attaching gives the row the parent's
                    // layout params while leaving attachment to the list.
                    view = LayoutInflater.from(context).inflate(R.layout.adapter_send_comment_text, parent, false);
                    // Send and receive layouts of one kind share a holder class, so both layouts
                    // must contain the same view ids or the binding fails.
                    holder = new CommentTextHolder(view);
                    break;
                case TYPE_SEND_VOICE:
                    view = LayoutInflater.from(context).inflate(R.layout.adapter_send_comment_voice, parent, false);
                    holder = new CommentVoiceHolder(view);
                    break;
                case TYPE_RECEIVE_VOICE:
                    view = LayoutInflater.from(context).inflate(R.layout.adapter_receive_comment_voice, parent, false);
                    holder = new CommentVoiceHolder(view);
                    break;
                case TYPE_RECEIVE_TEXT:
                default:
                    view = LayoutInflater.from(context).inflate(R.layout.adapter_receive_comment_text, parent, false);
                    holder = new CommentTextHolder(view);
                    break;
            }
            // The holder is kept in the tag so a reused row skips the view lookups.
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // Every branch calls bindMessage, so the holder's subclass alone decides how the row is
        // filled.
        switch (getItemViewType(position)) {
            case TYPE_RECEIVE_TEXT:
            case TYPE_SEND_TEXT:
                holder.bindMessage(position);
                break;
            case TYPE_RECEIVE_VOICE:
            case TYPE_SEND_VOICE:
                holder.bindMessage(position);
                break;
            default:
                holder.bindMessage(position);
                break;
        }
        return view;
    }


    /**
     * The new id only affects rows typed and bound after this call.
     */
    public void setCurrentUserId(long currentUserId) {
        this.currentUserId = currentUserId;
    }

    /**
     * Holds the time and avatar views found in all four layouts. It is an inner class, so it reads
     * the adapter's messages and context directly.
     */
    abstract class ViewHolder {
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.iv_header)
        CircleImageView iv_header;

        ViewHolder(View view) {
            // Fills the @BindView fields through the matching binding class, which fails if the
            // layout lacks any of the ids.
            ButterKnife.bind(this, view);
        }

        public void bindMessage(int position) {
            // The time is bound first so that a subclass's bind can still replace the time text,
            // as the announcement binding does.
            bindTime(position);
            bind(position);
        }

        /**
         * 绑定对应的 ViewHolder
         */
        abstract void bind(int position);

        /**
         * 绑定时间
         */
        private void bindTime(int position) {
            CommentMsg commentMessage = messages.get(position);
            // Row 0 has no earlier message to compare with, so its time is always shown.
            if (position != 0) {
                CommentMsg preMessage = messages.get(position - 1);
                // For example, a previous message at 0 ms and this one at 960000 ms are 16 minutes
                // apart, so the time is shown.
                boolean showTime = isIntervalExceeded(
                        commentMessage.getCreatetime(), preMessage.getCreatetime());
                if (showTime) {
                    tv_time.setVisibility(View.VISIBLE);
                } else {
                    tv_time.setVisibility(View.GONE);
                }
            } else {
                tv_time.setVisibility(View.VISIBLE);
            }
            // The text is set even when hidden, so a recycled row never keeps an earlier message's
            // time.
            String time = DateUtils.formatMillis(commentMessage.getCreatetime(), DateUtils.DATE_TIME_MINUTE_FORMAT);
            tv_time.setText(time);
        }
    }

    /**
     * 文字
     */
    class CommentTextHolder extends ViewHolder {

        @BindView(R.id.tv_content)
        EmojiTextView tv_content;
        @BindView(R.id.tv_nickname)
        VipTextView tv_nickname;

        CommentTextHolder(View view) {
            super(view);
        }

        @Override
        public void bind(int position) {
            // Likes and gifts share the quote layout: a like shows a fixed tip string, while a
            // gift uses the message's own content as the tip.
            CommentMsg message = messages.get(position);
            if (message.getType() == MsgType.COMMENT_LIKE) {
                this.bindQuoteMessage(message, context.getString(R.string.tip_like), position);
            } else if (message.getType() == MsgType.COMMENT_ANNOUNCEMENT) {
                this.bindAnnouncement(message);
            } else if (message.getType() == MsgType.COMMENT_TEXT) {
                bindTextMessage(message, position);
            } else if (message.getType() == MsgType.COMMENT_SHARE) {
                bindInteractMessage(message, context.getString(R.string.share_msg_tip));
            } else if (message.getType() == MsgType.COMMENT_GIFT) {
                bindQuoteMessage(message, message.getContent(), position);
            } else if (message.getType() == MsgType.COMMENT_COLLECT) {
                bindInteractMessage(message, context.getString(R.string.collect_msg_tip));
            } else {
                tv_content.setText(R.string.msg_not_support);
            }
        }


        /**
         * Anonymous messages get a fixed name and avatar and lose their click listeners. Clearing
         * the listeners matters because a recycled row may still hold listeners from an earlier
         * message.
         */
        private void bindTextMessage(CommentMsg message, int position) {
            String name;
            if (message.getAnonymity() == Constants.Anonymous.YES) {
                tv_nickname.setVip(false);
                name = context.getResources().getString(R.string.anonymous);
                iv_header.setImageResource(R.mipmap.anon);
                iv_header.setOnClickListener(null);
                tv_nickname.setOnClickListener(null);
            } else {
                name = message.getUserNickname();
                // An auth status of 2 turns on the VIP styling of the nickname.
                tv_nickname.setVip(message.getUserAuthStatus() == 2);
                ImageUtils.displayAvatarFallback(iv_header, message.getUserAvatar());
                // A new listener is made on each bind so that it carries this row's current
                // position.
                iv_header.setOnClickListener(new UserClickListener(position));
                tv_nickname.setOnClickListener(new UserClickListener(position));
            }
            tv_nickname.setText(name);
            tv_content.setText(message.getContent());
        }


        /**
         * Wraps the content in a font tag and parses it with Html.fromHtml, so the text shows in
         * that color; any markup inside the content is parsed too. The time text is then replaced
         * with the current time, overriding the message time set by bindTime, while bindTime's
         * visibility choice stays.
         */
        private void bindAnnouncement(CommentMsg message) {
            iv_header.setImageResource(R.mipmap.msg_announcement_pic);
            iv_header.setOnClickListener(null);
            tv_nickname.setOnClickListener(null);
            tv_nickname.setText(message.getUserNickname());
            String content = "<font color='#a5862d'>" + message.getContent() + "</font>";
            tv_content.setText(Html.fromHtml(content));
            tv_time.setText(DateUtils.formatMillis(System.currentTimeMillis(), DateUtils.DATE_TIME_MINUTE_FORMAT));
        }

        /**
         * Shows the sender's identity and makes it clickable, with the given tip in place of the
         * message body. No anonymity check is made here.
         */
        private void bindQuoteMessage(CommentMsg message, String messageTip, int position) {
            tv_content.setText(messageTip);
            tv_nickname.setText(message.getUserNickname());
            tv_nickname.setVip(message.getUserAuthStatus() == 2);
            ImageUtils.displayAvatarFallback(iv_header, message.getUserAvatar());
            iv_header.setOnClickListener(new UserClickListener(position));
            tv_nickname.setOnClickListener(new UserClickListener(position));
        }

        /**
         * The nickname slot becomes a generic interaction label, and the content becomes the
         * nickname, the job and the tip. For example, nickname "N", job "J" and tip "T" give tip
         * "N J " (length 4) and full text "N J T" (length 5).
         */
        private void bindInteractMessage(CommentMsg message, String messageTip) {
            iv_header.setImageResource(R.mipmap.msg_interact_pic);
            iv_header.setOnClickListener(null);
            tv_nickname.setOnClickListener(null);
            tv_nickname.setText(context.getString(R.string.interact_msg));
            tv_nickname.setVip(false);

            String tip = message.getUserNickname() + " " + message.getJob() + " ";
            if (message.getUserAuthStatus() == 2) {
                String fullContent = tip + messageTip;
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder(fullContent);

                // With the example above, the two color spans cover 0 to 4 and 4 to 5, both in the
                // same color, so a VIP user's whole line is colored. Non-VIP text stays in the
                // default color.
                stringBuilder.setSpan(createColorSpan(R.color.color_ceb570), 0, tip.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                stringBuilder.setSpan(createColorSpan(R.color.color_ceb570), tip.length(), fullContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ImageSpan vipSpan = createVipIcon();
                // This span covers the trailing space of tip, which the icon replaces.
                stringBuilder.setSpan(vipSpan, tip.length() - 1, tip.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                tv_content.setText(stringBuilder);
            } else {
                tv_content.setText(tip + messageTip);
            }

        }

        /**
         * The drawable's bounds are set to its intrinsic size because an ImageSpan needs bounds to
         * measure and draw; the icon sits on the text baseline.
         */
        private ImageSpan createVipIcon() {
            Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.v);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            return new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        }

        private int getColor(int color) {
            return ContextCompat.getColor(context, color);
        }

        /**
         * Resolves the color resource through ContextCompat before wrapping it in a span.
         */
        private ForegroundColorSpan createColorSpan(int color) {
            return new ForegroundColorSpan(getColor(color));
        }

    }

    /**
     * 语音
     */
    class CommentVoiceHolder extends ViewHolder {

        @BindView(R.id.tv_nickname)
        VipTextView tv_nickname;
        @BindView(R.id.tv_content)
        TextView tv_content;
        @BindView(R.id.ll_length)
        LinearLayout ll_length;

        CommentVoiceHolder(View view) {
            super(view);
        }

        @Override
        public void bind(int position) {
            bindVoiceMessage(position);
        }

        public void bindVoiceMessage(int position) {
            CommentMsg message = messages.get(position);
            String name;
            // Anonymity is handled as in the text holder: a fixed name and avatar, and listeners
            // cleared on the recycled views.
            if (message.getAnonymity() == Constants.Anonymous.YES) {
                tv_nickname.setVip(false);
                name = context.getResources().getString(R.string.anonymous);
                iv_header.setImageResource(R.mipmap.anon);
                iv_header.setOnClickListener(null);
                tv_nickname.setOnClickListener(null);
            } else {
                name = message.getUserNickname();
                tv_nickname.setVip(message.getUserAuthStatus() == 2);
                ImageUtils.displayAvatarFallback(iv_header, message.getUserAvatar());
                iv_header.setOnClickListener(new UserClickListener(position));
                tv_nickname.setOnClickListener(new UserClickListener(position));
            }
            tv_nickname.setText(name);
            // The message is stored in the tag so the shared caller listener can tell which row's
            // message was tapped.
            if (clickListener != null) {
                ll_length.setOnClickListener(clickListener);
                ll_length.setTag(message);
            }
            // The click_to_listen format string must accept the value returned by getDuration, or
            // String.format throws.
            tv_content.setText(String.format(context.getString(R.string.click_to_listen), message.getDuration()));
        }
    }

    /**
     * 是否应该显示时间
     *
     * @param messageTime    消息时间
     * @param preMessageTime 上一条消息时间
     * @return 是否应该显示时间
     */
    public boolean isIntervalExceeded(long messageTime, long preMessageTime) {
        // 15 * 60 * 1000 = 900000 ms. The comparison is strict, so a gap of exactly 15 minutes
        // hides the time, and so does a negative gap, where this message is older than the
        // previous one.
        return (messageTime - preMessageTime) > 15 * 60 * 1000;
    }

    /**
     * 显示用户信息弹框
     */
    private void showUserPop(View view, int position) {
        // Context is cast to Activity here, so the adapter must be built with an Activity context.
        // A logged-out user is sent to login and no pop is shown.
        if (!UserInfoUtils.getInstance(context).isLoggedIn()) {
            UserInfoUtils.openLogin((Activity) context);
        } else {
            if (userPop == null) {
                userPop = new UserPop((Activity) context);
            }
            // The user id is read from the list at click time, using the position captured when
            // the row was bound.
            userPop.show(view, messages.get(position).getUserId(), false);
        }
    }

    /**
     * Does nothing when the pop was never created or is not showing.
     */
    public void dismissUserPop() {
        if (userPop != null && userPop.isShowing()) {
            userPop.onDismiss();
        }
    }

    private class UserClickListener implements View.OnClickListener {
        private int position;

        UserClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // The same listener class is attached to both the avatar and the nickname; any other
            // view id is ignored.
            switch (view.getId()) {
                case R.id.iv_header:
                case R.id.tv_nickname:
                    showUserPop(view, position);
                    break;
                default:
                    break;
            }
        }
    }

}
