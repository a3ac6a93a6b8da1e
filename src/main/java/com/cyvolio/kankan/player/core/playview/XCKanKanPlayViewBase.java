/*
 * Hosts a video view, a controller overlay, a cover image and two loading indicators, and ties
 * user actions, player events and the hosting Activity together. init inflates the layout and
 * registers the view as the video view's player and surface listener and as the controller's
 * command target, so play requests run from controller clicks through startPlayAfterCheck,
 * preparePlay and startPlayUrl into the video view. Player callbacks update a shared PlayState and
 * toggle the cover and loading views. An accelerometer listener posts angles to a Handler that
 * switches the Activity between portrait and landscape, gated by orientationChangeAllowed and
 * orientationChangeComplete. Headset and connectivity receivers are added by registerReceivers or
 * resumeView and removed by release; subclasses supply sizing through applyAspectRatio, applyScale
 * and applyDisplayRatio.
 */
package com.cyvolio.kankan.player.core.playview;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnolia.log.LogUtil;
import com.alnolia.phone.net.NetworkHelper;
import com.alnolia.phone.sdk.KankanPlayerSDK;
import com.alnolia.phone.util.AppInfo;
import com.alnolia.phone.util.PlayerSettings;
import com.quavelio.player.R;
import com.cyvolio.kankan.player.PlaybackStatus;
import com.cyvolio.kankan.player.core.control.BaseWidgetClickListener;
import com.cyvolio.kankan.player.core.control.XControllerViewSmall;
import com.cyvolio.kankan.player.core.videoview.OnSurfaceListener;
import com.cyvolio.kankan.player.core.videoview.XCKanKanVideoView;
import com.cyvolio.kankan.player.media.PlayerEventSource;
import com.cyvolio.kankan.player.media.PlayerFactory;
import com.cyvolio.kankan.player.util.DeviceUtil;
import com.cyvolio.kankan.player.util.NetworkTypeChecker;
import com.cyvolio.kankan.player.util.TimeFormatUtil;
import com.cyvolio.kankan.player.util.image.ImageLoader;
import com.cyvolio.kankan.player.widget.KankanLoadingView;
import com.fenlatec.media.image.BlurTransformation;
import com.fenlatec.media.views.player.KankanImageView;
import com.fenlatec.media.views.player.ZQFLoadingView;

import java.util.Locale;

import utils.ScreenUtil;
import utils.ui.ToastUtil;

/**
 * Must be built with an Activity context, because init casts the context to Activity and throws
 * for anything else, including null.
 */
public abstract class XCKanKanPlayViewBase extends RelativeLayout implements BaseWidgetClickListener,
		OnSurfaceListener, PlayerEventSource.OnBufferingUpdateListener,
		PlayerEventSource.OnCompletionListener, PlayerEventSource.OnErrorListener,
		PlayerEventSource.OnInfoListener, PlayerEventSource.OnPlaybackBufferingUpdateListener,
		PlayerEventSource.OnPreparedListener, PlayerEventSource.OnSeekCompleteListener,
		PlayerEventSource.OnVideoPlayingListener, PlayerEventSource.OnVideoRenderListener {

	private static final String TAG = XCKanKanPlayViewBase.class.getSimpleName();

	/**
	 * release calls onWaterMarkShow and handleCompletion calls onWaterMarkHide, so a callback sees
	 * the watermark hidden at the end of a video and shown again on release.
	 */
	public interface WaterMarkCallback {
		void onWaterMarkShow();
		void onWaterMarkHide();
	}

	protected Activity activity;
	protected XCKanKanVideoView videoView;
	protected XControllerViewSmall controllerView;
	protected KankanImageView coverView;

	protected ZQFLoadingView zqfLoadingView;
	protected KankanLoadingView loadingView;
	protected ImageView coverImage;
	protected TextView coverBlurText;

	/**
	 * True between the buffering-start and buffering-end info events handled in onInfo.
	 */
	private boolean isBuffering = false;

	private WaterMarkCallback waterMarkCallback;

	/**
	 * Doubles as the flag for held audio focus: non-null after requestAudioFocus succeeds, and
	 * null again after abandonAudioFocus.
	 */
	private AudioManager.OnAudioFocusChangeListener audioFocusListener;

	private SensorManager mSensorManager;

	private Sensor mOrientationSensor;

	private SensorOrientationListener mSensorOrientationListener;

	/**
	 * Null while unregistered; register and unregister test it, so repeated calls register the
	 * receiver only once.
	 */
	private BroadcastReceiver headsetPlugReceiver;

	private BroadcastReceiver connectivityReceiver;

	/**
	 * setVideoSource only overwrites this with a non-empty path, so passing an empty path keeps
	 * the previous URL.
	 */
	protected String videoUrl;

	/**
	 * Chosen in preparePlay; startPlayUrl treats a null value as a failed start.
	 */
	private Class<? extends PlayerEventSource> playerImplClass;

	protected PlayState playState;

	private int backgroundResId;

	private String coverUrl;
	
	private WindowManager.LayoutParams lp;

	/**
	 * Captured once by saveLayoutParams and never overwritten there.
	 */
	protected ViewGroup.LayoutParams lpOfLivePlayview;

	private boolean audioFocusGranted = true;

	protected boolean fullScreen;

	protected boolean deviceSupported = true;

	/**
	 * The direct flag from the last startPlayAfterCheck, reused when onTogglePlayPause starts
	 * playback from the idle state.
	 */
	private boolean pendingAutoPlay;

	/**
	 * Set once the sensor handler has entered full screen; it blocks entering again and is
	 * required before a portrait angle can exit.
	 */
	protected boolean landscapeTriggered = false;

	protected PlayerViewCallback playViewCallback;

	/**
	 * 0.5625 equals 9/16. A value of 0 makes enterFullScreenMode and exitFullScreenMode return
	 * after switching orientation without resizing.
	 */
	protected float aspectRatio = 0.5625f;

	protected boolean isStreamPlayback = false;

	protected boolean isLiving = false;

	private Window window;

	private RefuseMobileNetWorkListener mRefuseMobileNetWorkListener;

	protected boolean controlsEnabled = true;
	/**
	 * -1 means no saved position. suspendPlayback and surfaceDestroyed store positive positions;
	 * restorePlayback consumes the value and resets it to -1.
	 */
	int savedPosition = -1;

	/**
	 * Both settings are read once in init.
	 */
	private volatile boolean networkPlayAllowed = false;

	private volatile boolean hardwareDecodeEnabled = false;

	private WifiManager wifiManager;

	/**
	 * Set after the connectivity receiver has handled a switch to mobile data, so that switch is
	 * handled once; it clears when the Wi-Fi state is enabled, enabling or disabling again.
	 */
	private volatile boolean wifiReconnecting = false;

	/**
	 * Set once startPlayAfterCheck has actually started playback; the connectivity receiver runs
	 * its mobile-data prompt only after that.
	 */
	private volatile boolean networkPromptShown = false;

	/**
	 * Read by startPlayUrl to pick the loading display mode; preparePlay's parameter of the same
	 * name shadows it and does not change it.
	 */
	protected volatile int playType = TimeFormatUtil.PLAY_TYPE_ONLINE;

	private int wifiState;

	public interface RefuseMobileNetWorkListener {
		void onRefused();
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the view, so
	 * orientation changes run there rather than on the sensor callback thread.
	 */
	private Handler mOrientationHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_SENSOR_ORIENTATION:
					int deviceRotation = msg.arg1;
					// Example: arg1 = 90 falls in 46–134 and requests reverse landscape, while 270
					// falls in 226–314 and requests landscape. The boundary values 45, 135, 225
					// and 315 match no branch, so they leave the mode unchanged.
					if (deviceRotation > 45 && deviceRotation < 135) {
						if (!landscapeTriggered) {
							enterFullScreenMode(true);
							landscapeTriggered = true;
							orientationChangeComplete = false;
							// Readings are dropped for 2000 ms after each switch, until
							// MSG_ORIENTATION_SETTLE sets orientationChangeComplete again, so one
							// tilt cannot flip the mode back and forth.
							mOrientationHandler.sendEmptyMessageDelayed(MSG_ORIENTATION_SETTLE, 2000);
						}
					} else if (deviceRotation > 135 && deviceRotation < 225) {
						//反向竖持
					} else if (deviceRotation > 225 && deviceRotation < 315) {
						if (!landscapeTriggered) {
							enterFullScreenMode(false);
							landscapeTriggered = true;
							orientationChangeComplete = false;
							mOrientationHandler.sendEmptyMessageDelayed(MSG_ORIENTATION_SETTLE, 2000);
						}
					} else if (((deviceRotation < 360 && deviceRotation > 315) || (deviceRotation > 0 && deviceRotation < 45)) && landscapeTriggered) {
						exitFullScreenMode();
						landscapeTriggered = false;
						orientationChangeComplete = false;
						mOrientationHandler.sendEmptyMessageDelayed(MSG_ORIENTATION_SETTLE, 2000);
					}
					break;
				// Ends the 2000 ms quiet period started by any of the three switches above.
				case MSG_ORIENTATION_SETTLE:
					orientationChangeComplete = true;
					break;
			}
		}
	};
	/**
	 * Set through setIsClickFullScreenButton. While it is true, the sensor listener waits until
	 * the physical angle agrees with the current mode, then clears it and allows orientation
	 * changes again.
	 */
	protected boolean isClickFullScreen = false;

	/**
	 * Turns raw accelerometer values into an angle of 0–359 degrees, with 0 meaning upright
	 * portrait, and forwards it to mOrientationHandler.
	 */
	private class SensorOrientationListener implements SensorEventListener {

		@Override
		public void onSensorChanged(SensorEvent event) {
			float[] values = event.values;
			float ax = -values[0];
			float ay = -values[1];
			float az = -values[2];
			// The squared horizontal magnitude is compared with the squared vertical value. The
			// test magnitude * 4 >= az * az passes when the horizontal part is at least half the
			// vertical one; flat on a table x = y = 0 and z ≈ 9.8, so 0 >= 96 fails and the angle
			// stays 0.
			float magnitude = ax * ax + ay * ay;
			int deviceRotation = 0;
			// 仅在设备不接近水平放置时计算旋转角度
			if (magnitude * 4 >= az * az) {
				float oneEightyOverPi = 57.29577957855f;
				// The constant is 180/π, so this converts radians to degrees. Example upright:
				// values[1] ≈ 9.8 and values[0] = 0, so ay = -9.8, atan2(9.8, 0) = π/2, which is
				// 90°, and 90 - 90 gives 0.
				float angle = (float) Math.atan2(-ay, ax);
				deviceRotation = 90 - Math.round(oneEightyOverPi * angle);
				// normalize to 0 - 359 range
				while (deviceRotation >= 360) {
					deviceRotation -= 360;
				}
				while (deviceRotation < 0) {
					deviceRotation += 360;
				}
			}
			if (isClickFullScreen) {
				// The mode counts as matched when it is not landscape and the angle is portrait or
				// upside down, or when it is landscape and the angle is in either landscape band.
				if (!landscapeTriggered && ((deviceRotation > 315 && deviceRotation <= 360) || (deviceRotation >= 0 && deviceRotation <= 45) || (deviceRotation > 135 && deviceRotation <= 225))) {
					isClickFullScreen = false;
					orientationChangeAllowed = true;
				}
				if (landscapeTriggered && ((deviceRotation > 45 && deviceRotation <= 135) || (deviceRotation > 225 && deviceRotation <= 315))) {
					isClickFullScreen = false;
					orientationChangeAllowed = true;
				}
			}
			// Readings go to the handler only when changes are allowed and the previous change has
			// settled; all others are dropped.
			if (orientationChangeAllowed) {
				if (!orientationChangeComplete) {
					LogUtil.debug("onSensorChanged:  ", "isOrientationChangeComplete!");
					return;
				}
				if (mOrientationHandler != null) {
					Message msg = mOrientationHandler.obtainMessage();
					msg.what = MSG_SENSOR_ORIENTATION;
					msg.arg1 = deviceRotation;
					mOrientationHandler.sendMessage(msg);
				}
			}

		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {

		}
	}

	/**
	 * Only stores the flag; no shown method reads it to change orientation.
	 */
	public void setFullScreen(boolean isCompulsionLandscape) {
		this.fullScreen = isCompulsionLandscape;
	}

	public void setOnRefuseUseMobileNetWorkListener(RefuseMobileNetWorkListener listener) {
		mRefuseMobileNetWorkListener = listener;
	}

	/**
	 * The two shorter constructors pass -1 as defStyle; init itself does not use defStyle.
	 */
	public XCKanKanPlayViewBase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}

	public XCKanKanPlayViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, -1);
	}

	public XCKanKanPlayViewBase(Context context) {
		super(context);
		init(context, null, -1);
	}

	protected void init(Context context, AttributeSet attrs, int defStyle) {
		if (context == null) {
			throw new NullPointerException("Context can't be null!");
		}
		if (!(context instanceof Activity)) {
			throw new IllegalArgumentException("Context must be activity!");
		}
		try {
			// 通过反射读取 PlayerView 样式属性
			Object attrFields = R.styleable.class.getDeclaredField("PlayerView").get(null);

			if (attrFields.getClass().isArray()) {
				TypedArray typedArray = context.obtainStyledAttributes(attrs,
						(int[]) attrFields);
				backgroundResId = typedArray.getResourceId(R.styleable
						.PlayerView_plbackground, -1);
				playType = TimeFormatUtil.PLAY_TYPE_ONLINE;
				typedArray.recycle();
			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
		playState = new PlayState();

		networkPlayAllowed = PlayerSettings.getInstance(context).isMobilePlayAllowed();
		hardwareDecodeEnabled = PlayerSettings.getInstance(context).isHardwareDecodeEnabled();
		activity = (Activity) context;
		window = activity.getWindow();
		lp = window.getAttributes();
		wifiManager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
		if (backgroundResId > 0) {
			setBackgroundResource(backgroundResId);
		} else {
			setBackgroundColor(0xFF000000);
		}
		// The layout must be inflated into this view before any findViewById call below can find
		// the children.
		LayoutInflater.from(getContext()).inflate(R.layout
				.xc_player_main_view, this);

		videoView = (XCKanKanVideoView) findViewById(R.id
				.kankan_video_view);
		controllerView = (XControllerViewSmall) findViewById(R.id
				.kankan_controller_view_small);
		coverView = (KankanImageView) findViewById(R.id.kankan_image_view);
		// The cover image and blur text are looked up inside coverView, not in this layout's top
		// level.
		coverImage = (ImageView) coverView.findViewById(R.id.bgImg);
		coverBlurText = (TextView) coverView.findViewById(R.id.bgBlur);
		zqfLoadingView = (ZQFLoadingView) findViewById(R.id.zqf_loading_view);
		loadingView = (KankanLoadingView) findViewById(R.id.kankan_loading_view);
		videoView.setOnBufferingUpdateListener(this);
		videoView.setOnCompletionListener(this);
		videoView.setOnErrorListener(this);
		videoView.setOnPreparedListener(this);
		videoView.setmOnVideoRenderListener(this);
		videoView.setOnSurfaceListener(this);
		videoView.setOnInfoListener(this);
		videoView.setOnPlaybackBufferingUpdateListener(this);
		videoView.setOnVideoPlayingListener(this);
		controllerView.setIMediaPlayerControl(this);
		controllerView.setOnBaseWidgeClickListener(this);
		controllerView.setNeedGestureDetector(true);

		// preparePlay checks this to refuse an empty URL with a toast and to pick the player
		// class.
		boolean supportApp = AppInfo.isDeviceSupported();
		boolean supportPlayer = DeviceUtil.isPlayerSupported();
		deviceSupported = supportApp && supportPlayer;
	}
	/**
	 * Must be called explicitly; readings arrive at UI rate, and stopOrientationListener (also run
	 * by releaseVideoView) unregisters the listener.
	 */
	public void startOrientationListener() {
		mSensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		mOrientationSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		mSensorOrientationListener = new SensorOrientationListener();
		mSensorManager.registerListener(mSensorOrientationListener, mOrientationSensor, SensorManager.SENSOR_DELAY_UI);
	}

	public void stopOrientationListener() {
		if (mSensorManager != null) {
			mSensorManager.unregisterListener(mSensorOrientationListener);
			mSensorManager = null;
		}
	}

	public XControllerViewSmall getmXControllerViewSmall() {
		return controllerView;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
		ImageLoader.load(coverImage,coverUrl);// 加载封面图
	}

	public void setCoverUrlWithBlur(String imageUrl) {
		this.coverUrl = imageUrl;
		ImageLoader.loadWithTransform(coverImage,imageUrl,new BlurTransformation());
	}

	public void setCoverImg(int img) {
		coverImage.setImageResource(img);
	}

	public void setCoverUrlWithMist(String coverUrl) {
	}

	/**
	 * The ratio is stored and applied even when path is empty. Afterwards all five child views are
	 * reset to centered MATCH_PARENT params, which replaces any margins set earlier, such as those
	 * from setControllerPosition.
	 */
	public void setVideoSource(String path, float aspectRatio,
	                           String playerClass) {
		this.aspectRatio = aspectRatio;

		if (!TextUtils.isEmpty(path)) {
			this.videoUrl = path;
		}

		applyAspectRatio(aspectRatio);
		centerView(videoView);
		centerView(coverView);
		centerView(zqfLoadingView);
		centerView(loadingView);
		centerView(controllerView);
	}

	abstract void applyAspectRatio(float aspectRatio);

	public void setPlayerViewCallback(PlayerViewCallback playerViewCallback) {
		playViewCallback = playerViewCallback;
	}

	/**
	 * Requests transient focus on the music stream once. The listener field stays null when the
	 * SDK has no application, so a later call tries again.
	 */
	private void requestAudioFocus() {
		if (audioFocusListener == null) {
			Log.d("pvdebug", "KankanPlayerSDK.instance():" + KankanPlayerSDK.instance());
			Log.d("pvdebug", "KankanPlayerSDK.instance().app():" + KankanPlayerSDK.instance().app());
			if (KankanPlayerSDK.instance().app() != null) {
				AudioManager am = (AudioManager) KankanPlayerSDK.instance().app().getSystemService(Context.AUDIO_SERVICE);
				Log.d("pvdebug", "KankanPlayerSDK.instance().app() AudioManager am：" + am);
				audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
					@Override
					public void onAudioFocusChange(int focusChange) {
					}
				};
				am.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
			}
		}
	}

	private void abandonAudioFocus() {
		if (audioFocusListener != null && KankanPlayerSDK.instance().app() != null) {
			AudioManager am = (AudioManager) KankanPlayerSDK.instance().app().getSystemService(Context.AUDIO_SERVICE);
			am.abandonAudioFocus(audioFocusListener);
			audioFocusListener = null;
			LogUtil.debug("abandonAudioFocus");
		}
	}

	/**
	 * The "state" extra is 0 for unplug and 1 for plug. Unplugging pauses active playback, and
	 * plugging back in resumes only if the paused flag is set. Other values are ignored.
	 */
	private void registerHeadsetReceiver() {
		if (headsetPlugReceiver == null) {
			headsetPlugReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					int state = intent.getIntExtra("state", -1);
					switch (state) {
						case 0:
							// headset is not plugged in
							if (isPlaying()
									&& !playState.isPaused()) {
								pausePlayback();
							}
							break;
						case 1:
							// headset is plugged
							if (!isPlaying() && playState.isPaused()) {
								startPlayback();
							}
							break;
						default:
							break;
					}
				}
			};
			try {
				// Registered on the application context, so only unregisterHeadsetReceiver (run by
				// release) removes it.
				activity.getApplicationContext().registerReceiver(headsetPlugReceiver, new IntentFilter(
						Intent.ACTION_HEADSET_PLUG));
				LogUtil.debug("registerHeadsetPlugReceiver");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void unregisterHeadsetReceiver() {
		if (headsetPlugReceiver != null) {
			try {
				activity.getApplicationContext().unregisterReceiver(headsetPlugReceiver);
				headsetPlugReceiver = null;
				LogUtil.debug("unregisterHeadsetPlugReceiver");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * The orientation and fullscreen flag change only when landscape was requested. If the
	 * Activity is already portrait, applyScale still runs, even when aspectRatio is 0.
	 */
	public void exitFullScreenMode() {
		if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
				|| activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			controllerView.setFullscreenIcon(false);
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			if (0.0f == aspectRatio) {
				return;
			}
		}
		applyScale(aspectRatio);
	}

	/**
	 * Acts on connectivity broadcasts only when Wi-Fi is disabled or in an unknown state. Example:
	 * with the prompt already shown, not yet reconnecting, no Wi-Fi or wired link, controller
	 * hidden and mobile data up, the receiver pauses and shows the dialog if prompting is enabled,
	 * then sets wifiReconnecting.
	 */
	private void registerConnectivityReceiver() {
		if (connectivityReceiver == null) {
			connectivityReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					wifiState = wifiManager.getWifiState();
					if (wifiState != WifiManager.WIFI_STATE_ENABLED && wifiState != WifiManager.WIFI_STATE_ENABLING
							&& wifiState != WifiManager.WIFI_STATE_DISABLING) {
						NetworkHelper networkHelper = NetworkHelper.getInstance();
						if (networkPromptShown && !wifiReconnecting) {
							boolean wifiConnected = networkHelper.isWifiConnected();
							boolean wiredConnected = networkHelper.isWiredConnected();
							if (wifiConnected || wiredConnected || controllerView.isControllerVisible()) {
								return;
							}
							boolean mobileConnected = networkHelper.isMobileConnected();
							// The prompt setting is read before resetMobilePrompt runs, so this
							// decision uses the value from before the reset.
							boolean promptEnabled = PlayerSettings.getInstance(context).isMobilePromptEnabled();
							PlayerSettings.getInstance(context).resetMobilePrompt();
							if (mobileConnected) {
								// 切换到移动网络时暂停并询问是否继续
								if (promptEnabled) {
									LogUtil.debug("mConnectivityReceiver 询问是否继续");
									pausePlayback();
									networkHelper.showMobileNetworkDialog(activity, 0, new Runnable() {
										@Override
										public void run() {
											startPlayback();
										}
									}, new Runnable() {
										@Override
										public void run() {
											if (mRefuseMobileNetWorkListener != null) {
												mRefuseMobileNetWorkListener.onRefused();
											}
										}
									});
								}
								wifiReconnecting = true;
								return;
							}
						}
						if (!networkHelper.isNetworkAvailable()) {
							// With no network at all, the pause is posted to the handler's thread
							// instead of running inside the receiver.
							mOrientationHandler.post(new Runnable() {
								@Override
								public void run() {
									pausePlayback();
								}
							});
						}
					} else {
						wifiReconnecting = false;
					}
				}
			};
			try {
				activity.getApplicationContext().registerReceiver(connectivityReceiver, new IntentFilter(
						ConnectivityManager.CONNECTIVITY_ACTION));
				LogUtil.debug("registerConnectivityReceiver");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * true requests reverse landscape, which the sensor handler uses for angles of 46–134. The
	 * orientation changes only from portrait or unspecified, but applyDisplayRatio runs in every
	 * case except the early return for a 0 ratio.
	 */
	public void enterFullScreenMode(boolean isClickTriggered) {
		if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
				|| activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
			if (isClickTriggered)
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
			else
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			controllerView.setFullscreenIcon(true);
			activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			if (0.0f == aspectRatio) {
				return;
			}
		}
		applyDisplayRatio(aspectRatio);
	}

	public abstract void applyScale(float aspectRatio);

	public abstract void applyDisplayRatio(float aspectRatio);

	private void unregisterConnectivityReceiver() {
		if (connectivityReceiver != null) {
			try {
				activity.getApplicationContext().unregisterReceiver(connectivityReceiver);
				connectivityReceiver = null;
				LogUtil.debug("unregisterConnectivityReceiver");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Copies the current width and height only the first time; getLayoutParams must be non-null,
	 * so call it after the view is attached to a parent.
	 */
	public void saveLayoutParams() {
		if (lpOfLivePlayview == null) {
			lpOfLivePlayview = new ViewGroup.LayoutParams(getLayoutParams().width, getLayoutParams().height);
		}
	}

	/**
	 * Clears the prepared flag so that isResumable and onTogglePlayPause treat the player as
	 * started, then marks the shared PlaybackStatus as playing.
	 */
	@Override
	public void startPlayback() {
		controllerView.setControlState(XControllerViewSmall.STATE_SHOW_CONTROLS);

		playState.setPrepared(false);
		videoView.start();
		controllerView.updatePlaybackIcon(true);
		controllerView.setPauseBtnVisiAble(View.VISIBLE);
		PlaybackStatus.markPlaying();
	}

	/**
	 * The watermark is shown, audio focus is dropped and both receivers are removed before
	 * playback is suspended; resumeView or registerReceivers must run to restore them.
	 */
	public void release() {

		if (waterMarkCallback != null) {
			waterMarkCallback.onWaterMarkShow();
		}
		abandonAudioFocus();
		unregisterConnectivityReceiver();

		unregisterHeadsetReceiver();

		suspendPlayback();
	}

	/**
	 * Only a position above 0 is saved, so a player at 0 keeps any earlier saved value.
	 */
	public void suspendPlayback() {
		if (getCurrentPosition() > 0) {
			savedPosition = getCurrentPosition();
		}
		showCover();
		hideZqfLoading();
		loadingView.hide();
		controllerView.updatePlaybackIcon(false);
		pausePlayback();
	}

	/**
	 * The paused flag is set only if the player was really playing, but PlaybackStatus is marked
	 * stopped every time.
	 */
	@Override
	public void pausePlayback() {
		if (isPlaying()) {
			videoView.pause();
			playState.setPaused(true);
		}

		PlaybackStatus.markStopped();
	}

	/**
	 * Resumes playback unless the user paused it through onTogglePlayPause.
	 */
	public void resumeView() {
		registerReceivers();
		if (!playState.isUserPaused()) {
			restorePlayback();
		}
	}
	public void registerReceivers() {
		requestAudioFocus();
		registerHeadsetReceiver();
		registerConnectivityReceiver();

	}

	/**
	 * Does nothing while isResumable is false. With a saved position and a destroyed surface it
	 * goes through setCurrentPosition, which seeks and starts only when not prepared; otherwise it
	 * seeks and starts directly. The saved position is cleared either way.
	 */
	public void restorePlayback() {
		if (isResumable()) {
			coverView.hide();
			hideZqfLoading();
			loadingView.hide();

			if (savedPosition > 0) {
				if (playState.isSurfaceDestroyed()) {
					setCurrentPosition(savedPosition);
				} else {
					seekTo(savedPosition);
					startPlayback();
				}
				playState.setPaused(false);
			}
			savedPosition = -1;
		}
	}

	@Override
	public void onControllerVisibilityChanged(boolean visible) {
	}

	@Override
	@Deprecated
	public void restartIfPlaying() {
		if (playState.isPaused()) {
			startPlayback();
			playState.setPaused(false);
		}
	}

	public void close() {

		releaseVideoView();
	}

	/**
	 * Also stops the orientation sensor, so a later startOrientationListener call is needed for
	 * rotation to work again.
	 */
	@Override
	public void releaseVideoView() {
		videoView.stopPlayback();
		if (null != controllerView) {
			controllerView.release();
		}
		stopOrientationListener();
	}

	@Override
	public void seekTo(int pos) {
		videoView.seekTo(pos);
	}

	@Override
	public int getDuration() {
		return videoView.getDuration();
	}

	@Override
	public int getCurrentPosition() {
		return videoView.getCurrentPosition();
	}

	/**
	 * Play back the specified video at the specified offset.
	 *
	 * @param curPosMs Position in milliseconds.
	 */
	public void setCurrentPosition(int curPosMs) {
		// Skipped while prepared and not yet started, because onPrepared leaves the player waiting
		// for an explicit play.
		if (!playState.isPrepared()) {
			seekTo(curPosMs);
			startPlayback();
		}
	}

	@Override
	public int getBufferPercentage() {
		return videoView.getBufferPercentage();
	}

	@Override
	public boolean isPlaying() {
		return videoView.isPlaying();
	}

	@Override
	public boolean canPause() {
		return videoView.canPauseVideo();
	}

	/**
	 * Releases only when playing or completed; the Activity finishes in every case.
	 */
	@Override
	public void goBack(int from) {
		if (isPlaying() || playState.isCompleted()) {
			release();
		}
		activity.finish();
	}

	@Override
	public void onFullscreenIconChanged(boolean isFullscreen) {

	}

	/**
	 * Pausing goes through suspendPlayback, which saves the position and shows the cover, and then
	 * clears the paused flag and hides the cover again. Resuming picks one of three paths: fresh
	 * start with the last auto-play mode, re-prepare when prepared, or resume.
	 */
	@Override
	public void onTogglePlayPause() {
		if (isPlaying()) {
			//暂停
			playState.setUserPaused(true);
			suspendPlayback();
			playState.setPaused(false);
			coverView.hide();
			hideZqfLoading();
			loadingView.hide();
			controllerView.updatePlaybackIcon(false);
			controllerView.setPauseBtnVisiAble(View.VISIBLE);

		} else {

			// Neither completed nor in the video view's playback state means nothing has been
			// loaded yet, so the network-checked start runs.
			if(!isInPlayState() && !videoView.isInPlaybackState()){
				startPlayAfterCheck(pendingAutoPlay);
			}else {
				playState.setUserPaused(false);
				if (playState.isPrepared()) {
					preparePlay(3);
				} else {

					// restorePlayback seeks back to a saved position; with none saved, the player
					// simply starts.
					if (savedPosition > 0) {
						restorePlayback();
					} else {
						startPlayback();
					}

					playState.setPaused(false);
					coverView.hide();
					hideZqfLoading();
					loadingView.hide();
					controllerView.updatePlaybackIcon(true);
					controllerView.updatePlayingState();
				}
			}
		}
	}

	@Override
	public void onReplayClick() {

		// A path starting with "/" is local and plays offline; any other URL needs a network, or
		// only the offline toast is shown.
		if (!NetworkHelper.getInstance().isNetworkAvailable() && !isLocalPath(videoUrl)) {
			ToastUtil.show(
				getContext().getString(
					R.string.svr_resp_offline));
			return;
		}
		if (playState.isPrepared()) {
			preparePlay(3);
		} else {
			// A completed video restarts in place; otherwise it is prepared again with type 3.
			if (playState.isCompleted()) {
				startPlayback();
			} else {
				preparePlay(3);
			}
			playState.setPaused(false);
			coverView.hide();
			hideZqfLoading();
			loadingView.hide();
			controllerView.updatePlayingState();
		}
	}

	@Override
	public boolean canShowControls() {
		return true;
	}

	@Override
	public void onScreenModeClick() {
		if (playViewCallback != null) {
			playViewCallback.onFullScreenToggle();
		}
		enterImmersiveIfNeeded();
	}
  
	/**
	 * Immersive mode is entered only while landscape is requested and the navigation bar is not
	 * already hidden.
	 */
	private void enterImmersiveIfNeeded() {
		if (!isImmersive()) {
			//如果是处于横屏
			if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
					|| activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				enterImmersiveMode();
			}
		}
	}

	@Override
	public void onPlayViewTap() {
		if (playViewCallback != null) {
			playViewCallback.onViewTap();
		}
	}

	@Override
	public boolean isSeekAllowed() {

		// Seeking is refused while the controller's controls are hidden, and otherwise follows
		// isResumable.
		if (controllerView.controlsHidden) {
			return false;
		}

		return isResumable();
	}

	/**
	 * False only when prepared and the controller is visible. For example, prepared with the
	 * controller hidden gives true, and not prepared with it visible gives true.
	 */
	public boolean isResumable() {
		return !(playState.isPrepared() && controllerView.isControllerVisible());
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
	                           int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		playState.setSurfaceDestroyed(false);
	}

	/**
	 * Saves the position before the surface goes away so restorePlayback can use
	 * setCurrentPosition later; the completed flag is also cleared.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (getCurrentPosition() > 0) {
			savedPosition = getCurrentPosition();
		}
		playState.setSurfaceDestroyed(true);
		playState.setCompleted(false);
		controllerView.updatePlaybackIcon(false);
		controllerView.setPauseBtnVisiAble(VISIBLE);
		hideZqfLoading();
		showCover();

	}

	/**
	 * Leaves the player prepared but idle: the pause button is hidden, seeking is disabled, the
	 * cover stays up and the status is marked stopped until startPlayback clears the prepared
	 * flag.
	 */
	@Override
	public void onPrepared(PlayerEventSource mp, int type) {
		if (playViewCallback != null) {
			playViewCallback.onPlayerPrepared(mp);
		}
		playState.setPrepared(true);
		playState.setCompleted(false);
		controllerView.updateSeekProgress(1.0f);
		controllerView.refreshTime(true);
		showCover();
		hideZqfLoading();
		loadingView.hide();
		controllerView.setSeekBarEable(false);
		controllerView.setPauseBtnVisiAble(View.GONE);
		controllerView.setControlState(XControllerViewSmall.STATE_FULLSCREEN_HIDE);
		PlaybackStatus.markStopped();
	}

	@Override
	public boolean onError(PlayerEventSource mp, int what, int extra) {
		// The message joins both ints; what -38 and extra 2 give "-38,2". Returning true
		// marks the error as handled.
		showPlayError(what + ","
			+ extra);
		playState.setCompleted(false);
		ToastUtil.show(getContext().getString(
			R.string.video_exist_problem));

		return true;
	}

	@Override
	public boolean onInfo(PlayerEventSource mp, int what, int subWhat) {
		// The codes are identified only by the log lines in each branch: buffering start,
		// buffering end and video playing start. All other codes are ignored, and true is returned
		// every time.
		switch (what) {
			case 701:
				// 缓冲开始
				LogUtil.debug("IMediaPlayer.MEDIA_INFO_BUFFERING_START");
				isBuffering = true;
				// The cover is kept off after completion, so buffering at the end does not cover
				// the last frame.
				if (!playState.isCompleted()) {
					showCover();
				}
				controllerView.setSeekBarEable(false);
				if(controllerView.isControllerVisible()) {
					hideZqfLoading();
				}else{
					zqfLoadingView.show();
				}
				// Losing the network during buffering of a remote URL stops playback with an empty
				// error message.
				if (!NetworkHelper.getInstance().isNetworkAvailable() && !isLocalPath(videoUrl)) {
					ToastUtil.show(
						getContext().getString(
							R.string.svr_resp_offline));
					hideZqfLoading();
					showPlayError("");
				}
				break;
			case 702:
				// 缓冲结束
				LogUtil.debug("IMediaPlayer.MEDIA_INFO_BUFFERING_END");
				isBuffering = false;
				coverView.hide();
				hideZqfLoading();
				loadingView.hide();
				controllerView.setSeekBarEable(true);
				break;
			case 1002:
				// 视频开始播放
				LogUtil.debug("IMediaPlayer.MEDIA_INFO_VIDEO_PLAYING_START");
				// subWhat is only logged; every value leads to the same pending-state check below.
				switch (subWhat) {
					case 0:
						LogUtil.debug("IMediaPlayer.BUFFERING_TYPE_FIRST");
						break;
					case 1:
						LogUtil.debug("IMediaPlayer.BUFFERING_TYPE_SEEK");
						break;
					case 2:
						LogUtil.debug("IMediaPlayer.BUFFERING_TYPE_INTERRUPT");
						break;
				}
				if(controllerView.isPlayingStatePending()){
					controllerView.updatePlayingState();
				}
				break;
		}
		return true;
	}

	@Override
	public void onBufferingUpdate(PlayerEventSource mp, int percent) {
	}

	@Override
	public void onCompletion(PlayerEventSource mp) {
		handleCompletion();
	}

	@Override
	public void onSeekComplete(PlayerEventSource mp) {
		// The cover is lifted only when isResumable holds, matching the rule in restorePlayback.
		if (isResumable()) {
			coverView.hide();
		}
	}

    /**
     * Pauses unless PlaybackStatus reports looping, then marks completion, which isInPlayState and
     * onReplayClick read.
     */
    private void handleCompletion() {
        if (!PlaybackStatus.isLooping()) {
            if(canPause()){
                pausePlayback();
            }
		}
        hideZqfLoading();
        loadingView.hide();
        if (waterMarkCallback != null) {
			waterMarkCallback.onWaterMarkHide();
        }
        playState.setCompleted(true);
    }

    public void resetPlayback() {
		showPlayError("");
    }

    /**
     * Stops the video view and reports error code -1 with the given message; resetPlayback reuses
     * this with an empty message.
     */
    public void showPlayError(String error) {
		playState.setCompleted(false);
        videoView.stopPlayback();
        hideZqfLoading();
        loadingView.hide();
		controllerView.hideBars();
		controllerView.setControlState(XControllerViewSmall.STATE_HIDE_CONTROLS);
        showCover();
		if (playViewCallback != null) {
			playViewCallback.onPlayError(-1, error);
        }
        PlaybackStatus.markStopped();
    }

	@Override
	public void onPlaybackBufferingUpdate(PlayerEventSource mp, int percent) {
	}

	@Override
	public boolean isMiniMode() {
		return false;
	}

    /**
     * Without a navigation bar this does nothing, which mirrors enterImmersiveMode.
     */
    public void exitImmersiveMode(){
	    if (ScreenUtil.hasNavigationBar(activity.getApplicationContext())) {
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
		    window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    }
    }

	public void enterImmersiveMode() {
		if (ScreenUtil.hasNavigationBar(activity.getApplicationContext())) {

		    // On KitKat and newer the flags end up as layout-stable, layout-hide-navigation,
		    // layout-fullscreen, fullscreen, hide-navigation and immersive. Below KitKat
		    // low-profile replaces immersive.
		    int uiOptions = 0;

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				   uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						   | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN;
			   }

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				   uiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
			   }

		    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			    uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE;
		    }else{
					uiOptions |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
			   }

			window.getDecorView().setSystemUiVisibility(uiOptions);
			window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	   }
    }

    /**
	 * 传入参数为 true 时准备后直接播放；为 false 时准备后暂停，需要用户再次点击播放按钮才能播放。
	 */
	public void playWithNetworkCheck(final boolean direct){
		// onPlayStarted is reported after startPlayAfterCheck returns, even if that call only
		// showed a toast or a dialog.
		if(activity != null) {
			NetworkTypeChecker.check(activity, new NetworkTypeChecker.Callback() {
				@Override
				public void onNetworkTypeChecked() {
					startPlayAfterCheck(direct);
					if (playViewCallback != null) {
						playViewCallback.onPlayStarted();
					}
				}
			});
		}
	}
	
	/**
	 * pendingAutoPlay keeps the mode for a later retry from onTogglePlayPause. With an empty
	 * videoUrl the method returns with the cover and the spinner showing.
	 */
	private void startPlayAfterCheck(final boolean direct){
		pendingAutoPlay = direct;
		showCover();
        zqfLoadingView.show();
		if (!TextUtils.isEmpty(videoUrl)) {
			// Initializes the network helper on first use so the checks below can run.
			if (NetworkHelper.getInstance() == null) {
				NetworkHelper.init(KankanPlayerSDK.instance().app());
			}

			// 没有网络，并且不是本地视频，不播放
			if (!NetworkHelper.getInstance().isNetworkAvailable()
				&& !isLocalPath(videoUrl)) {
				showCover();
				hideZqfLoading();
				ToastUtil.showRes(R.string.svr_resp_offline);
			} else if (NetworkHelper.getInstance().shouldShowMobilePrompt()) {
				hideZqfLoading();
				NetworkHelper.getInstance().setShouldShowMobilePrompt(false);
				NetworkHelper.getInstance().showMobileNetworkPlayDialog(getContext(), 0, new Runnable() {

					@Override
					public void run() {
						// 继续播放
						startPlayTypeAndResume(0, direct);
						networkPromptShown = true;
					}
				}, new Runnable() {
					@Override
					public void run() {
						if (mRefuseMobileNetWorkListener != null) {
							mRefuseMobileNetWorkListener.onRefused();
						}
					}
				});
			} else {
				startPlayTypeAndResume(0, direct);
				networkPromptShown = true;
			}
		}
	}

	private boolean isLocalPath(String path) {
		return !TextUtils.isEmpty(path) && path.startsWith("/");
	}

	/**
	 * When autoStart is false the player is prepared and started, then paused at once with the
	 * cover shown, so the user must tap play.
	 */
	private void startPlayTypeAndResume(int type, boolean autoStart) {
		preparePlay(type);
		if (!autoStart) {
			pausePlayback();
			showCover();
		}
	}

	@Override
	public boolean preparePlay(int playType) {
		boolean playStarted = true;
		PlaybackStatus.markPlaying();
		String videoUrl = this.videoUrl;
		if (!deviceSupported) {
			LogUtil.debug("设备不支持kankan播放器架构");
			// On unsupported devices an empty URL ends here with a toast and returns true even
			// though nothing was played.
			if (TextUtils.isEmpty(videoUrl)) {
				AppInfo.showToast(activity,
					getResources().getString(
						R.string.player_low_device_supported), Toast.LENGTH_LONG);
				return playStarted;
			}
		}

		LogUtil.debug("播放类型:网络视频");
		playerImplClass = PlayerFactory.getPlayerClass(1);

		if (!TextUtils.isEmpty(videoUrl)) {
			if (videoUrl.toLowerCase(Locale.US).endsWith(".xv")) {
				LogUtil.debug("播放类型:xv视频");
				playerImplClass = PlayerFactory.getPlayerClass(1);
			} else if (videoUrl.toLowerCase(Locale.US).endsWith(".flv")) {
				LogUtil.debug("播放类型:flv视频");
				playerImplClass = PlayerFactory.getPlayerClass(1);
			} else if (videoUrl.toLowerCase(Locale.US).endsWith(".mkv")) {
				LogUtil.debug("播放类型:mkv视频");
				playerImplClass = PlayerFactory.getPlayerClass(1);
			} else if (videoUrl.toLowerCase(Locale.US).endsWith(".rmvb")) {
				LogUtil.debug("播放类型:rmvb视频");
				playerImplClass = PlayerFactory.getPlayerClass(1);
			} else if (videoUrl.toLowerCase(Locale.US).endsWith(".avi")) {
				LogUtil.debug("播放类型:avi视频");
				playerImplClass = PlayerFactory.getPlayerClass(1);
			} else if (videoUrl.toLowerCase(Locale.US).endsWith(".mp4")) {
				LogUtil.debug("播放类型:mp4视频");
				playerImplClass = PlayerFactory.getPlayerClass(1);
			} else {
				LogUtil.debug("播放类型:未知格式");
				playerImplClass = PlayerFactory.getPlayerClass(1);
			}
		}
		if (!deviceSupported) {
			LogUtil.debug("播放类型:低端机播放架构模式");
			playerImplClass = PlayerFactory.getPlayerClass(1);
		}

		if (playType == 0) {
			LogUtil.debug("playType>>首次播放");
			loadingView.setLoadingTip(getResources().getString(R.string.player_video_loading));
		} else if (playType == 2) {
			LogUtil.debug("playType>>切换清晰度");
			loadingView.setLoadingTip(getResources().getString(R.string.player_video_switching));
		} else if (playType == 3) {
			LogUtil.debug("playType>>完成后重播");
			loadingView.setLoadingTip(getResources().getString(R.string.player_video_loading));
		} else if (playType == 4) {
			LogUtil.debug("playType>>错误后重播");
			loadingView.setLoadingTip(getResources().getString(R.string.player_video_loading));
		} else if (playType == 5) {
			LogUtil.debug("playType>>DLNA进入时播放");
			loadingView.setLoadingTip(getResources().getString(R.string.player_video_loading));
		} else if (playType == 6) {
			LogUtil.debug("playType>>DLNA退出时播放");
			loadingView.setLoadingTip(getResources().getString(R.string.player_video_loading));
		} else {
			LogUtil.debug("playType>>未知播放");
			loadingView.setLoadingTip(getResources().getString(R.string.player_video_loading));
		}

		LogUtil.debug("播放>>url origin = %s ",
			videoUrl);
		LogUtil.debug("播放>>MediaPlayerImpl >> %s ",
			playerImplClass.toString());
		return startPlayUrl(videoUrl);
	}

	@Override
	public void onDefinitionSelected(int definition) {
	}

	/**
	 * Plays only with a non-empty URL and a chosen player class, and only if
	 * TimeFormatUtil.getPlayUrl returns a non-empty URL. Any failure goes to showPlayError("") and
	 * returns false.
	 */
	private boolean startPlayUrl(String videoUrl) {
		boolean playStarted = true;
		if (!TextUtils.isEmpty(videoUrl)
			&& playerImplClass != null) {
			playState.setCompleted(false);
			hideZqfLoading();
			coverView.hide();
			if (TimeFormatUtil.isLocalPlayType(playType)) {
				loadingView.setLoadingDisplayMode(true);
			} else if (TimeFormatUtil.isOnlinePlayType(playType)) {
				loadingView.setLoadingDisplayMode(false);
			} else if (TimeFormatUtil.isLivePlayType(playType)) {
				loadingView.setLoadingDisplayMode(false);
			}
            showCover();
            zqfLoadingView.show();
			String playUrl = TimeFormatUtil.getPlayUrl(videoUrl);
			if (!TextUtils.isEmpty(playUrl)) {
				LogUtil.debug("播放(普通)>>url target = %s ",
					playUrl);
				// The implementation class is set before the path so the video view builds the
				// right player when the path is loaded.
				videoView.setMediaPlayerImpl(playerImplClass);
				videoView.setVideoPath(playUrl, isStreamPlayback);
				controllerView.setIsLiving(isLiving);
				startPlayback();
				controllerView.seekToPosition(0);
			} else {
				playStarted = false;
			}
		} else {
			playStarted = false;
		}

		if (!playStarted) {
			showPlayError("");
		}
		return playStarted;
	}


	/**
	 * Reports the completed flag of PlayState; onTogglePlayPause uses it together with the video
	 * view's own state.
	 */
	public boolean isInPlayState() {
		return playState.isCompleted();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// A callback that intercepts swallows every touch. While the controller is hidden, touches
		// go straight to it, presumably so its gesture detector still sees them.
		if (playViewCallback != null && playViewCallback.interceptEvent()) {
			return true;
		} else {
			if (isLiving) {
				if (!controllerView.isControllerVisible()) {
					return controllerView.dispatchTouchEvent(ev);
				}
			} else {
				if (!controllerView.isControllerVisible()) {
					return controllerView.dispatchTouchEvent(ev);
				}
			}
			return super.dispatchTouchEvent(ev);
		}
	}

  	public void showCover() {
		coverView.show();
    }

	private void hideZqfLoading() {
		zqfLoadingView.hide();
	}

	/**
	 * Replaces the child's layout params with centered MATCH_PARENT ones, dropping any earlier
	 * margins or rules.
	 */
	private void centerView(View v) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(CENTER_IN_PARENT);
		v.setLayoutParams(params);
	}

	@Override
	public void onPlayerDetached() {
	}

	public void setIWaterMark(WaterMarkCallback callback) {
		waterMarkCallback = callback;
	}

	public void hideControllerBars() {
		controllerView.hideBars();
	}

	public void showControllerBars() {
		controllerView.showBars();
	}

	public void toggleControllerBars() {
		controllerView.toggleBars();
	}

	/**
	 * nBottom is a bottom margin in pixels; the next setVideoSource call resets it through
	 * centerView.
	 */
	public void setControllerPosition(int nBottom) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.MATCH_PARENT,
			RelativeLayout.LayoutParams.MATCH_PARENT);
		params.setMargins(0, 0, 0, nBottom);
		controllerView.setLayoutParams(params);
	}

	public void showControllerPanel() {
		controllerView.showPanel();
	}

	public void hideControllerPanel() {
		controllerView.hidePanel();
	}

	public void refreshControllerPanel() {
		controllerView.refreshPanel();
	}

	public void layoutControllerBottomBar(int width, int height) {
		controllerView.layoutBottomBar(width, height);
	}

	public void resetControllerState() {
		controllerView.resetState();
	}

	public void updateControllerState() {
		controllerView.updateState();
	}

	public void setIsClickFullScreenButton(boolean isClickFullScreen) {
		this.isClickFullScreen = isClickFullScreen;
	}


	/**
	 * Stops the sensor listener from forwarding angles until a full-screen click is matched by the
	 * device angle, which sets the flag again.
	 */
	public void disableOrientationChange() {
		orientationChangeAllowed = false;
	}

	protected boolean orientationChangeAllowed = true;

	/**
	 * what codes for mOrientationHandler: a raw angle in arg1, and the end of the 2000 ms quiet
	 * period.
	 */
	private static final int MSG_SENSOR_ORIENTATION = 1001;
	private static final int MSG_ORIENTATION_SETTLE = 1002;
	private boolean orientationChangeComplete = true;

	public void setIsOrientationChangeComplete(boolean complete) {
		orientationChangeComplete = complete;
	}

	/**
	 * Reads the hide-navigation bit from this view's own system UI visibility, not from the
	 * window's decor view.
	 */
	public boolean isImmersive() {
		return (getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) ==
				View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
	}
	
	public void setVolume(boolean isEnableVolume){
		videoView.setVolume(isEnableVolume);
	}

}
