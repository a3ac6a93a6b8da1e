/*
 * Fills a RecyclerView with one icon header row, then at most three news rows, then one row per
 * live entry. Each position maps to its data by subtracting the rows before it: position 0 is the
 * header, positions 1 to n are news (n being the capped news count), and a later position p reads
 * liveInfos at p - n - 1. getItemViewType picks a type from that mapping and from the entry's live
 * type. onCreateViewHolder builds the matching holder, and onBindViewHolder dispatches by holder
 * class. Header and news clicks start activities through the stored context, while live-row clicks
 * go to the listener.
 */
package com.fenlatec.media.activity.find.adapter;

import android.content.Context;
import android.content.Intent;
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

import com.zhy.autolayout.utils.AutoUtils;
import com.fenlatec.media.R;
import com.fenlatec.media.activity.BondTraderActivity;
import com.fenlatec.media.activity.SpecialStudyActivity;
import com.fenlatec.media.activity.TradeActivity;
import com.fenlatec.media.activity.find.newsreading.NewReadingActivity;
import com.fenlatec.media.activity.news.NewActivity;
import com.fenlatec.media.activity.news.recommend.RecommendWebActivity;
import com.fenlatec.media.callback.ItemActionListener;
import com.fenlatec.media.common.Logger;
import com.fenlatec.media.data.bean.LiveInfoListBean.LiveInfo;
import com.fenlatec.media.data.bean.NewsBean;
import com.fenlatec.media.data.bean.OpsBean;
import com.fenlatec.media.data.http.Constants;
import com.fenlatec.media.image.ImageUtils;
import com.fenlatec.media.utils.ClickUtil;
import com.fenlatec.media.utils.DisplayUtils2;
import com.fenlatec.media.utils.TimeUtils2;
import com.fenlatec.media.views.EmojiTextView;
import com.fenlatec.media.widget.VipTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 直播列表Adapter
 */
public class LiveRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Log tag for the countdown debug output.
     */
    private static final String TAG = "LiveRecyclerAdapter";
    /**
     * The header and news types are 0 and 1; the live types start at 201, so the two groups cannot
     * collide.
     */
    public static final int TYPE_ICON = 0;
    public static final int TYPE_NEWS = 1;
    private static final int TYPE_PERSON = 201;
    private static final int TYPE_ROADSHOW = 202;
    private static final int TYPE_COUNTDOWN = 203;

    private Context context;
    /**
     * May be null; LiveViewHolder.onClick checks it before reporting.
     */
    ItemActionListener<LiveInfo> listener;
    /**
     * The adapter keeps the caller's three list objects rather than copies, so counts and bindings
     * read whatever those lists hold at call time. All three must be non-null, because their sizes
     * and elements are read without checks.
     */
    private List<LiveInfo> liveInfos;
    private List<NewsBean> newsList;
    private List<OpsBean.ListBean> opsList;
    private LayoutInflater inflater;

    public LiveRecyclerAdapter(Context context, ItemActionListener<LiveInfo> listener, List<LiveInfo> liveInfos,
                               List<NewsBean> newsList, List<OpsBean.ListBean> opsList) {
        this.listener = listener;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.liveInfos = liveInfos;
        this.newsList = newsList;
        this.opsList = opsList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All three layouts are inflated on each call with attachToRoot false, so the parent only
        // supplies layout params; only the one matching viewType is wrapped.
        View head_headline = LayoutInflater.from(
                parent.getContext()).inflate(R.layout.head_headlines_layout,
                parent, false);
        View head_news = LayoutInflater.from(
                parent.getContext()).inflate(R.layout.item_find_news,
                parent, false);
        // Person, roadshow and countdown holders all wrap this one item_live_adapter row. They
        // differ only in which parts bindInfo shows and how it sizes the image.
        View person_layout = LayoutInflater.from(
                parent.getContext()).inflate(R.layout.item_live_adapter,
                parent, false);
        // Stays null for a viewType outside the five constants; getItemViewType returns only those
        // five.
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_ICON) {
            holder = new ItemIconViewHolder(head_headline);
        } else if (viewType == TYPE_NEWS) {
            holder = new ItemNewsViewHolder(head_news);
        } else if (viewType == TYPE_PERSON) {
            holder = new PersonViewHolder(person_layout);
        } else if (viewType == TYPE_ROADSHOW) {
            holder = new RoadshowViewHolder(person_layout);
        } else if (viewType == TYPE_COUNTDOWN) {
            holder = new CountdownViewHolder(person_layout);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Example with six news items and four live entries: the news count caps at 3, so position
        // 0 is the header, positions 1 to 3 are news, and position 4 reads liveInfos index 0.
        if (position == 0) return TYPE_ICON;
        if (position <= getNewsCount()) return TYPE_NEWS;
        int viewType = 0;
        // Live type 1 gives a countdown row, 2 a person row and 3 a roadshow row; any other value
        // also falls back to countdown.
        switch (liveInfos.get(position - getNewsCount() - 1).getLiveType()) {
            case 1:
                viewType = TYPE_COUNTDOWN;
                break;
            case 2:
                viewType = TYPE_PERSON;
                break;
            case 3:
                viewType = TYPE_ROADSHOW;
                break;
            default:
                viewType = TYPE_COUNTDOWN;
                break;
        }
        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The three live holders are sibling subclasses, so these instanceof tests never overlap
        // and their order does not matter.
        if (holder instanceof ItemIconViewHolder) {
            ItemIconViewHolder itemIconViewHolder = (ItemIconViewHolder) holder;
            itemIconViewHolder.bind(opsList);
        } else if (holder instanceof ItemNewsViewHolder) {
            ItemNewsViewHolder itemNewsViewHolder = (ItemNewsViewHolder) holder;
            // Subtracting the header gives a news index of 0 to 2. The news holder also uses that
            // index to decide on its section header and divider.
            itemNewsViewHolder.bind(newsList, position - 1);
        } else if (holder instanceof PersonViewHolder) {
            PersonViewHolder personViewHolder = (PersonViewHolder) holder;
            LiveInfo liveInfo = liveInfos.get(position - getNewsCount() - 1);
            // The second argument is the index within liveInfos, not the adapter position, so the
            // first live row gets 0 and shows the tips block.
            personViewHolder.bind(liveInfo, position - getNewsCount() - 1);
        } else if (holder instanceof RoadshowViewHolder) {
            RoadshowViewHolder roadshowViewHolder = (RoadshowViewHolder) holder;
            LiveInfo liveInfo = liveInfos.get(position - getNewsCount() - 1);
            roadshowViewHolder.bind(liveInfo, position - getNewsCount() - 1);
        } else if (holder instanceof CountdownViewHolder) {
            CountdownViewHolder countdownViewHolder = (CountdownViewHolder) holder;
            LiveInfo liveInfo = liveInfos.get(position - getNewsCount() - 1);
            countdownViewHolder.bind(liveInfo, position - getNewsCount() - 1);
        }
    }

    /**
     * News entries beyond the third are never shown, whatever newsList holds.
     */
    private int getNewsCount() {
        return newsList.size() > 3 ? 3 : newsList.size();
    }

    @Override
    public int getItemCount() {
        // icon header + news items + live items
        return 1 + getNewsCount() + liveInfos.size();
    }

    /**
     * 实现Icon item 的ViewHolder
     */

    public class ItemIconViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * The four ll_place containers take the clicks; the iv/tv pairs inside them show each
         * slot's image and name.
         */
        @BindView(R.id.ll_place1)
        LinearLayout mPlace1;
        @BindView(R.id.ll_place2)
        LinearLayout mPlace2;
        @BindView(R.id.ll_place3)
        LinearLayout mPlace3;
        @BindView(R.id.ll_place4)
        LinearLayout mPlace4;
        @BindView(R.id.iv_place1)
        ImageView ivPlace1;
        @BindView(R.id.tv_place1)
        TextView tvPlace1;
        @BindView(R.id.iv_place2)
        ImageView ivPlace2;
        @BindView(R.id.tv_place2)
        TextView tvPlace2;
        @BindView(R.id.iv_place3)
        ImageView ivPlace3;
        @BindView(R.id.tv_place3)
        TextView tvPlace3;
        @BindView(R.id.iv_place4)
        ImageView ivPlace4;
        @BindView(R.id.tv_place4)
        TextView tvPlace4;

        public ItemIconViewHolder(View itemView) {
            super(itemView);
            AutoUtils.auto(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Only the first four opsList entries are shown, slot by slot in list order, and the
         * default case skips any extra entries. With fewer than four entries, the remaining slots
         * keep whatever they showed before.
         */
        public void bind(final List<OpsBean.ListBean> opsList) {
            if (opsList.size() > 0) {
                for (int i = 0; i < opsList.size(); i++) {
                    OpsBean.ListBean listBean = opsList.get(i);
                    switch (i) {
                        case 0:
                            ImageUtils.displayWithDefault(ivPlace1, listBean.getImgurl());
                            tvPlace1.setText(listBean.getName());
                            // The name is also kept as the tag, so onClick can read it without
                            // going back to opsList.
                            tvPlace1.setTag(listBean.getName());
                            break;
                        case 1:
                            ImageUtils.displayWithDefault(ivPlace2, listBean.getImgurl());
                            tvPlace2.setText(listBean.getName());
                            tvPlace2.setTag(listBean.getName());
                            break;
                        case 2:
                            ImageUtils.displayWithDefault(ivPlace3, listBean.getImgurl());
                            tvPlace3.setText(listBean.getName());
                            tvPlace3.setTag(listBean.getName());
                            break;
                        case 3:
                            ImageUtils.displayWithDefault(ivPlace4, listBean.getImgurl());
                            tvPlace4.setText(listBean.getName());
                            tvPlace4.setTag(listBean.getName());
                            break;
                        default:
                            break;
                    }
                }
            }
            // Listeners are set even on slots that got no entry, so such a slot still opens its
            // screen with a null title extra.
            mPlace1.setOnClickListener(this);
            mPlace2.setOnClickListener(this);
            mPlace3.setOnClickListener(this);
            mPlace4.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The destination is fixed by slot position, not by the opsList entry. Reordering the
            // entries therefore changes the label shown but not the screen opened.
            switch (v.getId()) {
                case R.id.ll_place1:
                    Intent intent = new Intent(context, NewReadingActivity.class);
                    intent.putExtra("icon_title", (String) tvPlace1.getTag());
                    context.startActivity(intent);
                    break;
                case R.id.ll_place2:
                    Intent bondTraderIntent = new Intent(context, BondTraderActivity.class);
                    bondTraderIntent.putExtra("icon_title", (String) tvPlace2.getTag());
                    context.startActivity(bondTraderIntent);
                    break;
                case R.id.ll_place3:
                    Intent tradeIntent = new Intent(context, TradeActivity.class);
                    tradeIntent.putExtra("icon_title", (String) tvPlace3.getTag());
                    context.startActivity(tradeIntent);
                    break;
                case R.id.ll_place4:
                    Intent specialStudyIntent = new Intent(context, SpecialStudyActivity.class);
                    specialStudyIntent.putExtra("icon_title", (String) tvPlace4.getTag());
                    context.startActivity(specialStudyIntent);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * 实现body item 的ViewHolder 包括个人直播，常规直播，预约直播三种
     */
    abstract class LiveViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.iv_live_image)
        ImageView iv_live_image;
        @BindView(R.id.ll_roadshow_info)
        LinearLayout ll_roadshow_info;
        @BindView(R.id.ll_person_info)
        LinearLayout ll_person_info;
        @BindView(R.id.iv_roadshow_head)
        ImageView iv_roadshow_head;
        @BindView(R.id.tv_roadshow_title)
        TextView tv_roadshow_title;
        @BindView(R.id.head_image)
        CircleImageView head_image;

        @BindView(R.id.tv_name)
        VipTextView tv_name;
        @BindView(R.id.tv_title)
        EmojiTextView tv_title;
        @BindView(R.id.rl_image)
        RelativeLayout rl_image;
        @BindView(R.id.iv_status)
        ImageView iv_status;
        @BindView(R.id.tv_subscribe)
        TextView tv_subscribe;
        @BindView(R.id.tv_countdown)
        TextView tv_countdown;
        @BindView(R.id.tv_countdown_prefix)
        TextView tv_countdown_prefix;
        @BindView(R.id.tv_live_head)
        TextView mLiveHead;

        @BindView(R.id.video_item_line)
        View mVideoLine;
        @BindView(R.id.video_above_line)
        View mVidepAboveLine;
        @BindView(R.id.iv_live_need_money)
        ImageView mLiveNeedMoney;
        /**
         * Shown only above the first live row; see bind.
         */
        @BindView(R.id.rl_video)
        RelativeLayout mTipsVideo;


        /**
         * The whole row is clickable, and such clicks fall to onClick's default branch, which
         * reports action 1.
         */
        public LiveViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            AutoUtils.autoSize(itemView);
            itemView.setOnClickListener(this);
        }

        /**
         * position is the index within liveInfos, not the adapter position. A null entry returns
         * at once and leaves the recycled row as it was.
         */
        public void bind(LiveInfo liveInfo, int position) {
            if (liveInfo == null) {
                return;
            }
            if (position == 0) {
                mTipsVideo.setVisibility(View.VISIBLE);
            } else {
                mTipsVideo.setVisibility(View.GONE);
            }
            // An isFree value that matches neither constant leaves the paid marker as the previous
            // binding left it.
            if (liveInfo.getIsFree() == Constants.FreeStatus.YES) {
                mLiveNeedMoney.setVisibility(View.GONE);
            } else if (liveInfo.getIsFree() == Constants.FreeStatus.NO) {
                mLiveNeedMoney.setVisibility(View.VISIBLE);
            }

            // bindInfo runs first, so the status switch below can override what it did to
            // tv_subscribe. For a person row, bindInfo hides it and the next line shows it again.
            // For roadshow and countdown rows, the subscribe text from bindInfo is replaced for
            // forecast, living and playback, kept for an ended live, and hidden for any other
            // status.
            bindInfo(liveInfo);

            int status = liveInfo.getStatus();
            tv_subscribe.setVisibility(View.VISIBLE);
            switch (status) {

                case Constants.LiveStatus.LIVE_FORCAST://直播预告
                    iv_status.setImageResource(R.mipmap.image_foreshow);
                    tv_subscribe.setText("订阅 " + liveInfo.getSubSum());
                    break;
                case Constants.LiveStatus.LIVING://直播中
                    iv_status.setImageResource(R.mipmap.image_living);
                    tv_subscribe.setText("观众 " + liveInfo.getAudienceSum());
                    break;
                // An ended live clears the status icon but keeps the text that bindInfo set.
                case Constants.LiveStatus.LIVE_END:
                    iv_status.setImageResource(0);
                    break;
                case Constants.LiveStatus.PLAYBACK:
                    iv_status.setImageResource(0);
                    tv_subscribe.setText("点赞 " + liveInfo.getLikesSum());
                    break;
                default:
                    tv_subscribe.setVisibility(View.GONE);
                    break;
            }

        }

        /**
         * Each subclass picks which info block is visible, fills it and sizes the cover image.
         */
        abstract void bindInfo(LiveInfo liveInfo);

        @Override
        public void onClick(View v) {
            // getAdapterPosition is NO_POSITION while the row is being removed or rebound. The
            // click is dropped then, and also when no listener is set.
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                // Same mapping as onBindViewHolder: subtract the header and the capped news count.
                LiveInfo liveInfo = liveInfos.get(getAdapterPosition() - getNewsCount() - 1);
                switch (v.getId()) {
                    // Name and avatar clicks report action 0. Only person rows register this
                    // holder on those two views, so on the other row types every click reports 1.
                    case R.id.tv_name:
                    case R.id.head_image:
                        listener.onItemAction(liveInfo,v,0,-1);
                        break;
                    default:
                        listener.onItemAction(liveInfo,v,1,-1);
                }
            }
        }
    }

    /**
     * 实现Person 直播的ViewHolder
     */
    private class PersonViewHolder extends LiveViewHolder {

        PersonViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        void bindInfo(LiveInfo liveInfo) {
            if (liveInfo != null) {
                ll_roadshow_info.setVisibility(View.GONE);
                ll_person_info.setVisibility(View.VISIBLE);
                String avatar = liveInfo.getUserAvatar();
                // A null avatar shows the default avatar, so a recycled row keeps no old one.
                ImageUtils.displayAvatarFallback(head_image,avatar);
                head_image.setOnClickListener(this);
                tv_name.setOnClickListener(this);
                tv_name.setText(liveInfo.getUserNickname());
                // An auth status of 2 marks the name as VIP, and any other value clears the mark,
                // which matters when a row is recycled.
                tv_name.setVip(liveInfo.getUserAuthStatus() == 2);
                // bind undoes this hide, showing tv_subscribe again right after bindInfo returns.
                tv_subscribe.setVisibility(View.GONE);
                tv_title.setText(liveInfo.getTitle());
                // Person covers are 341 dp tall, against 197 dp for the other two types. The new
                // params are RelativeLayout ones, so the image's parent must be a RelativeLayout.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils2.dpToPxInt(341.0F));
                iv_live_image.setLayoutParams(layoutParams);
                ImageUtils.displayPhone(iv_live_image, liveInfo.getScreenshot());
            }
        }
    }

    /**
     * 实现 Roadshow 直播的 ViewHolder
     */
    private class RoadshowViewHolder extends LiveViewHolder {


        RoadshowViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        void bindInfo(LiveInfo liveInfo) {
            ll_roadshow_info.setVisibility(View.VISIBLE);
            ll_person_info.setVisibility(View.GONE);
            // A business type outside these three leaves the icon from an earlier binding.
            if (liveInfo.getBusiType() == Constants.BusiType.LIVE_GUEST) {
                iv_roadshow_head.setImageResource(R.mipmap.good_guest);
            } else if (liveInfo.getBusiType() == Constants.BusiType.LIVE_ROAD_SHOW) {
                iv_roadshow_head.setImageResource(R.mipmap.ic_live_roadshow);
            } else if (liveInfo.getBusiType() == Constants.BusiType.LIVE_MAKE_SELF) {
                iv_roadshow_head.setImageResource(R.mipmap.icon_makeself);
            }
            tv_roadshow_title.setText(liveInfo.getTitle());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils2.dpToPxInt(197.0F));
            iv_live_image.setLayoutParams(layoutParams);
            ImageUtils.displayCamera(iv_live_image, liveInfo.getScreenshot());
            tv_subscribe.setVisibility(View.VISIBLE);
            // Fills tip_subscribe with the subscriber count; bind then replaces this text for the
            // forecast, living and playback statuses.
            tv_subscribe.setText(String.format(tv_subscribe.getContext().getString(R.string.tip_subscribe), liveInfo.getSubSum()));
        }

    }

    /**
     * 倒计时直播
     */
    private class CountdownViewHolder extends LiveViewHolder {

        CountdownViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        void bindInfo(LiveInfo liveInfo) {
            ll_roadshow_info.setVisibility(View.VISIBLE);
            ll_person_info.setVisibility(View.GONE);
            if (liveInfo.getBusiType() == Constants.BusiType.LIVE_GUEST) {
                iv_roadshow_head.setImageResource(R.mipmap.good_guest);
            } else if (liveInfo.getBusiType() == Constants.BusiType.LIVE_ROAD_SHOW) {
                iv_roadshow_head.setImageResource(R.mipmap.ic_live_roadshow);
            } else if (liveInfo.getBusiType() == Constants.BusiType.LIVE_MAKE_SELF) {
                iv_roadshow_head.setImageResource(R.mipmap.icon_makeself);
            }
            tv_roadshow_title.setText(String.valueOf(liveInfo.getTitle()));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils2.dpToPxInt(197.0F));
            iv_live_image.setLayoutParams(layoutParams);
            ImageUtils.displayCamera(iv_live_image, liveInfo.getScreenshot());
            tv_subscribe.setVisibility(View.VISIBLE);
            tv_subscribe.setText(String.format(tv_countdown.getContext().getString(R.string.tip_subscribe), liveInfo.getSubSum()));
            // Shown for every countdown row here; the else branch below hides it again when the
            // live is not a forecast.
            tv_countdown_prefix.setVisibility(View.VISIBLE);
            if (liveInfo.getStatus() == Constants.LiveStatus.LIVE_FORCAST) {
                tv_countdown_prefix.setText(R.string.from_begin);//倒计时开始
                tv_countdown.setVisibility(View.VISIBLE);
                // playTime must match this pattern. A string that fails to parse is only printed,
                // which leaves the countdown views as the previous binding left them, apart from
                // the prefix text set above.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                try {
                    Date countTime = format.parse(liveInfo.getPlayTime());
                    Logger.logDebug(TAG, countTime.toString());
                    // Milliseconds until the start; zero or less means the start time has passed.
                    long diff = countTime.getTime() - System.currentTimeMillis();
                    if (diff > 0) {
                        tv_countdown_prefix.setBackgroundResource(R.drawable.live_list_time_bg_prefix);
                        // setPadding takes raw pixels, so 12 and 7 are pixels, not dp.
                        tv_countdown_prefix.setPadding(12,0,7,0);
                        // Example: a diff of 5,400,000 ms gives days 0, hours 1 and min 90 - 60 =
                        // 30, so the row shows hours and minutes. A diff of 90,061,000 ms gives
                        // days 1 and shows only the day count. Seconds are always dropped.
                        long days = diff / (1000 * 60 * 60 * 24);
                        long hours = (diff / (1000 * 60 * 60) - (days * 24));
                        long min = ((diff / (60 * 1000)) - (days * 24 * 60) - (hours * 60));
                        if (days > 0) {
                            tv_countdown.setText(days + "天");
                        } else {
                            tv_countdown.setText(hours + "小时" + min + "分");
                        }
                    } else {
                        // Once the start time has passed, the prefix switches to the begin-to-live
                        // label with its own background and padding, and the countdown text is
                        // hidden.
                        tv_countdown_prefix.setText(R.string.begin_to_live);//开始直播
                        tv_countdown_prefix.setPadding(12,0,12,0);
                        tv_countdown_prefix.setBackgroundResource(R.drawable.round_corner_black_5px);
                        tv_countdown.setVisibility(View.GONE);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                // Non-forecast rows hide both countdown views, so a recycled forecast row does not
                // keep its timer.
                tv_countdown_prefix.setVisibility(View.GONE);
                tv_countdown.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 实现NewsItem 的ViewHolder
     */
    public class ItemNewsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.iv_picture)
        ImageView mIvPicture;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_read_number)
        TextView mTvReadNumber;
        @BindView(R.id.tv_source)
        TextView mTvSource;
        @BindView(R.id.tv_more)
        TextView mMore;
        /**
         * Section header, shown only above the first news row.
         */
        @BindView(R.id.rl_news_head)
        RelativeLayout mNewsHead;
        @BindView(R.id.tv_enter_news)
        TextView mEnterNews;
        @BindView(R.id.rl_item)
        RelativeLayout mNewsItem;
        /**
         * Divider under each news row except the one at index 2.
         */
        @BindView(R.id.item_line)
        View mItemLine;
        @BindView(R.id.new_line)
        View mNewLine;

        public ItemNewsViewHolder(View view) {
            super(view);
            AutoUtils.auto(view);
            ButterKnife.bind(this, view);
        }

        /**
         * position is the news index 0 to 2 from onBindViewHolder. With fewer than three news
         * items, the last row still shows its divider, because only index 2 hides it.
         */
        public void bind(final List<NewsBean> newsBeans, int position) {
            final NewsBean newsBean = newsBeans.get(position);

            mTvTitle.setText(newsBean.getTitle());
            mTvSource.setText(newsBean.getFrom());
            ImageUtils.displayWithDefault(mIvPicture, newsBean.getCoverImg());
            mTvReadNumber.setText(TimeUtils2.formatRelativeTime(String.valueOf(newsBean.getPtime())));
            if (position == 0) {
                mNewsHead.setVisibility(View.VISIBLE);
                mNewLine.setVisibility(View.VISIBLE);
            } else {
                mNewsHead.setVisibility(View.GONE);
                mNewLine.setVisibility(View.GONE);
            }
            if (position == 2) {
                mItemLine.setVisibility(View.GONE);
            } else {
                mItemLine.setVisibility(View.VISIBLE);
            }
            // A new listener is made on every bind, so a recycled row opens the news item it now
            // shows. The click is skipped when ClickUtil.isFastClick reports true.
            mNewsItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickUtil.isFastClick() && itemView != null) {
                        newsBean.setViewAttribute(itemView);
                        Intent intent = new Intent(context, RecommendWebActivity.class);
                        intent.putExtra("news_bean", newsBean);
                        context.startActivity(intent);
                    }
                }
            });

            // Both buttons open NewActivity and differ only in the tag extra: "1" for tv_more and
            // "0" for tv_enter_news.
            mEnterNews.setOnClickListener(this);
            mMore.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Intent intent;
            switch (v.getId()) {
                case R.id.tv_more:
                    intent = new Intent(context, NewActivity.class);
                    intent.putExtra("tag", "1");
                    context.startActivity(intent);
                    break;
                case R.id.tv_enter_news:
                    intent = new Intent(context, NewActivity.class);
                    intent.putExtra("tag", "0");
                    context.startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    }

}
