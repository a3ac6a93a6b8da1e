package com.cyvolio.kankan.player;

/**
 * Whether a windowed play view is playing, for the whole process.
 */
public final class PlaybackStatus {

	private static volatile boolean playing;
	private static volatile boolean looping;

	private PlaybackStatus() {
	}

	public static void markPlaying() {
		playing = true;
	}

	public static void markStopped() {
		playing = false;
	}

	/** Looping playback keeps playing at the end instead of pausing there. */
	public static boolean isLooping() {
		return looping;
	}
}
