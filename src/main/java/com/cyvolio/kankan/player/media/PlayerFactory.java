package com.cyvolio.kankan.player.media;

/**
 * Picks the player implementation for a play type. Every type is played by DefaultMediaPlayer.
 */
public final class PlayerFactory {

	private PlayerFactory() {
	}

	public static Class<? extends PlayerEventSource> getPlayerClass(int type) {
		return DefaultMediaPlayer.class;
	}

	public static Class<? extends PlayerEventSource> create(int type) {
		return getPlayerClass(type);
	}
}
