package com.cyvolio.kankan.player.core.control;

/**
 * What a player controller talks to: the play view hosting it, which gets the controller's widget
 * events and plays the video the controller drives.
 */
public interface BaseWidgetClickListener {

	// the video the controller drives
	void startPlayback();

	void pausePlayback();

	void seekTo(int pos);

	int getDuration();

	int getCurrentPosition();

	int getBufferPercentage();

	boolean isPlaying();

	boolean canPause();

	void onControllerVisibilityChanged(boolean visible);

	void onDefinitionSelected(int definition);

	// widget events of the controller
	default void goBack(int from) {
	}

	default void onCenterPauseClicked() {
	}

	/** The full-screen button. */
	default void onFullScreenClick(boolean fullScreen) {
	}

	default void onTogglePlayPause() {
	}

	default void onSeekEnd() {
	}

	default boolean canShowPauseIcon() {
		return true;
	}

	default boolean canShowPlayIcon() {
		return true;
	}

	default void onControlsShown() {
	}

	default void onControlsHidden() {
	}

	// events a moment play view passes on to its own listener
	default void onCenterPauseClick() {
	}

	default void onPlayPauseClick() {
	}

	// the windowed play views' own events
	default void notifyState(int state) {
	}

	default boolean preparePlay(int playType) {
		return false;
	}

	default void restartIfPlaying() {
	}

	default void releaseVideoView() {
	}

	default void onFullscreenIconChanged(boolean isFullscreen) {
	}

	default void onReplayClick() {
	}

	default boolean canShowControls() {
		return true;
	}

	default void onScreenModeClick() {
	}

	default void onPlayViewTap() {
	}

	default boolean isSeekAllowed() {
		return true;
	}

	default void onPlayerDetached() {
	}

	default void onLockChanged(boolean locked) {
	}
}
