/*
 * Renders live-broadcast entries in a RecyclerView in one of three item styles, chosen per entry
 * from its live type. getItemViewType maps each entry's live type to a view type.
 * onCreateViewHolder inflates the same item layout for every type and wraps it in the matching
 * LiveViewHolder subclass. onBindViewHolder hands the entry to bindStatus, which first lets the
 * subclass fill its content and then applies the status icon and counter text. Entries are read
 * from the base class's dataList at the layout position minus one, both when binding and when a
 * click is forwarded to the OnItemClickListener with a content or user click type.
 */
package com.fenlatec.media.adapter.live;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvolio.kankan.player.util.image.ImageLoader;
import com.fenlatec.media.R;
import com.fenlatec.media.base.BaseRecyclerAdapter;
import com.fenlatec.media.data.bean.LiveInfoListBean;
import com.fenlatec.media.listener.OnItemClickListener;
import com.fenlatec.media.log.LogUtil;
import com.fenlatec.media.utils.DensityUtils;
import com.fenlatec.media.views.EmojiTextView;
import com.fenlatec.media.widget.VipTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 直播Adapter
 */

public class LiveRecyclerAdapter extends BaseRecyclerAdapter<LiveInfoListBean.LiveInfo> {

    /**
     * Tag for the debug logs written by the countdown holder.
     */
    private static final String TAG = "LiveRecyclerAdapter";
    /**
     * 点击事件回调
     */
    OnItemClickListener<LiveInfoListBean.LiveInfo> listener;

    /**
     * 点击内容type
     */
    public static final int CLICK_TYPE_CONTENT = 0;

    /**
     * 点击用户type
     */
    public static final int CLICK_TYPE_USER = 1;

    /**
     * 个人ViewType
     */
    private static final int VIEW_TYPE_PERSON = 201;

    /**
     * 路演订阅ViewType
     */
    private static final int VIEW_TYPE_SUBSCRIBE = 202;

    /**
     * 路演倒计时ViewType
     */
    private static final int VIEW_TYPE_COUNTDOWN = 203;

    /**
     * The listener may be null; onClick then ignores every click.
     */
    public LiveRecyclerAdapter(OnItemClickListener<LiveInfoListBean.LiveInfo> listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type inflates the same item_live_adapter layout without attaching it, since
        // RecyclerView attaches it itself; the holder subclasses differ only in which parts of
        // that layout they show and fill.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_adapter, parent, false);
        LiveViewHolder liveViewHolder;
        switch (viewType) {
            case VIEW_TYPE_PERSON:
                //创建个人Holder
                liveViewHolder = new PersonViewHolder(view);
                break;
            case VIEW_TYPE_SUBSCRIBE:
                //创建路演订阅Holder
                liveViewHolder = new SubscribeViewHolder(view);
                break;
            case VIEW_TYPE_COUNTDOWN:
                //创建路演倒计时
                liveViewHolder = new CountdownViewHolder(view);
                break;
            // Unknown view types also get a countdown holder, matching the default in
            // getItemViewType.
            default:
                liveViewHolder = new CountdownViewHolder(view);
                break;
        }
        return liveViewHolder;
    }

    /**
     * The position argument and the passed liveInfo are not used; the entry is read again from
     * dataList at the holder's layout position minus one, the same offset getItemViewType and
     * onClick use.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, LiveInfoListBean.LiveInfo liveInfo) {
        ((LiveViewHolder) holder).bindStatus(dataList.get(holder.getLayoutPosition() - 1));
    }

    @Override
    public int getItemViewType(int position) {
        // A base type of 0 is returned unchanged and never looks up an entry; any other base type
        // looks up the entry at position - 1, so for position 3 the entry at index 2 decides the
        // type.
        int type = super.getItemViewType(position);

        if (type != 0) {
            //判断当前属于哪一种ViewType
            LiveInfoListBean.LiveInfo liveInfo = dataList.get(position - 1);
            // Live type 2 gives the person style, 3 the subscribe style, and 1 or any other value
            // the countdown style.
            switch (liveInfo.getLiveType()) {
                case 2:
                    type = VIEW_TYPE_PERSON;
                    break;
                case 3:
                    type = VIEW_TYPE_SUBSCRIBE;
                    break;
                case 1:
                    type = VIEW_TYPE_COUNTDOWN;
                    break;
                default:
                    type = VIEW_TYPE_COUNTDOWN;
                    break;
            }
        }
        return type;
    }

    /**
     * 个人直播ViewHolder
     */
    private class PersonViewHolder extends LiveViewHolder {

        PersonViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        void bindContent(LiveInfoListBean.LiveInfo liveInfo) {
            // A null entry leaves the views as they were.
            if (liveInfo != null) {
                ll_roadshow_info.setVisibility(View.GONE);
                ll_person_info.setVisibility(View.VISIBLE);

                String user_image = liveInfo.getUserAvatar();
                // Clearing the drawable when there is no avatar URL stops a reused row from
                // showing a previous user's avatar.
                if (null != user_image) {
                    ImageLoader.loadAvatar(head_image, user_image);
                } else {
                    head_image.setImageDrawable(null);
                }

                // Only this holder registers the avatar and name as click targets, so only person
                // rows can report CLICK_TYPE_USER from onClick.
                head_image.setOnClickListener(this);
                tv_name.setOnClickListener(this);

                tv_name.setText(liveInfo.getUserNickname());
                // Auth status 2 marks the name as VIP; every other value clears the mark, which
                // also resets a reused view.
                if (liveInfo.getUserAuthStatus() == 2) {
                    tv_name.setVip(true);
                } else {
                    tv_name.setVip(false);
                }

                // Hidden here, but bindStatus runs after bindContent and makes tv_subscribe
                // visible again for any status from 1 to 4.
                tv_subscribe.setVisibility(View.GONE);
                tv_title.setText(liveInfo.getTitle());

                // The cover height is set from code on each bind: 341dp converted to pixels here,
                // against 197dp in the two roadshow styles, all from the same inflated layout.
                RelativeLayout.LayoutParams personLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(341f));
                iv_live_image.setLayoutParams(personLayoutParams);

                // Person rows load the screenshot with loadLargeImage; the roadshow styles use
                // loadImage.
                ImageLoader.loadLargeImage(iv_live_image, liveInfo.getScreenshot());
            }
        }
    }

    /**
     * 路演订阅ViewHolder
     */
    private class SubscribeViewHolder extends LiveViewHolder {

        SubscribeViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        void bindContent(LiveInfoListBean.LiveInfo liveInfo) {
            // Unlike the person holder, this method has no null check; bindStatus calls
            // bindContent only with a non-null entry.
            ll_roadshow_info.setVisibility(View.VISIBLE);
            ll_person_info.setVisibility(View.GONE);

            //如果是路演
            if (liveInfo.getBusiType() == 1) {
                // busiType 1 and 2 pick the icon. Other values clear the icon.
                iv_roadshow_head.setImageResource(R.mipmap.good_guest);
            } else if (liveInfo.getBusiType() == 2) {
                iv_roadshow_head.setImageResource(R.mipmap.ic_live_roadshow);
            } else {
                iv_roadshow_head.setImageDrawable(null);
            }
            tv_roadshow_title.setText(liveInfo.getTitle());

            RelativeLayout.LayoutParams subscribeLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(197f));
            iv_live_image.setLayoutParams(subscribeLayoutParams);
            ImageLoader.loadImage(iv_live_image, liveInfo.getScreenshot());

            tv_subscribe.setVisibility(View.VISIBLE);
            // The tip_subscribe string is formatted with the subscriber count; bindStatus then
            // overwrites this text for statuses 1, 2 and 4, so it survives only for status 3.
            tv_subscribe.setText(String.format(tv_subscribe.getContext().getString(R.string.tip_subscribe), liveInfo.getSubSum()));
        }
    }

    /**
     * 路演倒计时
     */
    private class CountdownViewHolder extends LiveViewHolder {

        CountdownViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        void bindContent(LiveInfoListBean.LiveInfo liveInfo) {
            ll_roadshow_info.setVisibility(View.VISIBLE);
            ll_person_info.setVisibility(View.GONE);

            //如果是路演
            if (liveInfo.getBusiType() == 1) {
                // Busi types 1, 2 and 5 choose an icon here; any other value sets no icon.
                iv_roadshow_head.setImageResource(R.mipmap.good_guest);
            } else if (liveInfo.getBusiType() == 2) {
                iv_roadshow_head.setImageResource(R.mipmap.ic_live_roadshow);
            } else if (liveInfo.getBusiType() == 5) {
                iv_roadshow_head.setImageResource(R.mipmap.icon_makeself);
            }
            // String.valueOf turns a null title into the text "null" instead of passing null to
            // setText.
            tv_roadshow_title.setText(String.valueOf(liveInfo.getTitle()));
            LogUtil.d(TAG, "road title:" + liveInfo.getTitle());

            RelativeLayout.LayoutParams subscribeLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(197f));
            iv_live_image.setLayoutParams(subscribeLayoutParams);
            ImageLoader.loadImage(iv_live_image, liveInfo.getScreenshot());

            tv_subscribe.setVisibility(View.VISIBLE);
            // This is the same subscribe text as in the subscribe holder, with the context taken
            // from tv_countdown; both views are in the same item layout.
            tv_subscribe.setText(String.format(tv_countdown.getContext().getString(R.string.tip_subscribe), liveInfo.getSubSum()));

            // The prefix is shown first and hidden again below when the status is not 1 or the
            // start time cannot be parsed.
            tv_countdown_prefix.setVisibility(View.VISIBLE);
            // Only status 1 gets a countdown, computed against the device clock at bind time, so
            // the text stays fixed until the row is bound again.
            if (liveInfo.getStatus() == 1) {
                tv_countdown_prefix.setText(R.string.from_begin);
                tv_countdown.setVisibility(View.VISIBLE);
                //开始时间
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                Date startDate;
                try {
                    // The play time must match yyyy-MM-dd HH:mm:ss, and it is read in the device's
                    // default time zone because the format sets only a locale.
                    startDate = sdf.parse(liveInfo.getPlayTime());
                    LogUtil.d(TAG, startDate.toString());
                    //计算距离
                    long distanceMs = (startDate.getTime() - System.currentTimeMillis());
                    // A start time at or before now shows the begin-to-live label instead of a
                    // countdown.
                    if (distanceMs > 0) {
                        tv_countdown_prefix.setBackgroundResource(R.drawable.live_list_time_bg_prefix);
                        // These padding values are raw pixels, not dp.
                        tv_countdown_prefix.setPadding(12, 0, 7, 0);
                        // Whole days come first, then the hours and minutes left over after them.
                        // For 3,720,000 ms (62 minutes): days = 0, hours = 1 and minutes = 62 - 60
                        // = 2, giving "1小时2分". For 90,061,000 ms: days = 1, and only "1天" is
                        // shown.
                        long days = distanceMs / (60 * 60 * 24 * 1000);
                        long hours = distanceMs / (60 * 60 * 1000) - days * 24;
                        long minutes = distanceMs / (60 * 1000) - days * 24 * 60 - hours * 60;
                        if (days > 0) {
                            //显示直播还剩x天开始
                            tv_countdown.setText(days + "天");
                        } else {
                            //显示直播还剩xx小时xx分开始
                            tv_countdown.setText(hours + "小时" + minutes + "分");
                        }
                    } else {
                        //主播即将开始直播，不显示倒计时
                        tv_countdown_prefix.setText(R.string.begin_to_live);
                        // Equal side padding and a different background set this label apart from
                        // the countdown prefix style.
                        tv_countdown_prefix.setPadding(12, 0, 12, 0);
                        tv_countdown_prefix.setBackgroundResource(R.drawable.round_corner_black_5px);
                        tv_countdown.setVisibility(View.GONE);
                    }
                } catch (ParseException e) {
                    // On a parse failure the trace is printed and both countdown views are hidden.
                    e.printStackTrace();
                    tv_countdown_prefix.setVisibility(View.GONE);
                    tv_countdown.setVisibility(View.GONE);
                }
            } else {
                // Statuses other than 1 show no countdown at all.
                tv_countdown_prefix.setVisibility(View.GONE);
                tv_countdown.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Base holder for all three styles: it binds every field of the shared layout and routes
     * clicks, while subclasses supply only bindContent.
     */
    abstract class LiveViewHolder extends BaseViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_live_image)
        ImageView iv_live_image;//直播封面

        @BindView(R.id.ll_roadshow_info)
        LinearLayout ll_roadshow_info;

        @BindView(R.id.ll_person_info)
        LinearLayout ll_person_info;

        @BindView(R.id.iv_roadshow_head)
        ImageView iv_roadshow_head;

        @BindView(R.id.tv_roadshow_title)
        TextView tv_roadshow_title;

        @BindView(R.id.head_image)
        CircleImageView head_image;//头像

        @BindView(R.id.tv_name)
        VipTextView tv_name;//昵称

        @BindView(R.id.tv_title)
        EmojiTextView tv_title;//直播标题

        @BindView(R.id.rl_image)
        RelativeLayout rl_image;

        @BindView(R.id.iv_status)
        ImageView iv_status;//直播状态：预告、直播中、回放

        @BindView(R.id.tv_subscribe)
        TextView tv_subscribe;//订阅数、观众数、点赞数

        @BindView(R.id.tv_countdown)
        TextView tv_countdown;//倒计时

        @BindView(R.id.tv_countdown_prefix)
        TextView tv_countdown_prefix;

        public LiveViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the @BindView fields from itemView, so each id must exist in
            // item_live_adapter or the bind fails.
            ButterKnife.bind(this, itemView);
            // This runs once per holder at creation, not on each bind.
            com.zhy.autolayout.utils.AutoUtils.autoSize(itemView);
            //直播整个item点击
            itemView.setOnClickListener(this);
        }

        /**
         * 对直播状态操作
         */
        public void bindStatus(LiveInfoListBean.LiveInfo liveInfo) {
            if (liveInfo != null) {
                //直播内容
                bindContent(liveInfo);
                //直播状态
                int status = liveInfo.getStatus();

                // tv_subscribe is made visible before the switch so that statuses 1 to 4 show it
                // even after bindContent hid it; any other status hides it.
                tv_subscribe.setVisibility(View.VISIBLE);
                switch (status) {
                    case 1://未开始
                        iv_status.setImageResource(R.mipmap.ic_live_forcast);
                        tv_subscribe.setText("订阅 " + liveInfo.getSubSum());
                        break;
                    case 2://直播中
                        iv_status.setImageResource(R.mipmap.square_ic_living);
                        tv_subscribe.setText("观众 " + liveInfo.getAudienceSum());
                        break;
                    // Status 3 changes only the icon and leaves tv_subscribe with whatever text
                    // bindContent set.
                    case 3://老视频
                        iv_status.setImageResource(R.mipmap.ic_live_playback);
                        break;
                    case 4: //已结束
                        iv_status.setImageResource(R.mipmap.ic_live_playback);
                        tv_subscribe.setText("点赞 " + liveInfo.getLikesSum());
                        break;
                    default:
                        tv_subscribe.setVisibility(View.GONE);
                        break;
                }
            }
        }

        /**
         * 自己填充直播内容
         */
        abstract void bindContent(LiveInfoListBean.LiveInfo liveInfo);

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // The entry is looked up at click time from the current layout position minus one,
                // so it matches the row as it is placed now.
                LiveInfoListBean.LiveInfo liveData = dataList.get(getLayoutPosition() - 1);
                switch (v.getId()) {
                    case R.id.head_image://点击用户头像;
                    case R.id.tv_name://点击主播昵称
                        // Avatar and name clicks report CLICK_TYPE_USER; the last argument is -1
                        // for both click types.
                        listener.onItemClick(liveData, v, CLICK_TYPE_USER, -1);
                        break;
                    // Any other view, such as the whole item registered in the constructor,
                    // reports CLICK_TYPE_CONTENT.
                    default://点击内容
                        listener.onItemClick(liveData, v, CLICK_TYPE_CONTENT, -1);
                        break;
                }
            }
        }
    }
}
