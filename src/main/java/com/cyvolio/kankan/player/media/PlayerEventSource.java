/*
 * Contract of the media player the video views drive: set a source and display, call prepareAsync,
 * then start, pause and seek, with readiness, seek completion, buffering, info and errors arriving
 * through listener callbacks rather than return values. Extending KankanPlayer lets a prepared
 * player be passed to the screen through PlayerViewCallback.onPlayerPrepared.
 */
package com.cyvolio.kankan.player.media;

import android.content.Context;
import android.net.Uri;
import android.view.SurfaceHolder;

import com.alnolia.phone.player.KankanPlayer;

import java.io.IOException;
import java.util.Map;

/**
 * A media player as the video views drive it: a source, a display, the transport calls, and the
 * events it reports through its listeners.
 */
public interface PlayerEventSource extends KankanPlayer {

	void setContext(Context context);

	void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException;

	void setDataSource(String path, String userAgent, Map<String, String> headers) throws IOException;

	void setDisplay(SurfaceHolder holder);

	void setAudioStreamType(int streamType);

	void setScreenOnWhilePlaying(boolean screenOn);

	/**
	 * Returns at once; the player is ready only when OnPreparedListener fires, and
	 * DefaultMediaPlayer ignores start before that.
	 */
	void prepareAsync();

	void start();

	void pause();

	void stop();

	void release();

	/**
	 * Position in milliseconds; completion is reported through OnSeekCompleteListener.
	 */
	void seekTo(int msec);

	int getCurrentPosition();

	int getDuration();

	int getVideoWidth();

	int getVideoHeight();

	boolean isPlaying();

	void setHardwareDecode(boolean hardware);

	boolean isHardwareDecoding();

	boolean isHardwareDecodeSupported();

	void setOnPreparedListener(OnPreparedListener l);

	void setOnVideoRenderListener(OnVideoRenderListener l);

	void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l);

	void setOnSeekCompleteListener(OnSeekCompleteListener l);

	void setOnCompletionListener(OnCompletionListener l);

	void setOnBufferingUpdateListener(OnBufferingUpdateListener l);

	void setOnPlaybackBufferingUpdateListener(OnPlaybackBufferingUpdateListener l);

	void setOnErrorListener(OnErrorListener l);

	void setOnInfoListener(OnInfoListener l);

	interface OnPreparedListener {
		/**
		 * type is an extra code set by the implementation; DefaultMediaPlayer passes 0.
		 */
		void onPrepared(PlayerEventSource mp, int type);
	}

	interface OnPreparingListener {
		void onPreparing(PlayerEventSource mp);
	}

	interface OnCompletionListener {
		void onCompletion(PlayerEventSource mp);
	}

	interface OnErrorListener {
		boolean onError(PlayerEventSource mp, int what, int extra);
	}

	/** what 701 = buffering start, 702 = buffering end, 1002 = video playing started. */
	interface OnInfoListener {
		boolean onInfo(PlayerEventSource mp, int what, int extra);
	}

	interface OnBufferingUpdateListener {
		void onBufferingUpdate(PlayerEventSource mp, int percent);
	}

	interface OnPlaybackBufferingUpdateListener {
		void onPlaybackBufferingUpdate(PlayerEventSource mp, int percent);
	}

	interface OnSeekCompleteListener {
		void onSeekComplete(PlayerEventSource mp);
	}

	/**
	 * The empty default lets an implementer override only the callbacks it needs.
	 */
	interface OnVideoRenderListener {
		default void onVideoRender(PlayerEventSource mp) {
		}
	}

	interface OnVideoSizeChangedListener {
		default void onVideoSizeChanged(PlayerEventSource mp, int width, int height) {
		}
	}

	interface OnVideoPlayingListener {
		default boolean isMiniMode() {
			return false;
		}
	}

	/**
	 * videoview.OnSurfaceListener extends this together with SurfaceHolder.Callback and forwards
	 * each onSurface call to the matching Callback method.
	 */
	interface OnSurfaceListener {
		void onSurfaceCreated(SurfaceHolder holder);

		void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height);

		void onSurfaceDestroyed(SurfaceHolder holder);
	}
}
