/*
 * A loading overlay showing animated dots and a status text. The text reports a percentage when
 * one is given. applyOrientation swaps dot size, dot spacing and text size between the landscape
 * and portrait dimensions, stopping and restarting the dots around the change.
 */
package com.cyvolio.kankan.player.widget;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavelio.player.R;

import utils.ui.LoadingDots;

/**
 * 缓冲的View
 */
public class KankanBufferingView extends RelativeLayout {
    private LoadingDots loadingDots;
    private TextView tvBuffering;

    /**
     * Every constructor inflates the layout itself, so the view works from XML or from code.
     */
    public KankanBufferingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(getContext()).inflate(R.layout.kankan_player_buffering_view, this);
        initViews();
    }

    public KankanBufferingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.kankan_player_buffering_view, this);
        initViews();
    }

    public KankanBufferingView(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.kankan_player_buffering_view, this);
        initViews();
    }

    private void initViews() {
        loadingDots = (LoadingDots) findViewById(R.id.pb_buffering);
        tvBuffering = (TextView) findViewById(R.id.tv_buffering);
        // Starts with the portrait text size until applyOrientation is called.
        tvBuffering.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.loading_portrait_txt_size));
    }

    public void setBufferingProgress(int progress) {
        // Values of 0 or less, or above 100, show the plain loading text. For example, 45 shows
        // the prefix string, then 45, then the suffix string.
        if (progress <= 0 || progress > 100) {
            tvBuffering.setText(R.string.player_loading);
        } else {
            tvBuffering.setText(getResources().getString(R.string.player_loading_already_x) + progress
                    + getResources().getString(R.string.player_loading_end));
        }
    }

    public void show() {
        if (getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (getVisibility() == View.VISIBLE) {
            setVisibility(View.GONE);
        }
    }

    public void applyOrientation(int orientation) {
        // The dots are stopped before they are resized and started again afterwards.
        loadingDots.stop();
        // Only SCREEN_ORIENTATION_LANDSCAPE picks the landscape sizes; every other value, reverse
        // and sensor landscape included, gets the portrait ones.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            loadingDots.setDotsSize(getResources().getDimensionPixelSize(R.dimen.loading_landscape_dot_size));
            loadingDots.setDotsSpace(getResources().getDimensionPixelSize(R.dimen.loading_landscape_dot_space));
            tvBuffering.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.loading_landscape_txt_size));
        } else {
            loadingDots.setDotsSize(getResources().getDimensionPixelSize(R.dimen.loading_portrait_dot_size));
            loadingDots.setDotsSpace(getResources().getDimensionPixelSize(R.dimen.loading_portrait_dot_space));
            tvBuffering.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.loading_portrait_txt_size));
        }
        loadingDots.start();
    }
}
