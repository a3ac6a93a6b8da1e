/*
 * Feeds a RecyclerView of live broadcasts built from LiveInfo items held in a raw item list. Each
 * item's liveType picks one of three holder subclasses, all inflated from the same layout. Each
 * subclass's bindInfo shows either the roadshow block or the person block and sizes the cover
 * image. The shared bind then sets the status icon and counter text from the live status. Taps on
 * the row, avatar or name reach clickListener with a position and an id code.
 */
package com.fenlatec.media.adapter;

import android.content.Context;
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

import com.fenlatec.media.R;
import com.fenlatec.media.base.BaseListAdapter;
import com.fenlatec.media.common.Logger;
import com.fenlatec.media.data.bean.TradeActivityListBean;
import com.fenlatec.media.data.http.Constants;
import com.fenlatec.media.image.ImageUtils;
import com.fenlatec.media.utils.DisplayUtils2;
import com.fenlatec.media.views.EmojiTextView;
import com.fenlatec.media.widget.VipTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TradeAdapter extends BaseListAdapter {

  public static final int TYPE_ITEM = 0;
  public static final int TYPE_FOOTER = 1;
  private static final String TAG = "TradeAdapter";
  /**
   * View types returned by getItemViewType from each item's liveType and matched in createHolder.
   */
  private static final int TYPE_PERSON = 201;
  private static final int TYPE_COMPACT_ROADSHOW = 202;
  private static final int TYPE_ROADSHOW = 203;

  private Context adapterContext;
  private OnItemClickListener itemClickListener = null;
  /**
   * Set by the three-argument constructor or by setOnItemClickListener; while it is null, clicks
   * are ignored.
   */
  private OnItemClickListener clickListener;

  @Override public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    // The cast holds because createHolder only ever returns subclasses of the inner ViewHolder.
    bindViewHolder((ViewHolder) viewHolder, position);
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    return createHolder(viewGroup, viewType);
  }

  public interface OnItemClickListener {
    void onItemClick(View view, int position, int id);
  }

  /**
   * This constructor leaves clickListener null until setOnItemClickListener is called.
   */
  public TradeAdapter(Context context) {
    super(context);
  }

  public TradeAdapter(Context context, List<TradeActivityListBean.LiveInfo> data,
      OnItemClickListener clickListener) {
    super(context, data);
    this.clickListener = clickListener;
  }

  public ViewHolder createHolder(ViewGroup parent, int viewType) {
    // All three holder types share this layout and differ only in which parts bindInfo shows and
    // fills.
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_live_adapter, parent, false);

    ViewHolder viewHolder;

    switch (viewType) {

      case TYPE_PERSON:
        viewHolder = new PersonHolder(view);
        break;

      case TYPE_COMPACT_ROADSHOW:
        viewHolder = new CompactRoadshowHolder(view);
        break;

      case TYPE_ROADSHOW:
        viewHolder = new RoadshowHolder(view);
        break;
      default:
        // An unknown view type falls back to the full roadshow row.
        viewHolder = new RoadshowHolder(view);
    }

    return viewHolder;
  }

  public void bindViewHolder(ViewHolder holder, int position) {
    // The base list is raw, so each item is cast to LiveInfo here.
    holder.bind((TradeActivityListBean.LiveInfo) items.get(position), position);
  }

  @Override public int getItemViewType(int position) {
    // 1：路演  2:用户(个人直播)
    switch (((TradeActivityListBean.LiveInfo) items.get(position)).getLiveType()) {

      // liveType 3 maps to the compact roadshow row, and any other value falls back to the full
      // roadshow row.
      case 1:
        return TYPE_ROADSHOW;
      case 2:
        return TYPE_PERSON;
      case 3:
        return TYPE_COMPACT_ROADSHOW;
    }

    return TYPE_ROADSHOW;
  }

  public void setOnItemClickListener(OnItemClickListener itemClickListener) {
    // Replaces any listener passed to the constructor.
    this.clickListener = itemClickListener;
  }

  private class RoadshowHolder extends ViewHolder {

    RoadshowHolder(View itemView) {
      super(itemView);
    }

    /**
     * Fills the roadshow block. A busiType outside the three matched values leaves the head icon
     * as the recycled view had it. String.valueOf turns a null title into the text "null". The
     * cover is fixed at 197dp tall, and the countdown is shown only for forecast status.
     */
    @Override void bindInfo(TradeActivityListBean.LiveInfo info) {
      ll_roadshow_info.setVisibility(View.VISIBLE);
      ll_person_info.setVisibility(View.GONE);

      //路演图标
      if (info.getBusiType() == Constants.BusiType.LIVE_GUEST) {
        iv_roadshow_head.setImageResource(R.mipmap.good_guest);
      } else if (info.getBusiType() == Constants.BusiType.LIVE_ROAD_SHOW) {
        iv_roadshow_head.setImageResource(R.mipmap.ic_live_roadshow);
      } else if (info.getBusiType() == Constants.BusiType.LIVE_MAKE_SELF) {
        iv_roadshow_head.setImageResource(R.mipmap.icon_makeself);
      }
      //路演标题
      tv_roadshow_title.setText(String.valueOf(info.getTitle()));
      Logger.logDebug(TAG, "road title:" + info.getTitle());
      //直播图片
      RelativeLayout.LayoutParams roadLayoutParams =
          new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils2.dpToPxInt(197f));
      iv_live_image.setLayoutParams(roadLayoutParams);
      ImageUtils.displayWithDefault(iv_live_image, info.getScreenshot());

      tv_subscribe.setVisibility(View.VISIBLE);
      // bind runs after this and replaces the counter text for forecast, living and playback
      // status.
      tv_subscribe.setText(
          String.format(tv_countdown.getContext().getString(R.string.tip_subscribe),
              info.getSubSum()));
      //倒计时
      tv_countdown_prefix.setVisibility(View.VISIBLE);
      if (info.getStatus() == Constants.LiveStatus.LIVE_FORCAST) {
        tv_countdown_prefix.setText(R.string.from_begin);
        tv_countdown.setVisibility(View.VISIBLE);
        SimpleDateFormat formatter =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
          // playTime must match "yyyy-MM-dd HH:mm:ss", read in the China locale. On a parse
          // failure, the prefix stays visible with the from_begin text and the countdown stays as
          // previously set.
          Date date = formatter.parse(info.getPlayTime());//预计直播开始时间
          Logger.logDebug(TAG, date.toString());

          long currentTime = System.currentTimeMillis();
          long diffTime = date.getTime() - currentTime;//距离直播开始时间相差的毫秒数

          if (diffTime > 0) {
            tv_countdown_prefix.setBackgroundResource(R.drawable.live_list_time_bg_prefix);
            // Padding values here are raw pixels, not dp.
            tv_countdown_prefix.setPadding(12, 0, 7, 0);

            // Example: a gap of 93,780,000 ms gives days 1, hours 26 - 24 = 2 and minutes 1563 -
            // 1440 - 120 = 3, and shows "1天". A gap of 7,380,000 ms gives days 0, hours 2 and
            // minutes 123 - 120 = 3, and shows "2小时3分".
            long days = diffTime / (1000 * 60 * 60 * 24);//相差天数
            long hours = diffTime / (1000 * 60 * 60) - (days * 24);//相差小时数
            long minutes = diffTime / (1000 * 60) - (days * 24 * 60) - (hours * 60);//相差分钟数

            if (days > 0) {
              tv_countdown.setText(days + "天");
            } else {
              tv_countdown.setText(hours + "小时" + minutes + "分");
            }
          } else {
            // Once the start time has passed, the prefix switches to begin_to_live with its own
            // background and the countdown is hidden.
            tv_countdown_prefix.setText(R.string.begin_to_live);
            tv_countdown_prefix.setPadding(12, 0, 12, 0);
            tv_countdown_prefix.setBackgroundResource(R.drawable.round_corner_black_5px);
            tv_countdown.setVisibility(View.GONE);
          }
        } catch (ParseException e) {
          e.printStackTrace();
        }
      }else{
        // Rows with any other status hide both countdown views.
        tv_countdown_prefix.setVisibility(View.GONE);
        tv_countdown.setVisibility(View.GONE);
      }
    }
  }

  private class CompactRoadshowHolder extends ViewHolder {

    CompactRoadshowHolder(View itemView) {
      super(itemView);
    }

    /**
     * Same layout as the full roadshow row, minus the self-made icon and the countdown. This type
     * never touches the countdown views, so they keep the layout's own state.
     */
    @Override void bindInfo(TradeActivityListBean.LiveInfo info) {
      //路演图标
      ll_roadshow_info.setVisibility(View.VISIBLE);
      ll_person_info.setVisibility(View.GONE);
      if (info.getBusiType() == Constants.BusiType.LIVE_GUEST) {
        iv_roadshow_head.setImageResource(R.mipmap.good_guest);
      } else if (info.getBusiType() == Constants.BusiType.LIVE_ROAD_SHOW) {
        iv_roadshow_head.setImageResource(R.mipmap.ic_live_roadshow);
      }
      //路演标题
      tv_roadshow_title.setText(info.getTitle());
      //直播图片
      RelativeLayout.LayoutParams roadLayoutParams =
          new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils2.dpToPxInt(197f));
      iv_live_image.setLayoutParams(roadLayoutParams);
      ImageUtils.displayWithDefault(iv_live_image, info.getScreenshot());

      tv_subscribe.setVisibility(View.VISIBLE);
      tv_subscribe.setText(
          String.format(tv_subscribe.getContext().getString(R.string.tip_subscribe),
              info.getSubSum()));
    }
  }

  private class PersonHolder extends ViewHolder {

    PersonHolder(View itemView) {
      super(itemView);
    }

    /**
     * A null info leaves the row untouched. The avatar loads only when its URL is non-null. Taps
     * on the avatar and name go to this holder's onClick with id 1. The cover is 341dp tall, and
     * the counter hidden here is shown again by bind for most statuses.
     */
    @Override void bindInfo(TradeActivityListBean.LiveInfo info) {
      if (info != null) {
        ll_roadshow_info.setVisibility(View.GONE);
        ll_person_info.setVisibility(View.VISIBLE);
        String imgUrl = info.getUserAvatar();
        if (imgUrl != null) {
          ImageUtils.displayAvatarFallback(head_image, imgUrl);
        }
        head_image.setOnClickListener(this);
        tv_name.setOnClickListener(this);

        tv_name.setText(info.getUserNickname());
        tv_name.setVip(info.getUserAuthStatus() == 2);

        tv_subscribe.setVisibility(View.GONE);
        tv_title.setText(info.getTitle());

        //直播图片
        RelativeLayout.LayoutParams personLayoutParams = new RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils2.dpToPxInt(341f));
        iv_live_image.setLayoutParams(personLayoutParams);
        ImageUtils.displayWithDefault(iv_live_image, info.getScreenshot());
      }
    }
  }

  /**
   * Base holder for every row type. Field binding happens through the generated binding class, and
   * a tap anywhere on the row reports id 0.
   */
  abstract class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    @BindView(R.id.iv_live_image) ImageView iv_live_image;
    @BindView(R.id.ll_roadshow_info) LinearLayout ll_roadshow_info;
    @BindView(R.id.ll_person_info) LinearLayout ll_person_info;
    @BindView(R.id.iv_roadshow_head) ImageView iv_roadshow_head;
    @BindView(R.id.tv_roadshow_title) TextView tv_roadshow_title;

    @BindView(R.id.head_image) CircleImageView head_image;
    @BindView(R.id.tv_name) VipTextView tv_name;
    @BindView(R.id.tv_title) EmojiTextView tv_title;

    @BindView(R.id.rl_image) RelativeLayout rl_image;
    @BindView(R.id.iv_status) ImageView iv_status;
    @BindView(R.id.tv_subscribe) TextView tv_subscribe;
    @BindView(R.id.tv_countdown) TextView tv_countdown;
    @BindView(R.id.tv_countdown_prefix) TextView tv_countdown_prefix;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      com.zhy.autolayout.utils.AutoUtils.auto(itemView);
      itemView.setOnClickListener(this);
    }

    @Override public void onClick(View v) {
      // Avatar and name taps report id 1; any other view, in practice the row itself, reports id
      // 0.
      switch (v.getId()) {
        case R.id.head_image:
        case R.id.tv_name:
          if (clickListener != null) {
            clickListener.onItemClick(v, getPosition(), 1);
          }
          break;
        default:
          if (clickListener != null) {
            clickListener.onItemClick(v, getPosition(), 0);
          }
          break;
      }
    }

    /**
     * bindInfo runs first so that the status switch below can override what it set. The position
     * argument is not read.
     */
    public void bind(TradeActivityListBean.LiveInfo bean, int position) {
      bindInfo(bean);

      if (bean != null) {
        int status = bean.getStatus();
        // Visibility is read after bindInfo, so an ended broadcast keeps what bindInfo chose:
        // visible on roadshow rows, hidden on person rows.
        int subscribeVisibility = tv_subscribe.getVisibility();
        tv_subscribe.setVisibility(View.VISIBLE);
        // Forecast and living set the status icon and a "订阅" or "观众" count. Playback sets only the
        // "点赞" count. Any other status hides the counter.
        switch (status) {
          //预告中
          case Constants.LiveStatus.LIVE_FORCAST:
            iv_status.setImageResource(R.mipmap.image_foreshow);
            tv_subscribe.setText("订阅 " + bean.getSubSum());
            break;
          //正在直播~人正在围观
          case Constants.LiveStatus.LIVING:
            iv_status.setImageResource(R.mipmap.square_ic_living);
            tv_subscribe.setText("观众 " + bean.getAudienceSum());
            break;
          // The end status sets no icon and no text, so both stay as bindInfo or the recycled view
          // left them.
          case Constants.LiveStatus.LIVE_END:
            tv_subscribe.setVisibility(subscribeVisibility);
            break;
          case Constants.LiveStatus.PLAYBACK:
            tv_subscribe.setText("点赞 " + bean.getLikesSum());
            break;
          default:
            tv_subscribe.setVisibility(View.GONE);
            break;
        }
      }
    }

    /**
     * Each subclass fills the views its row type uses. It receives the item as stored, possibly
     * null, and only PersonHolder checks for that.
     */
    abstract void bindInfo(TradeActivityListBean.LiveInfo info);
  }
}
