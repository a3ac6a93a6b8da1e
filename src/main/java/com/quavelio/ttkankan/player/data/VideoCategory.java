package com.quavelio.ttkankan.player.data;

/**
 * The kind of a video, as VideoInfo reads it from its type.
 */
public enum VideoCategory {
	MOVIE, TV, ENTERTAINMENT, SHORTVIDEO, Other
}
