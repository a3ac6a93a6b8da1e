/*
 * Shows a position/duration label while the user seeks by gesture, then fades it away. Each
 * updateTime call formats both times as mm:ss, sets the label, posts a show and restarts a delayed
 * hide, all through a Handler bound to the looper of the thread that builds the view. The hide
 * plays a fade, and the animation listener sets the view GONE when it ends.
 */
package com.alnolia.phone.player.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavelio.app.R;

import java.util.Formatter;
import java.util.Locale;

public class VideoGestureSeekWidget extends LinearLayout {

	private static final int MSG_HIDE = 0;
	private static final int MSG_SHOW = 1;
	private static final int HIDE_DELAY_MS = 500;

	private Animation fadeAnimation;
	private StringBuilder formatBuilder;
	private Formatter formatter;
	private TextView progressView;

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_HIDE:
				fadeOut();
				break;

			case MSG_SHOW:
				show();
				break;
			}
		}

	};

	public VideoGestureSeekWidget(Context context, AttributeSet attrs) {
		super(context, attrs);

		inflate(context, R.layout.gesture_seek_widget, this);

		// Fades only to half opacity over 300 ms; the view never rests at that alpha because the
		// listener hides it when the fade ends.
		fadeAnimation = new AlphaAnimation(1, 0.5f);
		fadeAnimation.setInterpolator(new AccelerateInterpolator());
		fadeAnimation.setDuration(300);
		fadeAnimation.setAnimationListener(new HideAnimationListener());

		formatBuilder = new StringBuilder();
		formatter = new Formatter(formatBuilder, Locale.getDefault());
	}

	@Override
	protected void onFinishInflate() {
		initViews();
	}

	public boolean isShowing() {
		return getVisibility() == VISIBLE;
	}

	public void updateTime(int position, int duration) {
		String position_str = formatTime(position);
		String duration_str = formatTime(duration);
		showText(position_str + "/" + duration_str);
	}

	/**
	 * Milliseconds become whole minutes and seconds with no hour field, so 75500 gives 01:15 and
	 * 3725000 gives 62:05.
	 */
	private String formatTime(int time) {
		int totalSeconds = time / 1000;
		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60);
		// The formatter appends to the shared formatBuilder, so clearing it first keeps earlier
		// output out of this result.
		formatBuilder.setLength(0);
		if ((totalSeconds) > 0) {
			String formatLong = "%02d:%02d";
			return formatter.format(formatLong, minutes, seconds).toString();
		}
		String formatLong = "%02d:%02d";
		return formatter.format(formatLong, minutes, seconds).toString();
	}

	private void showText(String text) {
		progressView.setText(text);
		handler.sendEmptyMessage(MSG_SHOW);
		Message msg = handler.obtainMessage(MSG_HIDE);
		// Dropping any pending hide before posting a new one keeps the label up during steady
		// updates; it fades 500 ms after the last one.
		handler.removeMessages(MSG_HIDE);
		handler.sendMessageDelayed(msg, HIDE_DELAY_MS);
	}

	private void initViews() {

		progressView = (TextView) findViewById(R.id.progress);
	}

	protected void fadeOut() {
		clearAnimation();
		startAnimation(fadeAnimation);
	}

	protected void show() {
		setVisibility(VISIBLE);
	}

	public class HideAnimationListener implements Animation.AnimationListener {

		public HideAnimationListener() {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			setVisibility(GONE);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}

	}
}
