/*
 * A clickable banner whose text has characters 11 to 14 recolored. Clicks go to one
 * BannerClickListener, and show and hide toggle between VISIBLE and GONE.
 */
package com.cyvolio.kankan.player.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavelio.player.R;

public class KankanBannerView extends RelativeLayout {
    private BannerClickListener callback;
    private RelativeLayout layoutBanner;
    private TextView tvBanner;

    /**
     * No constructor inflates anything, so the children must come from XML and are bound in
     * onFinishInflate.
     */
    public KankanBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public KankanBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KankanBannerView(Context context) {
        super(context);
    }

    private void initViews() {
        layoutBanner = (RelativeLayout) findViewById(R.id.layout_banner);
        tvBanner = (TextView) findViewById(R.id.tv_banner_info);
        SpannableString lableBuffer = new SpannableString(tvBanner.getText());
        // Indices 11 to 15 are start inclusive and end exclusive, so the banner text needs at
        // least 15 characters or setSpan throws.
        lableBuffer.setSpan(new ForegroundColorSpan(0xFF13BCE4), 11, 15, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvBanner.setText(lableBuffer);
        // Selecting the text view lets a marquee ellipsize scroll without the view having focus.
        tvBanner.setSelected(true);
        layoutBanner.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onBannerClick();
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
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

    public boolean isShowing() {
        return getVisibility() == View.VISIBLE;
    }

    public void setCallback(BannerClickListener callback) {
        this.callback = callback;
    }

    public interface BannerClickListener {
        void onBannerClick();
    }
}
