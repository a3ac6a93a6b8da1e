// Stand-in for the live SDK's streaming engine (camera, encoder, RTMP push and pull; native code
// that can't be had here). A session runs through its states and reports them to the listeners
// the app registers: start "connects" to the RTMP server, stop finishes the stream, a switch of
// camera finishes at once. No camera is opened, nothing is encoded, sent or drawn.
package com.quavelio.livestream.liveplay;

import android.app.Application;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.quavelio.livestream.app.AppContextHolder;
import com.quavelio.livestream.mediarecorder.f.VideoQuality;
import com.seu.magicfilter.display.MagicCameraDisplay;

public final class LivePlayManager {

	/** The engine's own RTMP state callbacks. */
	public interface RtmpStateListener {
	}

	private static final LivePlayManager INSTANCE = new LivePlayManager();

	private final Handler handler = new Handler(Looper.getMainLooper());
	private LivePlayConfig config;
	private boolean resumed;
	private boolean streaming;
	private boolean frontCamera;
	private boolean multiLiveMode;
	private boolean disconnectWhenOnPause;
	private boolean pauseAudioWhenOnPause;
	private boolean stopPreviewWhenStop;
	private boolean maxVolumeInMultiLive;
	private int videoBitrate;

	private LivePlaySDK.NetWorkListener netWorkListener;
	private LivePlaySDK.CameraListener cameraListener;
	private LivePlaySDK.RtmpServerListener rtmpServerListener;
	private LivePlaySDK.OnlyForTestListener onlyForTestListener;
	private LivePlaySDK.OnlyForTestLoadingConfigListener onlyForTestLoadingListener;

	private LivePlayManager() {
	}

	public static LivePlayManager getInstance() {
		return INSTANCE;
	}

	public void init(Application application) {
		AppContextHolder.setContext(application);
	}

	/** Ends the SDK: the session, if any, is torn down. */
	public void finalize() {
		onDestroy();
	}

	/** 0 when the config names the URL its mode needs (push: rtmp_url_tcp, pull: rtmp_url_play_tcp), else -1. */
	public int onCreate(LivePlayConfig livePlayConfig) {
		boolean push = livePlayConfig.getLivePlayMode() != LivePlayMode.MODE_PLAY;
		String url = push ? livePlayConfig.getRtmp_url_tcp() : livePlayConfig.getRtmp_url_play_tcp();
		if (TextUtils.isEmpty(url)) {
			return -1;
		}
		config = livePlayConfig;
		frontCamera = livePlayConfig.isFrontCamera();
		VideoQuality quality = LivePlayConfig.getVideoQuality();
		videoBitrate = quality != null ? quality.bitrate : VideoQuality.getDefault().bitrate;
		if (livePlayConfig.getContext() != null) {
			AppContextHolder.setContext(livePlayConfig.getContext());
		}
		return 0;
	}

	public void onResume() {
		resumed = config != null;
	}

	/** Connects the session to its RTMP server; the server listener hears onConnectSucc. */
	public void start() {
		if (config == null || streaming) {
			return;
		}
		streaming = true;
		post(new Runnable() {
			@Override
			public void run() {
				if (rtmpServerListener != null) {
					rtmpServerListener.onConnectSucc();
				}
			}
		});
	}

	public void onPause() {
		resumed = false;
		if (disconnectWhenOnPause) {
			stop();
		}
	}

	/** Finishes the stream; the server listener hears onStreamFinish. */
	public void stop() {
		if (!streaming) {
			return;
		}
		streaming = false;
		post(new Runnable() {
			@Override
			public void run() {
				if (rtmpServerListener != null) {
					rtmpServerListener.onStreamFinish();
				}
			}
		});
	}

	public void onDestroy() {
		stop();
		resumed = false;
		config = null;
	}

	public void resetPts() {
	}

	public void switchCamera() {
		frontCamera = !frontCamera;
		post(new Runnable() {
			@Override
			public void run() {
				if (cameraListener != null) {
					cameraListener.switchCameraFinished();
				}
			}
		});
	}

	public void setVideoBitrate(int bitrate) {
		videoBitrate = bitrate;
	}

	public int getCurrentBitrate() {
		return streaming ? videoBitrate : 0;
	}

	/** No beauty-filter camera without a camera. */
	public MagicCameraDisplay getMagicCameraDisplay() {
		return null;
	}

	public RtmpStateListener getRTMPStateListener() {
		return null;
	}

	public boolean isSupportMagicCamera() {
		return false;
	}

	/** The preview surface; nothing is drawn on it. */
	public GLSurfaceView getSurfaceView(Context context) {
		return new GLSurfaceView(context);
	}

	public boolean isSupportRecordMode() {
		return true;
	}

	public boolean isSupportMultiLiveMode() {
		return true;
	}

	public void setMultiLiveMode(boolean multiLiveMode) {
		this.multiLiveMode = multiLiveMode;
	}

	public void preloadLivestreams(String[] liveStreams) {
	}

	public void switchFlashLight(boolean open) {
	}

	public boolean isFlashLightAvailable() {
		return false;
	}

	public void onTakePicture(MagicCameraDisplay.OnTakePhotoListener listener) {
	}

	public void zoomOrFoucus(MotionEvent event) {
	}

	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		return false;
	}

	public void setMaxVolumeInMultiLive(boolean setMax) {
		maxVolumeInMultiLive = setMax;
	}

	/** Whether an oversized video is aligned to the view's edge rather than centred in it. */
	public boolean isAlignToEdge() {
		return false;
	}

	public void setDisConnectRtmpServerWhenOnPause(boolean disconnect) {
		disconnectWhenOnPause = disconnect;
	}

	public void setPauseAudioWhenOnPause(boolean pause) {
		pauseAudioWhenOnPause = pause;
	}

	public void setStopPreviewWhenStop(boolean stop) {
		stopPreviewWhenStop = stop;
	}

	public void setNetWorkListener(LivePlaySDK.NetWorkListener listener) {
		netWorkListener = listener;
	}

	public LivePlaySDK.NetWorkListener getNetWorkListener() {
		return netWorkListener;
	}

	public void setCameraListener(LivePlaySDK.CameraListener listener) {
		cameraListener = listener;
	}

	public LivePlaySDK.CameraListener getCameraListener() {
		return cameraListener;
	}

	public void setRtmpServerListener(LivePlaySDK.RtmpServerListener listener) {
		rtmpServerListener = listener;
	}

	public void setOnlyForTestListener(LivePlaySDK.OnlyForTestListener listener) {
		onlyForTestListener = listener;
	}

	public LivePlaySDK.OnlyForTestListener getOnlyForTestListener() {
		return onlyForTestListener;
	}

	public void setOnlyForTestLoadingListener(LivePlaySDK.OnlyForTestLoadingConfigListener listener) {
		onlyForTestLoadingListener = listener;
	}

	public LivePlaySDK.OnlyForTestLoadingConfigListener getOnlyForTestLoadingConfigListener() {
		return onlyForTestLoadingListener;
	}

	private void post(Runnable r) {
		handler.post(r);
	}
}
