/*
 * A SeekBar with the three standard view constructors, each passing its arguments straight to
 * SeekBar, so it behaves as the platform bar.
 */
package com.cyvolio.kankan.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The video progress bar of the player controllers.
 */
public class KankanVideoSeekBar extends SeekBar {

	public KankanVideoSeekBar(Context context) {
		super(context);
	}

	public KankanVideoSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KankanVideoSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
