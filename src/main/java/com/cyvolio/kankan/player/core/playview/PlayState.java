package com.cyvolio.kankan.player.core.playview;

/**
 * The flags a play view keeps about its video. A new state is stopped: nothing prepared, paused or
 * completed.
 */
public class PlayState {

	private boolean prepared;
	private boolean ready;
	private boolean paused;
	private boolean userPaused;
	private boolean completed;
	private boolean resumable;
	private boolean surfaceReady;
	private boolean surfaceDestroyed;

	public boolean isPrepared() {
		return prepared;
	}

	public void setPrepared(boolean prepared) {
		this.prepared = prepared;
	}

	public boolean isReady() {
		return ready;
	}

	public void setReady(boolean ready) {
		this.ready = ready;
	}

	public boolean isPaused() {
		return paused;
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	public boolean isUserPaused() {
		return userPaused;
	}

	public void setUserPaused(boolean userPaused) {
		this.userPaused = userPaused;
	}

	public void setPausedByUser(boolean pausedByUser) {
		setUserPaused(pausedByUser);
	}

	public boolean isCompleted() {
		return completed;
	}

	public void setCompleted(boolean completed) {
		this.completed = completed;
	}

	/** Stopped: the video is neither loaded nor paused, or it has run to its end. */
	public boolean isStopped() {
		return completed || (!ready && !prepared && !paused);
	}

	public boolean isResumable() {
		return resumable;
	}

	public void setResumable(boolean resumable) {
		this.resumable = resumable;
	}

	public boolean isSurfaceReady() {
		return surfaceReady;
	}

	public void setSurfaceReady(boolean surfaceReady) {
		this.surfaceReady = surfaceReady;
	}

	public boolean isSurfaceDestroyed() {
		return surfaceDestroyed;
	}

	public void setSurfaceDestroyed(boolean surfaceDestroyed) {
		this.surfaceDestroyed = surfaceDestroyed;
	}
}
