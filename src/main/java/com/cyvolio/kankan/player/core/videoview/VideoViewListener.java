package com.cyvolio.kankan.player.core.videoview;

/**
 * The full-screen play view's side of its video view and controller: surface events plus the
 * controller events under the names that view gives them.
 */
public interface VideoViewListener extends OnSurfaceListener {

	boolean startPlayVideo(int type);

	void destroyPlayer();

	void onResumeFromSleep();

	void onScreenLocked(boolean locked);

	void onPlayClick();

	boolean isSeekable();

	boolean shouldNotUse();

	void onPrevClick();

	void onNextClick();

	boolean isControllerAllowed();

	void onMenuClick();
}
