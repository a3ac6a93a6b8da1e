/*
 * Transport and query calls a play view makes on its video view; seekTo takes a position in
 * milliseconds.
 */
package com.cyvolio.kankan.player.core.videoview;

/**
 * Transport controls of a video view.
 */
public interface VideoPlayControl {

	void start();

	void pause();

	void resume();

	void release(boolean clearTargetState);

	void stopPlayback();

	void seekTo(int msec);

	int getDuration();

	int getCurrentPosition();

	int getBufferPercentage();

	boolean isPlaying();

	boolean canPauseVideo();
}
