/*
 * Runs the comment panel of a live room: a scrolling list of comments, sending of text and
 * recorded voice comments, playback of voice comments on tap, and pull-to-refresh paging of older
 * comments. New messages come in through addLiveMessages and are appended at the bottom, while
 * loadComments asks the server for ten comments older than the first one shown and inserts them at
 * the top. Both send paths build a CommentMsg with the current user's details, serialize it with
 * Gson into a TIMCustomElem and pass the TIMMessage to the MessagePresenter set through
 * setPresenter, which reports back through showSendResult. One Handler receives recorder volume
 * levels and player completion. The host activity must implement GestureListener, because onAttach
 * casts to it.
 */
package com.fenlatec.media.fragment.live;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.google.gson.Gson;
import com.tencent.TIMCustomElem;
import com.tencent.TIMMessage;
import com.fenlatec.media.R;
import com.fenlatec.media.activity.LoginActivity;
import com.fenlatec.media.activity.message.MessageContract;
import com.fenlatec.media.activity.message.MessagePresenter;
import com.fenlatec.media.adapter.live.LiveMessageAdapter;
import com.fenlatec.media.audio.AudioPlayer;
import com.fenlatec.media.audio.AudioRecorder;
import com.fenlatec.media.base.BaseFragment;
import com.fenlatec.media.callback.GestureListener;
import com.fenlatec.media.common.Logger;
import com.fenlatec.media.common.ToastUtils;
import com.fenlatec.media.download.DownloadListener;
import com.fenlatec.media.download.DownloadTask;
import com.fenlatec.media.data.bean.AnnouncementBean;
import com.fenlatec.media.data.bean.CommentListBean;
import com.fenlatec.media.data.bean.CommentMsg;
import com.fenlatec.media.data.bean.MsgBase;
import com.fenlatec.media.data.bean.GiftBean;
import com.fenlatec.media.data.bean.GiftMsg;
import com.fenlatec.media.data.bean.LMsgResult;
import com.fenlatec.media.data.bean.ProfileBean;
import com.fenlatec.media.data.bean.UserInfoBean;
import com.fenlatec.media.data.http.Constants;
import com.fenlatec.media.data.http.Constants.MsgType;
import com.fenlatec.media.data.http.Global;
import com.fenlatec.media.data.http.RespCallback;
import com.fenlatec.media.data.http.live.LiveApi;
import com.fenlatec.media.data.http.upload.UploadApi;
import com.fenlatec.media.data.http.upload.UploadFile;
import com.fenlatec.media.data.http.upload.UploadUtil;
import com.fenlatec.media.utils.ClickUtil;
import com.fenlatec.media.utils.DisplayUtils2;
import com.fenlatec.media.utils.EmojiUtil;
import com.fenlatec.media.utils.StorageUtils;
import com.fenlatec.media.utils.UserInfoUtils;
import com.fenlatec.media.views.SwipeLayout;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;

/**
 * 直播间评论
 */
public class LiveMessageFragment extends BaseFragment implements View.OnClickListener, OnRefreshListener, MessageContract.GiftView {
    /**
     * Log tag passed to Logger by the upload, comment and announcement callbacks.
     */
    public static final String TAG = "LiveMessageFragment";

    /**
     * Shows commentList in list order, oldest at the top; initViews adds a blank footer below the
     * last row.
     */
    @BindView(R.id.swipe_target)
    ListView mListView;
    /**
     * Only pull-down is enabled, and each pull calls onRefresh, which loads older comments.
     */
    @BindView(R.id.swipe_layout)
    SwipeLayout mSwipeLayout;
    /**
     * Limited to 60 characters by the filter set in initViews; hidden while voice mode is on.
     */
    @BindView(R.id.live_room_comment_et)
    EditText commentInputView;
    @BindView(R.id.live_room_send_comment_btn)
    Button sendCommentBtn;
    /**
     * Clicking it does nothing but open login for a logged-out user; the text watcher hides it
     * whenever the input changes.
     */
    @BindView(R.id.iv_send_multiplay)
    ImageView ivSendMultiplay;
    /**
     * Press-and-hold record target driven by RecordTouchListener; visible only while cbSendSound
     * is checked.
     */
    @BindView(R.id.tv_recorder)
    TextView tvRecorder;
    /**
     * Switches between voice mode (record button shown) and text mode (input shown).
     */
    @BindView(R.id.cb_send_sound)
    CheckBox cbSendSound;
    /**
     * Sets anonymity, which is copied into every message sent afterwards.
     */
    @BindView(R.id.cb_anonymous)
    CheckBox cbAnonymous;

    /**
     * Created in initViews, so it is null before then; addLiveMessages checks for that.
     */
    private LiveMessageAdapter adapter;
    /**
     * The single list the adapter renders: live messages are appended at the end, older pages are
     * inserted at index 0 and the announcement is appended as one more row.
     */
    private List<CommentMsg> commentList = new ArrayList<>();

    /**
     * Paging cursor sent to getLiveComments. addLiveMessages sets it to the newest createtime, but
     * loadComments overwrites it with the oldest one before each request; with an empty list it
     * keeps its last value, 0 at first.
     */
    private long lastCommentTime = 0;

    /**
     * Shared by AudioRecorder, which gets it in onLazyLoad, and AudioPlayer, which gets it on each
     * play call; handleMessage returns true for every message, handled or not.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case AudioRecorder.MSG_VOLUME: // 录音音量变化
                    if (activityCallback != null) {
                        // The level is capped to a step from 0 to 8. For example,
                        // arg1 = 20 gives step 8.
                        activityCallback.onVolumeStep(Math.min(msg.arg1, 8));
                    }
                    break;
                case Constants.PLAYER_COMPLETION: // 语音播放结束
                    // Stops the animation started in onClick and puts back a still icon, picked by
                    // the same own-versus-other test used when it started.
                    if (voiceAnimView != null && voiceAnimView.getBackground() instanceof AnimationDrawable) {
                        AnimationDrawable voiceAnimation = (AnimationDrawable) voiceAnimView.getBackground();
                        voiceAnimation.stop();
                        if (voiceSenderId == userId) {
                            voiceAnimView.setImageResource(R.mipmap.voice_right);
                        } else {
                            voiceAnimView.setImageResource(R.mipmap.voice_left);
                        }
                    }
                    break;
            }
            return true;
        }
    });


    /**
     * Host activity, cast in onAttach; receives the record gesture's touch events and its
     * too-short and canceled outcomes.
     */
    private GestureListener activityCallback;

    /**
     * Created in onLazyLoad and held only while the record button is pressed; every release path
     * checks isHeld before releasing.
     */
    private PowerManager.WakeLock wakeLock;
    private AudioRecorder audioRecorder;
    private AudioPlayer voicePlayer;
    /**
     * Set only through setPresenter and used by both send paths, with 1 passed for text and 2 for
     * voice.
     */
    private MessagePresenter messageSender;

    /**
     * Stays 0 until a logged-in user's id is read in onLazyLoad or onActivityResult; compared with
     * sender ids to pick the right or left voice icon.
     */
    private long userId;
    private long liveId;
    /**
     * Read from the fragment arguments; the announcement is loaded only when it equals LIVING.
     */
    private int liveStatus;

    /**
     * Keeps the int default until the anonymous checkbox first changes.
     */
    private int anonymity;  // 是否匿名 1是匿名 0不匿名

    private InputMethodManager inputMethodManager;
    /**
     * Image of the voice row tapped last; each tap replaces it, so a completion message always
     * acts on the newest row.
     */
    private ImageView voiceAnimView;  // 播放语音动画的view
    private long voiceSenderId; // 语音发送者id

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activityCallback = (GestureListener) context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_message;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Runs first so that userId, liveId, liveStatus, the recorder and the wake lock exist
        // before the adapter is built and before liveStatus is tested below.
        onLazyLoad();
        // The adapter is given the same commentList instance, so changes to the list show only
        // after notifyDataSetChanged.
        adapter = new LiveMessageAdapter(activity, commentList, this, userId);

        // A blank 50dp view is added as the list footer, so the list ends with empty space under
        // the last comment.
        View view = new View(activity);
//      设置layout参数，很简单，只有高
        AbsListView.LayoutParams params =
                new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT,
                        DisplayUtils2.dpToPxInt(50.0F));
        view.setLayoutParams(params);

        mListView.addFooterView(view);
        mListView.setAdapter(adapter);

        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setRefreshEnabled(true);
        mSwipeLayout.setLoadMoreEnabled(false);


        // 设置输入框最大长度
        commentInputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(60)});
        // Re-renders emoji tags and warns when the text reaches the length limit.
        commentInputView.addTextChangedListener(new CommentTextWatcher());

        sendCommentBtn.setOnClickListener(this);
        // The keyboard's send key goes through the same onClick path, login check included. It
        // returns true for the send action even when isFastClick drops the press, so the action is
        // consumed either way.
        commentInputView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (!ClickUtil.isFastClick()) {
                        onClick(sendCommentBtn);
                    }
                    return true;
                }
                return false;
            }
        });

        cbAnonymous.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    anonymity = Constants.Anonymous.YES;
                } else {
                    anonymity = Constants.Anonymous.NO;
                }
            }
        });

        ivSendMultiplay.setOnClickListener(this);
        tvRecorder.setOnTouchListener(new RecordTouchListener());
        // Voice mode hides the text input and the keyboard; turning it off brings the text input
        // back.
        cbSendSound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tvRecorder.setVisibility(View.VISIBLE);
                    commentInputView.setVisibility(View.GONE);
                    tvRecorder.setText(getString(R.string.hold_to_recorder));
                    hideKeyboard();
                } else {
                    tvRecorder.setVisibility(View.GONE);
                    commentInputView.setVisibility(View.VISIBLE);
                }
            }
        });

        if (liveStatus == Constants.LiveStatus.LIVING) {//更新公告
            loadAnnouncement();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onLazyLoad() {
        ProfileBean user = Global.getUser();
        if (user != null) {
            userId = user.getUserid();
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            liveId = bundle.getLong("live_id");
            liveStatus = bundle.getInt("live_status");
        }

        // The handler is passed so that volume updates reach the MSG_VOLUME case of handleMessage.
        audioRecorder = new AudioRecorder(handler);
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        // The wake lock is created here but acquired only on ACTION_DOWN of the record button.
        PowerManager pm = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "zqf");
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.ll_length:
                // The row stays disabled while its file downloads, and onComplete or onError
                // enables it again, so repeated taps during a download are ignored.
                view.setEnabled(false);
                // The voice comment is read from the tapped view's tag; with no tag the row stays
                // disabled.
                final CommentMsg voiceMsg = (CommentMsg) view.getTag();
                if (voiceMsg != null) {
                    final String content = voiceMsg.getContent();
                    // For a voice comment the content field holds the uploaded file's URL, as
                    // sendSoundMessage sets it; the file is then played from its local path.
                    UploadUtil.downLoadRecord(content, new DownloadListener() {
                        @Override
                        public void onComplete(DownloadTask task) {
                            // Created on first playback and reused for every later voice comment.
                            if (voicePlayer == null) {
                                voicePlayer = new AudioPlayer();
                            }
                            // The handler is passed so that the PLAYER_COMPLETION case can stop
                            // the animation when playback ends.
                            voicePlayer.play(UploadUtil.getLocalRecordPath(content), handler);
                            // The view work runs through runOnUiThread, so it does not depend on
                            // which thread the download listener calls back on.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    view.setEnabled(true);
                                    voiceAnimView = (ImageView) view.findViewById(R.id.iv_voice_anim);
                                    voiceSenderId = voiceMsg.getUserId();
                                    if (voiceSenderId == userId) {
                                        voiceAnimView.setBackgroundResource(R.drawable.voice_right_anim);
                                    } else {
                                        voiceAnimView.setBackgroundResource(R.drawable.voice_left_anim);
                                    }
                                    // The animated drawable is set as the background and started,
                                    // and the foreground image is cleared so that only the
                                    // animation shows until completion restores a still icon.
                                    AnimationDrawable animation = (AnimationDrawable) voiceAnimView.getBackground();
                                    animation.start();
                                    voiceAnimView.setImageResource(0);
                                }
                            });
                        }

                        @Override
                        public void onStart(DownloadTask task) {

                        }

                        @Override
                        public void onAdded(DownloadTask task) {

                        }

                        @Override
                        public void onProgress(DownloadTask task) {

                        }

                        @Override
                        public void onCancel(DownloadTask task) {

                        }

                        @Override
                        public void onError(DownloadTask task, int error) {
                            view.post(new Runnable() {
                                @Override
                                public void run() {
                                    view.setEnabled(true);
                                }
                            });
                        }
                    });
                }
                break;
            // A logged-out user is sent to login instead, and the text stays in the input.
            case R.id.live_room_send_comment_btn:// 发表评论
                if (!UserInfoUtils.getInstance(activity).isLoggedIn()) {
                    LoginActivity.start(this);
                } else {
                    sendComment();
                }
                break;
            case R.id.iv_send_multiplay:
                if (!UserInfoUtils.getInstance(activity).isLoggedIn()) {
                    LoginActivity.start(this);
                }
                break;
        }
    }

    /**
     * lMsgResult must not be null; a null or empty commentMsgList is ignored. Before initViews the
     * messages still go into commentList and appear once the adapter is built, but there is no
     * scrolling and lastCommentTime is not updated.
     */
    public void addLiveMessages(LMsgResult lMsgResult) {
        if (lMsgResult.commentMsgList != null && lMsgResult.commentMsgList.size() > 0) {
            commentList.addAll(lMsgResult.commentMsgList);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                // Scrolls to the newest row so that incoming messages stay in view.
                mListView.setSelection(commentList.size() - 1);

                lastCommentTime = commentList.get(commentList.size() - 1).getCreatetime();

            }
        }
    }

    @Override
    public void onRefresh() {
        loadComments();
    }

    /**
     * Called on ACTION_UP when the finger is released at or below the record button's top edge;
     * the button first goes back to its idle label and background.
     */
    public void finishRecording() {
        tvRecorder.setText(R.string.hold_to_recorder);
        tvRecorder.setBackgroundResource(R.drawable.send_sound_normal);
        try {
            int duration = audioRecorder.stopRecord();
            // A result from 1 to 60 is sent as the duration in seconds, and NO_RECORD shows the
            // permission toast. Any other value, such as 0 or more than 60, ends the gesture
            // without sending.
            if (duration > 0 && duration <= 60) {
                sendVoice(audioRecorder.getRecordFilePath(), duration);
            } else if (duration == AudioRecorder.NO_RECORD) {
                ToastUtils.showShortRes(getActivity(), R.string.no_recorder_permission);
            } else {
                if (activityCallback != null) {
                    activityCallback.onRecordTooShort();
                }
            }
        } catch (Exception e) {
            // A failing stopRecord is reported with the same permission toast as NO_RECORD.
            e.printStackTrace();
            ToastUtils.showShortRes(getActivity(), R.string.no_recorder_permission);
        }
    }

    /**
     * Uploads the recorded file and sends the first returned URL as a voice comment; a null or
     * empty response sends nothing, and both error callbacks only log, so the user gets no
     * message.
     */
    private void sendVoice(String filePath, final int duration) {
        UploadApi.uploadSoundFile(userId, liveId, filePath, new RespCallback<List<UploadFile>>() {
            @Override
            public void onSuccess(@Nullable List<UploadFile> response) {
                if (response != null && response.size() != 0) {
                    Logger.logDebug(TAG, "sendVoice-->success! ");
                    String url = response.get(0).getUrl();
                    sendSoundMessage(url, duration);
                }
            }

            @Override
            public void onServerError(int code, String message, List<UploadFile> uploadFiles, int errorType) {
                Logger.logDebug(TAG, "sendVoice-->server error code: " + code + " message: " + message);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.logDebug(TAG, "sendVoice-->error: " + e.getMessage());
            }
        });
    }

    /**
     * A blank URL sends nothing. The voice message carries the URL as content and the duration in
     * seconds, and getBytes() uses the platform default charset, which is UTF-8 on Android.
     */
    private void sendSoundMessage(String url, int second) {
        if (!TextUtils.isEmpty(url.trim())) {
            TIMMessage timMessage = new TIMMessage();
            CommentMsg commentMsg = new CommentMsg();
            commentMsg.setContent(url);
            commentMsg.setDuration(second);
            commentMsg.bs = MsgBase.BS_COMMENT;
            commentMsg.setType(MsgType.COMMENT_SOUND);  // 声音类型2
            commentMsg.setAnonymity(anonymity);
            commentMsg.setCreatetime(System.currentTimeMillis());

            // The current user's id, nickname, avatar and auth status are copied into the message;
            // getCurrentUser must return a user here.
            UserInfoBean user = UserInfoUtils.getInstance().getCurrentUser();
            commentMsg.setUserId(user.getUserid());
            commentMsg.setUserNickname(user.getNickname());
            commentMsg.setUserAvatar(user.getAvatar());
            commentMsg.setUserAuthStatus(user.getIsauth());

            String extra = new Gson().toJson(commentMsg);
            TIMCustomElem customElem = new TIMCustomElem();
            customElem.setData(extra.getBytes());

            // The message goes to the presenter, with 2 marking voice, only when addElement
            // returns 0.
            if (timMessage.addElement(customElem) == 0) {
                messageSender.sendMessage(timMessage, 2);
            }
        }
    }

    /**
     * Sends the raw input text; blank input is dropped in sendTextMessage.
     */
    private void sendComment() {
        String content = commentInputView.getText().toString();
        sendTextMessage(content);
    }

    /**
     * Blank input returns at once. The limit is on UTF-8 bytes, not characters: if the normalized
     * text is 54 Chinese characters of three bytes each, size is 162 and the too-long toast is
     * shown, though the 60-character filter let it through, while 60 ASCII characters give 60
     * bytes and pass.
     */
    private void sendTextMessage(String content) {
        if (!TextUtils.isEmpty(content.trim())) {
            String text = EmojiUtil.normalizeEmojiText(content).trim();
            try {
                int size = text.getBytes("utf8").length;
                int limit = 160;
                if (size > limit) { // 总长度最大是160
                    showToast("输入的消息过长");
                    return;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                // On an encoding error nothing is sent and the button keeps its state.
                return;
            }
            // Disabled before the message is built; showSendResult or the failed addElement branch
            // enables it again.
            sendCommentBtn.setEnabled(false);
            String comment = EmojiUtil.normalizeEmojiText(text).trim();
            TIMMessage timMessage = new TIMMessage();

            CommentMsg commentMsg = new CommentMsg();
            commentMsg.setContent(comment);
            commentMsg.setType(MsgType.COMMENT_TEXT);  // 评论类型1
            commentMsg.bs = MsgBase.BS_COMMENT; // 发送端
            commentMsg.setAnonymity(anonymity);
            commentMsg.setCreatetime(System.currentTimeMillis());

            UserInfoBean user = UserInfoUtils.getInstance().getCurrentUser();
            commentMsg.setUserId(user.getUserid());
            commentMsg.setUserNickname(user.getNickname());
            commentMsg.setUserAvatar(user.getAvatar());
            commentMsg.setUserAuthStatus(user.getIsauth());

            String extra = new Gson().toJson(commentMsg);
            TIMCustomElem customElem = new TIMCustomElem();
            customElem.setData(extra.getBytes());

            // The message is sent only when addElement returns 0. If it does not, nothing is sent
            // and the button is enabled again.
            if (timMessage.addElement(customElem) == 0) {
                // The send button stays disabled while the message is in flight. A later
                // showSendResult(true) clears the input and hides the keyboard, and either result
                // enables the button again.
                sendCommentBtn.setEnabled(false);
                messageSender.sendMessage(timMessage, 1);
            } else {
                sendCommentBtn.setEnabled(true);
            }
        }
    }

    @Override
    public void showSendResult(boolean result) {
        if (result) {
            commentInputView.setText("");
            hideKeyboard();
        }
        sendCommentBtn.setEnabled(true);
    }

    @Override
    public void showCommandResult(boolean result) {
    }

    @Override
    public void showGift(GiftBean giftBean) {
    }

    @Override
    public void showGiftMsg(GiftMsg giftMsg) {

    }

    @Override
    public void setPresenter(MessagePresenter sender) {
        this.messageSender = sender;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On REQUEST_LOGIN_FRAGMENT the user id is read again so the adapter's own-message check follows
        // the user who may have just logged in.
        switch (requestCode) {
            case LoginActivity.REQUEST_LOGIN_FRAGMENT:
                ProfileBean profileBean = Global.getUser();
                if (profileBean != null) {
                    userId = profileBean.getUserid();
                }
                if (adapter != null) {
                    adapter.setCurrentUserId(userId);
                }
                break;
        }
    }

    private void loadComments() {
        // The announcement row is removed before paging and is not added back here. Removing it
        // first also keeps it from being used as the cursor when it is the only entry.
        if(hasAnnouncement){
            commentList.remove(announcementMsg);//先清除之前的公告
            adapter.notifyDataSetChanged();
            hasAnnouncement = false;
        }

        // The oldest shown comment's createtime is the cursor, so the request asks for up to 10
        // comments older than it.
        if (commentList.size() > 0) {
            lastCommentTime = commentList.get(0).getCreatetime();
        }
        LiveApi.getLiveComments(liveId, lastCommentTime, 10,
                new RespCallback<CommentListBean>() {
                    @Override
                    public void onSuccess(@Nullable CommentListBean response) {
                        if (response != null && response.getList() != null && response.getList().size() != 0) {
                            List<CommentMsg> list = response.getList();
                            Logger.logDebug(TAG, "getLiveComments success! ");
                            // Results are used only while the refresh is still showing; a response
                            // that comes after the refresh has ended is dropped.
                            if (mSwipeLayout.isRefreshing()) {
                                mSwipeLayout.setRefreshing(false);
                                if (list.size() > 0) {
                                    // After reversing, the batch is in the list's oldest-first
                                    // order and goes in above the current rows.
                                    Collections.reverse(list); //新数据翻转后再插入
                                    commentList.addAll(0, list);
                                    adapter.notifyDataSetChanged();
                                    // Keeps the user near their place: with 10 inserted rows,
                                    // setSelection(9) puts the newest inserted row at the top,
                                    // just above the comments shown before.
                                    mListView.setSelection(list.size() - 1);
                                }
                            }
                        } else {
                            if (mSwipeLayout.isRefreshing()) {
                                mSwipeLayout.setRefreshing(false);
                            }
                        }
                    }

                    @Override
                    public void onServerError(int code, String message, CommentListBean errorData, int errorType) {
                        Logger.logDebug(TAG, "getLiveComments server error code: " + code + " message: " + message);
                        // Each failure path only stops the refresh indicator; the list is
                        // unchanged.
                        mSwipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.logDebug(TAG, "getLiveComments error: " + e.getMessage());
                        mSwipeLayout.setRefreshing(false);
                    }
                });
    }

    public void hideKeyboard() {
        // Skips the call when the fragment is not attached; inputMethodManager is set in
        // onLazyLoad, so that must have run.
        if (isAdded() && inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(commentInputView.getWindowToken(), 0);
        }
    }

    public void dismissUserPop() {
        // Passes the request to the adapter; before initViews there is nothing to close.
        if (adapter != null) {
            adapter.dismissUserPop();
        }
    }

    /**
     * Watches the text input, converts emoji tags to spans and updates the send controls.
     */
    public class CommentTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (EmojiUtil.hasEmojiTags(editable)) { // 处理已删除的emoji
                SpannableStringBuilder builder = new SpannableStringBuilder(editable);
                // Replacing the text resets the caret, so it is moved back to the end for typing
                // to continue.
                commentInputView.setText(EmojiUtil.toEmojiSpannable(builder, 1));
                commentInputView.setSelection(commentInputView.length());
            }
            if (editable.length() > 0) {
                // The warning comes at 60, the filter's maximum, where further typing is blocked.
                if (editable.length() >= 60) {
                    ToastUtils.showShortRes(LiveMessageFragment.this.getActivity(), R.string.over_comment_limit);
                }
                ivSendMultiplay.setVisibility(View.GONE);
                sendCommentBtn.setVisibility(View.VISIBLE);
            } else {
                ivSendMultiplay.setVisibility(View.GONE);
                sendCommentBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Tracks the one announcement row so that loadComments can remove it before paging.
     */
    private boolean hasAnnouncement = false;
    private CommentMsg announcementMsg;

    /**
     * A null announcement is ignored and errors are only logged. The title goes in the nickname
     * field and the row is appended at the end of the list.
     */
    private void loadAnnouncement() {
        LiveApi.getLiveAnnouncement(new RespCallback<AnnouncementBean>() {
            @Override
            public void onSuccess(@Nullable AnnouncementBean announcement) {
                if (null != announcement) {
                    Logger.logDebug(TAG, "getLiveAnnouncement-->success");
                    CommentMsg announcementComment = new CommentMsg();
                    announcementComment.setType(announcement.getType());
                    announcementComment.setUserNickname(announcement.getTitle());
                    announcementComment.setContent(announcement.getContent());
                    addMessage(announcementComment);
                    announcementMsg = announcementComment;
                    hasAnnouncement = true;
                }
            }

            @Override
            public void onServerError(int code, String message, AnnouncementBean announcementBean, int errorType) {
                Logger.logDebug(TAG, "getLiveAnnouncement-->server error code: " + code + " message: " + message);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.logDebug(TAG, "getLiveAnnouncement-->error: " + e.getMessage());
            }
        });
    }

    /**
     * Needs the adapter, so it must run after initViews; the announcement callback is started from
     * initViews after the adapter is built.
     */
    private void addMessage(CommentMsg msg) {
        commentList.add(msg);
        adapter.notifyDataSetChanged();
    }

    /**
     * Press-and-hold recording. Down starts recording, move events go to the activity, up sends
     * the recording or cancels it depending on where the finger is, and any other action cancels.
     */
    class RecordTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean used = false;
            // A logged-out user is sent to login and the gesture is not consumed.
            if (!UserInfoUtils.getInstance(LiveMessageFragment.this.activity).isLoggedIn()) {
                LoginActivity.start(LiveMessageFragment.this);
                return false;
            }
            // Events with more than one pointer are not handled here.
            if (event.getPointerCount() > 1) {
                return false;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Recording needs mounted external storage; without it the press is refused
                    // with a toast.
                    if (!StorageUtils.isExternalStorageMounted()) {
                        ToastUtils.showShort(LiveMessageFragment.this.getActivity(), "发送语音需要sdcard支持！");
                        return false;
                    }
                    try {
                        v.setPressed(true);
                        tvRecorder.setText(R.string.release_to_cancel);
                        tvRecorder.setBackgroundResource(R.drawable.send_sound_touched);
                        // On any failure in this block the wake lock is released, the recording
                        // canceled, the activity told and a failure toast shown.
                        wakeLock.acquire();
                        audioRecorder.startRecord();
                        cbSendSound.setEnabled(false);
                        ivSendMultiplay.setEnabled(false);
                        if (activityCallback != null) {
                            activityCallback.onTouchDown(event);
                        }
                        used = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        v.setPressed(false);
                        if (wakeLock.isHeld()) {
                            wakeLock.release();
                        }
                        if (audioRecorder != null) {
                            audioRecorder.cancelRecord();
                        }
                        if (activityCallback != null) {
                            activityCallback.onRecordCanceled();
                        }
                        ToastUtils.showShort(LiveMessageFragment.this.getActivity(), getString(R.string.recoding_fail));
                    }
                    // Returns true only when recording started; a false return on ACTION_DOWN
                    // means the view gets no later events of the gesture.
                    return used;
                case MotionEvent.ACTION_MOVE: {
                    used = true;
                    if (activityCallback != null) {
                        activityCallback.onTouchMove(event);
                    }
                    return used;
                }
                case MotionEvent.ACTION_UP:
                    used = true;
                    v.setPressed(false);
                    if (activityCallback != null) {
                        activityCallback.onTouchUp(event);
                    }
                    if (wakeLock.isHeld()) {
                        wakeLock.release();
                    }
                    cbSendSound.setEnabled(true);
                    ivSendMultiplay.setEnabled(true);
                    // A negative y means release above the button's top edge. A finger slid up to
                    // y = -30 cancels the recording, while a release at y = 20 calls
                    // finishRecording.
                    if (event.getY() < 0) {
                        audioRecorder.cancelRecord();
                        tvRecorder.setText(R.string.hold_to_recorder);
                        tvRecorder.setBackgroundResource(R.drawable.send_sound_normal);
                    } else {
                        finishRecording();
                    }
                    return used;
                // Any other action, such as ACTION_CANCEL, releases the wake lock, cancels the
                // recording, resets the button and enables the mode controls, then returns false.
                default:
                    if (wakeLock.isHeld()) {
                        wakeLock.release();
                    }
                    if (activityCallback != null) {
                        activityCallback.onRecordCanceled();
                    }
                    if (audioRecorder != null) {
                        audioRecorder.cancelRecord();
                        tvRecorder.setText(R.string.hold_to_recorder);
                        tvRecorder.setBackgroundResource(R.drawable.send_sound_normal);
                        cbSendSound.setEnabled(true);
                        ivSendMultiplay.setEnabled(true);
                    }
                    return used;
            }
        }
    }
}
