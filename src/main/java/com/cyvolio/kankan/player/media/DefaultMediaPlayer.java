// Stand-in for the native Kankan media player (decoder and renderer): no library of it exists
// here. A source "plays": it prepares, starts, pauses, seeks and reports these states through the
// listeners, with the position taken from the clock; nothing is decoded or drawn.
package com.cyvolio.kankan.player.media;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import java.util.Map;

public class DefaultMediaPlayer implements PlayerEventSource {

	/**
	 * Every listener callback is posted to the main thread, so it runs after the triggering call
	 * returns; release clears any still pending.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private String source;
	private boolean prepared;
	private boolean playing;
	private boolean released;
	private boolean started;
	private boolean hardwareDecode;
	/**
	 * basePosition is the position at the last pause or seek, playingSince the uptime when play or
	 * seek began: after a seek to 10000 while playing, 2500 ms later getCurrentPosition gives
	 * 12500.
	 */
	private int basePosition;
	private long playingSince;

	private OnPreparedListener preparedListener;
	private OnInfoListener infoListener;
	private OnSeekCompleteListener seekCompleteListener;

	@Override
	public void setContext(Context context) {
	}

	@Override
	public void setDataSource(Context context, Uri uri, Map<String, String> headers) {
		// A null uri becomes a null path, which the overload rejects as empty.
		setDataSource(uri == null ? null : uri.toString(), null, headers);
	}

	@Override
	public void setDataSource(String path, String userAgent, Map<String, String> headers) {
		if (TextUtils.isEmpty(path)) {
			throw new IllegalArgumentException("empty source");
		}
		source = path;
	}

	@Override
	public void setDisplay(SurfaceHolder holder) {
	}

	@Override
	public void setAudioStreamType(int streamType) {
	}

	@Override
	public void setScreenOnWhilePlaying(boolean screenOn) {
	}

	@Override
	public void prepareAsync() {
		// prepared turns true only when the posted task runs, and not at all if release comes
		// first.
		if (source == null) {
			throw new IllegalStateException("no source");
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (released) {
					return;
				}
				prepared = true;
				if (preparedListener != null) {
					preparedListener.onPrepared(DefaultMediaPlayer.this, 0);
				}
			}
		});
	}

	@Override
	public void start() {
		// Start before preparation or while already playing does nothing and raises no error.
		if (!prepared || playing) {
			return;
		}
		playing = true;
		playingSince = SystemClock.uptimeMillis();
		// Only the first start reports buffering end (702) and playing started (1002); resuming
		// after a pause repeats neither.
		if (!started) {
			started = true;
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (!released && infoListener != null) {
						infoListener.onInfo(DefaultMediaPlayer.this, 702, 0);
						infoListener.onInfo(DefaultMediaPlayer.this, 1002, 0);
					}
				}
			});
		}
	}

	@Override
	public void pause() {
		// Freezes the clock-based position; a second pause keeps it, since getCurrentPosition then
		// returns basePosition unchanged.
		basePosition = getCurrentPosition();
		playing = false;
	}

	@Override
	public void stop() {
		pause();
		// With prepared cleared, start is ignored until a prepare completes again.
		prepared = false;
	}

	@Override
	public void release() {
		stop();
		// After release the posted prepare, info and seek tasks all return early, so no listener
		// hears from this player again.
		released = true;
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void seekTo(final int msec) {
		// Negative targets clamp to 0; there is no upper clamp, the duration being 0. Resetting
		// playingSince makes the clock count from the new target.
		basePosition = Math.max(0, msec);
		playingSince = SystemClock.uptimeMillis();
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!released && seekCompleteListener != null) {
					seekCompleteListener.onSeekComplete(DefaultMediaPlayer.this);
				}
			}
		});
	}

	@Override
	public int getCurrentPosition() {
		// Elapsed uptime is added only while playing; the int result caps the position at about
		// 24.8 days.
		return playing ? basePosition + (int) (SystemClock.uptimeMillis() - playingSince) : basePosition;
	}

	/** A stream's length is not known without decoding it, so 0. */
	@Override
	public int getDuration() {
		return 0;
	}

	@Override
	public int getVideoWidth() {
		return 0;
	}

	@Override
	public int getVideoHeight() {
		return 0;
	}

	@Override
	public boolean isPlaying() {
		return playing;
	}

	@Override
	public void setHardwareDecode(boolean hardware) {
		hardwareDecode = hardware;
	}

	@Override
	public boolean isHardwareDecoding() {
		return hardwareDecode;
	}

	@Override
	public boolean isHardwareDecodeSupported() {
		// Never reported as supported, whatever setHardwareDecode stored; that flag is only echoed
		// by isHardwareDecoding.
		return false;
	}

	@Override
	public void setOnPreparedListener(OnPreparedListener l) {
		preparedListener = l;
	}

	/**
	 * This setter and the size, buffering and error setters discard their listener, so those
	 * events are never reported.
	 */
	@Override
	public void setOnVideoRenderListener(OnVideoRenderListener l) {
	}

	@Override
	public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) {
	}

	@Override
	public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
		seekCompleteListener = l;
	}

	@Override
	public void setOnCompletionListener(OnCompletionListener l) {
		// A stream of unknown length never completes.
	}

	@Override
	public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) {
	}

	@Override
	public void setOnPlaybackBufferingUpdateListener(OnPlaybackBufferingUpdateListener l) {
	}

	@Override
	public void setOnErrorListener(OnErrorListener l) {
	}

	@Override
	public void setOnInfoListener(OnInfoListener l) {
		infoListener = l;
	}
}
