/*
 * Runs the on-screen controls over a replay video player: play, share, comment and exit buttons, a
 * like counter with a bubble animation, a comment popup, and scrolling comment rows. bindVideo
 * must be called first, because it supplies the player, the video id and the progress controller
 * that calls onProgress and onSeek. One Handler carries two jobs: a fetch loop that asks DanmuApi
 * for comments at the current second every ten seconds, and a debounced like submission. Fetched
 * and locally sent comments share danmuList, which showDanmuAt drains as playback reaches each
 * entry's second.
 */
package com.fenlatec.media.views.liveview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvolio.kankan.player.core.playview.XCMobileLiveView;
import com.cyvolio.kankan.player.widget.KankanVideoSeekBar;
import com.zhy.http.okhttp.callback.Callback;
import com.fenlatec.media.R;
import com.fenlatec.media.api.DanmuApi;
import com.fenlatec.media.api.LikeApi;
import com.fenlatec.media.app.BaseApplication;
import com.fenlatec.media.data.bean.DanmuBean;
import com.fenlatec.media.data.bean.VideoDetail;
import com.fenlatec.media.data.http.RespCallback;
import com.fenlatec.media.utils.DensityUtil;
import com.fenlatec.media.utils.SpanUtils;
import com.fenlatec.media.views.BubbleLikeView;
import com.fenlatec.media.views.CommentPopupWindow;
import com.fenlatec.media.views.EmojiColumn;
import com.fenlatec.media.views.LiveTitleView;
import com.fenlatec.media.views.barrage.BarrageView;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import okhttp3.Call;

import com.alnolia.phone.user.UserSession;
import utils.AppEnv;
import utils.NumberUtils;
import utils.ui.ToastUtils;

public class MobileReLiveOptionView extends LinearLayout implements View.OnClickListener, CommentPopupWindow.OnPopupPositionListener, LiveProgressController.OnProgressListener
{

    private static final String TAG = MobileReLiveOptionView.class.getSimpleName();

    private XCMobileLiveView liveView;
    private RelativeLayout rootView;
    private LiveTitleView titleView;

    /**
     * Holds the barrage rows; its touches are also used to detect taps that count as likes.
     */
    private HorizontalScrollView danmuScrollView;//评论
    private BarrageView barrageView;

    private View replayView;
    private ImageView imgCenterPause;

    private View commentAndQuestView;

    private KankanVideoSeekBar progressBar;
    private ImageView playbackButton;
    private ImageView shareButton;
    private ImageView editCommentButton;
    private ImageView showCommentButton;
    private EmojiColumn commentColumn;
    private CommentPopupWindow commentPopup;

    /**
     * showDanmuAt displays entries only while this is true; sendComment queues comments while it
     * is false and shows them at once when it is true.
     */
    private boolean isFinished;
    private boolean commentOpen;
    /**
     * Set by the edit-comment and share clicks; while it holds, onCommentVisibilityChanged(false)
     * does not pause the player.
     */
    private boolean skipPauseOnComment;
    /**
     * Down and up x positions of the last touch on danmuScrollView, compared to tell a tap from a
     * drag.
     */
    private float touchDownX;
    private float touchUpX;

    private BubbleLikeView bubbleLikeView;
    /**
     * Likes tapped since the last submission; sent in one request and then reset to 0.
     */
    private int likeCount;
    /**
     * Built on the first like and reused afterwards, so removeCallbacks can find the same instance
     * when rescheduling.
     */
    private Runnable likeSubmitTask;

    private TextView currentTimeText; // 当前播放的时间
    private TextView durationText; // 总播放时间

    private VideoDetail videoDetail;
    private String videoId;


    private LiveProgressController controller;
    /**
     * Pending comments in display order; an entry with distance -1 was sent locally and matches
     * any second.
     */
    private List<DanmuBean> danmuList = new Vector<>();


    private Callback loadCallback;


    /**
     * False while comments are hidden; it stops both the fetch loop and the display of entries.
     */
    private boolean danmuEnabled = true;
    private Activity activity;

    public MobileReLiveOptionView(Context context)
    {
        this(context, null);
    }

    public MobileReLiveOptionView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    /**
     * initView casts the context to Activity, so this view can only be created with an Activity
     * context.
     */
    public MobileReLiveOptionView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * Must run before playback events or release, because it creates controller and stores
     * liveView, which those paths use without null checks.
     */
    public void bindVideo(VideoDetail video, String videoId, String urlKey, XCMobileLiveView liveView)
    {
        this.videoDetail = video;
        this.videoId = videoId;
        this.liveView = liveView;
        this.setOnClickListener(this);
        this.commentColumn.setMaxLenth(50);
        this.commentColumn.setHint(R.string.mobile_live_comment_hint);
        setSeekBarEable(false);
        if (!TextUtils.isEmpty(video.likes)) {
            // A likes string that is not a whole number makes Integer.valueOf throw
            // NumberFormatException.
            video.priseCount = Integer.valueOf(video.likes);
        }
        this.titleView.setLikesNum(video.priseCount);
        titleView.setLiveMode(8);
        this.titleView.setInfo(urlKey, video.title);
        // The controller updates the seek bar and time labels from the player and reports back
        // through onProgress and onSeek.
        this.controller = new LiveProgressController(progressBar, liveView, currentTimeText, durationText);
        controller.setProgressListener(this);
    }

    public void setImgCenterPauseVisiable(int visiable)
    {
        imgCenterPause.setVisibility(visiable);
    }

    public void setSeekBarEable(boolean enable)
    {
        if (progressBar != null) {
            progressBar.setEnabled(enable);
        }
    }

    public void setControllerPaused(boolean pause)
    {
        if (controller != null) {
            controller.setPaused(pause);
        }
    }

    /**
     * Updates the play button icon, but only when the player can pause (finished) or seek (not
     * finished).
     */
    public void setFinished(boolean isFinished)
    {
        this.isFinished = isFinished;
        if (liveView != null) {
            if (isFinished) {
                if (liveView.canPause()) {
                    playbackButton.setImageResource(R.mipmap.mobile_live_praise_replay);
                }
            } else {
                if (liveView.isSeekable()) {
                    playbackButton.setImageResource(R.mipmap.mobile_live_praise_pause);
                }
            }
            // One second later the fetch loop restarts. Clearing the handler first leaves a single
            // chain, but it also drops a pending like submission.
            if (progressHandler != null)
                progressHandler.postDelayed(new Runnable()
                {

                    @Override
                    public void run()
                    {
                        progressHandler.removeCallbacksAndMessages(null);
                        progressHandler.sendEmptyMessage(1);
                    }
                }, 1000);
        }
    }

    private void initView(Context context)
    {
        activity = (Activity) context;
        LayoutInflater.from(context).inflate(R.layout.view_mobilereliveoption, this);
        rootView = (RelativeLayout) findViewById(R.id.rootView);
        barrageView = (BarrageView) findViewById(R.id.mobile_danmakuView);
        danmuScrollView = (HorizontalScrollView) findViewById(R.id.hsv_danmu);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) barrageView.getLayoutParams();
        // Fixed at 2000dp wide, wider than the screen, so rows can run inside the horizontal
        // scroll view.
        layoutParams.width = DensityUtil.dp2px(2000.0F);
        barrageView.setLayoutParams(layoutParams);
        commentAndQuestView = findViewById(R.id.ll_commentandquest);
        replayView = findViewById(R.id.rl_replay);
        bubbleLikeView = (BubbleLikeView) findViewById(R.id.bubble_view);
        bubbleLikeView.setLikeOffset(5, -100);
        // The bubble area is half the screen width tall and a quarter of it wide.
        bubbleLikeView.getLayoutParams().height = DensityUtil.screenWidth() / 2;
        bubbleLikeView.getLayoutParams().width = DensityUtil.screenWidth() / 4;
        titleView = (LiveTitleView) findViewById(R.id.lt_mobilelive_title);
        (findViewById(R.id.ib_exit)).setOnClickListener(this);
        imgCenterPause = (ImageView) findViewById(R.id.imgCenterPause);
        imgCenterPause.setOnClickListener(this);
        titleView.setIconClickListener(this);
        progressBar = (KankanVideoSeekBar) this.findViewById(R.id.seekbar_video_progress);
        // The seek bar works in thousandths: 0 to 1000.
        progressBar.setMax(1000);
        progressBar.setProgress(0);
        setSeekBarEable(false);
        playbackButton = (ImageView) findViewById(R.id.iv_video_playback);
        shareButton = (ImageView) findViewById(R.id.iv_share);
        editCommentButton = (ImageView) findViewById(R.id.iv_edit_comment);
        showCommentButton = (ImageView) findViewById(R.id.iv_show_comment);
        currentTimeText = (TextView) findViewById(R.id.video_current_progress_tv);
        durationText = (TextView) findViewById(R.id.video_duration_tv);
        shareButton.setOnClickListener(this);
        playbackButton.setOnClickListener(this);
        editCommentButton.setOnClickListener(this);
        showCommentButton.setOnClickListener(this);
        commentPopup = new CommentPopupWindow(this.getContext());
        commentPopup.setPositionListener(this);
        commentPopup.getSendButton().setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // When AppEnv.isEmpty holds for the input, this hides the keyboard and resets the
                // comment row. In either case the popup is dismissed and the position listener
                // receives a 50dp margin.
                if (AppEnv.isEmpty(commentPopup.getCommentColumn().getEditText())) {
                    AppEnv.hideKeyboard((View) commentPopup.getContentView());
                    commentOpen = false;
                    positionDanmuView(null, 0, 0, 0, DensityUtil.dp2px(50.0F));
                }
                commentPopup.dismiss();
                if (commentPopup.getPositionListener() != null) {
                    commentPopup.getPositionListener().onPopupPosition(v, 0, 0, 0, DensityUtil.dp2px(50.0F));
                }
            }
        });
        this.commentColumn = commentPopup.getCommentColumn();
        // The column's own send action posts the comment; the popup's send button above only
        // closes the popup.
        commentColumn.setSendClick(sendClickListener);
        commentOpen = false;

        rootView.setOnClickListener(this);

        danmuScrollView.setOnTouchListener(new OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {

                // A tap is an up event less than 5px horizontally from the down event. For
                // example, down at 100 and up at 103 counts as a like, while up at 110 does not.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    touchDownX = event.getX();
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    touchUpX = event.getX();
                    if (Math.abs(touchDownX - touchUpX) < 5.0f) {
                        likeVideo();
                        return false;
                    }
                }
                // Returning true for every other event consumes it, so the scroll view does not
                // scroll under the finger.
                return true;
            }
        });


    }

    /**
     * Requests num entries for the given second; server and network errors are ignored and leave
     * danmuList unchanged.
     */
    private void loadDanmu(String videoId, final int second, final String num)
    {
        DanmuApi.getDanmu(videoId, second, num, new RespCallback<List<DanmuBean>>()
        {
            @Override
            public void onServerError(int code, String msg, List<DanmuBean> resp, int status)
            {

            }

            @Override
            public void onSuccess(List<DanmuBean> danmuBeen)
            {
                handleDanmus(danmuBeen);
            }

            private void handleDanmus(List<DanmuBean> costLists)
            {
                // A null or empty response keeps the current list, including entries not yet
                // shown.
                if (costLists == null || costLists.size() == 0) {
                    return;
                }
                // keep locally sent comments that are still waiting to be shown
                List<DanmuBean> myCostLists = new Vector<>();
                for (int num = 0; num < danmuList.size(); num++) {
                    DanmuBean bean = danmuList.get(num);
                    if (-1 == bean.getDistance()) {
                        myCostLists.add(bean);
                    }
                }
                // Replaces the list with locally sent comments followed by the new batch, so
                // unshown entries from the previous batch are discarded.
                danmuList = myCostLists;
                danmuList.addAll(costLists);
            }

            @Override
            public void onError(Call call, Exception e, int id)
            {

            }
        });
    }

    /**
     * Message 1 fetches comments for the current second and schedules the next fetch 10 s later.
     * The chain stops once the player pauses or comments are disabled, and another message 1 from
     * setFinished, toggleComment or onSeek restarts it. new Handler() binds to the constructing
     * thread's Looper.
     */
    public Handler progressHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            int position = liveView.getCurrentPosition() / 1000;
            if (position > -1 && isLivePlaying() && danmuEnabled) {
                loadDanmu(videoId, position, "10");
                progressHandler.sendEmptyMessageDelayed(1, 10000);
            }
        }
    };

    private void showDanmuAt(List<DanmuBean> datas, int position, int duration)
    {
        // Rounds milliseconds to the nearest second: 12499 gives 12, 12500 gives 13.
        int secPos = (position + 500) / 1000;
        Iterator<DanmuBean> it = datas.iterator();
        while (it.hasNext()) {
            DanmuBean bean = it.next();
            Log.d("secPos = ", "" + secPos);
            Log.d("datas = ", datas.toString() + "");
            // Matching entries are shown and removed. If display is off, it returns at the first
            // match, leaving that entry and the rest queued.
            if (secPos == bean.getDistance() || (-1 == bean.getDistance())) {
                if (isFinished && danmuEnabled) {
                    showDanmu(bean);
                } else {
                    return;
                }
                it.remove();
            }
        }
    }

    /**
     * 展示弹幕
     */
    public void showDanmu(DanmuBean danMuBean)
    {
        SpannableStringBuilder spanText;
        if (!TextUtils.isEmpty(danMuBean.getContent())) {
            // Type 1 is bold in white_text; types 2 and 4 get an "X  " prefix and a highlighted
            // span; type 3 is bold in color_ffd00c. Any other type, or empty content, adds
            // nothing.
            switch (danMuBean.getDanMuType()) {
                case 1:
                    spanText = SpanUtils.applyStyle(new SpannableStringBuilder().append(danMuBean.getContent()), Typeface.BOLD);
                    barrageView.addBarrage(spanText, R.color.white_text);
                    break;
                case 2:
                case 4:
                    String str = "X  " + danMuBean.getContent();
                    // For content "hi Bob" with highlight "Bob", str is "X  hi Bob", start is 6
                    // and the span covers 6 to 9. An empty highlight gives start 0 and a
                    // zero-length span; a highlight not found in str also starts at 0.
                    int start = str.indexOf(TextUtils.isEmpty(danMuBean.getHighLightText()) ? "" : danMuBean.getHighLightText());
                    if (-1 == start) start = 0;
                    SpannableStringBuilder builder =
                            SpanUtils.applyStyle(new SpannableStringBuilder().append(str), Typeface.BOLD);
                    builder.setSpan(new ForegroundColorSpan(BaseApplication.context.getResources().getColor(R.color.color_6989b7)), start, start + (!TextUtils.isEmpty(danMuBean.getHighLightText()) ? danMuBean.getHighLightText().length() : 0), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    barrageView.addBarrage(builder, R.color.white_text);
                    break;
                case 3:
                    spanText = SpanUtils.applyStyle(new SpannableStringBuilder().append(danMuBean.getContent()), Typeface.BOLD);
                    barrageView.addBarrage(spanText, R.color.color_ffd00c);
                    break;
            }
        }
    }

    @Override
    public void onClick(View view)
    {
        // Tapping the root is a like. Edit comment opens the popup with the keyboard. Share only
        // sets skipPauseOnComment, so the player is not paused.
        switch (view.getId()) {
            case R.id.rootView:
                likeVideo();
                break;
            case R.id.iv_edit_comment:
                commentOpen = true;
                commentPopup.showAtLocation(this, Gravity.BOTTOM, 0, 0);
                commentColumn.setVisibility(VISIBLE);
                commentColumn.showInput();
                skipPauseOnComment = true;
                break;
            case R.id.iv_show_comment:
                toggleComment();
                break;
            case R.id.iv_video_playback:
                togglePlayback();
                break;
            case R.id.iv_share:
                skipPauseOnComment = true;
                break;
            case R.id.ib_exit:
                closeActivity();
                break;
            case R.id.imgCenterPause:
                liveView.onPlayClick();

                break;
        }

    }

    public void closeActivity()
    {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * Counts the like locally, updates the title and plays the animation, then restarts a 1.5 s
     * timer. Three taps within 1.5 s of each other therefore send one LikeApi.like call with a
     * count of 3. Nothing happens before bindVideo.
     */
    private void likeVideo()
    {
        if (videoDetail != null) {
            likeCount++;
            VideoDetail video = this.videoDetail;
            video.setLikes(videoDetail.getLikes() + 1L);

            String likesText = NumberUtils.formatCount((long) Long.valueOf(this.videoDetail.likes).longValue());
            titleView.setPriseCount(likesText);
            bubbleLikeView.playLikeAnimation();
            if (this.likeSubmitTask == null) {
                this.likeSubmitTask = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (likeCount != 0) {
                            LikeApi.like(videoId, likeCount, loadCallback);
                            likeCount = 0;
                        }
                    }
                };
            }
            progressHandler.removeCallbacks(likeSubmitTask);
            progressHandler.postDelayed(likeSubmitTask, 1500L);
        }
    }

    private void togglePlayback()
    {
        // getVisibility() != 0 means the center pause icon is not VISIBLE. The toggle proceeds if
        // the video is playing, the icon is hidden, or the user is online; otherwise an offline
        // message is shown.
        if (isLivePlaying() || imgCenterPause.getVisibility() != 0 || UserSession.getInstance().isOnline()) {
            liveView.onTogglePlayPause();
            return;
        }
        ToastUtils.show(getContext().getString(R.string.svr_resp_offline));
    }

    /**
     * Three states: an active input is closed; if the edit button is visible, comments are hidden
     * and disabled; otherwise they are shown again and fetching restarts.
     */
    private void toggleComment()
    {
        if (commentColumn.getVisibility() == VISIBLE && (commentColumn.getEditText().hasFocus() || commentColumn.isInputActive
                ())) {
            hideComment(); //隐藏软键盘和键盘上面的布局 点击评论按钮时候 不是第一次点击显示键盘 第二次点击隐藏键盘
        } else if (editCommentButton.getVisibility() == VISIBLE) {
            editCommentButton.setVisibility(GONE);
            commentColumn.setVisibility(GONE);
            barrageView.setVisibility(INVISIBLE);
            showCommentButton.setBackgroundResource(R.mipmap.mobile_live_view_show);
            danmuEnabled = false;
        } else {
            editCommentButton.setVisibility(VISIBLE);
            showCommentButton.setBackgroundResource(R.mipmap.mobile_live_comment);
            barrageView.setVisibility(VISIBLE);
            danmuEnabled = true;
            // Needed because the fetch loop stops while danmuEnabled is false.
            progressHandler.sendEmptyMessage(1);
        }
    }

    private View.OnClickListener sendClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            //将发言输入框里的内容传递到下面的评论里面去
            EmojiColumn column = commentPopup.getCommentColumn();//评论输入框里面的表情
            String content = column.getEditStr();//把评论输入框里面的内容传递过来
            // An empty entry skips sending, but the input is still hidden and the rows
            // repositioned.
            if (column.getEditStr() != null && content.length() > 0) {
                liveView.getCurrentPosition();
                sendComment(content);
                hideCommentRunnable.run();
            }
            hideCommentInput();
            commentOpen = false;
            onPopupPosition(v, 0, 0, 0, DensityUtil.dp2px(50.0F));
        }
    };

    private Runnable hideCommentRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            // Runs synchronously from the send listener; it clears the input, then restores the
            // progress bar, replay row and comment row.
            hideComment();
            commentColumn.setVisibility(GONE);
            setControlsVisibility(VISIBLE);

        }
    };

    private void setControlsVisibility(int visibility)
    {
        progressBar.setVisibility(visibility);
        replayView.setVisibility(visibility);
        commentAndQuestView.setVisibility(visibility);
    }

    /**
     * 发评论
     */
    private void sendComment(String content)
    {
        DanmuBean danMuBean = new DanmuBean();
        danMuBean.setContent(content);
        danMuBean.setDanMuType(1);
        // Distance -1 lets showDanmuAt match the comment at any second and lets handleDanmus keep
        // it when a new batch arrives.
        danMuBean.setDistance(-1);
        if (!isFinished) {
            // Added at the front so it comes before fetched entries in the iteration.
            danmuList.add(0, danMuBean);
        } else { // 当前视频播放完毕
            showDanmu(danMuBean);
        }
    }

    /**
     * 隐藏发评论界面,并同时隐藏软键盘
     */
    public void hideCommentInput()
    {
        AppEnv.hideKeyboard(commentPopup.getCommentColumn().getEditText());
        if (commentPopup.isShowing()) {
            commentPopup.dismiss();
        }
    }

    private void hideComment()
    {
        // Relies on the same Activity context that initView cast.
        AppEnv.hideKeyboard((Activity) this.getContext());
        commentColumn.setHint(R.string.live_comment_hint);
        commentColumn.resetInput();
        commentColumn.clearInput();
    }

    public void release()
    {
        // Also clears the pending like task, so likes not yet submitted are not sent.
        controller.stop();
        progressHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPopupPosition(View view, int gravity, int x, int y, int margin)
    {
        this.positionDanmuView(view, gravity, x, y, margin);
    }

    private void positionDanmuView(View view, int gravity, int x, int y, int margin)
    {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) danmuScrollView.getLayoutParams();
        // Reapplies the current layout params unchanged, which requests a new layout of the scroll
        // view.
        danmuScrollView.setLayoutParams(layoutParams);
    }

    @Override
    public void onProgress(int position, int duration)
    {
        // Called by the controller with the playback position and duration in milliseconds.
        if (this.danmuList.size() != 0) {
            this.showDanmuAt(this.danmuList, position, duration);
        }
    }

    @Override
    public void onSeek()
    {
        // Restarts fetching immediately for the new position instead of waiting for the next 10 s
        // tick.
        progressHandler.removeCallbacksAndMessages(null);
        progressHandler.sendEmptyMessage(1);
    }

    public void pauseDanmu()
    {
        // likeCount is kept, so resumeDanmu can still submit the stored taps.
        if (progressHandler != null) {
            progressHandler.removeCallbacks(likeSubmitTask);
            progressHandler.removeMessages(1);
        }
    }

    public void resumeDanmu()
    {
        // Runs the like submission right away; it does not restart the fetch loop, which needs
        // message 1.
        if (likeSubmitTask != null && progressHandler != null) {
            progressHandler.post(likeSubmitTask);
        }
    }

    private boolean isLivePlaying()
    {
        return liveView != null && liveView.isPlaying();
    }

    private void pauseLive()
    {
        // Toggles only when the state differs, so repeated calls leave the player as they found
        // it.
        if (isLivePlaying()) {
            this.liveView.onTogglePlayPause();
        }
    }

    private void resumeLive()
    {
        if (!isLivePlaying()) {
            this.liveView.onTogglePlayPause();
        }
    }

    /**
     * Whether the player was running when onCommentVisibilityChanged(false) was last called.
     */
    private boolean wasPlayingBeforeComment;

    /**
     * With false, it records whether the player is running and pauses it unless skipPauseOnComment
     * is set. With true, it resumes the player if it was running and clears skipPauseOnComment.
     */
    public void onCommentVisibilityChanged(boolean visible)
    {
        if (visible) {
            if (wasPlayingBeforeComment) {
                resumeLive();
            }
            skipPauseOnComment = false;
        } else {
            wasPlayingBeforeComment = isLivePlaying();
            if (!skipPauseOnComment) {
                pauseLive();
            }
        }
    }
}
