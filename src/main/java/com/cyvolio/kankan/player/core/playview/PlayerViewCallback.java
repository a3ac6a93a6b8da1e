package com.cyvolio.kankan.player.core.playview;

import com.alnolia.phone.player.KankanPlayer;

/**
 * What a play view tells the screen that hosts it.
 */
public interface PlayerViewCallback {

	/** The view changed screen mode: true for the windowed (portrait) layout, false for full screen. */
	void onScreenModeChanged(boolean portrait);

	/** A play state the view reports (notifyState). */
	void onPlayerEvent(int state);

	/** The view is about to change its size. */
	void updatePlayerLayout();

	void onPlayerPrepared(KankanPlayer player);

	/** Playback began after the network or mobile-data check passed. */
	void onPlayStarted();

	void onPlayCompleted();

	void onLiveFinished(int status);

	void onPlayError(int what, String extra);

	/** True swallows every touch on the view. */
	boolean interceptEvent();

	default void onFullScreenToggle() {
	}

	default void onViewTap() {
	}

	default void onPrevRequested() {
	}

	default void onNextRequested() {
	}
}
