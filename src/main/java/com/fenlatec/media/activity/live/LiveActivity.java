/*
 * Runs the live-room screen for both the host who created the room and a viewer, choosing the path
 * from the current user's isCreateRoom flag. In onCreate a host goes straight to
 * roomController.createRoom; a viewer loads the live detail through liveRoomPresenter, and
 * onDetailLoaded either enters the room or opens the pay and coin dialogs, which lead to buyLive
 * and then joinRoom. Room messages from MessagePresenter pass through handleLiveMsg into
 * InteractionFragment and update the audience count and the list of users asking to join the video
 * link. The invite, refuse and timeout paths for link requests share connectUserIds, linkingVideo
 * and connectTimeoutTask. Exits go through close() and showLiveEnd(), which pass end-of-live
 * figures to LiveEndActivity.
 */
package com.fenlatec.media.activity.live;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.fenlatec.media.R;
import com.fenlatec.media.activity.LoginActivity;
import com.fenlatec.media.activity.message.MessagePresenter;
import com.fenlatec.media.activity.mine.topup.MineCattleCurrencyActivity;
import com.fenlatec.media.app.BaseApplication;
import com.fenlatec.media.base.BaseActivity;
import com.fenlatec.media.callback.PlaybackProgressListener;
import com.fenlatec.media.common.Logger;
import com.fenlatec.media.common.StoragePaths;
import com.fenlatec.media.common.ToastUtils;
import com.fenlatec.media.data.bean.DynamicRoomInfo;
import com.fenlatec.media.data.bean.KeepAlive;
import com.fenlatec.media.data.bean.LMsgResult;
import com.fenlatec.media.data.bean.LiveDetailInfo;
import com.fenlatec.media.data.bean.ProfileBean;
import com.fenlatec.media.data.bean.UserInfoBean;
import com.fenlatec.media.data.http.Constants;
import com.fenlatec.media.data.http.Global;
import com.fenlatec.media.dialog.ConnectVideoDialog;
import com.fenlatec.media.fragment.live.InteractionFragment;
import com.fenlatec.media.utils.NumberUtils;
import com.fenlatec.media.utils.SpUtils;
import com.fenlatec.media.utils.UmengUtils;
import com.fenlatec.media.utils.UserInfoUtils;
import com.fenlatec.media.views.player.ZqfLivePlayView;
import com.fenlatec.media.widget.pop.NetworkHintPop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveActivity extends BaseActivity implements View.OnClickListener, LiveContract.LiveView, LiveContract.LivePlayerControls, PlaybackProgressListener {
	/**
	 * Used as the log tag and also as the fragment tag when ConnectVideoDialog is shown.
	 */
	private static String TAG = "LiveActivity";

	@BindView(R.id.iv_close)
	ImageView mIvClose;
	@BindView(R.id.zqf_live_play_view)
	ZqfLivePlayView mLivePlayView;
	@BindView(R.id.root_view)
	FrameLayout mRootView;
	@BindView(R.id.rl_small_window)
	RelativeLayout rl_small_window;
	@BindView(R.id.iv_close_small_window)
	ImageView iv_close_small_window;
	@BindView(R.id.iv_microphone)
	ImageView ivMicrophone;
	@BindView(R.id.wave)
	ImageView wave;

	/**
	 * Null until initInteractionFragment runs: in initView for a host, and after the detail loads
	 * for a viewer. Messages are dropped until it exists, so every use checks for null.
	 */
	private InteractionFragment interactionFragment;

	/**
	 * profile supplies the signed-in user id; userInfo decides host versus viewer through
	 * isHostRoom and holds the coin balance used for purchases.
	 */
	private ProfileBean profile;
	private UserInfoBean userInfo;
	//直播间基本信息
	private long liveId;
	/**
	 * Starts as the signed-in user's own id in loadUserData. For a viewer, onDetailLoaded replaces
	 * it with the room creator's id, and viewer-to-host commands are sent to it.
	 */
	private long anchorId;
	private long userId;
	/**
	 * Taken from the intent for a host; for a viewer initInteractionFragment overwrites it from
	 * the detail. showLiveEnd subtracts it from the end time to get the duration.
	 */
	private long createTime;
	private String liveTitle;
	private String shareTitle;
	private String coverUrl;
	private String shareUrl;

	/**
	 * Non-empty only between enterLiveRoom and onLeaveSuccess; leaveLiveRoom contacts the server
	 * only while it is set.
	 */
	private String visitorId;
	private LivePresenter2 roomController;

	/**
	 * The peer currently on the video link. setConnectedUser sets it and closing the small window
	 * resets it to 0; a host sends the cancel command to this id.
	 */
	private long connectedUserId;
	/**
	 * Pending link applicants, newest first. The microphone icon and wave stay visible while the
	 * list is non-empty and are hidden when it becomes empty.
	 */
	private List<Long> connectUserIds = new ArrayList<>();
	private ConnectVideoDialog connectVideoDialog;
	/**
	 * The callback returns false, so it takes no messages of its own; it only runs postDelayed
	 * tasks, and onDestroy removes all of them.
	 */
	Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			return false;
		}
	});
	private ConnectTimeoutTask connectTimeoutTask;
	private AlertDialog inviteDialog;
	private boolean finishing;
	/**
	 * References to the last pay and coin dialogs shown; each show replaces the reference.
	 */
	private AlertDialog payDialog;
	private AlertDialog coinDialog;

	/**
	 * Switches the low-coin tip to the gift text and makes Cancel keep the screen open.
	 * showCoinDialogWithGift sets it; Cancel or a successful top-up clears it.
	 */
	private boolean giftMode;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the display on for as long as the room window is visible.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_room);

		// For a viewer the title, share data, cover and create time read here may later be
		// replaced by the loaded detail.
		Intent intent = getIntent();
		if (intent != null) {
			liveId = intent.getLongExtra("live_id", 0L);
			liveTitle = intent.getStringExtra("live_title");
			shareTitle = intent.getStringExtra("share_title");
			coverUrl = intent.getStringExtra("screen_shot");
			shareUrl = intent.getStringExtra("share_url");
			createTime = intent.getLongExtra("create_time", 0L);
		}
		// Must run before initView, which reads userInfo to decide whether to attach the host's
		// interaction fragment at once.
		loadUserData();

		initView();

		// roomController drives the room itself (create, join, quit, link commands);
		// liveRoomPresenter makes the detail, enter, leave and buy requests, whose results come
		// back through the on...Success and on...Error callbacks below.
		roomController = new LivePresenter2(this, this);
		liveRoomPresenter = new LivePresenter(this, this);
		if (isHostRoom()) {
			roomController.createRoom(liveId);
		} else {
			liveRoomPresenter.loadLiveDetail(liveId);
		}
		// Paired with the unregister in onDestroy; this is what delivers KeepAlive events to
		// oneMesageEvent.
		registerEventBus();
	}

	@Override
	protected void initImmersionBar() {
		super.initImmersionBar();
		// Binds the status-bar spacer view and enables keyboard handling so the layout adjusts
		// when the soft keyboard opens.
		immersionBar.statusBarView(R.id.status_bar_view)
				.keyboardEnable(true)
				.init();
	}

	private void initView() {

		// Shows the blurred cover until a stream is displayed.
		mLivePlayView.setCoverUrlWithBlur(coverUrl);

		ivMicrophone.setOnClickListener(this);

		mIvClose.setOnClickListener(this);
		initEmptyStep();

		// Only a host gets the fragment here; a viewer's fragment needs the loaded detail, so
		// onDetailLoaded creates it.
		if (userInfo != null && userInfo.isCreateRoom()) {
			initInteractionFragment();
		}
	}

	/**
	 * Also re-run after a login or top-up result, so ids and the coin balance reflect the current
	 * account. A viewer's anchorId reset here is corrected again when the detail reloads.
	 */
	private void loadUserData() {
		profile = Global.getUser();
		if (profile != null) {
			userId = profile.getUserid();
			anchorId = userId;
		}
		userInfo = UserInfoUtils.getInstance().getCurrentUser();
	}

	private void initEmptyStep() {

	}

	/**
	 * Confirm dismisses the dialog and finishes the screen, since a live cannot start without the
	 * permission.
	 */
	private void showPermissionDeniedDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("权限被拒绝，无法直播，请授予权限后直播");
		builder.setIcon(R.mipmap.ic_launcher);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				LiveActivity.this.finish();
			}
		});
		builder.create().show();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The room manager is told about every resume and pause so it can follow the screen's
		// lifecycle.
		ILiveRoomManager.getInstance().onResume();

		// anchorLeft is set in onPause, so a host returning to the screen posts the "back" comment
		// exactly once per pause.
		if (interactionFragment != null && interactionFragment.isAdded() && isHostRoom() && anchorLeft) {
			interactionFragment.sendTextComment(getString(R.string.anchor_back), true);
			anchorLeft = false;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		ILiveRoomManager.getInstance().onPause();

		// Set for every user, but only a host with an attached fragment posts the "leave" comment.
		anchorLeft = true;
		if (interactionFragment != null && interactionFragment.isAdded() && isHostRoom()) {
			interactionFragment.sendTextComment(getString(R.string.anchor_leave), true);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering first stops KeepAlive events reaching an activity that is being destroyed;
		// the message manager and room controller are then released and nulled.
		EventBus.getDefault().unregister(this);
		if (liveMsgManager != null) {
			liveMsgManager.release();
			liveMsgManager = null;
		}
		if (roomController != null) {
			roomController.release();
			roomController = null;
		}
		// Cancels any pending ConnectTimeoutTask so it cannot run after the activity is gone.
		handler.removeCallbacksAndMessages(null);

		ILiveRoomManager.getInstance().onDestory();
	}

	@Override
	public void onBackPressed() {
		// A host must confirm, because leaving ends the broadcast; a viewer leaves the server-side
		// room and the screen closes at once.
		if (isHostRoom()) {
			showExitDialog();
		} else {
			leaveLiveRoom();
			finish();
		}
	}

	private boolean isHostRoom() {
		return userInfo != null && userInfo.isCreateRoom();
	}


	/**
	 * Passed to iLiveLogout in oneMesageEvent; success shows a toast and errors are only logged.
	 */
	public ILiveCallBack liveCallBack = new ILiveCallBack() {
		@Override
		public void onSuccess(Object data) {
			ToastUtils.showShort(BaseApplication.appContext, "退出成功");
			Logger.logVerbose(TAG, "onSuccess: ");
		}

		@Override
		public void onError(String module, int errCode, String errMsg) {
			Logger.logVerbose(TAG, "onError module: "+module+" errCode: "+errCode+" errMsg: "+errMsg);
		}
	};



	public void close() {
		// The finishing flag suppresses exactly one close() call and is then cleared. The
		// KeepAlive handler sets it before quitRoom for a host, so the close that follows the
		// quit does not finish the screen.
		if (!finishing) {
			showLiveEnd();
			finish();
		}
		finishing = false;
	}

	/**
	 * A host records endTime and passes duration = endTime - createTime; for example, created at
	 * 1000000 ms and ended at 1600000 ms gives 600000 ms. The room figures are added only if a
	 * dynamicRoomInfo message has arrived, and exitRoom then destroys the room.
	 */
	public void showLiveEnd(){
		Intent intent = new Intent(this, LiveEndActivity.class);
		if (isHostRoom()) {
			endTime = System.currentTimeMillis();
			intent.putExtra("EXTRA_TYPE", LiveEndActivity.TYPE_ANCHOR);
			intent.putExtra("live_id", liveId);
			if (dynamicRoomInfo != null) {
				intent.putExtra("audience", dynamicRoomInfo.getAudience());
				intent.putExtra("praise", dynamicRoomInfo.getPrise());
				intent.putExtra("duration", endTime - createTime);
				intent.putExtra("share", dynamicRoomInfo.getForward());
			}
			exitRoom();
		} else {
			// A viewer whose detail never loaded gets no end screen, yet close() still calls
			// finish() afterwards, so the screen just closes.
			if (liveDetailInfo == null) return;
			if (interactionFragment != null) {
				interactionFragment.hideKeyboard();
			}
			intent.putExtra("EXTRA_TYPE", LiveEndActivity.TYPE_FANS);
			intent.putExtra("anchor_id", anchorId);
			intent.putExtra("live_id", liveId);
			intent.putExtra("audience", audienceCount);
			intent.putExtra("video_status", liveDetailInfo.getStatus());
			intent.putExtra("collect_status", liveDetailInfo.getCollectStatus());
			leaveLiveRoom();
		}
		startActivity(intent);
	}

	private boolean anchorLeft;

	/**
	 * Messages reach the fragment first; the activity then copies the room figures, prunes the
	 * applicant list and reacts to a video status change.
	 */
	private void handleLiveMsg(LMsgResult result) {
		if (interactionFragment != null) {
			interactionFragment.onMessageResult(result);
			if (result != null && result.dynamicRoomInfo != null) {
				dynamicRoomInfo = result.dynamicRoomInfo;
				audienceCount = dynamicRoomInfo.getAudience();
			}
			if (result != null && result.leaveLiveMsgBean != null) {
				// While a link is in progress the leaver is not taken out of the pending list, and
				// any leave message clears linkingVideo afterwards.
				if (!linkingVideo) {
					connectUserIds.remove(result.leaveLiveMsgBean.getUserId());
					if (connectUserIds.size() == 0) {
						ivMicrophone.setVisibility(View.INVISIBLE);
						stopWaveAnimation();
						if (connectVideoDialog != null && connectVideoDialog.isVisible()) {
							connectVideoDialog.dismiss();
							connectVideoDialog = null;
						}
					}
				}
				linkingVideo = false;
			}
			if (result != null && result.videoStatusMsg != null) {
				// Status value 3 from a video status message opens the end screen.
				if (result.videoStatusMsg.getSt() == 3) {
					showLiveEnd();
				}
			}
		}
	}

	/**
	 * Set true when a viewer accepts an invite or through setLinkingVideo, and false when the
	 * small window is closed or a leave message arrives. While true, ConnectTimeoutTask does
	 * nothing.
	 */
	private boolean linkingVideo;

	@Override
	public void saveLiveCache(int controlCode, boolean on) {
		if (controlCode == 1) {//开启
			SpUtils.put(this, "live_id", liveId);
			SpUtils.put(this, "living", true);
			SpUtils.put(this, "live_title", liveTitle);
			SpUtils.put(this, "share_title", shareTitle);
			SpUtils.put(this, "share_url", shareUrl);
			SpUtils.put(this, "screen_shot", coverUrl);
			SpUtils.put(this, "create_time", createTime);
		}
	}

	/**
	 * Removes all seven keys that saveLiveCache writes.
	 */
	private void clearLiveCache() {
		SpUtils.remove(this, "living");
		SpUtils.remove(this, "live_id");
		SpUtils.remove(this, "live_title");
		SpUtils.remove(this, "share_title");
		SpUtils.remove(this, "share_url");
		SpUtils.remove(this, "screen_shot");
		SpUtils.remove(this, "create_time");
	}

	private void exitRoom() {
		if (userInfo != null) {
			userInfo.setJoinRoomWay(false);
		}
		// Only "live_id" is removed here. The other keys written by saveLiveCache stay until
		// clearLiveCache runs.
		SpUtils.remove(this, "live_id");
		roomController.destroyRoom(liveId);
	}

	@Override
	public void clearLiveCacheAndClose(int flag, boolean on) {
		if (flag == 1) {
			clearLiveCache();
		}
		close();
	}

	@Override
	public void addConnectUser(String senderId) {
		long userId = NumberUtils.toLong(senderId);
		connectUserIds.remove(userId);

		// The icon and wave are started only on the change from hidden, so repeat applications do
		// not restart the animation.
		if (ivMicrophone.getVisibility() == View.INVISIBLE) {
			ivMicrophone.setVisibility(View.VISIBLE);
			startWaveAnimation();
		}
		connectUserIds.add(0, userId);
		if (connectVideoDialog != null && connectVideoDialog.isVisible()) {
			connectVideoDialog.updateApplyList(connectUserIds);
		}
	}

	@Override
	public void showInviteDialog(String senderId) {
		// Shown to a viewer who was invited by the host. Accept raises the viewer's video and
		// sends the join command to the anchor; Refuse sends the refuse command to the anchor.
		inviteDialog = new AlertDialog.Builder(this).setTitle(getString(R.string.tip_connect_video)).setMessage(R.string.fans_video_tip)
				.setPositiveButton(R.string.go_to_begin, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						roomController.upMemberVideo();
						roomController.sendC2CCmd(Constants.AVIMCMD_MUlTI_GUEST_JOIN, "", String.valueOf(anchorId));
						// Has to be set before showSmallWindow, which does nothing while
						// linkingVideo is false.
						linkingVideo = true;
						showSmallWindow();
					}
				}).setNegativeButton(R.string.cancel_text, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						roomController.sendC2CCmd(Constants.AVIMCMD_MUlTI_GUEST_REFUSE, "", String.valueOf(anchorId));
					}
				}).show();
	}

	@Override
	public void setLinkingVideo(boolean on, String senderId) {
		linkingVideo = on;
		// Cancels the pending timeout only when senderId parses to the same user id the task was
		// created for.
		if (connectTimeoutTask != null && NumberUtils.toLong(senderId) == connectTimeoutTask.getUserId()) {
			handler.removeCallbacks(connectTimeoutTask);
			connectTimeoutTask = null;
		}
	}

	public void onLiveEvent() {
	}

	@Override
	public void dismissInviteDialog() {

		if (inviteDialog != null && inviteDialog.isShowing()) {
			inviteDialog.dismiss();
			inviteDialog = null;
		}
	}

	@Override
	public void hideSmallWindow() {
		rl_small_window.setVisibility(View.INVISIBLE);
	}

	@Override
	public void setConnectedUser(String senderId) {
		// The applicant dialog is dismissed but kept, so showConnectDialog reuses the same
		// instance later.
		connectedUserId = NumberUtils.toLong(senderId);
		if (connectVideoDialog != null && connectVideoDialog.isVisible()) {
			connectVideoDialog.dismiss();
		}
	}

	@Override
	public void showSmallWindow() {

		// The close listener is bound again on each call. A host cancels toward connectedUserId; a
		// viewer first lowers its own video and then cancels toward the anchor.
		if (linkingVideo) {
			rl_small_window.setVisibility(View.VISIBLE);
			iv_close_small_window.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (userInfo != null && userInfo.isCreateRoom()) {
						roomController.sendC2CCmd(Constants.AVIMCMD_MULTI_CANCEL_INTERACT, "", String.valueOf(connectedUserId));
					} else {
						roomController.downMemberVideo();
						roomController.sendC2CCmd(Constants.AVIMCMD_MULTI_CANCEL_INTERACT, "", String.valueOf(anchorId));
					}
					linkingVideo = false;
					connectedUserId = 0;
					hideSmallWindow();
				}
			});
		}
	}

	private void updateMicrophoneState() {

		// Hides the icon and stops the wave once no applicants remain.
		if (connectUserIds.size() == 0) {
			ivMicrophone.setVisibility(View.INVISIBLE);
			stopWaveAnimation();
		}
	}

	/**
	 * Removes by the position that indexOfConnectUser finds; an id that is not in the list leaves
	 * the list unchanged.
	 */
	public void removeConnectUser(long userId) {
		int index = indexOfConnectUser(userId);
		if (index >= 0) {
			connectUserIds.remove(index);
		}
	}

	/**
	 * Linear scan comparing primitive values; returns -1 when the id is absent.
	 */
	private int indexOfConnectUser(long userId) {
		for (int i = 0; i < connectUserIds.size(); i++) {
			if (connectUserIds.get(i).longValue() == userId) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Pushes the current list to a visible dialog and dismisses it once the list is empty; a
	 * hidden dialog is left untouched.
	 */
	private void refreshConnectDialog() {
		if (connectVideoDialog != null && connectVideoDialog.isVisible()) {
			connectVideoDialog.updateApplyList(connectUserIds);
			if (connectUserIds.size() == 0) {
				connectVideoDialog.dismiss();
			}
		}
	}


	@Override
	public void onClick(View v) {
		// Dispatch for the two views registered in initView.
		switch (v.getId()) {
			case R.id.iv_close:
				onBackPressed();
				break;
			case R.id.iv_microphone:
				showConnectDialog();
				break;
		}
	}

	/**
	 * Confirm pauses the room manager and asks the controller to quit. If the manager already
	 * reports that it is not in a room, close() runs at once; otherwise nothing in this dialog
	 * closes the screen.
	 */
	public void showExitDialog() {
		new AlertDialog.Builder(this).setTitle(R.string.warm_tip).setMessage(R.string.tip_exit_live)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ILiveRoomManager.getInstance().onPause();
						if (roomController != null) {
							roomController.quitRoom();
						}
						//已不在房间内时直接本地关闭
						if (!ILiveRoomManager.getInstance().isEnterRoom()) {
							close();
						}
					}
				}).setNegativeButton(R.string.cancel_text, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}).show();
	}

	/**
	 * The dialog is created lazily and reused; the list is pushed only when non-empty, so an empty
	 * list keeps the dialog's previous contents.
	 */
	public void showConnectDialog() {
		if (connectVideoDialog == null) {
			connectVideoDialog = new ConnectVideoDialog();
		}
		if (connectUserIds.size() > 0) {
			connectVideoDialog.updateApplyList(connectUserIds);
		}
		connectVideoDialog.show(getSupportFragmentManager(), TAG);
	}

	@Override
	public void clearConnectUsers() {
		// Empties the applicant list and hides the icon and wave in one step.
		connectUserIds.clear();
		ivMicrophone.setVisibility(View.INVISIBLE);
		stopWaveAnimation();
	}

	@Override
	public void inviteConnectUser(long userId) {
		roomController.sendC2CCmd(Constants.AVIMCMD_MUlTI_JOIN, "", String.valueOf(userId));
		connectUserIds.remove(userId);
		if (connectUserIds.size() == 0) {
			ivMicrophone.setVisibility(View.INVISIBLE);
			stopWaveAnimation();
		}
		connectTimeoutTask = new ConnectTimeoutTask(userId);
		// If the user has not connected within 20000 ms (20 s), ConnectTimeoutTask sends the 2052
		// command and drops the request. Only the latest task is kept in connectTimeoutTask, so
		// setLinkingVideo can cancel only that one.
		handler.postDelayed(connectTimeoutTask, 20000);
	}

	@Override
	public void refuseConnectUser(long userId) {
		// The refuse command goes out before the local list is pruned, and the microphone state is
		// then brought up to date.
		roomController.sendC2CCmd(Constants.AVIMCMD_MUlTI_REFUSE, "", String.valueOf(userId));
		if (connectUserIds == null || connectUserIds.size() < 0) return;
		connectUserIds.remove(userId);
		updateMicrophoneState();
	}

	private void registerEventBus() {
		// Registration happens once, in onCreate; onDestroy does the matching unregister.
		EventBus.getDefault().register(this);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results go to Umeng and to the fragment before this screen's own handling, whatever the
		// result code.
		UmengUtils.onActivityResult(this, requestCode, resultCode, data);
		if (interactionFragment != null) {
			interactionFragment.onActivityResult(requestCode, resultCode, data);
		}
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				// After a successful login the user is reloaded and the detail fetched again,
				// which leads to entering the room or showing the pay dialog anew.
				case LoginActivity.REQUEST_LOGIN:
					loadUserData();
					liveRoomPresenter.loadLiveDetail(liveId);
					break;
				// After a top-up the user is reloaded so the coin balance is current, and gift
				// mode ends.
				case Constants.REQUEST_TOPRP:
					loadUserData();
					if (giftMode) {
						giftMode = false;
					}
					break;
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void oneMesageEvent(KeepAlive keepAlive) {
		ILiveRoomManager.getInstance().onPause();
		// A positive kick value finishes the screen at once, with no end screen and no quit
		// request.
		if (keepAlive.getShouldkick() > 0) {
			finish();
		} else {
			// The flag is set before quitRoom so that a close() triggered by quitting does not
			// run.
			finishing = true;
			// Only a host quits the room, ends the saved live and logs out of the live SDK; for
			// anyone else the flag is reset straight away.
			if (roomController != null && isHostRoom()) {
				roomController.quitRoom();
				endSavedLive();

				ILiveLoginManager.getInstance().iLiveLogout(liveCallBack);
			} else {
				finishing = false;
			}
		}
	}

	public void endSavedLive() {
		if (userInfo != null) {
			userInfo.setJoinRoomWay(false);
		}
		Object savedLiveId = SpUtils.get(this, "live_id", 0L);
		Object secretCode = SpUtils.get(this, "secret_code", "");
		if (savedLiveId != null && secretCode != null) {
			// The cast needs a Long stored under "live_id". Only a positive id ends the live.
			// After exitRoom has removed the key, the default 0 makes this a no-op.
			if ((long)savedLiveId > 0) {
				roomController.endLiveWithoutLogin((long) savedLiveId, (String)secretCode);
			}
		}
	}


	/**
	 * A viewer asks the host for a video link by sending the host-invite command to anchorId;
	 * Cancel does nothing.
	 */
	public void showVideoApplyDialog() {
		new AlertDialog.Builder(this).setMessage(R.string.video_apply_phone_tip)
				.setPositiveButton(R.string.go_to, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						roomController.sendC2CCmd(Constants.AVIMCMD_MUlTI_HOST_INVITE, "", String.valueOf(anchorId));
					}
				}).setNegativeButton(R.string.cancel_text, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		}).show();
	}




	/**
	 * Null until onDetailLoaded. A viewer's end screen, the purchase flow and hasEnoughCoin all
	 * depend on it.
	 */
	private LiveDetailInfo liveDetailInfo;
	/**
	 * Latest room figures from messages; showLiveEnd reads them for a host.
	 */
	private DynamicRoomInfo dynamicRoomInfo;
	private int audienceCount;

	private long endTime;
	/**
	 * Created together with the interaction fragment and released in onDestroy.
	 */
	private MessagePresenter liveMsgManager;

	private void initInteractionFragment() {
		interactionFragment = new InteractionFragment();
		Bundle bundle = new Bundle();
		// The fragment receives the fixed "from" value 240 and, unless overridden by the detail,
		// the fixed live status 2.
		bundle.putInt("from", 240);
		bundle.putLong("live_id", liveId);
		int status = 2;
		boolean host = userInfo != null && userInfo.isCreateRoom();
		bundle.putBoolean("is_host", host);
		// For a viewer with a loaded detail, the activity's own fields are also overwritten, so
		// later saves and the end screen use the server values. A host uses the values from the
		// intent.
		if (!host && liveDetailInfo != null) {
			liveTitle = liveDetailInfo.getTitle();
			shareTitle = liveDetailInfo.getShareTitle();
			coverUrl = liveDetailInfo.getScreenshot();
			shareUrl = liveDetailInfo.getShareUrl();
			status = liveDetailInfo.getStatus();
			createTime = liveDetailInfo.getCreateTime();
			bundle.putSerializable("create_user", liveDetailInfo.getCreateUser());
			bundle.putInt("audience", liveDetailInfo.getAudience());
			bundle.putInt("collect_status", liveDetailInfo.getCollectStatus());
		}
		bundle.putString("live_title", liveTitle);
		bundle.putString("share_title", shareTitle);
		bundle.putString("cover_img_url", coverUrl);
		bundle.putString("share_url", shareUrl);
		bundle.putInt("live_status", status);
		bundle.putLong("create_time", createTime);
		interactionFragment.setArguments(bundle);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.add(R.id.interaction_container, interactionFragment);
		transaction.commit();

		// The message manager is created only after the fragment, because it is built around that
		// fragment.
		initLiveMsgManager();
	}

	private void initLiveMsgManager() {
		// Listens to the room's group, keyed by liveId; messages that arrive while the screen is
		// finishing are dropped.
		liveMsgManager = new MessagePresenter(interactionFragment);
		liveMsgManager.setGroupId(liveId);
		liveMsgManager.setLiveView(this);
		liveMsgManager.setReceiveMsgListener(new MessagePresenter.ReceiveMsgListener() {
			@Override
			public void onMessages(LMsgResult lMsgResult) {
				if (!LiveActivity.this.isFinishing()) {
					handleLiveMsg(lMsgResult);
				}
			}


		});
	}

	/**
	 * Has no effect until initNetworkPopup has created the popup.
	 */
	public void showNetworkTip(boolean isNetConnect) {
		if (networkTipPopup != null) {
			networkTipPopup.updateNetwork(isNetConnect, mRootView);
		}
	}

	public void hideNetworkPopup(){
		if (networkTipPopup != null) {
			networkTipPopup.dismiss();
		}
	}

	private NetworkHintPop networkTipPopup;

	public void initNetworkPopup() {
		// The popup is created once; its exit button finishes the screen.
		if (networkTipPopup == null) {
			networkTipPopup = NetworkHintPop.create(this);
			networkTipPopup.setOnExitClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}

	@Override
	public void finish() {
		// The popup is also dismissed, so it is not left over a closing window.
		super.finish();
		hideNetworkPopup();
	}

	@Override
	public void closeLive() {
		close();
	}

	/**
	 * From the receiver: 0 after a non-mobile network is available, 1 on mobile data, 2 when
	 * nothing is connected. The Wi-Fi toast shows only when the state moves to 0 from 1 or 2.
	 */
	private int networkState = 0; // 0已连接wifi; 1正在使用移动网络; 2无法连接网络
	private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any network reporting CONNECTED makes the device count as online, while the mobile
			// check uses only the active network's type. For example, Wi-Fi off and mobile on
			// gives state 1 with the data-usage toast; Wi-Fi connecting afterwards gives state 0
			// and one Wi-Fi toast.
			if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
				initNetworkPopup();
				boolean networkAvailable = false;
				boolean isMobile = false;
				ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				if (conMan != null) {
					NetworkInfo[] info = conMan.getAllNetworkInfo();
					if (info != null) {
						for (int i = 0; i < info.length; i++) {
							if (info[i].getState() == NetworkInfo.State.CONNECTED) {
								networkAvailable = true;
							}
						}
					}
					NetworkInfo activeNetwork = conMan.getActiveNetworkInfo();
					if (activeNetwork != null) {
						if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
							activeNetwork.isConnectedOrConnecting();
						} else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
							isMobile = activeNetwork.isConnectedOrConnecting();
						}
					}
				}
				if (networkAvailable) {
					showNetworkTip(true);
					if (isMobile) {
						networkState = 1;
						ToastUtils.showShort(LiveActivity.this, "移动网络，注意流量消耗");
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
							}
						}, 3000);
					} else {
						if (networkState != 0) {
							ToastUtils.showShort(LiveActivity.this, "Wifi已连接，放心使用吧");
						}
						networkState = 0;
					}
				} else {

					networkState = 2;
					ToastUtils.showShort(LiveActivity.this, "网络已断开，请检查网络");

					showNetworkTip(false);
				}
			}
		}
	};




	/**
	 * Per-request timeout scheduled by inviteConnectUser. When it runs, it gives up on the applicant it was
	 * created for.
	 */
	private class ConnectTimeoutTask implements Runnable {
		private long userId;

		public ConnectTimeoutTask(long userId) {
			this.userId = userId;
		}

		@Override
		public void run() {
			// An ongoing link counts as success, so the applicant is not refused.
			if (linkingVideo) {
				return;
			}
			// Refusing first updates the list, so the refresh shows the shorter list and closes
			// the dialog if it is now empty.
			refuseConnectUser(userId);
			refreshConnectDialog();
			ToastUtils.showShort(LiveActivity.this, getString(R.string.connect_overtime));
		}

		public long getUserId() {
			return userId;
		}
	}

	private LivePresenter liveRoomPresenter;



	@Override
	public void onDetailLoaded(LiveDetailInfo detail) {
		this.liveDetailInfo = detail;
		liveId = liveDetailInfo.getLiveId();
		anchorId = liveDetailInfo.getCreateUser().getUserId();
		if (liveDetailInfo.getIsFree() == 0 || liveDetailInfo.getBought() == 0) {
			enterLiveRoom();
		} else {
			showPayDialog();
		}
		// The viewer's fragment is created only once, on the first load; later reloads after a
		// login keep the existing one.
		if ((userInfo == null || !userInfo.isCreateRoom()) && interactionFragment == null) {
			initInteractionFragment();
		}
	}

	@Override
	public void onDetailError(Call call, Exception e, int id) {

	}

	@Override
	public void onDetailServerError(int code, String message, Object response, int id) {

	}


	@Override
	public void onBuySuccess(@Nullable Object response) {
		Logger.logDebug(TAG,"onSuccess");
		ToastUtils.showShortRes(this, R.string.pay_success);
		roomController.joinRoom(liveDetailInfo.getLiveId(), liveDetailInfo.getCreateUser().getUserId());
		userInfo.getAssetVo().setCoin(userInfo.getAssetVo().getCoin() - liveDetailInfo.getPrice());
		liveDetailInfo.setBought(0);
	}

	@Override
	public void onBuyError(Call call, Exception e, int id) {
		Logger.logDebug(TAG, "onError: " + e.getMessage());
		ToastUtils.showShortRes(this, R.string.mine_net_err);
	}

	@Override
	public void onBuyServerError(int code, String message, Object response, int id) {
		Logger.logDebug(TAG, "onServerError code: " + code + " message: " + message);
	}

	@Override
	public void onEnterSuccess(@Nullable Object response) {
		Logger.logDebug(TAG, "enterLive-->success!");
		roomController.joinRoom(liveDetailInfo.getLiveId(), anchorId);
	}

	@Override
	public void onEnterError(Call call, Exception e, int id) {
		Logger.logDebug(TAG, "enterLive-->error: " + e.getMessage());
	}

	@Override
	public void onEnterServerError(int code, String message, Object response, int id) {
		Logger.logDebug(TAG, "enterLive-->server error code:" + message);
	}

	@Override
	public void onLeaveSuccess(@Nullable Object response) {
		Logger.logDebug(TAG, "leaveLive-->success!");
		visitorId = null;
	}

	@Override
	public void onLeaveError(Call call, Exception e, int id) {
		Logger.logDebug(TAG, "leaveLive-->error: " + e.getMessage());
	}

	@Override
	public void onLeaveServerError(int code, String message, Object response, int id) {
		Logger.logDebug(TAG, "leaveLive-->server error code:" + message);
	}

	private void enterLiveRoom() {
		// Any earlier visit is closed first. visitorId is cleared only in onLeaveSuccess, which
		// has not run yet at this point, so a set id is reused for the new visit.
		leaveLiveRoom();
		if (TextUtils.isEmpty(visitorId)) {
			visitorId = getVisitorOrUserId();
		}
		liveRoomPresenter.enterLive(liveId, visitorId);
	}

	private void leaveLiveRoom() {
		if (!TextUtils.isEmpty(visitorId)) {
			liveRoomPresenter.leaveLive(liveId, visitorId);
		}
	}

	private String getVisitorOrUserId() {
		// The signed-in user's id, or else the stored "visitorid" value, whose default is the
		// empty string.
		return userInfo == null ? (String) SpUtils.get(this, "visitorid", "") : String.valueOf(userInfo.getUserid());
	}

	/**
	 * Not cancelable, so the viewer must pay or leave. Paying needs a login first; LoginActivity's
	 * result reloads the detail. Cancel goes through onBackPressed, which for a viewer leaves and
	 * finishes the screen.
	 */
	private void showPayDialog() {
		String tip = String.format(getString(R.string.live_no_free_time_tip), liveDetailInfo.getPrice());
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.warm_tip).setMessage(tip).setPositiveButton(R.string.go_to_pay, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (!UserInfoUtils.getInstance(LiveActivity.this).isLoggedIn()) {
					LoginActivity.start(LiveActivity.this);
				} else {
					showCoinDialog(hasEnoughCoin());
				}
			}
		}).setNegativeButton(R.string.cancel_text, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				onBackPressed();
			}
		}).setCancelable(false);
		payDialog = builder.show();
	}

	/**
	 * With enough coins the tip shows the price and the positive button buys the live; otherwise
	 * it opens the top-up screen. Cancel in gift mode only ends gift mode, otherwise it finishes
	 * the screen.
	 */
	public void showCoinDialog(final boolean enough) {
		String tip;
		String positiveText;
		if (enough) {
			tip = String.format(getString(R.string.coin_enough_tip), liveDetailInfo.getPrice());
			positiveText = getString(R.string.ok);
		} else {
			tip = !giftMode ? getString(R.string.coin_not_enough_tip) : getString(R.string.gift_money_lack_tip);
			positiveText = getString(R.string.go_to_charge);
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.warm_tip).setMessage(tip).setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (enough) {
					liveRoomPresenter.buyLive(liveId);
				} else {
					goToCharge();
				}
			}
		}).setNegativeButton(R.string.cancel_text, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (giftMode) {
					giftMode = false;
				} else {
					finish();
				}
			}
		}).setCancelable(false);
		coinDialog = builder.show();
	}

	/**
	 * An equal balance is enough; for example, 50 coins and a price of 50 gives true. A missing
	 * asset record or detail gives false.
	 */
	private boolean hasEnoughCoin() {
		return userInfo.getAssetVo() != null
				&& liveDetailInfo != null
				&& userInfo.getAssetVo().getCoin() >= liveDetailInfo.getPrice();
	}

	private void goToCharge() {
		// The keyboard is hidden before the top-up screen opens; its result comes back to
		// onActivityResult as REQUEST_TOPRP.
		if (interactionFragment != null) {
			interactionFragment.hideKeyboard();
		}
		Intent intent = new Intent(this, MineCattleCurrencyActivity.class);
		startActivityForResult(intent, Constants.REQUEST_TOPRP);
	}

	public void showCoinDialogWithGift(boolean enough, boolean giftMode) {
		this.giftMode = giftMode;
		showCoinDialog(enough);
	}

	private void startWaveAnimation() {
		AnimationSet animationSet = new AnimationSet(true);
		// Scales from 1 to 1.5 about the view's centre while fading from 1 to 0.1, both over 1500
		// ms and repeating until stopWaveAnimation clears the animation.
		ScaleAnimation scaleAnim = new ScaleAnimation(1, 1.5f, 1, 1.5f,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnim.setDuration(1500);
		scaleAnim.setRepeatCount(Animation.INFINITE);
		AlphaAnimation alphaAnim = new AlphaAnimation(1, 0.1f);
		alphaAnim.setDuration(1500);
		alphaAnim.setRepeatCount(Animation.INFINITE);
		animationSet.addAnimation(scaleAnim);
		animationSet.addAnimation(alphaAnim);
		wave.startAnimation(animationSet);
	}

	private void stopWaveAnimation() {
		// Also hides the microphone icon, so every caller that stops the wave hides the icon as
		// well.
		ivMicrophone.setVisibility(View.INVISIBLE);
		wave.clearAnimation();
	}

	private void unregisterNetworkReceiver() {
		unregisterReceiver(networkReceiver);
	}

	public void clearCacheFiles() {
		// Deletes the direct children of the audio directory on a background thread. File.delete
		// fails on a non-empty subdirectory, so only files and empty folders are removed.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String dir = StoragePaths.getAudioDir();
				File file = new File(dir);
				if (file.exists()) {
					File[] files = file.listFiles();
					if (files != null) {
						for (File child : files) {
							child.delete();
						}
					}
				}
			}
		}).start();
	}
}
