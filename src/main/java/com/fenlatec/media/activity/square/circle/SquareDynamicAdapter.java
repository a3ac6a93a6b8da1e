/*
 * Renders a list of DynamicBean posts in a RecyclerView after a header view, choosing one of six
 * holder kinds for each post. getItemViewType sorts each post into live, video, repost, single
 * picture, two-column or three-column picture grid. createItemViewHolder inflates the shared item
 * layout, and the matching VH subclass fills a FrameLayout slot in it with its own views. On bind,
 * VH.bind fills the common header, tags and counters, then calls the subclass bindContent for the
 * slot. Taps go back through OnDynamicItemListener, with the post looked up again by adapter
 * position minus one through getDynamic.
 */
package com.fenlatec.media.activity.square.circle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zhy.autolayout.utils.AutoUtils;
import com.fenlatec.media.R;
import com.fenlatec.media.activity.square.DynamicViews;
import com.fenlatec.media.base.BaseHeaderAdapter;
import com.fenlatec.media.common.Logger;
import com.fenlatec.media.common.ToastUtils;
import com.fenlatec.media.data.bean.DynamicBean;
import com.fenlatec.media.data.bean.TagBean;
import com.fenlatec.media.image.ImageUtils;
import com.fenlatec.media.callback.ItemActionListener;
import com.fenlatec.media.utils.CollectionUtils;
import com.fenlatec.media.utils.DisplayUtils;
import com.fenlatec.media.views.EmojiTextView;
import utils.ui.RoundImageView;
import com.fenlatec.media.views.DividerItemDecoration;
import com.fenlatec.media.views.VerticalCenterImageSpan;
import com.fenlatec.media.widget.VipTextView;

import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SquareDynamicAdapter extends BaseHeaderAdapter<DynamicBean> {

    private static final String TAG = "SquareDynamicAdapter";
    /**
     * Content view types. None is 0, because getItemViewType returns a 0 from the base class
     * unchanged.
     */
    private static final int TYPE_LIVE = 2;
    private static final int TYPE_VIDEO = 3;
    private static final int TYPE_SINGLE_PICTURE = 4;
    private static final int TYPE_TWO_PICTURES = 5;
    private static final int TYPE_THREE_PICTURES = 6;
    private static final int TYPE_REPOST = 7;

    private static int PREVIEW_SIZE = 240;
    /**
     * Converted to pixels once, when the class loads, from the dp constant above.
     */
    private static int PREVIEW_SIZE_PX = DisplayUtils.dpToPxInt(PREVIEW_SIZE);

    private OnDynamicItemListener listener;

    /**
     * The header view goes to the base class before the listener is stored. Every holder calls the
     * listener on taps without a null check, so it must not be null.
     */
    public SquareDynamicAdapter(View headerView, OnDynamicItemListener listener) {
        super();
        setHeaderView(headerView);
        this.listener = listener;
    }

    /**
     * Posts with a target become TYPE_LIVE when nobody reposted them and the live uid equals the
     * author; otherwise they become TYPE_VIDEO. Reposts without a target become TYPE_REPOST. Every
     * other post is sorted by its number of mini pictures.
     */
    @Override
    public int getItemViewType(int position) {
        int type = super.getItemViewType(position);
        if (type != 0) {
            DynamicBean dynamic = getDynamic(position);
            boolean hasTarget = DynamicViews.hasTarget(dynamic);
            if (hasTarget) {
                // 视频或者直播
                if (dynamic.getRepostUserId() == 0 && dynamic.getLiveUid() == dynamic.getUserId()) {
                    // 直播
                    type = TYPE_LIVE;
                } else {
                    // 转发的视频或者图片
                    type = TYPE_VIDEO;
                }
            } else if (dynamic.isIsRepost()) {
                // 纯转发
                type = TYPE_REPOST;
            } else {
                // 文字 或者 多图
                // 多图方案
                List<String> pictures = dynamic.getPicUrlMinis();
                if (pictures != null) {
                    if (pictures.size() == 1) {
                        return TYPE_SINGLE_PICTURE;
                    } else {
                        // A single picture gives the single-picture holder. A count that is even
                        // but not a multiple of 3 (2, 4, 8) gives the two-column grid. Counts such
                        // as 3, 5, 6, 7 or 9 fall through to the three-column grid.
                        if (pictures.size() % 2 == 0 && pictures.size() % 3 != 0) {
                            return TYPE_TWO_PICTURES;
                        }
                    }
                }
                // Also reached when the list is null or empty, so text-only posts use the
                // three-column holder. An empty list has size 0, which is a multiple of 3, so it
                // skips the two-column branch.
                type = TYPE_THREE_PICTURES;
            }
        }
        return type;
    }

    /**
     * Every type inflates the same item_square_list layout. Only the holder class decides what
     * goes into the dynamic container.
     */
    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        VH holder = null;
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_square_list, parent, false);
        switch (viewType) {
            case TYPE_LIVE:
                holder = new LiveViewHolder(view);
                break;
            case TYPE_VIDEO:
                holder = new VideoViewHolder(view);
                break;
            case TYPE_SINGLE_PICTURE:
                holder = new SinglePictureViewHolder(view);
                break;
            case TYPE_TWO_PICTURES:
                holder = new PictureGrid2ViewHolder(view);
                break;
            case TYPE_THREE_PICTURES:
                holder = new PictureGridViewHolder(view);
                break;
            case TYPE_REPOST:
                holder = new RepostViewHolder(view);
                break;
        }
        return holder;
    }

    /**
     * Adapter positions run one ahead of data indexes, so position 1 reads data[0]. Returns null
     * while the base class has no data list.
     */
    public DynamicBean getDynamic(int position) {
        return (data == null ? null : data.get(position - 1));
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, DynamicBean dynamic) {
        VH dynamicHolder = (VH) holder;
        // The dynamic argument is discarded and looked up again through getDynamic with the
        // holder's getLayoutPosition().
        dynamic = getDynamic(dynamicHolder.getLayoutPosition());
        dynamicHolder.bind(dynamic);
    }

    /**
     * The action codes arrive as the action argument of onItemAction. onPictureClick carries the
     * picture's index within the post, and onTagClick carries the tapped tag's name and id.
     */
    public interface OnDynamicItemListener extends ItemActionListener<DynamicBean> {
        int ACTION_USER = 117;
        int ACTION_DYNAMIC = 118;
        int ACTION_CONTENT = 119;
        int ACTION_TRANSPOND = 120;
        int ACTION_PRAISE = 121;
        int ACTION_COMMENT = 122;

        void onPictureClick(View view, int index, DynamicBean bean);

        void onTagClick(String tagName,int tagId);
    }

    /**
     * Holder shared by all six types. Its constructor binds the common views and then calls
     * inflateContent, before any subclass field initializer or constructor body runs. So any
     * subclass field assigned in inflateContent must have no initializer, because that initializer
     * would run afterwards and overwrite it.
     */
    abstract class VH extends HeaderViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_icon)
        RoundImageView ivIcon;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_name)
        VipTextView tvName;
        @BindView(R.id.tv_content)
        EmojiTextView tvContent;
        @BindView(R.id.fl_dynamic_container)
        FrameLayout flDynamicContainer;
        @BindView(R.id.tv_dynamic_tag_1)
        TextView tvTag1;
        @BindView(R.id.tv_dynamic_tag_2)
        TextView tvTag2;
        @BindView(R.id.tv_dynamic_tag_3)
        TextView tvTag3;
        @BindView(R.id.ll_tag_container)
        LinearLayout llTagContainer;
        @BindView(R.id.iv_transpond)
        ImageView ivTranspond;
        @BindView(R.id.tv_transpond)
        TextView tvTranspond;
        @BindView(R.id.ll_transpond)
        LinearLayout llTranspond;
        @BindView(R.id.iv_praise)
        ImageView ivPraise;
        @BindView(R.id.tv_praise)
        TextView tvPraise;
        @BindView(R.id.ll_praise)
        LinearLayout llPraise;
        @BindView(R.id.iv_comment)
        ImageView ivComment;
        @BindView(R.id.tv_comment)
        TextView tvComment;
        @BindView(R.id.rl_comment)
        RelativeLayout rlComment;
        @BindView(R.id.root_view)
        LinearLayout rootView;

        /**
         * A single Date reused for every bind instead of allocating one per row.
         */
        Date date = new Date();

        Context context;

        /**
         * Read by onClick. When false, a tap on the forward row or the content slot shows the
         * stored hint instead of reaching the listener. Only the video and repost holders change
         * these, and they set both on every bind, so a reused holder does not keep a deleted
         * post's state.
         */
        private boolean transpondEnabled = true;
        private String transpondHint;
        private boolean contentEnabled = true;
        private String contentHint;

        /**
         * The post from the last bind. The picture tap callbacks use it instead of looking the
         * post up by position.
         */
        DynamicBean bean;

        VH(View view) {
            super(view);
            AutoUtils.auto(view);
            // Fills the @BindView fields. This and the context assignment must come before
            // inflateContent, which adds into flDynamicContainer and builds its views from
            // context.
            ButterKnife.bind(this, view);
            context = view.getContext();

            inflateContent(flDynamicContainer);

            rootView.setOnClickListener(this);
            tvName.setOnClickListener(this);
            ivIcon.setOnClickListener(this);
            tvContent.setOnClickListener(this);
            flDynamicContainer.setOnClickListener(this);
            llTranspond.setOnClickListener(this);
            llPraise.setOnClickListener(this);
            // rootView and tvContent share one action code. The tag views are wired here too, but
            // they only get taps while they are visible.
            rlComment.setOnClickListener(this);

            tvTag1.setOnClickListener(this);
            tvTag2.setOnClickListener(this);
            tvTag3.setOnClickListener(this);
        }

        void setTransponState(boolean enabled, String hint) {
            this.transpondEnabled = enabled;
            this.transpondHint = hint;
        }

        void setContentState(boolean enabled, String hint) {
            this.contentEnabled = enabled;
            this.contentHint = hint;
        }

        abstract void inflateContent(FrameLayout container);

        /**
         * A null or empty hint shows nothing, so a disabled state without a hint swallows the tap
         * silently.
         */
        void showToast(String text) {
            if (!TextUtils.isEmpty(text)) {
                ToastUtils.showShort(context, text);
            }
        }

        /**
         * RESULT keeps only the decoded, resized image on disk, not the source.
         */
        void loadImage(String url, ImageView imageView) {
            Glide.with(context)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(imageView);
        }

        abstract void bindContent(DynamicBean dynamic, FrameLayout container);

        @Override
        public void onClick(View v) {
            // Unlike the layout position used in bindItem, getAdapterPosition reflects pending
            // adapter changes. NO_POSITION means the item is gone or not yet placed, and the tap
            // is dropped.
            final int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            final DynamicBean dynamic = getDynamic(position);
            // Tag slot n is only visible when the bound list had at least n tags, so the indexes
            // used below existed when the row was bound.
            List<TagBean> tags = dynamic.getTagList();
            switch (v.getId()) {
                case R.id.root_view:
                case R.id.tv_content:
                    listener.onItemAction(dynamic, v, OnDynamicItemListener.ACTION_CONTENT, position);
                    break;
                case R.id.tv_name:
                case R.id.iv_icon:
                    listener.onItemAction(dynamic, v, OnDynamicItemListener.ACTION_USER, position);
                    break;
                case R.id.fl_dynamic_container:
                    if (contentEnabled) {
                        listener.onItemAction(dynamic, v, OnDynamicItemListener.ACTION_DYNAMIC, position);
                    } else {
                        showToast(contentHint);
                    }
                    break;
                case R.id.ll_transpond:
                    if (transpondEnabled) {
                        listener.onItemAction(dynamic, v, OnDynamicItemListener.ACTION_TRANSPOND, position);
                    } else {
                        showToast(transpondHint);
                    }
                    break;
                case R.id.ll_praise:
                    listener.onItemAction(dynamic, v, OnDynamicItemListener.ACTION_PRAISE, position);
                    break;
                case R.id.rl_comment:
                    listener.onItemAction(dynamic, v, OnDynamicItemListener.ACTION_COMMENT, position);
                    break;
                case R.id.tv_dynamic_tag_1:
                    listener.onTagClick(tags.get(0).getTagName(),tags.get(0).getTagId());
                    break;
                case R.id.tv_dynamic_tag_2:
                    listener.onTagClick(tags.get(1).getTagName(),tags.get(1).getTagId());
                    break;
                case R.id.tv_dynamic_tag_3:
                    listener.onTagClick(tags.get(2).getTagName(),tags.get(2).getTagId());
                    break;
            }
        }

        /**
         * Fills the parts common to every type. The vip state and name colour are reset first
         * because holders are reused and the previous row may have changed them.
         */
        private void bind(DynamicBean dynamic) {
            this.bean = dynamic;
            tvName.setVip(false);
            tvName.setTextColor(ContextCompat.getColor(context, R.color.color_title));
            // For a repost the header shows the reposting user; otherwise it shows the original
            // author. In both cases the anonymous flag swaps in the anonymous avatar and name and
            // leaves vip off.
            if (dynamic.isIsRepost()) {
                if (dynamic.isIsAnomymous()) {
                    // 匿名
                    DynamicViews.loadAnonAvatar(ivIcon, context);
                    tvName.setText("匿名");
                } else {
                    DynamicViews.loadAvatar(ivIcon, context, dynamic.getRepostUserImg());
                    tvName.setText(dynamic.getRepostUserName());
                    if (dynamic.isIsauth()) {
                        tvName.setVip(true);
                    }
                }
            } else {
                if (dynamic.isOriginalAnomymous()) {
                    // 匿名
                    DynamicViews.loadAnonAvatar(ivIcon, context);
                    tvName.setText("匿名");
                } else {
                    DynamicViews.loadAvatar(ivIcon, context, dynamic.getOriginalUserimg());
                    tvName.setText(dynamic.getOriginalUserName());
                    if (dynamic.isOriginalUseIsAuth()) {
                        tvName.setVip(true);
                    }
                }
            }

            long time = dynamic.getPtime();
            if (time != 0) {
                // date is reused across binds. Locale.ENGLISH fixes the AM/PM marker. For example,
                // 7 March 14:05 prints as "03-7 02:05 PM": month padded, day not, 12-hour clock.
                // When ptime is 0, tvTime is cleared.
                date.setTime(time);
                String dateString = String.format(Locale.ENGLISH, "%1$tm-%<te %<tI:%<tM %<Tp", date);
                tvTime.setText(dateString);
            } else {
                tvTime.setText("");
            }

            // 文字
            DynamicViews.bindContent(dynamic, tvContent);
            // The subclass fills the dynamic container after the shared text.
            bindContent(dynamic, flDynamicContainer);

            List<TagBean> tags = dynamic.getTagList();
            if (tags != null && tags.size() > 0) {
                llTagContainer.setVisibility(View.VISIBLE);
                // All three slots are hidden first so tags from a previously bound post do not
                // linger. INVISIBLE rather than GONE keeps each slot's space.
                tvTag1.setVisibility(View.INVISIBLE);
                tvTag2.setVisibility(View.INVISIBLE);
                tvTag3.setVisibility(View.INVISIBLE);

                switch (Math.min(tags.size(), 3)){
                    // Cases fall through on purpose: 3 tags fill slots 3, 2 and 1. A list longer
                    // than 3 fills all three slots with its first three tags.
                    case 3:
                        tvTag3.setText(tags.get(2).getTagName());
                        tvTag3.setVisibility(View.VISIBLE);
                    case 2:
                        tvTag2.setText(tags.get(1).getTagName());
                        tvTag2.setVisibility(View.VISIBLE);
                    case 1:
                        tvTag1.setText(tags.get(0).getTagName());
                        tvTag1.setVisibility(View.VISIBLE);
                        break;
                }
            } else {
                llTagContainer.setVisibility(View.GONE);
            }

            // A zero count shows a word label instead of "0", and likes and comments below follow
            // the same pattern.
            if (dynamic.getRepostCount() == 0) {
                tvTranspond.setText("转发");
            } else {
                tvTranspond.setText(String.valueOf(dynamic.getRepostCount()));
            }

            if (dynamic.getLikeCount() == 0) {
                tvPraise.setText("赞");
            } else {
                tvPraise.setText(String.valueOf(dynamic.getLikeCount()));
            }
            // Set in both branches because the holder is reused and may carry the previous post's
            // liked state.
            if(dynamic.isLike()) {
                ivPraise.setSelected(true);
            }else {
                ivPraise.setSelected(false);
            }


            if (dynamic.getCommentCount() == 0) {
                tvComment.setText("评论");
            } else {
                tvComment.setText(String.valueOf(dynamic.getCommentCount()));
            }
        }
    }

    /**
     * Live posts: the content slot holds item_dynamic_live_content, with a cover, text and a
     * status badge.
     */
    private class LiveViewHolder extends VH {
        ImageView liveCover;
        EmojiTextView liveContent;
        ImageView statusIcon;
        View contentView;

        LiveViewHolder(View view) {
            super(view);
            AutoUtils.auto(view);
        }

        @Override
        void bindContent(DynamicBean dynamic, FrameLayout container) {
            String content;
            // The live text is filled only when isOriginalStatus is false; otherwise it is
            // cleared.
            if (!dynamic.isOriginalStatus()) {
                content = dynamic.getContent();
                liveContent.appendWithLeadingSpace(content);
            } else {
                liveContent.setText("");
            }
            String coverImg = dynamic.getCoverImg();
            // No load starts when the cover URL is empty.
            if (!TextUtils.isEmpty(coverImg)) {
                ImageUtils.displayPhone(liveCover, coverImg);
            }
            // Made visible before the switch, so a badge hidden by an earlier post's default case
            // shows again. Status 2, and statuses 3 or 4, each pick an icon; any other value hides
            // the badge.
            statusIcon.setVisibility(View.VISIBLE);
            switch (dynamic.getLiveStatuss()){
                case 2:
                    // 直播中
                    statusIcon.setImageResource(R.mipmap.square_ic_living);
                    break;
                case 3:
                case 4:
                    // 回放
                    statusIcon.setImageResource(R.mipmap.ic_live_playback);
                    break;
                default:
                    statusIcon.setVisibility(View.GONE);
                    break;
            }
        }

        @Override
        void inflateContent(FrameLayout container) {
            contentView = LayoutInflater.from(context).inflate(R.layout.item_dynamic_live_content, container, false);
            liveContent = (EmojiTextView) contentView.findViewById(R.id.tv_live_content);
            liveCover = (ImageView) contentView.findViewById(R.id.iv_live_cover);
            statusIcon = (ImageView) contentView.findViewById(R.id.iv_status);
            container.addView(contentView);
        }
    }

    /**
     * Base for video and repost rows. Both are built on view_dynamic_live_content, with a text
     * line, a cover and an image container.
     */
    private abstract class MediaViewHolder extends VH {
        EmojiTextView contentText;
        FrameLayout imageContainer;
        ImageView coverView;
        VerticalCenterImageSpan certifyIconSpan;
        View contentView;

        MediaViewHolder(View view) {
            super(view);
            // Runs after VH's constructor, so contentText is already set by inflateContent. The
            // bounds are set to the drawable's intrinsic size because a drawable drawn inside a
            // text span needs explicit bounds.
            Drawable certifyIcon = ContextCompat.getDrawable(context, R.mipmap.mine_certify);
            certifyIcon.setBounds(0, 0, certifyIcon.getIntrinsicWidth(), certifyIcon.getIntrinsicHeight());
            certifyIconSpan = new VerticalCenterImageSpan(certifyIcon, contentText, "A");
        }

        @Override
        void inflateContent(FrameLayout container) {
            contentView = LayoutInflater.from(context).inflate(R.layout.view_dynamic_live_content, container, false);
            AutoUtils.auto(contentView);
            container.addView(contentView);

            contentText = (EmojiTextView) contentView.findViewById(R.id.tv_live_content);
            coverView = (ImageView) contentView.findViewById(R.id.iv_live_cover);
            imageContainer = (FrameLayout) contentView.findViewById(R.id.fl_image_container);
        }
    }

    private class VideoViewHolder extends MediaViewHolder {
        VideoViewHolder(View view) {
            super(view);
        }

        /**
         * When isOriginalStatus is false, shows the original author's line and the cover, and
         * enables both taps. Otherwise it hides the cover, shows the deleted notice, and disables
         * the forward and content taps with the same hint.
         */
        @Override
        void bindContent(DynamicBean dynamic, FrameLayout container) {
            String content;
            if (!dynamic.isOriginalStatus()) {
                // 原创文字也是text
                String userName = dynamic.getOriginalUserName();
                content = dynamic.getContent();
                Boolean auth = dynamic.isOriginalUseIsAuth();
                contentText.appendUserLine(userName, content, auth);

                imageContainer.setVisibility(View.VISIBLE);
                String coverImg = dynamic.getCoverImg();
                if (!TextUtils.isEmpty(coverImg)) {
                    loadImage(coverImg, coverView);
                }
                setTransponState(true, null);
                setContentState(true, null);
            } else {
                // 不显示封面
                imageContainer.setVisibility(View.GONE);

                DynamicViews.setDeletedNotice(contentText);

                setTransponState(false, "状态已删除");
                setContentState(false, "状态已删除");
            }
        }
    }

    /**
     * Repost row: the same layout with the play icon hidden, showing the original post's first
     * thumbnail.
     */
    private class RepostViewHolder extends MediaViewHolder {
        RepostViewHolder(View view) {
            super(view);
        }

        @Override
        void inflateContent(FrameLayout container) {
            super.inflateContent(container);

            // Hidden once, at inflation, so holders of this type never show the play icon.
            contentView.findViewById(R.id.iv_play).setVisibility(View.GONE);
        }


        @Override
        void bindContent(DynamicBean dynamic, FrameLayout container) {
            String content;
            if (!dynamic.isOriginalStatus()) {
                // 原创文字也是text
                String userName = dynamic.isOriginalAnomymous() ? "匿名" : dynamic.getOriginalUserName();
                content = dynamic.getContent();
                Boolean auth = !dynamic.isOriginalAnomymous() && dynamic.isOriginalUseIsAuth();
                contentText.appendUserLine(userName, content, auth);

                // Only the first thumbnail is shown, however many the original post has.
                if (!CollectionUtils.isEmpty(dynamic.getPicUrlMinis())) {
                    String picture = dynamic.getPicUrlMinis().get(0);
                    if (!TextUtils.isEmpty(picture)) {
                        imageContainer.setVisibility(View.VISIBLE);
                        loadImage(picture, coverView);
                    }
                } else {
                    imageContainer.setVisibility(View.GONE);
                }
                setTransponState(true, null);
                setContentState(true, null);
            } else {
                // 不显示封面
                imageContainer.setVisibility(View.GONE);
                DynamicViews.setDeletedNotice(contentText);
                setTransponState(false, "状态已删除");
                setContentState(false, "状态已删除");
            }
        }
    }

    /**
     * Single-picture row: one ImageView whose size is worked out from the bitmap's real dimensions
     * and the row width.
     */
    private class SinglePictureViewHolder extends VH {
        ImageView pictureView;
        LinearLayout rootLayout;

        SinglePictureViewHolder(View view) {
            super(view);
            rootLayout = (LinearLayout) view.findViewById(R.id.root_view);
            // The row width is only known after layout. On API 16 and later, where the removal
            // method exists, the listener is removed after its first call. Either this callback or
            // the bitmap callback can arrive last, and each one calls resizeImage.
            rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                    viewWidth = rootLayout.getWidth();
                    resizeImage();
                }
            });
        }

        @Override
        void inflateContent(FrameLayout container) {
            pictureView = new ImageView(context);
            // FIT_XY stretches the bitmap to whatever size resizeImage writes into the layout
            // params. Until then the view wraps its content.
            pictureView.setScaleType(ImageView.ScaleType.FIT_XY);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.TOP | Gravity.LEFT;
            container.addView(pictureView, lp);
            pictureView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports index 0, together with the post from the last bind.
                    listener.onPictureClick(pictureView, 0, bean);
                }
            });
        }

        /**
         * These initializers run after VH's constructor, which is harmless because inflateContent
         * does not read these fields.
         */
        private int maxSize = DisplayUtils.dpToPxInt(112);
        private int viewWidth = 0;

        /**
         * Glide delivers the decoded bitmap here. It is parked in pendingBitmap until the row
         * width is known.
         */
        private SimpleTarget<Bitmap> bitmapTarget = new SimpleTarget<Bitmap>() {

            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                Logger.logDebug(TAG, "onResourceReady");
                pendingBitmap = resource;
                resizeImage();
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                Logger.logDebug(TAG, "加载图片出错");
            }
        };

        Bitmap pendingBitmap;

        @Override
        void bindContent(DynamicBean dynamic, FrameLayout container) {
            // Uses the first full-size URL, while the view type was chosen from the mini picture
            // list. get(0) needs picUrls to hold at least one entry.
            String url = dynamic.getPicUrls().get(0);

            ImageUtils.displayWithDefault(pictureView, url);
            if (TextUtils.isEmpty(url)) {
                container.setVisibility(View.GONE);
            } else {
                container.setVisibility(View.VISIBLE);
                // dontTransform leaves the bitmap at its decoded size, so resizeImage works from
                // real pixel dimensions. ALL caches both the source and the result on disk.
                Glide.with(context).load(url).asBitmap().dontTransform().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).into(bitmapTarget);
            }
        }

        /**
         * Sizes pictureView only once both viewWidth and a pending bitmap are present. It then
         * shows the bitmap and clears it, so a later layout pass does not redo the work. Example
         * at 3 px per dp, where maxSize is 336: a 600x900 bitmap is tall and over the cap, so
         * ratio 0.667 gives 224x336. A 1200x800 bitmap in a 1000 px row becomes 1000x666. A
         * 300x200 bitmap stays 300x200.
         */
        void resizeImage() {
            // 只有控件宽度和图片都已知的情况下才定义图片大小
            int width;
            int height;
            float ratio;
            if (viewWidth != 0 && pendingBitmap != null) {
                ratio = (pendingBitmap.getWidth() * 1f / pendingBitmap.getHeight());
                if (pendingBitmap.getHeight() > pendingBitmap.getWidth() && pendingBitmap.getHeight() > maxSize) {
                    // 竖图且超过最大尺寸：高度设为最大值，按原比例适应宽
                    width = (int) (maxSize * ratio);
                    height = maxSize;
                } else if (pendingBitmap.getWidth() > viewWidth) {
                    // 适应宽， 比例适应高
                    width = viewWidth;
                    height = (int) (width / ratio);
                } else {
                    // 直接展示
                    width = pendingBitmap.getWidth();
                    height = pendingBitmap.getHeight();
                }
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) pictureView.getLayoutParams();
                lp.width = width;
                lp.height = height;
                pictureView.setLayoutParams(lp);
                pictureView.setImageBitmap(pendingBitmap);

                pendingBitmap = null;
            }
        }
    }

    /**
     * Two-column variant for picture counts that are even but not multiples of 3. It replaces
     * inflateContent and keeps its adapter in twoColumnAdapter, so the inherited
     * pictureGridAdapter stays null here. That is why bindContent is overridden too. Picture taps
     * still go through the inherited onItemAction.
     */
    private class PictureGrid2ViewHolder extends PictureGridViewHolder {
        protected com.fenlatec.media.activity.square.connects.SquarePictureItemAdapter twoColumnAdapter;

        PictureGrid2ViewHolder(View view) {
            super(view);
        }

        @Override
        void inflateContent(FrameLayout container) {
            pictureGrid = new RecyclerView(container.getContext());
            pictureGrid.setLayoutManager(new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false));
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.TOP | Gravity.LEFT;

            DividerItemDecoration verticalDecoration = new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL);
            verticalDecoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.recycler_divider_w5_h79));
            DividerItemDecoration horizontalDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
            horizontalDecoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.recycler_divider_w79_h5));
            pictureGrid.addItemDecoration(verticalDecoration);
            pictureGrid.addItemDecoration(horizontalDecoration);
            // Passing this makes the holder the grid adapter's ItemActionListener.
            twoColumnAdapter = new com.fenlatec.media.activity.square.connects.SquarePictureItemAdapter(context, this);
            pictureGrid.setAdapter(twoColumnAdapter);
            container.addView(pictureGrid, lp);
        }

        @Override
        void bindContent(DynamicBean dynamic, FrameLayout container) {
            if (CollectionUtils.isEmpty(dynamic.getPicUrlMinis())) {
                container.setVisibility(View.GONE);
            } else {
                container.setVisibility(View.VISIBLE);
                twoColumnAdapter.setItems(dynamic.getPicUrlMinis());
            }
        }
    }

    /**
     * Three-column picture grid. Text-only posts also use it, and an empty picture list hides
     * their container.
     */
    private class PictureGridViewHolder extends VH implements ItemActionListener<String> {
        RecyclerView pictureGrid;
        protected com.fenlatec.media.activity.square.connects.SquarePictureItemAdapter pictureGridAdapter;

        PictureGridViewHolder(View view) {
            super(view);
            AutoUtils.auto(view);
        }

        @Override
        void bindContent(DynamicBean dynamic, FrameLayout container) {
            // The grid adapter receives the mini URL list directly.
            if (CollectionUtils.isEmpty(dynamic.getPicUrlMinis())) {
                container.setVisibility(View.GONE);
            } else {
                container.setVisibility(View.VISIBLE);
                pictureGridAdapter.setItems(dynamic.getPicUrlMinis());
            }
        }

        @Override
        void inflateContent(FrameLayout container) {
            pictureGrid = new RecyclerView(container.getContext());
            pictureGrid.setLayoutManager(new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false));
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.TOP | Gravity.LEFT;

            DividerItemDecoration verticalDecoration = new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL);
            verticalDecoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.recycler_divider_w5_h79));
            DividerItemDecoration horizontalDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
            horizontalDecoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.recycler_divider_w79_h5));
            pictureGrid.addItemDecoration(verticalDecoration);
            pictureGrid.addItemDecoration(horizontalDecoration);
            pictureGrid.setLayoutParams(lp);
            container.addView(pictureGrid);

            pictureGridAdapter = new com.fenlatec.media.activity.square.connects.SquarePictureItemAdapter(context, this);
            pictureGrid.setAdapter(pictureGridAdapter);
        }

        /**
         * Called by the grid adapter on a picture tap. The URL and action code are ignored; only
         * the tapped position is forwarded, with the grid view and the post from the last bind.
         */
        @Override
        public void onItemAction(String url, View view, int action, int position) {
            listener.onPictureClick(pictureGrid, position, bean);
        }
    }
}
