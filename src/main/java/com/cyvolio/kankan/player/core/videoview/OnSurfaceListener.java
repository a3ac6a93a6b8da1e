/*
 * Forwards each of the player's onSurface callbacks to the SurfaceHolder.Callback method for the
 * same event with unchanged arguments, so an implementer writes only surfaceCreated,
 * surfaceChanged and surfaceDestroyed.
 */
package com.cyvolio.kankan.player.core.videoview;

import android.view.SurfaceHolder;

import com.cyvolio.kankan.player.media.PlayerEventSource;

/**
 * A play view told of its video view's surface, under SurfaceHolder.Callback's names.
 */
public interface OnSurfaceListener extends PlayerEventSource.OnSurfaceListener, SurfaceHolder.Callback {

	@Override
	default void onSurfaceCreated(SurfaceHolder holder) {
		surfaceCreated(holder);
	}

	@Override
	default void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		surfaceChanged(holder, format, width, height);
	}

	@Override
	default void onSurfaceDestroyed(SurfaceHolder holder) {
		surfaceDestroyed(holder);
	}
}
