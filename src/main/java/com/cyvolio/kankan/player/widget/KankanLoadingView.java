package com.cyvolio.kankan.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavelio.player.R;

/**
 * The loading tip over the player ("视频加载中"...). In local display mode the tip is left out.
 */
public class KankanLoadingView extends RelativeLayout {

	private TextView tipView;

	public KankanLoadingView(Context context) {
		this(context, null);
	}

	public KankanLoadingView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public KankanLoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(R.layout.kankan_player_loading_view, this);
		tipView = (TextView) findViewById(R.id.tv_loading);
	}

	public void setLoadingTip(String tip) {
		tipView.setText(tip);
	}

	/** true: a local file, which loads without a tip; false: an online video or a live. */
	public void setLoadingDisplayMode(boolean local) {
		tipView.setVisibility(local ? View.GONE : View.VISIBLE);
	}

	public void hide() {
		if (getVisibility() == View.VISIBLE) {
			setVisibility(View.GONE);
		}
	}
}
