/*
 * Replaces the parent's measurement for full-screen playback. When the video is markedly wider
 * than the measured area, the view takes the screen width, the height follows the video ratio
 * capped at screen height, and the top margin comes from the stored topOffset. Otherwise the
 * default sizes apply with a top margin of 0. Only leftOffset is reset here, so a value given to
 * setTopMargin persists across measures.
 */
package com.cyvolio.kankan.player.core.videoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import utils.AppEnv;

public class XCKanKanVideoViewFullScreen extends XCKanKanVideoView {

	public XCKanKanVideoViewFullScreen(Context context) {
		super(context);
	}

	public XCKanKanVideoViewFullScreen(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public XCKanKanVideoViewFullScreen(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		leftOffset = 0;

		int width = getDefaultSize(videoWidth, widthMeasureSpec);
		int height = getDefaultSize(videoHeight, heightMeasureSpec);
		if (videoHeight > 0 && videoWidth > 0) {
			int marginTop = 0;

			// The branch applies when the video ratio is at least 1.25 times the spec ratio. For
			// example, a 1920x1080 video in 1080x1920 gives 2949120 >= 1166400, so width becomes
			// 1080 and height becomes min(1920, 607.5), which is 607.
			if (videoWidth * height * 0.8 >= videoHeight * width) {
				// 放大
				marginTop = topOffset;

				width = AppEnv.getScreenWidth();
				height = (int) Math.min(AppEnv.getScreenHeight(), (width * videoHeight + 0.0f) / videoWidth);
			}
			if (getLayoutParams() instanceof RelativeLayout.LayoutParams) {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
				params.topMargin = marginTop;
				setLayoutParams(params);
			} else if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
				params.topMargin = marginTop;
				setLayoutParams(params);

			}

		}

		super.setMeasuredDimension(width, height);

	}

	/**
	 * Stored in the shared topOffset field and applied as the top margin on the next measure, when
	 * the video is wide enough.
	 */
	public void setTopMargin(int topMargin) {
		this.topOffset = topMargin;
	}

	public int getTopMargin() {
		return topOffset;
	}
}
