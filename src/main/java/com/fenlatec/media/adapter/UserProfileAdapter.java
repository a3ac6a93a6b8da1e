/*
 * Fills a RecyclerView for a user's profile with four kinds of rows. getItemViewType picks the
 * kind for each item from its topic type, target string and repost flag; createItemViewHolder
 * inflates the row and bindItem fills it. Rows show the date, content and counts, and their clicks
 * open either a live room or DynamicDetailActivity for a result. Before opening the detail screen,
 * a row stores its adapter position in clickedPosition, which handleActivityResult later uses to
 * remove that row or copy fresh counts into it. The Context must be an Activity, since the click
 * paths cast it.
 */
package com.fenlatec.media.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenlatec.media.R;
import com.fenlatec.media.activity.square.DynamicDetailActivity;
import com.fenlatec.media.base.BaseHeaderAdapter;
import com.fenlatec.media.common.Logger;
import com.fenlatec.media.data.bean.DynamicBean;
import com.fenlatec.media.data.bean.ImageInfo;
import com.fenlatec.media.data.bean.PeopleHomeList;
import com.fenlatec.media.dialog2.EnterLiveRoomManager;
import com.fenlatec.media.image.ImageUtils;
import com.fenlatec.media.utils.DateUtils;
import com.fenlatec.media.utils.TextFormatUtils;
import com.fenlatec.media.views.EmojiTextView;
import com.fenlatec.media.views.ninegirdview.NineGridAdapter;
import com.fenlatec.media.views.ninegirdview.NineGridView;

import java.util.ArrayList;
import java.util.List;

public class UserProfileAdapter extends BaseHeaderAdapter<PeopleHomeList.PeopleHomeBean> {

    private static final String TAG = "UserProfileAdapter";
    private Context context;
    /**
     * View type codes returned by getItemViewType. They must stay distinct from 0, which that
     * method passes through unchanged from the base class.
     */
    private final int TYPE_VIDEO = 4;
    private final int TYPE_IMAGE = 5;
    private final int TYPE_REPOST_POST = 6;
    private final int TYPE_REPOST = 7;
    private final int TYPE_TITLE = 1;

    private LayoutInflater inflater = null;
    private OnItemActionListener listener = null;

    /**
     * Adapter position, not data index, of the last row whose detail screen was opened.
     * handleActivityResult turns it into a data index and resets it to -1 after copying updated
     * counts.
     */
    private int clickedPosition = 0;

    public UserProfileAdapter(Context context) {
        super();
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Any viewType other than TYPE_VIDEO, TYPE_IMAGE or TYPE_REPOST falls to the last branch, so
     * TYPE_REPOST_POST rows get their RepostPostHolder from there.
     */
    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_VIDEO)
            return new VideoViewHolder(inflater.inflate(R.layout.item_user_profile_video, parent, false));
        else if (viewType == TYPE_IMAGE)
            return new ImageViewHolder(inflater.inflate(R.layout.item_user_profile_post, parent, false));
        else if (viewType == TYPE_REPOST)
            return new RepostViewHolder(inflater.inflate(R.layout.item_user_profile_repost, parent, false));
        else return new RepostPostHolder(inflater.inflate(R.layout.item_user_profile_repost_image, parent, false));
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, final PeopleHomeList.PeopleHomeBean bean) {
        // In every branch, dateParts indices 1, 2 and 3 feed the month, day and time views; index
        // 0 is not read here.
        String[] dateParts = TextFormatUtils.splitDateParts(bean.getPtime());
        if (holder instanceof VideoViewHolder) {
            ((VideoViewHolder) holder).tvDay.setText(dateParts[2]);
            ((VideoViewHolder) holder).tvMonth.setText(dateParts[1] + "月");
            ((VideoViewHolder) holder).tvTime.setText(dateParts[3]);
            ImageUtils.displayWithDefault(((VideoViewHolder) holder).radioImg, bean.getCoverImg());
            ((VideoViewHolder) holder).tvContent.setText(bean.getContent());
            ((VideoViewHolder) holder).tvPost.setText(TextFormatUtils.formatKiloCount(bean.getRepostCount()));
            ((VideoViewHolder) holder).tvPraise.setText(TextFormatUtils.formatKiloCount(bean.getLikeCount()));
            ((VideoViewHolder) holder).tvCommit.setText(TextFormatUtils.formatKiloCount(bean.getCommentCount()));
            ((VideoViewHolder) holder).tvWatch.setText(TextFormatUtils.formatKiloCount(bean.getLive_audience()));
            ((VideoViewHolder) holder).tvRadioTime.setText(DateUtils.formatClock(bean.getLive_play_len()));
            // Video rows open a live room for the id parsed from getTarget(). They do not set
            // clickedPosition.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new EnterLiveRoomManager((Activity) context).enterLiveRoom(parseId(bean.getTarget()));

                }
            });
        } else if (holder instanceof ImageViewHolder) {
            ((ImageViewHolder) holder).tvDay.setText(dateParts[2]);
            ((ImageViewHolder) holder).tvMonth.setText(dateParts[1] + "月");
            ((ImageViewHolder) holder).tvTime.setText(dateParts[3]);
            ((ImageViewHolder) holder).tvContent.setText(bean.getContent());
            ((ImageViewHolder) holder).tvPraise.setText(TextFormatUtils.formatKiloCount(bean.getLikeCount()));
            ((ImageViewHolder) holder).tvCommit.setText(TextFormatUtils.formatKiloCount(bean.getCommentCount()));
            ((ImageViewHolder) holder).tvPost.setText(TextFormatUtils.formatKiloCount(bean.getRepostCount()));

            // Builds one ImageInfo per thumbnail, pairing picUrls.get(i) as the large image with
            // picUrlMinis.get(i) as the thumbnail, and the count follows picUrlMinis. With null
            // picUrlMinis the list stays empty and the grid gets an empty adapter.
            List<ImageInfo> imageInfos = new ArrayList<>();
            if (bean.getPicUrlMinis() != null) {
                for (int i = 0; i < bean.getPicUrlMinis().size(); i++) {
                    ImageInfo imageInfo = new ImageInfo();
                    imageInfo.setBigImageUrl(bean.getPicUrls().get(i));
                    imageInfo.setThumbnailUrl(bean.getPicUrlMinis().get(i));
                    imageInfos.add(imageInfo);
                }
                // setSingleImageRatio(1) is applied only when the list holds exactly one image.
                if (imageInfos != null && imageInfos.size() == 1) {
                    ((ImageViewHolder) holder).imgContent.setSingleImageRatio(1);
                }
            }
            ((ImageViewHolder) holder).imgContent.setAdapter(new NineGridAdapter(context, imageInfos));
            // Stores the holder's current adapter position before leaving, so handleActivityResult
            // can find this row when DynamicDetailActivity returns.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickedPosition = holder.getAdapterPosition();
                    goDetail(bean.getTopicId());
                }
            });
        } else if (holder instanceof RepostViewHolder) {
            ((RepostViewHolder) holder).tvDay.setText(dateParts[2]);
            ((RepostViewHolder) holder).tvMonth.setText(dateParts[1] + "月");
            ((RepostViewHolder) holder).tvTime.setText(dateParts[3]);
            ((RepostViewHolder) holder).tvMineContent.setText(bean.getRepostContent());

            ((RepostViewHolder) holder).llContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the embedded content of a live repost opens the live room for the
                    // parsed target id. This is separate from the whole-row click below.
                    new EnterLiveRoomManager((Activity) context).enterLiveRoom(parseId(bean.getTarget()));
                }
            });
            String content = bean.getContent();
            ImageUtils.displayWithDefault(((RepostViewHolder) holder).radioImg, bean.getCoverImg());
            ((RepostViewHolder) holder).tvPost.setText(TextFormatUtils.formatKiloCount(bean.getRepostCount()));
            ((RepostViewHolder) holder).tvPraise.setText(TextFormatUtils.formatKiloCount(bean.getLikeCount()));
            ((RepostViewHolder) holder).tvCommit.setText(TextFormatUtils.formatKiloCount(bean.getCommentCount()));
            ((RepostViewHolder) holder).tvWatch.setText(TextFormatUtils.formatKiloCount(bean.getLive_audience()));

            // The whole-row click records the position every time, but opens the detail screen
            // only when isOriginalStatus() is false.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickedPosition = holder.getAdapterPosition();
                    if (!bean.isOriginalStatus())
                        goDetail(bean.getTopicId());
                }
            });
            // When isOriginalStatus() is true, the recording block is hidden and a fixed notice
            // replaces tvContent. Otherwise the block is made visible again, which matters because
            // a recycled holder may have hidden it. appendUserLine then combines the original
            // author's name, auth flag and content.
            if (bean.isOriginalStatus()) {//原动态已被删除
                ((RepostViewHolder) holder).rlRadioImg.setVisibility(View.GONE);
                ((RepostViewHolder) holder).tvContent.setText("抱歉，该状态已被作者删除，如有问题，请联系客服000-00000000");

            } else {
                ((RepostViewHolder) holder).rlRadioImg.setVisibility(View.VISIBLE);
                ((RepostViewHolder) holder).tvContent.appendUserLine(bean.getOriginalUserName(), content, bean.isOriginalUseIsAuth());
            }
        } else if (holder instanceof RepostPostHolder) {
            ((RepostPostHolder) holder).tvDay.setText(dateParts[2]);
            ((RepostPostHolder) holder).tvMonth.setText(dateParts[1] + "月");
            ((RepostPostHolder) holder).tvTime.setText(dateParts[3]);
            ((RepostPostHolder) holder).tvMineContent.setText(bean.getRepostContent());

            String content = bean.getContent();

            // The preview image is shown only when picUrlMinis is non-null, non-empty and its
            // first entry is non-empty text; only that first thumbnail is loaded.
            if(bean.getPicUrlMinis()!=null && !bean.getPicUrlMinis().isEmpty() && !TextUtils.isEmpty(bean.getPicUrlMinis().get(0))) {
                ((RepostPostHolder) holder).contentImg.setVisibility(View.VISIBLE);
                ImageUtils.displayWithDefault(((RepostPostHolder) holder).contentImg, bean.getPicUrlMinis().get(0));
            } else
                ((RepostPostHolder) holder).contentImg.setVisibility(View.GONE);
            ((RepostPostHolder) holder).tvPost.setText(TextFormatUtils.formatKiloCount(bean.getRepostCount()));
            ((RepostPostHolder) holder).tvPraise.setText(TextFormatUtils.formatKiloCount(bean.getLikeCount()));
            ((RepostPostHolder) holder).tvCommit.setText(TextFormatUtils.formatKiloCount(bean.getCommentCount()));

            // The row click always opens the detail of getTopicId(). The embedded content below
            // opens getTopicPid() instead, and only when isOriginalStatus() is false.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickedPosition = holder.getAdapterPosition();
                    goDetail(bean.getTopicId());
                }
            });
            ((RepostPostHolder) holder).llContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickedPosition = holder.getAdapterPosition();
                    if (!bean.isOriginalStatus())
                        goDetail(bean.getTopicPid());
                }
            });
            // A true isOriginalStatus() hides contentImg even if the check above showed it, and
            // puts the fixed notice in tvContent.
            if (bean.isOriginalStatus()) {
                ((RepostPostHolder) holder).contentImg.setVisibility(View.GONE);
                ((RepostPostHolder) holder).tvContent.setText("抱歉，该状态已被作者删除，如有问题，请联系客服000-00000000");

            } else {
                ((RepostPostHolder) holder).tvContent.appendUserLine(bean.getOriginalUserName(), content, bean.isOriginalUseIsAuth());
            }
        }
    }


    /**
     * Holder for TYPE_VIDEO rows. ButterKnife.bind finds the matching ViewBinding class and fills
     * the annotated fields, which therefore must stay non-private; AutoUtils then rescales the
     * inflated item.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_day)
        TextView tvDay;
        @BindView(R.id.tv_month)
        TextView tvMonth;
        @BindView(R.id.tv_content)
        EmojiTextView tvContent;
        @BindView(R.id.tv_post)
        TextView tvPost;
        @BindView(R.id.tv_praise)
        TextView tvPraise;
        @BindView(R.id.tv_commit)
        TextView tvCommit;
        @BindView(R.id.tv_watch)
        TextView tvWatch;
        @BindView(R.id.mine_radio_timecost)
        TextView tvRadioTime;
        @BindView(R.id.tv_time)
        TextView tvTime;

        @BindView(R.id.radio_img)
        ImageView radioImg;

        public VideoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            com.zhy.autolayout.utils.AutoUtils.autoSize(itemView);
        }
    }

    /**
     * Holder for TYPE_IMAGE rows; its NineGridView receives a new NineGridAdapter on each bind.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_day)
        TextView tvDay;
        @BindView(R.id.tv_month)
        TextView tvMonth;
        @BindView(R.id.tv_content)
        EmojiTextView tvContent;

        @BindView(R.id.img_content)
        NineGridView imgContent;

        @BindView(R.id.tv_post)
        TextView tvPost;
        @BindView(R.id.tv_praise)
        TextView tvPraise;
        @BindView(R.id.tv_commit)
        TextView tvCommit;
        @BindView(R.id.tv_time)
        TextView tvTime;

        public ImageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            com.zhy.autolayout.utils.AutoUtils.autoSize(itemView);
        }
    }

    /**
     * Holder for TYPE_REPOST rows, whose llContent and whole item carry separate click handlers.
     */
    public class RepostViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_day)
        TextView tvDay;
        @BindView(R.id.tv_month)
        TextView tvMonth;
        @BindView(R.id.tv_mine_content)
        EmojiTextView tvMineContent;
        @BindView(R.id.tv_content)
        EmojiTextView tvContent;
        @BindView(R.id.radio_img)
        ImageView radioImg;

        @BindView(R.id.rl_radio_img)
        RelativeLayout rlRadioImg;//录播的相关布局

        @BindView(R.id.ll_content)
        RelativeLayout llContent;

        @BindView(R.id.tv_post)
        TextView tvPost;
        @BindView(R.id.tv_praise)
        TextView tvPraise;
        @BindView(R.id.tv_commit)
        TextView tvCommit;
        @BindView(R.id.tv_watch)
        TextView tvWatch;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.watch_line)
        View watchView;

        public RepostViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            com.zhy.autolayout.utils.AutoUtils.autoSize(itemView);
        }
    }

    /**
     * Holder built by the fallback branch of createItemViewHolder, which includes TYPE_REPOST_POST
     * rows; it shows at most one preview image in contentImg.
     */
    public class RepostPostHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_day)
        TextView tvDay;
        @BindView(R.id.tv_month)
        TextView tvMonth;
        @BindView(R.id.tv_mine_content)
        EmojiTextView tvMineContent;
        @BindView(R.id.tv_content)
        EmojiTextView tvContent;
        @BindView(R.id.content_img)
        ImageView contentImg;

        @BindView(R.id.tv_post)
        TextView tvPost;
        @BindView(R.id.tv_praise)
        TextView tvPraise;
        @BindView(R.id.tv_commit)
        TextView tvCommit;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.ll_content)
        RelativeLayout llContent;

        public RepostPostHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            com.zhy.autolayout.utils.AutoUtils.autoSize(itemView);
        }
    }

    /**
     * Applies the outcome of DynamicDetailActivity to the row saved in clickedPosition. Only
     * RESULT_OK with a non-null Intent is handled, and requestCode is not checked. Example with a
     * header: clickedPosition 3 gives data index 2. An EXTRA_DELETE extra removes data[2] and
     * notifies position 3. An EXTRA_DYNAMIC_BEAN extra copies its like, comment and repost counts
     * into data[2], refreshes position 3 and resets clickedPosition to -1.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent result) {
        if (resultCode == Activity.RESULT_OK && result != null) {
            int dataPosition = headerView != null ? clickedPosition - 1 : clickedPosition;
            // EXTRA_DELETE is checked first, so an Intent carrying both extras only removes the
            // row.
            if (result.hasExtra("EXTRA_DELETE")) {
                data.remove(dataPosition);
                notifyItemRemoved(clickedPosition);
            } else if (result.hasExtra("EXTRA_DYNAMIC_BEAN")) {
                // The -1 guard skips a count update when no position is pending, for example a
                // second result after a reset.
                if (clickedPosition != -1) {
                    DynamicBean bean = result.getParcelableExtra("EXTRA_DYNAMIC_BEAN");
                    PeopleHomeList.PeopleHomeBean item = data.get(dataPosition);
                    item.setLikeCount(bean.getLikeCount());
                    item.setCommentCount(bean.getCommentCount());
                    item.setRepostCount(bean.getRepostCount());
                    notifyItemChanged(clickedPosition);
                    clickedPosition = -1;
                }
            }
        }
    }

    /**
     * Opens DynamicDetailActivity with the topic id under DYNAMIC_TOPIC_INTENT_KEY and request
     * code 0. The result comes back to the host Activity, and the row only updates if that result
     * reaches handleActivityResult.
     */
    private void goDetail(long topicId) {
        Intent detailIntent = new Intent(context, DynamicDetailActivity.class);
        Logger.logVerbose(TAG, "goDetail: ");
        detailIntent.putExtra("DYNAMIC_TOPIC_INTENT_KEY", topicId);
        ((Activity) context).startActivityForResult(detailIntent, 0);
    }

    /**
     * Converts a target string to a long. It returns 0 for null or empty text, for the literal
     * "null", and for text that Long.parseLong rejects. For example, "12345" gives 12345, while
     * "12a" prints a stack trace and gives 0.
     */
    private long parseId(String target) {
        long result = 0;
        if (!TextUtils.isEmpty(target) && !"null".equals(target)) {
            try {
                result = Long.parseLong(target);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    //根据数据特征返回itemType
    @Override
    public int getItemViewType(int position) {
        //父类返回0时直接沿用
        int type = super.getItemViewType(position);
        if (type == 0)
            return 0;
        // When headerView is set, the data index is the adapter position minus one; for example,
        // adapter position 3 reads data.get(2).
        if (headerView != null)
            position -= 1;
        // Checks run in order: topic type 10 gives TYPE_VIDEO, and topic type 1 or any non-empty
        // target gives TYPE_REPOST. After that, the repost flag picks TYPE_REPOST_POST and
        // everything else gets TYPE_IMAGE. For example, topic type 3 with target "88" is
        // TYPE_REPOST even if isIsRepost() is true.
        if (data.get(position).getTopicType() == 10) {
            return TYPE_VIDEO;
        } else if (data.get(position).getTopicType() == 1) {
            return TYPE_REPOST;
        } else if (!TextUtils.isEmpty(data.get(position).getTarget()))
            return TYPE_REPOST;
        else if (data.get(position).isIsRepost())
            return TYPE_REPOST_POST;
        else
            return TYPE_IMAGE;


    }

    public interface OnItemActionListener {
        void onPositionChanged(int clickedPosition);
    }

}
