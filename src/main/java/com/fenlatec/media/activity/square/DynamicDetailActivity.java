/*
 * Shows one square post in detail: a header with the author, text, media, tags, like and repost
 * rows, above a paged comment list. Users can like, repost, comment, reply and delete from here.
 * onCreate either takes the post bean from the intent or fetches it by topic id; initHeader then
 * binds the header views and adapters, and showDynamic fills them and starts the list and count
 * loads. The bean is shared state: the count callbacks write like and repost totals into it, and
 * the horizontal lists' scroll listeners read those totals to decide whether to page. On back, the
 * bean is returned to the caller as the result.
 */
package com.fenlatec.media.activity.square;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fenlatec.media.R;
import com.fenlatec.media.activity.square.dynamicedit.DynamicEditActivity;
import com.fenlatec.media.adapter.DynamicCommentRecyclerAdapter;
import com.fenlatec.media.adapter.DynamicDetailBaseRecyclerAdapter;
import com.fenlatec.media.adapter.SquareImageAdapter;
import com.fenlatec.media.common.Logger;
import com.fenlatec.media.common.ToastUtils;
import com.fenlatec.media.base.BaseActivity;
import com.fenlatec.media.data.bean.CountBean;
import com.fenlatec.media.data.bean.DynamicBean;
import com.fenlatec.media.data.bean.DynamicCommentListBean;
import com.fenlatec.media.data.bean.DynamicCommentListBean.DynamicCommentBean;
import com.fenlatec.media.data.bean.PictureTransitionBean;
import com.fenlatec.media.data.bean.PraiseListBean;
import com.fenlatec.media.data.bean.PraiseListBean.PraiseBean;
import com.fenlatec.media.data.bean.TagBean;
import com.fenlatec.media.data.bean.TranspondListBean;
import com.fenlatec.media.data.bean.TranspondListBean.DynamicTranspondBean;
import com.fenlatec.media.data.http.Global;
import com.fenlatec.media.data.http.Resp;
import com.fenlatec.media.data.http.RespCallback;
import com.fenlatec.media.data.http.SquareApi;
import com.fenlatec.media.dialog.ActionSheetDialog;
import com.fenlatec.media.image.ImageUtils;
import com.fenlatec.media.callback.ItemActionListener;
import com.fenlatec.media.dialog2.EnterLiveRoomManager;
import com.fenlatec.media.utils.CollectionUtils;
import com.fenlatec.media.utils.DisplayUtils2;
import com.fenlatec.media.utils.EmojiUtil;
import com.fenlatec.media.utils.KeyboardUtils;
import com.fenlatec.media.views.DividerItemDecoration;
import com.fenlatec.media.views.EmojiTextView;
import utils.ui.RoundImageView;
import com.fenlatec.media.views.SwipeLayout;
import com.fenlatec.media.widget.VipTextView;
import com.fenlatec.media.widget.pop.UserPop;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Serves as the click listener for the header and toolbar views, and as the refresh and load-more
 * listener of the swipe layout that wraps the comment list.
 */
public class DynamicDetailActivity extends BaseActivity implements View.OnClickListener,
        com.aspsine.swipetoloadlayout.OnLoadMoreListener, com.aspsine.swipetoloadlayout.OnRefreshListener {
    /**
     * EXTRA_DYNAMIC_BEAN carries the post both into this screen and back out in the result.
     * EXTRA_DELETE is put in the result only after a successful delete. EXTRA_TO_COMMENT makes
     * onResume open the keyboard. DYNAMIC_TOPIC_INTENT_KEY carries only a topic id, so the post is
     * fetched.
     */
    public static final String EXTRA_DYNAMIC_BEAN = "EXTRA_DYNAMIC_BEAN";
    public static final String EXTRA_DELETE = "EXTRA_DELETE";
    public static final String EXTRA_TO_COMMENT = "EXTRA_TO_COMMENT";
    public static final String DYNAMIC_TOPIC_INTENT_KEY = "DYNAMIC_TOPIC_INTENT_KEY";
    public static final String COMMENT_COUNT = "COMMENT_COUNT";
    /**
     * Page sizes sent with each list request; onLoadMore also derives the next comment page from
     * COMMENT_PAGE_SIZE, so changing it changes which page is requested.
     */
    public static final int COMMENT_PAGE_SIZE = 20;
    public static final int PRAISE_PAGE_SIZE = 20;
    public static final int TRANSPOND_PAGE_SIZE = 20;
    private static final String TAG = DynamicDetailActivity.class.getSimpleName();
    /**
     * Request code for the repost editor; onActivityResult matches on it.
     */
    private static final int REQUEST_EDIT_DYNAMIC = 0;
    /**
     * Hint restored whenever a reply is cancelled by a touch elsewhere or a comment has been
     * posted.
     */
    private static String DEFAULT_COMMENT_HINT = "请输入评论";
    /**
     * Its selected state is toggled in onClick and sent as the isAnonymous value of postComment;
     * dispatchTouchEvent lets touches on it through without resetting the comment box.
     */
    @BindView(R.id.btn_ano)
    Button btnAno;
    @BindView(R.id.swipe_layout)
    SwipeLayout swipeLayout;
    @BindView(R.id.swipe_target)
    RecyclerView recyclerView;
    @BindView(R.id.et_comment)
    EditText editText;
    @BindView(R.id.ib_black_back)
    ImageButton mIbBlackBack;
    @BindView(R.id.view_line)
    View mViewLine;
    @BindView(R.id.title_text)
    TextView mTitleText;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ib_more)
    ImageButton ibDelete;
    @BindView(R.id.ib_back)
    ImageButton ibBack;
    /**
     * Header views, all looked up in initHeader from the inflated header; they stay null until
     * initHeader runs, so every method that writes to them must come after it.
     */
    private LinearLayout emptyView;
    private RoundImageView avatarView;
    private VipTextView nameView;
    private TextView praiseText;
    private TextView praiseCountView;
    private ImageView praiseIcon;
    private TextView transpondCountView;
    private EmojiTextView contentText;
    private TextView transpondText;
    private TextView commentCountText;
    private TextView tagView1, tagView2, tagView3;
    private LinearLayout tagContainer;
    private RelativeLayout respondContainer;
    private RelativeLayout praiseContainer;
    private FrameLayout dynamicContainer;
    private DynamicCommentRecyclerAdapter commentAdapter;
    private DynamicDetailBaseRecyclerAdapter<DynamicTranspondBean> transpondAdapter;
    private DynamicDetailBaseRecyclerAdapter<PraiseBean> praiseAdapter;
    private DynamicBean dynamicBean;
    /**
     * Created once and reused; each carries a silent flag that serves as an in-flight guard, so a
     * second load of the same list is dropped while one is pending.
     */
    private HttpCallbackAdapter<PraiseListBean> praiseListCallback;
    private HttpCallbackAdapter<TranspondListBean> transpondListCallback;
    /**
     * Created lazily on the first like tap and reused; its loading flag blocks overlapping like
     * requests.
     */
    private PraiseCallback praiseCallback;
    private UserPop userPop;
    /**
     * Holds the single decoded picture only between Glide's ready callback and applyBitmapSize,
     * which clears it; onDestroy recycles it if it is still held.
     */
    private Bitmap pictureBitmap;
    /**
     * Set false in showDynamic when isOriginalStatus is true; after that a tap on the repost row
     * only shows a toast.
     */
    private boolean canRespond = true;
    /**
     * Number of list pages already loaded. A request asks for this value plus one, a refresh
     * resets it to 0, and only a successful response increments it, so a failed page is requested
     * again next time.
     */
    private int praisePage = 0;
    private int transpondPage = 0;
    /**
     * Comment page to request next; it starts at 1, unlike the like and repost counters, which
     * start at 0 and add one.
     */
    private int commentPage = 1;
    /**
     * Read when a page-1 comment response arrives, to decide whether to scroll to the newest
     * comment.
     */
    private boolean scrollToLatest = false;
    private long topicId;
    /**
     * Pixel bounds, converted from dp, of the box that applyBitmapSize scales a single picture
     * into.
     */
    private int maxPictureHeight = DisplayUtils2.dpToPxInt(200.0F);
    private int maxPictureWidth = DisplayUtils2.dpToPxInt(300.0F);
    private String replyHint;
    /**
     * -1 means a top-level comment. onContentClick sets it to the comment being replied to, and
     * postComment sends 0 in place of -1.
     */
    private long replyCommentId = -1L;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarDarkFont();
        setContentView(R.layout.activity_detail);
        // 初始化标题栏
        initToolbarWithBack(toolbar, false, "状态详情", false);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        mViewLine.setVisibility(View.VISIBLE);
        ibDelete.setVisibility(View.GONE);
        mTitleText.setTextColor(ContextCompat.getColor(this, R.color.color_title));
        mIbBlackBack.setVisibility(View.VISIBLE);

        ibDelete.setOnClickListener(this);
        mIbBlackBack.setOnClickListener(this);
        Intent intent = getIntent();
        if (intent.hasExtra(EXTRA_DYNAMIC_BEAN)) {
            dynamicBean = intent.getParcelableExtra(EXTRA_DYNAMIC_BEAN);
            topicId = dynamicBean.getTopicId();
            // initHeader finds the header views that showDynamic writes to, so it must run first.
            initHeader();
            showDynamic();

        } else if (intent.hasExtra(DYNAMIC_TOPIC_INTENT_KEY)) {
            topicId = intent.getLongExtra(DYNAMIC_TOPIC_INTENT_KEY, 0L);
            loadTopicDetail();
        }
    }

    @Override
    protected void onResume() {
        // The extra stays in the intent, so the comment box takes focus and the keyboard opens on
        // every resume, not only the first.
        super.onResume();
        Intent intent = getIntent();
        if (intent.getBooleanExtra(EXTRA_TO_COMMENT, false)) {
            // 将键盘切换到输入状态
            if (editText != null) {
                editText.requestFocus();
                KeyboardUtils.focusAndShowKeyboard(this, editText);
            }
        }
    }

    /**
     * Takes the name and avatar from the repost author for a repost and from the original author
     * otherwise; that author's anonymous flag swaps both for the placeholder avatar and fixed
     * name. It then binds the text, like icon, media and up to three tags, and last starts the
     * five requests, all of which read the bean's topic id.
     */
    private void showDynamic() {
        // Only the post's author sees the more button, which leads to delete.
        if (dynamicBean.getUserId() == Global.getUserId()) {
            ibDelete.setVisibility(View.VISIBLE);
        }
        if (dynamicBean.isOriginalStatus()) {
        }
        if (dynamicBean.isIsRepost()) {
            if (dynamicBean.isIsAnomymous()) {
                DynamicViews.loadAnonAvatar(avatarView, this);
                nameView.setText("匿名");
            } else {
                DynamicViews.loadAvatar(avatarView, this, dynamicBean.getRepostUserImg());
                nameView.setText(dynamicBean.getRepostUserName());
                if (dynamicBean.isIsauth()) {
                    nameView.setVip(true);
                }
            }
        } else {
            if (dynamicBean.isOriginalAnomymous()) {
                DynamicViews.loadAnonAvatar(avatarView, this);
                nameView.setText("匿名");
            } else {
                DynamicViews.loadAvatar(avatarView, this, dynamicBean.getOriginalUserimg());
                nameView.setText(dynamicBean.getOriginalUserName());
                if (dynamicBean.isOriginalUseIsAuth()) {
                    nameView.setVip(true);
                }
            }
        }
        DynamicViews.bindContent(dynamicBean, contentText);
        if (dynamicBean.isLike()) {
            praiseText.setText("赞");
        }
        if (dynamicBean.isLike()) {
            praiseIcon.setSelected(true);
        } else {
            praiseIcon.setSelected(false);
        }

        // The same flag makes the repost and live cards show the deleted notice, so reposting is
        // blocked for those posts too.
        if (dynamicBean.isOriginalStatus()) {
            canRespond = false;
        }
        addMediaContent();

        List<TagBean> tagList = dynamicBean.getTagList();
        if (tagList != null && tagList.size() > 0) {
            // All three tag views start INVISIBLE rather than GONE, so unused slots still take
            // layout space; with two tags, only tagView1 and tagView2 become visible.
            tagContainer.setVisibility(View.VISIBLE);
            tagView1.setVisibility(View.INVISIBLE);
            tagView2.setVisibility(View.INVISIBLE);
            tagView3.setVisibility(View.INVISIBLE);
            String tag;
            // The cases fall through on purpose: three tags fill all three views, two tags fill
            // the first two, and one tag fills only the first. More than three show the first three.
            switch (Math.min(tagList.size(), 3)) {
                case 3:
                    tag = tagList.get(2).getTagName();
                    tagView3.setText(tag);
                    tagView3.setVisibility(View.VISIBLE);
                case 2:
                    tag = tagList.get(1).getTagName();
                    tagView2.setText(tag);
                    tagView2.setVisibility(View.VISIBLE);
                case 1:
                    tag = tagList.get(0).getTagName();
                    tagView1.setText(tag);
                    tagView1.setVisibility(View.VISIBLE);
            }
        } else {
            // A null or empty tag list hides the whole tag row.
            tagContainer.setVisibility(View.GONE);
        }
        // mode 2: refresh, mode 1: load more
        loadPraiseList(HttpCallbackAdapter.MODE_REFRESH);
        loadTranspondList(HttpCallbackAdapter.MODE_REFRESH);
        loadPraiseCount();
        loadTranspondCount();
        loadComments();
    }

    /**
     * Stops whichever swipe indicator is running, refresh or load more. Every outcome of
     * loadComments calls it, so the spinner is stopped after success, server error or network
     * error alike.
     */
    private void hideLoading() {
        if (swipeLayout.isRefreshing()) {
            swipeLayout.finishRefresh();
        }
        if (swipeLayout.isLoadingMore()) {
            swipeLayout.finishLoadMore();
        }
    }

    /**
     * Starts a fresh instance of this screen keyed only by topic id; the repost card uses it to
     * open the original post.
     */
    private void openTopicDetail(long topicId) {
        Intent intent = new Intent(this, DynamicDetailActivity.class);
        intent.putExtra(DYNAMIC_TOPIC_INTENT_KEY, topicId);
        startActivity(intent);
    }

    private void openTargetPage() {
        EnterLiveRoomManager roomManager;
        roomManager = new EnterLiveRoomManager(this);
        // Long.parseLong throws NumberFormatException if the target is not a plain decimal number,
        // and nothing here catches it.
        roomManager.enterLiveRoom(Long.parseLong(dynamicBean.getTarget()));
    }

    private void showToastIfNotEmpty(String message) {
        if (!TextUtils.isEmpty(message))
            ToastUtils.showShort(this, message);
    }

    private void addRepostLiveContent() {
        // Inflates the live card into the media container and attaches it there. When
        // isOriginalStatus is false, it shows the original author line and the cover if one is
        // set, and opens the target on tap. When true, it hides the image area, shows the deleted
        // notice and adds no click handler.
        View liveContentView = LayoutInflater.from(this)
                .inflate(R.layout.view_dynamic_live_content, dynamicContainer, true);
        com.zhy.autolayout.utils.AutoUtils.auto(liveContentView);
        FrameLayout imageContainer = (FrameLayout) liveContentView.findViewById(R.id.fl_image_container);
        EmojiTextView liveContent = (EmojiTextView) liveContentView.findViewById(R.id.tv_live_content);
        ImageView coverView = (ImageView) liveContentView.findViewById(R.id.iv_live_cover);
        if (!dynamicBean.isOriginalStatus()) {
            liveContent.appendUserLine(dynamicBean.getOriginalUserName(), dynamicBean.getContent(), Boolean.valueOf(dynamicBean.isOriginalUseIsAuth()));
            String coverImg = dynamicBean.getCoverImg();
            if (!TextUtils.isEmpty(coverImg)) {
                ImageUtils.displayWithDefault(coverView, coverImg);
            }
            dynamicContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openTargetPage();
                }
            });
        } else {
            imageContainer.setVisibility(View.GONE);
            DynamicViews.setDeletedNotice(liveContent);
        }
    }

    private void addStatusContent() {
        // Used when the post's own user is the live user and it is not a repost. Status 2 shows
        // one icon, 3 and 4 share another, and any other value hides the status view. The text is
        // only appended while isOriginalStatus is false.
        View liveContentView = LayoutInflater.from(this)
                .inflate(R.layout.item_dynamic_detail_content, dynamicContainer, true);
        com.zhy.autolayout.utils.AutoUtils.auto(liveContentView);
        EmojiTextView liveContent = (EmojiTextView) liveContentView.findViewById(R.id.tv_live_content);
        ImageView coverView = (ImageView) liveContentView.findViewById(R.id.iv_live_cover);
        ImageView statusView = (ImageView) liveContentView.findViewById(R.id.iv_status);
        if (!dynamicBean.isOriginalStatus()) {
            liveContent.appendWithLeadingSpace(dynamicBean.getContent());
        }
        String coverImg = dynamicBean.getCoverImg();
        if (!TextUtils.isEmpty(coverImg)) {
            ImageUtils.displayPhone(coverView, coverImg);
        }
        switch (dynamicBean.getLiveStatuss()) {
            case 2:
                statusView.setImageResource(R.mipmap.square_ic_living);
                break;
            case 3:
                statusView.setImageResource(R.mipmap.ic_live_playback);
                break;
            case 4:
                statusView.setImageResource(R.mipmap.ic_live_playback);
                break;
            default:
                statusView.setVisibility(View.GONE);
                break;
        }
        dynamicContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openTargetPage();
            }
        });
    }

    private void addMediaContent() {
        // Picks one of four layouts. A post with a target goes to addStatusContent when there is
        // no repost user and the live uid equals the post's user id, and to addRepostLiveContent
        // otherwise. A repost without a target gets a card with the first mini picture that opens
        // the original by topic pid. Any other post with pictures gets one sized image or a grid.
        // A post with none of these adds nothing.
        if (DynamicViews.hasTarget(dynamicBean)) {
            if (dynamicBean.getRepostUserId() == 0 && dynamicBean.getLiveUid() == dynamicBean.getUserId()) {
                addStatusContent();
            } else {
                addRepostLiveContent();
            }
        } else if (dynamicBean.isIsRepost()) {
            // 转发状态
            View liveContentView = LayoutInflater.from(this)
                    .inflate(R.layout.view_dynamic_live_content, dynamicContainer, true);
            com.zhy.autolayout.utils.AutoUtils.auto(liveContentView);
            // The live card layout is reused for a plain repost, with its play icon hidden.
            liveContentView.findViewById(R.id.iv_play).setVisibility(View.GONE);
            FrameLayout imageContainer = (FrameLayout) liveContentView.findViewById(R.id.fl_image_container);
            EmojiTextView liveContent = (EmojiTextView) liveContentView.findViewById(R.id.tv_live_content);
            ImageView coverView = (ImageView) liveContentView.findViewById(R.id.iv_live_cover);
            if (!dynamicBean.isOriginalStatus()) {
                // An anonymous original shows the fixed name and never the verified mark, because
                // the auth flag is ANDed with not-anonymous.
                String name = dynamicBean.isOriginalAnomymous() ? "匿名" : dynamicBean.getOriginalUserName();
                liveContent.appendUserLine(name, dynamicBean.getContent(), Boolean.valueOf(!dynamicBean.isOriginalAnomymous() && dynamicBean.isOriginalUseIsAuth()));
                if (!CollectionUtils.isEmpty(dynamicBean.getPicUrlMinis())) {
                    String coverImg = dynamicBean.getPicUrlMinis().get(0);
                    // The image area is shown only when the first mini URL is non-empty; an empty
                    // first URL leaves it as inflated.
                    if (!TextUtils.isEmpty(coverImg)) {
                        imageContainer.setVisibility(View.VISIBLE);
                        ImageUtils.displayWithDefault(coverView, coverImg);
                    }
                } else {
                    imageContainer.setVisibility(View.GONE);
                }
                dynamicContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openTopicDetail(dynamicBean.getTopicPid());
                    }
                });
            } else {
                imageContainer.setVisibility(View.GONE);
                DynamicViews.setDeletedNotice(liveContent);
            }
        } else if (!CollectionUtils.isEmpty(dynamicBean.getPicUrlMinis())) {
            // Wrap-content, top-left params; for a single image, applyBitmapSize later overwrites
            // the width and height.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.TOP | Gravity.LEFT;
            // The count is taken from the mini URLs, but the single image loads the full-size
            // first URL from getPicUrls.
            switch (dynamicBean.getPicUrlMinis().size()) {
                case 1:
                    final ImageView imageView = new ImageView(this);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openPictureViewer(view, 0);
                        }
                    });
                    dynamicContainer.addView(imageView, params);
                    String url = dynamicBean.getPicUrls().get(0);
                    // An empty full-size URL hides the whole media container.
                    if (TextUtils.isEmpty(url)) {
                        dynamicContainer.setVisibility(View.GONE);
                    } else {
                        dynamicContainer.setVisibility(View.VISIBLE);
                        // Returning true from onResourceReady tells Glide the listener has handled
                        // the bitmap, so the target does not set it; applyBitmapSize sets it after
                        // resizing the view. onException returns false, which leaves failures to
                        // Glide.
                        Glide.with(this).load(url).asBitmap().listener(new RequestListener<String, Bitmap>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<Bitmap> target,
                                                       boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target,
                                                           boolean isFromMemoryCache, boolean isFirstResource) {
                                pictureBitmap = resource;
                                applyBitmapSize(imageView);
                                return true;
                            }
                        }).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
                    }
                    break;
                default:
                    final RecyclerView pictureList = new RecyclerView(this);
                    // Exactly four pictures get a 2x2 grid; two, three, or five and more get three
                    // columns. Five pictures, for example, fill a row of three and a row of two.
                    if (dynamicBean.getPicUrlMinis().size() == 4) {
                        pictureList.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
                    } else {
                        pictureList.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
                    }
                    // A tapped cell passes the grid itself to the viewer, so openPictureViewer can
                    // walk the grid's children for transition views.
                    SquareImageAdapter imageAdapter = new SquareImageAdapter(this, new
                            ItemActionListener<String>() {
                                @Override
                                public void onItemAction(String url, View view, int action, int position) {
                                    openPictureViewer(pictureList, position);
                                }
                            });
                    pictureList.setAdapter(imageAdapter);
                    imageAdapter.setItems(dynamicBean.getPicUrlMinis());
                    // One decoration draws the gaps between columns and the other the gaps between
                    // rows, each with its own divider drawable.
                    DividerItemDecoration columnDivider = new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL);
                    columnDivider.setDrawable(ContextCompat.getDrawable(this, R.drawable
                            .recycler_divider_w5_h79));
                    DividerItemDecoration rowDivider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
                    rowDivider.setDrawable(ContextCompat.getDrawable(this, R.drawable
                            .recycler_divider_w79_h5));
                    pictureList.addItemDecoration(columnDivider);
                    pictureList.addItemDecoration(rowDivider);
                    dynamicContainer.addView(pictureList, params);
                    break;
            }
        }
    }

    public void openPictureViewer(View view, int position) {
        // Builds one transition bean per picture, pairing a view with the mini and full URLs at
        // the same index, then opens the viewer at position. With one full URL, the tapped
        // ImageView is the only source. Otherwise the view must be the grid RecyclerView, and its
        // attached children are read in order, so child i pairs with URL i.
        ArrayList<PictureTransitionBean> beans = new ArrayList<>();
        if (dynamicBean.getPicUrls().size() == 1) {
            beans.add(PictureTransitionBean.getObject(view,
                    CollectionUtils.isEmpty(dynamicBean.getPicUrlMinis()) ? null : dynamicBean.getPicUrlMinis().get
                            (0),
                    CollectionUtils.isEmpty(dynamicBean.getPicUrls()) ? null : dynamicBean.getPicUrls().get(0)));
        } else {
            RecyclerView pictureList = (RecyclerView) view;
            for (int i = 0; i < pictureList.getLayoutManager().getChildCount(); i++) {
                beans.add(PictureTransitionBean.getObject(
                        pictureList.getLayoutManager().getChildAt(i),
                        CollectionUtils.isEmpty(dynamicBean.getPicUrlMinis()) ? null : dynamicBean.getPicUrlMinis().get
                                (i),
                        CollectionUtils.isEmpty(dynamicBean.getPicUrls()) ? null : dynamicBean.getPicUrls().get(i)));
            }
        }
        startActivity(PictureScaleActivity.createIntent(this, position, beans));

    }

    private void applyBitmapSize(ImageView view) {
        // Fits the bitmap into the maxPictureWidth by maxPictureHeight box, keeping its aspect
        // ratio and never enlarging it. At density 2 the box is 600x400 px: 800x1600 is tall and
        // over 400, so it becomes 200x400; 1200x600 becomes 600x300; 500x500 keeps its width, but
        // its height of 500 is over 400, so it becomes 400x400; 300x200 is unchanged.
        if (maxPictureWidth != 0 && pictureBitmap != null) {
            int bitmapWidth, bitmapHeight;
            float aspectRatio = pictureBitmap.getWidth() * 1.0f / pictureBitmap.getHeight();
            if (pictureBitmap.getHeight() > pictureBitmap.getWidth() && pictureBitmap.getHeight() >
                    maxPictureHeight) {
                // 竖图
                bitmapHeight = maxPictureHeight;
                bitmapWidth = (int) (aspectRatio * maxPictureHeight);
            } else {
                if (pictureBitmap.getWidth() > maxPictureWidth) {
                    bitmapWidth = maxPictureWidth;
                    bitmapHeight = (int) (maxPictureWidth / aspectRatio);
                } else {
                    bitmapWidth = pictureBitmap.getWidth();
                    bitmapHeight = pictureBitmap.getHeight();
                }
                if (bitmapHeight > maxPictureHeight) {
                    bitmapHeight = maxPictureHeight;
                    bitmapWidth = (int) (aspectRatio * maxPictureHeight);
                }
            }
            // The cast holds because addMediaContent added this view to a FrameLayout with
            // FrameLayout params.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            params.width = bitmapWidth;
            params.height = bitmapHeight;
            view.setLayoutParams(params);
            view.setImageBitmap(pictureBitmap);
            // Cleared so that onDestroy does not recycle a bitmap the ImageView now shows.
            pictureBitmap = null;
        }
    }

    private void initHeader() {

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The parent is passed so that the header root's layout params are honoured, while
        // attachToRoot false keeps the header out of the content view.
        View headerView = LayoutInflater.from(this)
                .inflate(R.layout.item_dynamic_detail_header,
                        (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0), false);
        praiseContainer = (RelativeLayout) headerView.findViewById(R.id.rl_praise_container);
        respondContainer = (RelativeLayout) headerView.findViewById(R.id.rl_respond_container);
        dynamicContainer = (FrameLayout) headerView.findViewById(R.id.fl_dynamic_detail_container);
        tagContainer = (LinearLayout) headerView.findViewById(R.id.ll_tag_container);
        praiseText = (TextView) headerView.findViewById(R.id.tv_text_praise);
        praiseIcon = (ImageView) headerView.findViewById(R.id.ib_praise);
        contentText = (EmojiTextView) headerView.findViewById(R.id.tv_content);
        transpondText = (TextView) headerView.findViewById(R.id.tv_text_transpond);
        avatarView = (RoundImageView) headerView.findViewById(R.id.iv_icon);
        nameView = (VipTextView) headerView.findViewById(R.id.tv_name);
        tagView1 = (TextView) headerView.findViewById(R.id.tv_dynamic_tag_1);
        tagView2 = (TextView) headerView.findViewById(R.id.tv_dynamic_tag_2);
        tagView3 = (TextView) headerView.findViewById(R.id.tv_dynamic_tag_3);
        praiseCountView = (TextView) headerView.findViewById(R.id.tv_praise_count);
        transpondCountView = (TextView) headerView.findViewById(R.id.tv_transpond_count);
        commentCountText = (TextView) headerView.findViewById(R.id.comment_count);
        emptyView = (LinearLayout) headerView.findViewById(R.id.empty_view);
        ImageView emptyIcon = (ImageView) emptyView.findViewById(R.id.iv_empty);
        // The empty state keeps its text but hides its icon; handleCommentList toggles the
        // visibility of this view.
        emptyIcon.setVisibility(View.INVISIBLE);
        // 给点赞添加点击事件
        praiseContainer.setOnClickListener(this);
        // 给转发添加点击事件
        respondContainer.setOnClickListener(this);
        // Shows the comment total the bean arrived with until loadCommentCount replaces it.
        updateCommentCount();
        avatarView.setOnClickListener(this);
        nameView.setOnClickListener(this);

        RecyclerView transpondList = (RecyclerView) headerView.findViewById(R.id.rv_transpond);
        RecyclerView praiseList = (RecyclerView) headerView.findViewById(R.id.rv_praise);
        transpondList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        praiseList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.square_dynamic_user_divider));
        transpondList.addItemDecoration(decoration);
        praiseList.addItemDecoration(decoration);
        // Loads more reposts when the last attached child is the second-to-last item and fewer are
        // loaded than the bean's repost count, which loadTranspondCount keeps current. With 20
        // loaded and a count of 35, reaching position 18 requests page 2; the callback's silent
        // flag drops repeats while that request is in flight.
        transpondList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Empty data, skip the scroll event
                if (recyclerView.getAdapter().getItemCount() == 0) {
                    return;
                }
                View lastChildView = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager()
                        .getChildCount() - 1);
                int lastChildPosition = recyclerView.getLayoutManager().getPosition(lastChildView);
                if (lastChildPosition == recyclerView.getLayoutManager().getItemCount() - 2
                        && recyclerView.getAdapter().getItemCount() < dynamicBean.getRepostCount()) {
                    loadTranspondList(HttpCallbackAdapter.MODE_MORE);
                }
            }
        });
        // Same paging rule for likes, compared against getLikeCount, which loadPraiseCount
        // updates.
        praiseList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (recyclerView.getAdapter().getItemCount() == 0) {
                    return;
                }
                View lastChildView = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager()
                        .getChildCount() - 1);
                int lastChildPosition = recyclerView.getLayoutManager().getPosition(lastChildView);
                if (lastChildPosition == recyclerView.getLayoutManager().getItemCount() - 2
                        && recyclerView.getAdapter().getItemCount() < dynamicBean.getLikeCount()) {
                    loadPraiseList(HttpCallbackAdapter.MODE_MORE);
                }
            }
        });
        ItemActionListener<DynamicTranspondBean> transpondClickListener = new ItemActionListener<DynamicTranspondBean>() {
            @Override
            public void onItemAction(DynamicTranspondBean bean, View view, int action, int
                    position) {
                // Anonymous reposters open no popup.
                if (!bean.isIsAnomymous()) {
                    showUserPop(bean.getUserId());
                }
            }
        };
        transpondAdapter = new DynamicDetailBaseRecyclerAdapter<>(this, transpondClickListener);

        ItemActionListener<PraiseBean> praiseClickListener = new ItemActionListener<PraiseBean>() {
            @Override
            public void onItemAction(PraiseBean bean, View view, int action, int position) {
                // Likers always open the popup; there is no anonymous check here.
                showUserPop(bean.getUserid());
            }
        };
        praiseAdapter = new DynamicDetailBaseRecyclerAdapter<>(this, praiseClickListener);

        // Both callbacks ignore comments whose anonymous flag is not 0. A tap on a comment's
        // content turns the next send into a reply: it stores replyCommentId, puts the nickname
        // into the hint, then focuses the box and opens the keyboard.
        commentAdapter = new DynamicCommentRecyclerAdapter(headerView, new DynamicCommentRecyclerAdapter
                .CommentActionListener() {
            @Override
            public void onUserClick(DynamicCommentBean bean) {
                if (bean.getIsAnomymous() == 0) {
                    showUserPop(bean.getCommentuserid());
                }
            }

            @Override
            public void onContentClick(DynamicCommentBean bean) {
                if (bean.getIsAnomymous() == 0) {
                    // Add reply comment
                    replyCommentId = bean.getCommentid();
                    replyHint = "回复 " + bean.getNickname();
                    editText.setHint(replyHint);
                    editText.requestFocus();
                    KeyboardUtils.focusAndShowKeyboard(DynamicDetailActivity.this, editText);
                }
            }
        });

        transpondList.setAdapter(transpondAdapter);
        praiseList.setAdapter(praiseAdapter);

        recyclerView.setAdapter(commentAdapter);
        swipeLayout.setOnLoadMoreListener(this);
        swipeLayout.setOnRefreshListener(this);
        // Only IME send posts a comment, but returning true consumes every editor action. Empty
        // text shows a toast and sends nothing. Otherwise the emoji text is normalized, the btnAno
        // selection becomes 1 or 0, and the keyboard is hidden.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String content = editText.getText().toString();
                    if (!TextUtils.isEmpty(content)) {
                        postComment(EmojiUtil.normalizeEmojiText(content), (btnAno.isSelected() ? 1 : 0));
                        KeyboardUtils.hideActivityKeyboard(DynamicDetailActivity.this);
                    } else {

                        showToast("评论不能为空哦");

                    }
                }
                return true;
            }
        });
        btnAno.setOnClickListener(this);

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        if (pictureBitmap != null) {
            pictureBitmap.recycle();
            pictureBitmap = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ano:
                // Only the toggle happens here; the value is read when a comment is sent.
                btnAno.setSelected(!btnAno.isSelected());
                break;
            case R.id.ib_more:
                // The more button opens an action sheet with a single delete item, which asks for
                // confirmation before anything is sent.
                new ActionSheetDialog(this, null, null)
                        .build()
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .addItem("删除", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog
                                .OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which,String data) {
                                showDeleteDialog();
                            }
                        })
                        .show();
                break;
            case R.id.tv_name:
            case R.id.iv_icon:
                // Opens the author popup unless the post is marked anonymous.
                if (!dynamicBean.isIsAnomymous()) {
                    showUserPop(dynamicBean.getUserId());
                }
                break;
            case R.id.rl_praise_container:
                // At most one like request runs at a time: while the reused callback is loading,
                // taps are ignored. Status 0 is sent when the post is already liked and 1
                // otherwise; the bean flips only in the callback's onSuccess.
                if (praiseCallback == null) {
                    praiseCallback = new PraiseCallback(dynamicBean);
                } else {
                    if (praiseCallback.isLoading()) {
                        break;
                    }
                }
                praiseCallback.setLoading();
                int status = dynamicBean.isLike() ? 0 : 1;
                SquareApi.postPraiseDynamic(dynamicBean.getTopicId(), status, praiseCallback);
                break;
            case R.id.rl_respond_container:
                if (canRespond) {
                    // Opens the editor in repost mode with the bean; the result returns through
                    // REQUEST_EDIT_DYNAMIC.
                    Intent intent = new Intent(DynamicDetailActivity.this, DynamicEditActivity.class);
                    intent.putExtra("EXTRA_TYPE", DynamicEditActivity.TYPE_REPOST);
                    intent.putExtra(EXTRA_DYNAMIC_BEAN, dynamicBean);
                    startActivityForResult(intent, REQUEST_EDIT_DYNAMIC);
                } else {
                    showToastIfNotEmpty("状态已删除");
                }
                break;
            case R.id.ib_black_back:
                DynamicDetailActivity.this.onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadMore() {
        if (commentAdapter != null) {
            commentPage = (commentAdapter.getItemCount() - 1) / COMMENT_PAGE_SIZE + 1;
            loadComments();
            scrollToLatest = true; // Scroll to bottom when load finished
        }
    }

    @Override
    public void onRefresh() {
        commentPage = 1;
        loadComments();
        scrollToLatest = false;
    }

    /**
     * With isChanged false, the bean, which may now carry a new like state and counts, is returned
     * as RESULT_OK so the caller can update. With true, which deleteDynamic passes, the result
     * already set with EXTRA_DELETE is kept rather than overwritten.
     */
    public void finishDetail(boolean isChanged) {
        if (isChanged) {
            super.onBackPressed();
        } else {
            if (dynamicBean != null) {
                Intent intent = new Intent();
                intent.putExtra(EXTRA_DYNAMIC_BEAN, dynamicBean);
                setResult(RESULT_OK, intent);
            }
            super.onBackPressed();
        }
    }

    private void showDeleteDialog() {
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(DynamicDetailActivity.this);
        builder.setTitle("提示");
        builder.setMessage("删除后状态不可被找回是否确定删除？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Only the positive button reaches deleteDynamic; the negative one just closes the
                // dialog.
                deleteDynamic();
            }
        });
        builder.setNegativeButton("不了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * One popup is created lazily and reused. The keyboard is hidden first, and the popup is
     * anchored to the repost row.
     */
    private void showUserPop(long userId) {
        if (userPop == null) {
            userPop = new UserPop(DynamicDetailActivity.this);
        }
        KeyboardUtils.hideKeyboard(editText, this);
        userPop.show(respondContainer, userId);
    }

    private void updateCommentCount() {
        if (dynamicBean != null) {
            // Below 1 the label is blank; a count of 7 fills the format with 7.
            if (dynamicBean.getCommentCount() < 1) {
                commentCountText.setText("");
            } else {
                commentCountText.setText(String.format("全部%d条评论", dynamicBean.getCommentCount()));
            }
        }
    }

    @Override
    public void onBackPressed() {
        finishDetail(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_EDIT_DYNAMIC:
                // A successful repost from the editor reloads page 1 of the repost list and the
                // repost count.
                if (resultCode == RESULT_OK) {
                    loadTranspondList(HttpCallbackAdapter.MODE_REFRESH);
                    loadTranspondCount();
                }
                break;
            default:
                break;
        }
    }

    private void loadComments() {
        // Requests commentPage for this topic. A non-null response refreshes the total, then
        // either replaces the list on page 1 (scrolling to the newest if scrollToLatest is set) or
        // appends a later page, and finally toggles the empty view.
        SquareApi.getCommentList(dynamicBean.getTopicId(), commentPage, COMMENT_PAGE_SIZE, new
                RespCallback<DynamicCommentListBean>() {
                    @Override
                    public void onSuccess(@Nullable DynamicCommentListBean response) {
                        handleCommentList(response);
                    }

                    @Override
                    public void onServerError(int code, String msg, DynamicCommentListBean errResult, int id) {
                        handleCommentError(code, msg, errResult, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DynamicDetailActivity.this.hideLoading();
                    }

                    public void handleCommentList(@Nullable DynamicCommentListBean response) {
                        DynamicDetailActivity.this.hideLoading();
                        if (response != null) {
                            loadCommentCount();
                            // A non-empty page turns load more back on after an earlier page had
                            // marked no more data.
                            if (response.getList().size() > 0) {
                                swipeLayout.setNoMore(false);
                            }
                            if (commentPage == 1) {
                                commentAdapter.setData(response.getList());
                                if (scrollToLatest) {
                                    // With the header at position 0, n comments end at position n,
                                    // so this scrolls to the last comment.
                                    recyclerView.scrollToPosition(response.getListSize());
                                }
                            } else {
                                // Load more data
                                if (response.getList().size() > 0
                                        && response.getList().get(response.getListSize() - 1).getCommentid()
                                        != commentAdapter.getData().get(commentAdapter.getItemCount() - 2).getCommentid()) {
                                    commentAdapter.addAll(response.getList());
                                } else {
                                    swipeLayout.setNoMore(true);
                                }
                            }
                            // A count above 1 means at least one comment besides the header.
                            if (commentAdapter.getItemCount() > 1) {
                                emptyView.setVisibility(View.GONE);
                            } else {
                                emptyView.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    public void handleCommentError(int code, String msg, DynamicCommentListBean errResult, int id) {
                        DynamicDetailActivity.this.hideLoading();
                    }
                });
    }

    private void loadTopicDetail() {
        // Shows a blocking loader, then a non-null post becomes the bean and the header is built
        // and filled. Code SQUARE_DELETED shows the server message and closes the screen; other
        // failures only hide the loader and leave the header unbuilt.
        showLoading2();
        SquareApi.getTopicDetail(topicId, new RespCallback<DynamicBean>() {
            @Override
            public void onServerError(int code, String msg, DynamicBean errResult, int id) {
                handleTopicError(code, msg, errResult, id);
            }

            @Override
            public void onSuccess(@Nullable DynamicBean response) {
                handleTopicDetail(response);
            }

            public void handleTopicDetail(@Nullable DynamicBean response) {
                dismissLoading();
                if (response != null) {
                    dynamicBean = response;
                    initHeader();
                    showDynamic();
                }
            }

            public void handleTopicError(int code, String msg, DynamicBean errResult, int id) {
                dismissLoading();
                if (code == Resp.SQUARE_DELETED) {
                    showToast(msg);
                    finish();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoading();
            }
        });
    }

    public void postComment(String content, int isAnonymous) {
        // Sends parent id 0 when not replying. A non-null success reloads page 1 and scrolls to
        // the newest comment. The reply target and text are cleared even when the body is null,
        // but kept on either failure so the user can send again.
        SquareApi.postCommentDynamic(dynamicBean.getTopicId(), replyCommentId == -1 ? 0L : replyCommentId, content,
                isAnonymous, new RespCallback<DynamicCommentListBean.DynamicCommentBean>() {
                    @Override
                    public void onSuccess(@Nullable DynamicCommentListBean.DynamicCommentBean response) {
                        handleCommentPosted(response);
                    }

                    @Override
                    public void onServerError(int code, String msg, DynamicCommentListBean.DynamicCommentBean
                            errResult, int id) {
                        handleCommentPostError(code, msg, errResult, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.logVerbose(TAG, "postCommentDynamic onError:" + e.getMessage());
                        ToastUtils.showShort(DynamicDetailActivity.this, "评论发送失败，请稍后重试");
                    }

                    public void handleCommentPosted(@Nullable DynamicCommentListBean.DynamicCommentBean response) {
                        if (response != null) {
                            commentPage = 1;
                            // load comment list
                            loadComments();
                            scrollToLatest = true;
                        }
                        replyCommentId = -1;
                        editText.setText("");
                        editText.setHint(DEFAULT_COMMENT_HINT);
                    }

                    public void handleCommentPostError(int code, String msg, DynamicCommentListBean.DynamicCommentBean
                            errResult, int id) {
                        ToastUtils.showShort(DynamicDetailActivity.this, "评论发送失败，请稍后重试");
                    }
                });
    }

    private void loadCommentCount() {
        // Writes the server total into the bean, so finishDetail returns it, then refreshes the
        // label. Failures are only logged.
        SquareApi.getCommentCount(dynamicBean.getTopicId(), new RespCallback<CountBean>() {
            @Override
            public void onSuccess(@Nullable CountBean response) {
                handleCommentCount(response);
            }

            @Override
            public void onServerError(int code, String msg, CountBean errResult, int id) {
                handleCommentCountError(code, msg, errResult, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.logVerbose(TAG, "onError: id= " + id);

            }

            public void handleCommentCount(@Nullable CountBean response) {
                if (response != null) {
                    if (dynamicBean != null) {
                        dynamicBean.setCommentCount(response.getCount());
                    }
                    updateCommentCount();
                }
            }

            public void handleCommentCountError(int code, String msg, CountBean errResult, int id) {
                Logger.logVerbose(TAG, "onServerError:id= " + id);
            }
        });
    }

    private void loadTranspondCount() {
        // A count of 0 hides the badge; any other value shows it with that number. The total is
        // stored as the bean's repost count, which the repost list's scroll listener uses as its
        // limit. Errors change nothing.
        SquareApi.getTranspondCount(dynamicBean.getTopicId(), new RespCallback<CountBean>() {
            @Override
            public void onSuccess(@Nullable CountBean response) {
                handleTranspondCount(response);
            }

            @Override
            public void onServerError(int code, String msg, CountBean errResult, int id) {
                handleTranspondCountError(code, msg, errResult, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            public void handleTranspondCount(@Nullable CountBean response) {
                if (response != null) {
                    int count = response.getCount();
                    if (count == 0) {
                        transpondCountView.setVisibility(View.GONE);
                    } else {
                        if (transpondCountView.getVisibility() == View.GONE) {
                            transpondCountView.setVisibility(View.VISIBLE);
                        }
                        transpondCountView.setText(String.valueOf(count));
                    }
                    dynamicBean.setRepostCount(response.getCount());
                }
            }

            public void handleTranspondCountError(int code, String msg, CountBean errResult, int id) {
            }
        });
    }

    private void loadPraiseCount() {
        // Stores the like total in the bean, which the like list's scroll listener compares
        // against, then hides the badge for counts of 0 or below and shows the number otherwise.
        SquareApi.getPraiseCount(dynamicBean.getTopicId(), new RespCallback<CountBean>() {
            @Override
            public void onSuccess(@Nullable CountBean response) {
                handlePraiseCount(response);
            }

            @Override
            public void onServerError(int code, String msg, CountBean errResult, int id) {
                handlePraiseCountError(code, msg, errResult, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            public void handlePraiseCount(@Nullable CountBean response) {
                if (response != null) {
                    int count = response.getCount();
                    dynamicBean.setLikeCount(count);
                    if (count <= 0) {
                        praiseCountView.setVisibility(View.GONE);
                    } else {
                        if (praiseCountView.getVisibility() == View.GONE) {
                            praiseCountView.setVisibility(View.VISIBLE);
                        }
                        praiseCountView.setText(String.valueOf(count));
                    }
                }
            }

            public void handlePraiseCountError(int code, String msg, CountBean errResult, int id) {
            }
        });
    }

    private void loadPraiseList(final int mode) {
        // The callback is built once. While its silent flag is set a request is pending, so the
        // call is dropped, even a refresh arriving during a load-more. Otherwise it records the
        // mode, resets the page on refresh and asks for praisePage+1: a refresh requests page 1,
        // success makes praisePage 1, and the next load-more requests page 2. Every handler clears
        // the flag.
        if (praiseListCallback == null) {
            praiseListCallback = new HttpCallbackAdapter<PraiseListBean>() {
                @Override
                public void onServerError(int code, String msg, PraiseListBean errResult, int id) {
                    handlePraiseListError(code, msg, errResult, id);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    Logger.logVerbose(TAG, "getPraiseList onError:" + e.getMessage());
                    setSilent(false);
                }

                @Override
                public void handleData(PraiseListBean response, int mode) {
                    handlePraiseList(response, mode);
                }

                public void handlePraiseList(PraiseListBean response, int mode) {
                    Logger.logDebug(TAG, "getPraiseList onSuccess");
                    // A null body or null list leaves both the items and the page counter
                    // unchanged.
                    if (response != null && response.getList() != null) {
                        List<PraiseBean> praiseList = response.getList();
                        if (mode == HttpCallbackAdapter.MODE_REFRESH) {
                            praiseAdapter.setItems(praiseList);
                        } else {
                            praiseAdapter.addAll(praiseList);
                        }
                        praisePage++;
                    }
                    setSilent(false);
                }

                public void handlePraiseListError(int code, String msg, PraiseListBean errResult, int id) {
                    Logger.logVerbose(TAG, "getPraiseList onServerError:" + msg + "\ncode:" + code);
                    setSilent(false);
                }
            };
        }
        if (!praiseListCallback.getSilent()) {
            praiseListCallback.setSilent(true);
            praiseListCallback.setMode(mode);
            if (mode == HttpCallbackAdapter.MODE_REFRESH) {
                praisePage = 0;
            }
            SquareApi.getPraiseList(topicId, praisePage + 1, PRAISE_PAGE_SIZE, praiseListCallback);
        }
    }

    private void loadTranspondList(final int mode) {
        // Same silent-flag and page scheme as loadPraiseList, for reposts, keyed by the bean's
        // topic id rather than the topicId field.
        long id = dynamicBean.getTopicId();
        if (transpondListCallback == null) {
            transpondListCallback = new HttpCallbackAdapter<TranspondListBean>() {
                @Override
                public void onServerError(int code, String msg, TranspondListBean errResult, int id) {
                    handleTranspondListError(code, msg, errResult, id);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    Logger.logVerbose(TAG, "getTranspondList onError:" + e.getMessage());
                    setSilent(false);
                }

                @Override
                public void handleData(TranspondListBean response, int mode) {
                    handleTranspondList(response, mode);
                }

                public void handleTranspondList(TranspondListBean response, int mode) {
                    Logger.logDebug(TAG, "getTranspondList onSuccess");
                    if (response != null && response.getList() != null) {
                        List<DynamicTranspondBean> transpondList = response.getList();
                        if (mode == HttpCallbackAdapter.MODE_REFRESH) {
                            transpondAdapter.setItems(transpondList);
                        } else {
                            transpondAdapter.addAll(transpondList);
                        }
                        transpondPage++;
                    }
                    setSilent(false);
                }

                public void handleTranspondListError(int code, String msg, TranspondListBean errResult, int id) {
                    Logger.logVerbose(TAG, "getTranspondList onServerError:" + msg + "\ncode:" + code);
                    setSilent(false);
                }

            };
        }
        if (!transpondListCallback.getSilent()) {
            transpondListCallback.setSilent(true);
            transpondListCallback.setMode(mode);
            if (mode == HttpCallbackAdapter.MODE_REFRESH) {
                transpondPage = 0;
            }
            SquareApi.getTranspondList(id, transpondPage + 1, TRANSPOND_PAGE_SIZE, transpondListCallback);
        }
    }

    private void deleteDynamic() {
        // On success it sets the EXTRA_DELETE result and leaves through finishDetail(true), so
        // that result stands. Server and network errors do nothing, and the screen stays open.
        SquareApi.deleteDynamic(dynamicBean.getTopicId(), new RespCallback<Object>() {
            @Override
            public void onSuccess(@Nullable Object response) {
                ToastUtils.showShort(DynamicDetailActivity.this, "删除成功");
                Intent intent = new Intent();
                intent.putExtra(EXTRA_DELETE, "delete");
                DynamicDetailActivity.this.setResult(RESULT_OK, intent);
                DynamicDetailActivity.this.finishDetail(true);
            }

            @Override
            public void onServerError(int code, String msg, Object errResult, int id) {
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isTouchInside(btnAno, ev)) {
                return super.dispatchTouchEvent(ev);
            } else {
                View v = getCurrentFocus();
                if (isNotEditTextWithId(v, R.id.et_comment)) {
                    replyCommentId = -1;
                    editText.setText("");
                    editText.setHint(DEFAULT_COMMENT_HINT);
                    KeyboardUtils.hideActivityKeyboard(this);
                    if (v != null && v.getId() == R.id.et_comment) {
                        v.clearFocus();
                    }
                }
                return super.dispatchTouchEvent(ev);
            }
        }

        // Other events follow the Activity default order: the window gets the event first, and
        // onTouchEvent runs only if the window did not handle it.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns false only for an EditText with the given id; null and all other views give true.
     */
    public boolean isNotEditTextWithId(View v, int id) {
        if (v instanceof EditText) {
            EditText et = (EditText) v;
            if (et.getId() == id) {
                return false;
            }
        }
        return true;
    }

    /**
     * Compares the event's x and y with the view's on-screen rectangle, edges inclusive: with left
     * 100 and width 50, x from 100 to 150 counts as inside.
     */
    private boolean isTouchInside(View v, MotionEvent ev) {
        int[] clientLocation = new int[2];
        v.getLocationOnScreen(clientLocation);
        int left = clientLocation[0];
        int top = clientLocation[1];

        if (ev.getX() < left || ev.getX() > left + v.getWidth() || ev.getY() < top || ev.getY() > top + v.getHeight
                ()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Handles one like or unlike request at a time for the bean it was given. onClick sets loading
     * before sending, and every outcome clears it. On success it flips the bean's like state and
     * the icon selection, then reloads the like list and count.
     */
    private class PraiseCallback extends RespCallback<Object> {
        private DynamicBean dynamicBean;
        private boolean loading = false;

        PraiseCallback(DynamicBean bean) {
            this.dynamicBean = bean;
        }

        void setLoading() {
            this.loading = true;
        }

        public boolean isLoading() {
            return loading;
        }

        @Override
        public void onSuccess(Object response) {
            boolean nowLiked = !dynamicBean.isLike();
            dynamicBean.setLike(nowLiked);
            if (nowLiked) {
                praiseText.setText("赞");
                praiseIcon.setSelected(true);
            } else {
                praiseText.setText("赞");
                praiseIcon.setSelected(false);
            }
            loading = false;
            loadPraiseList(HttpCallbackAdapter.MODE_REFRESH);
            loadPraiseCount();
        }

        @Override
        public void onServerError(int code, String msg, Object errResult, int id) {
            loading = false;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            loading = false;
        }
    }
}
