/*
 * Shows a live room's header: a clickable icon, an emoji-capable title, audience and like counts,
 * and a live time, all inflated from one layout by every constructor. The like count is also kept
 * in likesCount so that increments can be applied and compared. Several setters write text
 * straight into the views without touching that field.
 */
package com.fenlatec.media.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlatec.media.R;
import com.fenlatec.media.image.ImageUtils;
import com.fenlatec.media.utils.TextFormatUtils;

/**
 * 直播间标题视图
 *
 */
public class LiveTitleView extends RelativeLayout {

	EmojiTextView titleView;
	TextView likesNumView;
	TextView audienceNumView;
	ImageView iconView;
	long likesCount;
	long audienceCount;
	TextView liveTimeView;
    ImageView pepView;
    ImageView timeIconView;

    private long maxPn;

	public LiveTitleView(Context context) {
		super(context);
		initViews(context);
	}


	public LiveTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public LiveTitleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

    public void setIconClickListener(OnClickListener listener){
        if(iconView != null){
            iconView.setOnClickListener(listener);
        }
    }

	/**
	 * Inflating with this as root attaches the layout's children to this view, so the lookups
	 * below search the inflated tree.
	 */
	private void initViews(Context context) {

		View view = inflate(context, R.layout.live_title_view, this);

		this.iconView = (ImageView) view.findViewById(R.id.civ_star_pic);
		this.titleView = (EmojiTextView) view.findViewById(R.id.tv_live_title);
		this.audienceNumView = (TextView) view.findViewById(R.id.tv_audience_nums);
		this.likesNumView = (TextView) view.findViewById(R.id.tv_like_nums);
		this.liveTimeView = (TextView) view.findViewById(R.id.tv_live_time);
        this.pepView = (ImageView) view.findViewById(R.id.iv_pep);
        this.timeIconView = (ImageView) view.findViewById(R.id.iv_time);

	}

	public void setTitleAndIcon(String liveImg, String content) {
		ImageUtils.displayWithDefault(iconView, liveImg);
		titleView.setEText(content);
	}
	
	public void setAudienceNum(long num) {
		audienceNumView.setText(TextFormatUtils.formatGroupedNumber(num));
	}

    public void setAudienceNum(String num){
        audienceNumView.setText(num);
    }

	/**
	 * Keeps likesCount in step with the text, unlike setPriseCount and setLikes, which change only
	 * the displayed text.
	 */
	public void setLikesNum(final long number) {
        this.likesCount = number;
        likesNumView.setText(TextFormatUtils.formatGroupedNumber(likesCount));
    }
	
	/**
	 * The count changes at once, but the text is set in a posted Runnable, so this can be called
	 * off the UI thread; each Runnable reads likesCount when it runs, so every posted update shows
	 * the latest total.
	 */
	public void setAddLikesNum(long number){
		likesCount += number;
		post(new Runnable() {
			@Override
			public void run() {
				likesNumView.setText(TextFormatUtils.formatGroupedNumber(likesCount));
			}
		});
	}

	/**
	 * True when likesCount is at least the argument; for example, with 100 likes, 100 gives true
	 * and 101 gives false.
	 */
	public boolean isLikesAtLeast(long number) {
		return number <= likesCount;
	}
	
	public long getTempLikesNum() {
		return likesCount;
	}

	public void setLiveTime(String time) {
		liveTimeView.setText(time);
	}
	
	public void setOnExitPress(OnClickListener handler) {
	}

	public void setPriseCount(String priseCount) {
		if(likesNumView != null) {
			likesNumView.setText(priseCount);		
		}
	}

	/**
	 * Returns the shown text, which after setPriseCount or setLikes can differ from
	 * getTempLikesNum.
	 */
	public String getLikesNum() {
		return likesNumView.getText().toString();
	}

	public String getAudienceNum() {
		return audienceNumView.getText().toString();
	}
	
	public String getLiveTime() {
		return liveTimeView.getText().toString();
	}

	/**
	 * Applies one View visibility constant to the time view, the audience view and both small
	 * icons; the title, the like count and the star icon keep their visibility.
	 */
	public void setLiveMode(int visibility) {
		liveTimeView.setVisibility(visibility);
		audienceNumView.setVisibility(visibility);
        pepView.setVisibility(visibility);
        timeIconView.setVisibility(visibility);
	}

    public void setLikes(String likesNum) {
        likesNumView.setText(likesNum);
    }

    public void setMaxPN(long PNNum){
        maxPn = PNNum;
    }
}
