/*
 * Wraps a pluggable PlayerEventSource in a SurfaceView and drives it with two states: currentState
 * is what the player is in, and targetState is what the caller asked for. Playback needs both a
 * URI (from a setVideo method) and a surface (from surfaceCreated), and whichever comes second
 * triggers openVideo. openVideo releases the old player, builds a fresh one by reflection, wires
 * the internal listeners and prepares asynchronously. The internal listeners update state and
 * forward events to the listeners the caller registered. onPrepared or surfaceChanged then applies
 * any pending seek and starts if start() was called earlier. onMeasure keeps the video's aspect
 * ratio, and a hardware-decode flag persisted between onPrepared and release decides the decode
 * mode of later sessions.
 */
package com.cyvolio.kankan.player.core.videoview;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.alnolia.log.LogUtil;
import com.quavelio.livestream.liveplay.LivePlayManager;
import com.quavelio.livestream.log.AppLog;
import com.cyvolio.kankan.player.media.DefaultMediaPlayer;
import com.cyvolio.kankan.player.media.PlayerEventSource;
import com.cyvolio.kankan.player.util.DeviceUtil;
import com.cyvolio.kankan.player.util.TimeFormatUtil;

import java.io.IOException;
import java.util.Map;

public class XCKanKanVideoView extends SurfaceView implements VideoPlayControl {

	private String tag = XCKanKanVideoView.class.getSimpleName();

	// all possible internal states
	public static final int STATE_ERROR = -1;
	public static final int STATE_IDLE = 0;
	public static final int STATE_PREPARING = 1;
	public static final int STATE_PREPARED = 2;
	public static final int STATE_PLAYING = 3;
	public static final int STATE_PAUSED = 4;

	/**
	 * Completed still counts in isInPlaybackState, so start() and seekTo() after completion go
	 * straight to the player.
	 */
	private static final int STATE_PLAYBACK_COMPLETED = 5;
	private static final int STATE_RESUME = 7;

	/**
	 * currentState only changes in response to the player, while targetState records the caller's
	 * wish so it can be acted on once preparation or surface sizing finishes.
	 */
	private int currentState = STATE_IDLE;
	private int targetState = STATE_IDLE;
	/**
	 * Stays 0 until the player reports a size. It is protected so the full-screen subclass can
	 * measure from it.
	 */
	protected int videoWidth;
	protected int videoHeight;
	/**
	 * Set by surfaceChanged and compared with the video size to decide whether the surface is
	 * ready to start.
	 */
	private int surfaceWidth;
	private int surfaceHeight;
	private Uri videoUri;
	private String videoPath;
	private Map<String, String> headers;

	/**
	 * Null when idle or released. openVideo creates a new instance for every open.
	 */
	private PlayerEventSource mediaPlayer = null;
	/**
	 * Instantiated with newInstance, so the class needs an accessible no-argument constructor.
	 */
	private Class<? extends PlayerEventSource> mediaPlayerClass;

	/**
	 * Caches the player's duration; -1 means not yet known.
	 */
	private int duration;

	// recording the seek position while preparing
	private int seekWhenPrepared;

	/**
	 * Tracks the surface lifecycle. Playback is only opened while a surface exists, and the player
	 * is released when the surface goes away.
	 */
	private class VideoSurfaceHolder implements SurfaceHolder.Callback {
		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
			surfaceWidth = w;
			surfaceHeight = h;
			// Starts only when start() was requested and the surface already has the video's size.
			// For example, after setFixedSize(1280, 720) the resize callback with w=1280 and h=720
			// starts playback.
			boolean isValidState = (targetState == STATE_PLAYING);
			boolean hasValidSize = (videoWidth == w && videoHeight == h);
			if (mediaPlayer != null && isValidState && hasValidSize) {
				// The pending seek is applied before starting, so playback begins at the saved
				// position.
				if (seekWhenPrepared != 0) {
					seekTo(seekWhenPrepared);
				}
				start();
			}

			if (surfaceListener != null) {
				surfaceListener.onSurfaceChanged(holder, format, w, h);
			}
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			// The holder is stored first because openVideo returns early without it. openVideo
			// also returns early when no URI has been set yet.
			surfaceHolder = holder;
			openVideo();
			if (surfaceListener != null) {
				surfaceListener.onSurfaceCreated(holder);
			}
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			// Clearing the holder before notifying the listener means any openVideo call from here
			// on returns early.
			surfaceHolder = null;
			if (surfaceListener != null) {
				surfaceListener.onSurfaceDestroyed(holder);
			}
			// after we return from this we can't use the surface any more
			release(true);
		}
	};

	/**
	 * The internal listeners are attached to every new player in openVideo. They forward to the
	 * caller's listeners, so those registrations survive a player being recreated.
	 */
	PlayerEventSource.OnPreparedListener internalPreparedListener = new PlayerEventSource.OnPreparedListener() {
		@Override
		public void onPrepared(PlayerEventSource mp, int type) {
			XCKanKanVideoView.this.onPrepared(mp, type);
		}
	};

	private PlayerEventSource.OnPreparedListener onPreparedListener;

	PlayerEventSource.OnVideoRenderListener internalRenderListener = new PlayerEventSource.OnVideoRenderListener() {
		@Override
		public void onVideoRender(PlayerEventSource mp) {
			if (renderListener != null)
				renderListener.onVideoRender(mp);
		}
	};

	private PlayerEventSource.OnVideoRenderListener renderListener;

	PlayerEventSource.OnVideoSizeChangedListener internalSizeListener = new PlayerEventSource.OnVideoSizeChangedListener() {
		@Override
		public void onVideoSizeChanged(PlayerEventSource mp, int width, int height) {
			// The size is read back from the player rather than taken from the callback arguments.
			// The arguments are still the ones passed on to the caller's listener.
			videoWidth = mp.getVideoWidth();
			videoHeight = mp.getVideoHeight();
			// A zero dimension leaves the surface size alone, so measurement keeps its previous
			// basis.
			if (videoWidth != 0 && videoHeight != 0) {
				getHolder().setFixedSize(videoWidth, videoHeight);
				requestLayout();
			}
			if (videoSizeChangedListener != null)
				videoSizeChangedListener.onVideoSizeChanged(mp, width, height);
		}
	};
	private PlayerEventSource.OnVideoSizeChangedListener videoSizeChangedListener;

	PlayerEventSource.OnSeekCompleteListener internalSeekListener = new PlayerEventSource.OnSeekCompleteListener() {
		@Override
		public void onSeekComplete(PlayerEventSource mp) {
			if (seekCompleteListener != null) {
				seekCompleteListener.onSeekComplete(mp);
			}
		}
	};

	private PlayerEventSource.OnSeekCompleteListener seekCompleteListener;
	private PlayerEventSource.OnCompletionListener completionListener;
	private PlayerEventSource.OnCompletionListener internalCompletionListener = new PlayerEventSource.OnCompletionListener() {
		@Override
		public void onCompletion(PlayerEventSource mp) {
			currentState = STATE_PLAYBACK_COMPLETED;
			targetState = STATE_PLAYBACK_COMPLETED;

			if (completionListener != null)
				completionListener.onCompletion(mediaPlayer);
		}
	};

	private PlayerEventSource.OnErrorListener errorListener;
	private PlayerEventSource.OnErrorListener internalErrorListener = new PlayerEventSource.OnErrorListener() {
		@Override
		public boolean onError(PlayerEventSource mp, int error, int errorCode) {
			Log.d(tag, "Error: " + error + "," + errorCode);
			currentState = STATE_ERROR;
			targetState = STATE_ERROR;

			if (errorListener != null) {
				errorListener.onError(mediaPlayer, error, errorCode);
			}
			// The caller listener's return value is ignored, and the error is always reported as
			// handled.
			return true;
		}
	};

	private PlayerEventSource.OnInfoListener infoListener;
	private PlayerEventSource.OnInfoListener internalInfoListener = new PlayerEventSource.OnInfoListener() {
		@Override
		public boolean onInfo(PlayerEventSource mp, int what, int extra) {
			if (infoListener != null) {
				infoListener.onInfo(mp, what, extra);
			}
			return true;
		}
	};

	private PlayerEventSource.OnBufferingUpdateListener bufferingUpdateListener;
	private int bufferPercent;

	private PlayerEventSource.OnBufferingUpdateListener internalBufferingListener = new PlayerEventSource.OnBufferingUpdateListener() {
		@Override
		public void onBufferingUpdate(PlayerEventSource mp, int percent) {
			// Stored for getBufferPercentage. openVideo resets it to 0 for each new player.
			bufferPercent = percent;
			if (bufferingUpdateListener != null) {
				bufferingUpdateListener.onBufferingUpdate(mp, percent);
			}
		}
	};

	private PlayerEventSource.OnPlaybackBufferingUpdateListener playbackBufferingListener;
	private PlayerEventSource.OnPlaybackBufferingUpdateListener internalPlaybackBufferingListener = new PlayerEventSource.OnPlaybackBufferingUpdateListener() {
		@Override
		public void onPlaybackBufferingUpdate(PlayerEventSource mp, int percent) {
			if (playbackBufferingListener != null) {
				playbackBufferingListener.onPlaybackBufferingUpdate(mp, percent);
			}
		}
	};

	private PlayerEventSource.OnSurfaceListener surfaceListener;
	private PlayerEventSource.OnPreparingListener preparingListener;
	private PlayerEventSource.OnVideoPlayingListener videoPlayingListener;

	private SurfaceHolder surfaceHolder = null;

	/**
	 * The music-stream volume captured by setVolume(true) and restored by setVolume(false).
	 */
	private int savedVolume;
	/**
	 * True after init. When false, onMeasure keeps the default sizes and computes no offsets.
	 */
	private boolean autoAdjustSize;
	/**
	 * Set only by setVideoPath. It lets openVideo hand the raw path to the player when that path
	 * contains "rtmp".
	 */
	private boolean forceRtmp;

	public XCKanKanVideoView(Context context) {
		this(context, null);
	}

	public XCKanKanVideoView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public XCKanKanVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private boolean canPause;
	private boolean canSeekBackward;
	private boolean canSeekForward;
	/**
	 * True from onPrepared until release. It gates recording the hardware-decode state on a full
	 * release.
	 */
	private boolean playbackActive = false;

	/**
	 * leftOffset and topOffset are negative margins computed by onMeasure to shift an overflowing
	 * video, and both are reset at the start of each measure pass here. The subclass treats
	 * topOffset as a stored value instead.
	 */
	int leftOffset;

	int topOffset;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		leftOffset = 0;
		topOffset = 0;
		AppLog.log(tag, "mVideoWidth=" + videoWidth + "mVideoHeight=" + videoHeight);

		// getDefaultSize uses the video size as the suggested size, so with no known video size
		// the result comes from the specs alone.
		int width = getDefaultSize(videoWidth, widthMeasureSpec);
		int height = getDefaultSize(videoHeight, heightMeasureSpec);
		if (videoWidth > 0 && videoHeight > 0) {

			int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
			int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
			int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
			int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

			if (!autoAdjustSize) {
				setMeasuredDimension(width, height);
				return;
			}

			if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
				// the size is fixed
				width = widthSpecSize;
				height = heightSpecSize;

				// Cross-multiplying compares the two aspect ratios without division. For example,
				// a 1920x1080 video in an exact 1080x1080 spec is wider, so width becomes 1920.
				// The 840-pixel overflow gives leftOffset -420 when centred, or -840 when aligned
				// to the edge.
				if (videoWidth * height > width * videoHeight) {
					// the video is wider: keep the height, let the width overflow
					width = videoWidth * heightSpecSize / videoHeight;
					if (width >= widthSpecSize) {
						// Edge alignment shifts by the full overflow, so the video's right edge
						// meets the right edge of the measured area.
						if (LivePlayManager.getInstance().isAlignToEdge()) {
							leftOffset = -(width - widthSpecSize);
						} else {
							leftOffset = -(width - widthSpecSize) / 2;
						}
					}
					// Margins are written only for RelativeLayout and FrameLayout params. Calling
					// setLayoutParams inside measure requests another layout pass.
					if (getLayoutParams() instanceof RelativeLayout.LayoutParams) {
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
						params.leftMargin = leftOffset;
						params.topMargin = topOffset;
						setLayoutParams(params);
					} else if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
						FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
						params.leftMargin = leftOffset;
						params.topMargin = topOffset;
						setLayoutParams(params);
					}
				} else if (videoWidth * height < videoHeight * width) {
					// the video is taller: keep the width, let the height overflow
					height = videoHeight * widthSpecSize / videoWidth;

					if (height >= heightSpecSize) {
						if (LivePlayManager.getInstance().isAlignToEdge()) {
							topOffset = -(height - heightSpecSize);
						} else {
							topOffset = -(height - heightSpecSize) / 2;
						}
					}
				}
			} else if (widthSpecMode == MeasureSpec.EXACTLY) {
				// only the width is fixed, adjust the height to match the
				// aspect ratio if possible
				width = widthSpecSize;
				// The height follows the ratio but is clamped by an AT_MOST limit, which can then
				// distort the ratio.
				height = width * videoHeight / videoWidth;
				if (heightSpecMode == MeasureSpec.AT_MOST && height > heightSpecSize) {
					height = heightSpecSize;
				}
			} else if (heightSpecMode == MeasureSpec.EXACTLY) {
				// only the height is fixed, adjust the width to match the
				// aspect ratio if possible
				height = heightSpecSize;
				width = height * videoWidth / videoHeight;
				if (widthSpecMode == MeasureSpec.AT_MOST && width > widthSpecSize) {
					width = widthSpecSize;
				}
			} else {
				// neither the width nor the height are fixed, try to use
				// actual video size
				width = videoWidth;
				height = videoHeight;
				// The video is shrunk to fit AT_MOST limits, height first. The width check runs
				// after it, so it can shrink both again.
				if (heightSpecMode == MeasureSpec.AT_MOST && height > heightSpecSize) {
					// too tall, decrease both width and height
					height = heightSpecSize;
					width = height * videoWidth / videoHeight;
				}
				if (widthSpecMode == MeasureSpec.AT_MOST && width > widthSpecSize) {
					// too wide, decrease both width and height
					width = widthSpecSize;
					height = width * videoHeight / videoWidth;
				}
			}
		}
		setMeasuredDimension(width, height);
	}

	/**
	 * Registering the surface callback here means openVideo is retried from surfaceCreated if a
	 * URI is set before the surface exists.
	 */
	private void init() {
		setMediaPlayerImpl(DefaultMediaPlayer.class);

		videoWidth = 0;
		videoHeight = 0;
		getHolder().addCallback(new VideoSurfaceHolder());

		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();

		currentState = STATE_IDLE;
		targetState = STATE_IDLE;
		autoAdjustSize = true;
	}

	/**
	 * The path is kept as well as being parsed into the URI, because the rtmp branch of openVideo
	 * uses the raw string.
	 */
	public void setVideoPath(String videoPath, boolean force) {
		this.forceRtmp = force;
		this.videoPath = videoPath;
		setVideoUriWithHeaders(Uri.parse(videoPath), null);
	}

	public void setVideoURI(Uri uri) {
		// Clears the path and the force flag so an earlier setVideoPath cannot route this URI
		// through the rtmp branch.
		this.forceRtmp = false;
		this.videoPath = null;
		setVideoUriWithHeaders(uri, null);
	}

	public void setVideoUriWithHeaders(Uri uri, Map<String, String> headers) {
		videoUri = uri;
		this.headers = headers;
		// A new source drops any seek pending from the previous one.
		seekWhenPrepared = 0;
		openVideo();
		requestLayout();
		invalidate();
	}

	private void openVideo() {
		if (videoUri == null || surfaceHolder == null) {
			// not ready for playback just yet, will try again later
			return;
		}

		// Tell the music playback service to pause
		Intent intent = new Intent("com.android.music.musicservicecommand");
		intent.putExtra("command", "pause");
		getContext().sendBroadcast(intent);

		// we shouldn't clear the target state, because somebody might have
		// called start() previously
		release(false);

		try {
			// If instantiation fails, the exception is only printed and mediaPlayer stays null, so
			// nothing plays and no listener is told.
			mediaPlayer = mediaPlayerClass.newInstance();
			mediaPlayer.setContext(getContext());
			mediaPlayer.setOnPreparedListener(internalPreparedListener);
			mediaPlayer.setOnVideoRenderListener(internalRenderListener);
			mediaPlayer.setOnVideoSizeChangedListener(internalSizeListener);
			mediaPlayer.setOnSeekCompleteListener(internalSeekListener);
			mediaPlayer.setOnCompletionListener(internalCompletionListener);
			mediaPlayer.setOnBufferingUpdateListener(internalBufferingListener);
			mediaPlayer.setOnPlaybackBufferingUpdateListener(internalPlaybackBufferingListener);
			mediaPlayer.setOnErrorListener(internalErrorListener);
			mediaPlayer.setOnInfoListener(internalInfoListener);

			// Resetting the duration forces getDuration to query the new player.
			duration = -1;
			bufferPercent = 0;
			if (preparingListener != null)
				preparingListener.onPreparing(mediaPlayer);

			LogUtil.debug("setDataSource = " + videoUri.toString());
			if (forceRtmp) {
				if (videoPath.contains("rtmp")) {
					mediaPlayer.setDataSource(videoPath, null, null);
				} else {
					mediaPlayer.setDataSource(getContext(), videoUri, headers);
				}
			} else {
				mediaPlayer.setDataSource(getContext(), videoUri, headers);
			}
			mediaPlayer.setDisplay(surfaceHolder);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setScreenOnWhilePlaying(true);

			mediaPlayer.prepareAsync();

			// The state becomes PREPARING once prepareAsync returns, and onPrepared later moves it
			// to PREPARED.
			currentState = STATE_PREPARING;
			return;
		} catch (IOException ex) {
			Log.w(tag, "Unable to open content: " + videoUri, ex);
			currentState = STATE_ERROR;
			targetState = STATE_ERROR;
			// Open failures are routed through the internal error listener, so the caller's error
			// listener hears about them with the fixed codes shown.
			internalErrorListener.onError(mediaPlayer, 1, 0);

		} catch (IllegalArgumentException ex) {
			Log.w(tag, "Unable to open content: " + videoUri, ex);
			currentState = STATE_ERROR;
			targetState = STATE_ERROR;
			internalErrorListener.onError(mediaPlayer, 1, 0);
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

	}

	public boolean isInPlaybackState() {
		// True for PREPARED, PLAYING, PAUSED and PLAYBACK_COMPLETED, provided a player exists.
		return mediaPlayer != null && currentState != STATE_ERROR && currentState != STATE_IDLE && currentState != STATE_PREPARING;
	}

	public void setMediaPlayerImpl(Class<? extends PlayerEventSource> mediaPlayerClass) {
		this.mediaPlayerClass = mediaPlayerClass;
	}

	public PlayerEventSource getMediaPlayer() {
		return mediaPlayer;
	}

	private void onPrepared(PlayerEventSource mp, int type) {
		playbackActive = true;

		currentState = STATE_PREPARED;

		canSeekForward = true;
		canSeekBackward = true;
		canPause = true;

		// The caller is notified before the decode mode is chosen and before the video size is
		// read here.
		if (onPreparedListener != null)
			onPreparedListener.onPrepared(mediaPlayer, type);

		try {
			boolean isSupport = mp.isHardwareDecodeSupported();
			LogUtil.debug("视频是否支持硬解=" + isSupport);

			// 用户是否有硬解设置
			boolean isOpenHardware = TimeFormatUtil.isHardwareDecodeEnabled();
			LogUtil.debug("设置中是否选择了硬解=" + isOpenHardware);
			// 设备是否支持硬解
			boolean isDeviceSupport = DeviceUtil.isHardwareDecodeSupported();
			LogUtil.debug("设备是否支持硬解=" + isDeviceSupport);
			// 上次使用硬解是否正常
			boolean lastDecode = TimeFormatUtil.isLastHardwareDecodeNormal();
			LogUtil.debug("上次使用硬解是否正常=" + lastDecode);
			// 打开硬解 或 关闭硬解
			if (isSupport && isOpenHardware && isDeviceSupport && lastDecode) {
				mp.setHardwareDecode(true);
				TimeFormatUtil.setLastHardwareDecodeNormal(false);
			} else {
				mp.setHardwareDecode(false);
			}
		} catch (Exception e) {
			LogUtil.debug("e=" + e.toString());
		}

		videoWidth = mp.getVideoWidth();
		videoHeight = mp.getVideoHeight();

		int seekToPosition = seekWhenPrepared;
		if (seekToPosition != 0) {
			// This runs in PREPARED state, so seekTo goes to the player directly and clears the
			// pending value.
			seekTo(seekToPosition);
		}
		if (videoWidth != 0 && videoHeight != 0) {
			getHolder().setFixedSize(videoWidth, videoHeight);
			// If the surface does not match the video size yet, starting is left to
			// surfaceChanged, after setFixedSize has resized the surface.
			if (surfaceWidth == videoWidth && surfaceHeight == videoHeight) {

				// we could actually start video from here:
				if (targetState == STATE_PLAYING) {
					start();

				} else if (!isPlaying() && seekToPosition == 0 && getCurrentPosition() > 0) {
				}
			}
		} else {
			// We don't know the video size yet, but should start anyway.
			// The video size might be reported to us later.
			if (targetState == STATE_PLAYING) {
				start();
			}
		}
	}

	public void setOnPreparedListener(PlayerEventSource.OnPreparedListener l) {
		onPreparedListener = l;
	}

	public void setmOnVideoRenderListener(PlayerEventSource.OnVideoRenderListener l) {
		renderListener = l;
	}

	public void setOnVideoSizeChangedListener(PlayerEventSource.OnVideoSizeChangedListener l) {
		videoSizeChangedListener = l;
	}

	public void setOnSeekCompleteListener(PlayerEventSource.OnSeekCompleteListener l) {
		seekCompleteListener = l;
	}

	public void setOnCompletionListener(PlayerEventSource.OnCompletionListener l) {
		completionListener = l;
	}

	public void setOnBufferingUpdateListener(PlayerEventSource.OnBufferingUpdateListener l) {
		bufferingUpdateListener = l;
	}

	public void setOnPlaybackBufferingUpdateListener(PlayerEventSource.OnPlaybackBufferingUpdateListener l) {
		playbackBufferingListener = l;
	}

	public void setOnErrorListener(PlayerEventSource.OnErrorListener l) {
		errorListener = l;
	}

	public void setOnInfoListener(PlayerEventSource.OnInfoListener l) {
		infoListener = l;
	}

	public void setOnSurfaceListener(PlayerEventSource.OnSurfaceListener l) {
		surfaceListener = l;
	}

	public void setOnPreparingListener(PlayerEventSource.OnPreparingListener l) {
		preparingListener = l;
	}

	public void setOnVideoPlayingListener(PlayerEventSource.OnVideoPlayingListener l) {
		videoPlayingListener = l;
	}

	@Override
	public void start() {
		// Before preparation, only targetState is recorded, and onPrepared or surfaceChanged
		// starts playback later.
		if (isInPlaybackState()) {
			mediaPlayer.start();
			currentState = STATE_PLAYING;
		}
		targetState = STATE_PLAYING;
	}

	@Override
	public void pause() {
		// The player is paused only if it is actually playing. targetState is still set, which
		// cancels a pending start.
		if (isInPlaybackState()) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
				currentState = STATE_PAUSED;
			}
		}
		targetState = STATE_PAUSED;
	}

	@Override
	public void resume() {
		// 启用VideoView
		openVideo();
	}

	@Override
	public void release(boolean cleartargetstate) {
		if (mediaPlayer != null) {
			// Resetting this marks the session as ended normally, which pairs with the false that
			// onPrepared set.
			TimeFormatUtil.setLastHardwareDecodeNormal(true);

			// The decode state is recorded only on a full release after a prepared session, and
			// not while the listener reports mini mode. It must run before stop and release
			// because it queries the player.
			if (cleartargetstate && playbackActive) {

				boolean miniMode = false;
				if (videoPlayingListener != null) {
					miniMode = videoPlayingListener.isMiniMode();
				}

				if (!miniMode) {
					recordHardwareDecodeState();
				}
			}

			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
			currentState = STATE_IDLE;
			// A partial release keeps targetState, so a requested start carries over to the next
			// player.
			if (cleartargetstate) {
				targetState = STATE_IDLE;
			}

			playbackActive = false;
		}
	}

	@Override
	public void stopPlayback() {
		release(true);
	}

	@Override
	public void seekTo(int msec) {
		// For example, seekTo(30000) while preparing stores 30000, and onPrepared applies it once
		// the player is ready.
		if (isInPlaybackState()) {
			mediaPlayer.seekTo(msec);
			seekWhenPrepared = 0;
		} else {
			seekWhenPrepared = msec;
		}
	}

	@Override
	public int getDuration() {
		// The first positive duration is cached. A zero or negative value is re-queried on every
		// call, and -1 is returned outside playback states.
		if (isInPlaybackState()) {
			if (duration > 0) {
				return duration;
			}
			duration = mediaPlayer.getDuration();
			return duration;
		} else {
			duration = -1;
		}
		return duration;
	}

	@Override
	public int getCurrentPosition() {
		if (isInPlaybackState()) {
			return mediaPlayer.getCurrentPosition();
		}
		return 0;
	}

	@Override
	public int getBufferPercentage() {
		// Returns the last percentage the player reported, or 0 when there is no player.
		if (mediaPlayer != null) {
			return bufferPercent;
		}
		return 0;
	}

	@Override
	public boolean isPlaying() {
		return (isInPlaybackState() && mediaPlayer.isPlaying());
	}

	@Override
	public boolean canPauseVideo() {
		// False until the first onPrepared, and it stays true after that, even after release.
		return canPause;
	}

	public void recordHardwareDecodeState() {
		// Only the DefaultMediaPlayer implementation is recorded. A player in an error state is
		// recorded as not having used hardware decoding.
		if (mediaPlayer == null || !isUsingHardwareDecode()) {
			return;
		}

		try {
			// 预缓冲失败也不记入该视频失败硬解
			boolean isUsingHardwareDecode = mediaPlayer.isHardwareDecoding();
			// A player in error is not counted as using hardware decode.
			if (isUsingHardwareDecode && currentState == STATE_ERROR) {
				isUsingHardwareDecode = false;
			}
			LogUtil.debug("播放视频是否使用了硬解=" + isUsingHardwareDecode);
			TimeFormatUtil.setHardwareDecodeUsed(isUsingHardwareDecode);
		} catch (Exception e) {
			LogUtil.debug("e=" + e.toString());
		}
	}

	public boolean isUsingHardwareDecode() {
		// Checks only which implementation class is configured, not whether the player is
		// currently decoding in hardware.
		return mediaPlayerClass != null && mediaPlayerClass == DefaultMediaPlayer.class;
	}

	public void setVolume(boolean isZero) {
		AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
		if (isZero) {
			savedVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
			// Saves the current music volume before setting index 0. Calling with false before
			// ever calling with true restores volume 0.
			am.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
			am.setSpeakerphoneOn(false);
			am.setMicrophoneMute(false);
		} else {
			am.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
			am.setSpeakerphoneOn(true);
			am.setMicrophoneMute(true);
		}
	}

	/**
	 * The value is read in the next onMeasure, and no layout pass is requested here.
	 */
	public void setAutoAjustSize(boolean autoAjustSize) {
		this.autoAdjustSize = autoAjustSize;
	}

}
