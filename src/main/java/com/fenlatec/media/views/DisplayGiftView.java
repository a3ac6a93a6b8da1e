/*
 * Shows incoming gift messages, one at a time in each of two on-screen slots, and uses slot 2 only
 * when dualSlotEnabled is true. addGift queues into priorityGifts and addGifts queues into
 * normalGifts, and both then call dispatchGifts. dispatchGifts moves the next suitable message
 * into any free slot, fills that slot's views and posts a show message to animHandler. When the
 * show animation ends, a dismiss is posted 2000 ms later. When the dismiss animation ends, the
 * slot is marked free and dispatchGifts runs again, so queued messages drain as slots free up.
 */
package com.fenlatec.media.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenlatec.media.R;
import com.fenlatec.media.data.bean.GiftMsg;
import com.fenlatec.media.data.http.Global;
import com.fenlatec.media.image.ImageUtils;
import com.fenlatec.media.common.Logger;
import com.fenlatec.media.widget.VipTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class DisplayGiftView extends LinearLayout {
	private final static String TAG = "DisplayGiftView";

	/**
	 * What codes for animHandler. Each slot has its own show and dismiss pair, so a message for
	 * one slot never moves the other.
	 */
	private final static int MSG_SHOW_GIFT1 = 0xff00;
	private final static int MSG_DISMISS_GIFT1 = 0xff01;
	private final static int MSG_SHOW_GIFT2 = 0xff03;
	private final static int MSG_DISMISS_GIFT2 = 0xff04;
	/**
	 * How long a slot stays fully shown, from the end of its show animation to the start of its
	 * dismiss animation.
	 */
	private final static int DISMISS_DELAY_MS = 2000;

	@BindView(R.id.gift_layout_1)
	LinearLayout mGiftLayout1;
	@BindView(R.id.gift_layout_2)
	LinearLayout mGiftLayout2;

	@BindView(R.id.gift_img2)
	ImageView mGiftImg2;
	@BindView(R.id.gift_img1)
	ImageView mGiftImg1;

	@BindView(R.id.gift_layout_rl2)
	RelativeLayout mGiftLayoutRl2;
	@BindView(R.id.gift_layout_rl1)
	RelativeLayout mGiftLayoutRl1;
	@BindView(R.id.head_img_view2)
	CircleImageView mHeadImgView2;
	@BindView(R.id.message_view2)
	TextView mMessageView2;
	@BindView(R.id.nickname_view2)
	VipTextView mNicknameView2;
	@BindView(R.id.head_img_view1)
	CircleImageView mHeadImgView1;
	@BindView(R.id.message_view1)
	TextView mMessageView1;
	@BindView(R.id.nickname_view1)
	VipTextView mNicknameView1;

	private Animation gift1ShowAnim;
	private Animation gift1DismissAnim;
	private Animation gift2ShowAnim;
	private Animation gift2DismissAnim;

	/**
	 * Read from R.styleable.screen_orientation_so_portrait, defaulting to true. When
	 * false, only slot 1 is ever filled.
	 */
	private boolean dualSlotEnabled;

	private Context context;

	// 是否用于展示
	private boolean gift1Busy;
	private boolean gift2Busy;
	/**
	 * The message now playing in each slot, or null when the slot is free. dispatchGifts reads the
	 * other slot's message so that two messages with the same receive time are not shown at once.
	 */
	private GiftMsg gift1Msg;
	private GiftMsg gift2Msg;
	/**
	 * Waiting queues in arrival order. priorityGifts is served first, and while it holds any entry
	 * no normal gift is dispatched. An entry leaves its list only when it is dispatched to a slot.
	 */
	private List<GiftMsg> normalGifts = new ArrayList<GiftMsg>();
	private List<GiftMsg> priorityGifts = new ArrayList<GiftMsg>();

	public DisplayGiftView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		init(context, attrs, defStyleAttr);
	}

	public DisplayGiftView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context, attrs, 0);
	}

	public DisplayGiftView(Context context) {
		super(context);

		init(context, null, 0);
	}

	/**
	 * Inflates the layout into this view and binds the fields before anything reads them. It then
	 * loads four animations whose listeners drive each slot's show, wait and dismiss cycle. attrs
	 * may be null, as in the one-argument constructor.
	 */
	private void init(Context context, AttributeSet attrs, int defStyle) {
		this.context = context;

		LayoutInflater.from(context).inflate(R.layout.view_display, this, true);

		// Must come after inflate, because the bound views exist only once view_display is
		// attached to this layout.
		ButterKnife.bind(this);

		TypedArray typedArray = context.getTheme().obtainStyledAttributes(
				attrs, R.styleable.screen_orientation, defStyle, 0);
		dualSlotEnabled = typedArray.getBoolean(R.styleable.screen_orientation_so_portrait, true);
		// Hands the TypedArray back to the framework. It must not be read after this line.
		typedArray.recycle();

		/** gift1 anims */
		gift1ShowAnim = AnimationUtils.loadAnimation(context,
				R.anim.continue_gift_show);
		// Starts the frame animation of an animated gift image together with the view animation.
		// setGiftImage sets such an image for 250 coins and up.
		gift1ShowAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				if (mGiftImg1.getDrawable() != null
						&& mGiftImg1.getDrawable() instanceof AnimationDrawable) {
					AnimationDrawable anim = (AnimationDrawable) mGiftImg1
							.getDrawable();
					anim.start();
				}
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Keeps the slot visible after the show animation, then schedules its dismiss.
				// animHandler is already set here because field initializers run before the
				// constructor body calls init.
				mGiftLayout1.setVisibility(VISIBLE);
				animHandler.sendEmptyMessageDelayed(MSG_DISMISS_GIFT1,
						DISMISS_DELAY_MS);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});

		gift1DismissAnim = AnimationUtils.loadAnimation(context,
				R.anim.gift_dismiss);
		gift1DismissAnim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Hides the slot and frees it before calling dispatchGifts, so the freed slot can
				// take the next queued message at once.
				mGiftLayout1.setVisibility(INVISIBLE);
				gift1Busy = false;
				gift1Msg = null;

				dispatchGifts();
			}
		});

		/** gift2 anims */
		gift2ShowAnim = AnimationUtils.loadAnimation(context,
				R.anim.continue_gift_show);
		gift2ShowAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				if (mGiftImg2.getDrawable() != null
						&& mGiftImg2.getDrawable() instanceof AnimationDrawable) {
					AnimationDrawable anim = (AnimationDrawable) mGiftImg2
							.getDrawable();
					anim.start();
				}
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mGiftLayout2.setVisibility(VISIBLE);
				animHandler.sendEmptyMessageDelayed(MSG_DISMISS_GIFT2,
						DISMISS_DELAY_MS);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});

		gift2DismissAnim = AnimationUtils.loadAnimation(context,
				R.anim.gift_dismiss);
		gift2DismissAnim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mGiftLayout2.setVisibility(INVISIBLE);
				gift2Busy = false;
				gift2Msg = null;

				dispatchGifts();
			}
		});
	}

	/**
	 * Fills the slot's views first, then posts the show message. The animation starts on a later
	 * pass of the message loop, not inside this call.
	 */
	private void showGift1(GiftMsg msg) {
		Logger.logDebug(TAG, "showGift: size == 0 gift1");
		setGift1Style(msg);
		animHandler.sendEmptyMessage(MSG_SHOW_GIFT1);
	}

	private void showGift2(GiftMsg msg) {
		setGift2Style(msg);
		animHandler.sendEmptyMessage(MSG_SHOW_GIFT2);
	}

	/**
	 * Fills each free slot from priorityGifts if that list holds anything, else from normalGifts.
	 * Slot 1 is tried before slot 2: with both slots free and priority messages A then B queued,
	 * slot 1 gets A and slot 2 gets B. A slot stays free if no entry qualifies.
	 */
	private void dispatchGifts() {

		if (!priorityGifts.isEmpty()) {
			if (!gift1Busy) {
				if (!priorityGifts.isEmpty()) {
					GiftMsg msg = null;
					// 如果另一个槽正在播放礼物，则排除另一个槽相同的消息
					if (gift2Busy && gift2Msg != null) {
						for (GiftMsg m : priorityGifts) {
							if (m != null) {
								if (gift2Msg.getReceiveTime() != m
										.getReceiveTime()) {
									msg = m;
									break;
								}
							}
						}
					} else {
						msg = priorityGifts.get(0);
					}

					if (msg != null) {
						// remove(Object) drops the first entry equal to msg, so the list shrinks
						// by one for each dispatch.
						priorityGifts.remove(msg);
						gift1Busy = true;
						gift1Msg = msg;
						showGift1(msg);
					}
				}
			}

			// Slot 2 may be filled in the same call that just filled slot 1.
			if (dualSlotEnabled && !gift2Busy) {
				if (!priorityGifts.isEmpty()) {
					GiftMsg msg = null;
					// 如果另一个槽正在播放礼物，则排除另一个槽相同的消息
					if (gift1Busy && gift1Msg != null) {
						for (GiftMsg m : priorityGifts) {
							if (m != null) {
								// 如果不是槽1正在播放的同一个对象
								if (gift1Msg.getReceiveTime() != m
										.getReceiveTime()) {
									msg = m;
									break;
								}
							}
						}
					} else {
						msg = priorityGifts.get(0);
					}

					if (msg != null) {
						priorityGifts.remove(msg);
						gift2Busy = true;
						gift2Msg = msg;
						showGift2(msg);
					}

				}
			}
		} else {
			// Normal gifts are used only when no priority gift waits. Entries whose user id equals
			// Global.getUserId() are never selected and stay in normalGifts.
			if (!gift1Busy) {
				if (!normalGifts.isEmpty()) {
					GiftMsg msg = null;
					// 如果另一个槽正在播放礼物，则排除另一个槽相同的消息
					if (gift2Busy && gift2Msg != null) {
						for (GiftMsg m : normalGifts) {
							if (m != null) {
								// 如果不是槽2正在播放的同一个对象
								if (gift2Msg.getReceiveTime() != m
										.getReceiveTime()) {
									if (m.getUserId() != Global.getUserId()) {
										msg = m;
										break;
									}
								}
							}
						}
					} else {
						// This loop stops at the first matching entry, so the oldest one is
						// picked.
						for (GiftMsg m : normalGifts) {
							if (m.getUserId() != Global.getUserId()) {
								msg = m;
								break;
							}
						}
					}

					if (msg != null) {
						normalGifts.remove(msg);
						gift1Busy = true;
						gift1Msg = msg;
						showGift1(msg);
					}
				}
			}

			// Uses the same rules as slot 1, checked against slot 1's current message.
			if (dualSlotEnabled && !gift2Busy) {
				if (!normalGifts.isEmpty()) {
					GiftMsg msg = null;
					// 如果另一个槽正在播放礼物，则排除另一个槽相同的消息
					if (gift1Busy && gift1Msg != null) {
						for (GiftMsg m : normalGifts) {
							if (m != null) {
								// 如果不是槽1正在播放的同一个对象
								if (gift1Msg.getReceiveTime() != m
										.getReceiveTime()) {
									if (m.getUserId() != Global.getUserId()) {
										msg = m;
										break;
									}
								}
							}
						}
					} else {
						// Same first-match selection as the slot 1 branch.
						for (GiftMsg m : normalGifts) {
							if (m.getUserId() != Global.getUserId()) {
								msg = m;
								break;
							}
						}
					}

					if (msg != null) {
						normalGifts.remove(msg);
						gift2Busy = true;
						gift2Msg = msg;
						showGift2(msg);
					}
				}
			}
		}
	}

	/**
	 * Appends a batch to the normal queue and ignores null or empty input. The batch keeps its
	 * order, so among qualifying entries the earlier ones are dispatched first.
	 */
	public void addGifts(List<GiftMsg> msgList) {
		if (msgList == null || msgList.size() == 0) {
			return;
		}

		normalGifts.addAll(msgList);
		// 尝试分发礼物
		dispatchGifts();
	}

	/**
	 * Queues one message ahead of every normal gift. A null message is ignored.
	 */
	public void addGift(GiftMsg msg) {
		if (msg == null) {
			return;
		}

		priorityGifts.add(msg);
		// 尝试分发礼物
		dispatchGifts();
	}

	/**
	 * Runs on the thread that created this view, since Handler(Callback) takes that thread's
	 * Looper. Returning false lets Handler.handleMessage run as well, which does nothing by
	 * default.
	 */
	private Handler animHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_SHOW_GIFT1:
				// clearAnimation cancels anything still running on the layout, so the show
				// animation restarts from its start.
				mGiftLayout1.clearAnimation();
				mGiftLayout1.startAnimation(gift1ShowAnim);

				break;
			case MSG_DISMISS_GIFT1:
				mGiftLayout1.startAnimation(gift1DismissAnim);
				break;
			case MSG_SHOW_GIFT2:
				mGiftLayout2.clearAnimation();
				mGiftLayout2.startAnimation(gift2ShowAnim);
				break;
			case MSG_DISMISS_GIFT2:
				mGiftLayout2.startAnimation(gift2DismissAnim);
				break;

			}
			return false;
		}
	});

	/**
	 * For example, 100 coins gives the purple background and gift_4, and 300 coins gives the gold
	 * background and gift_5_anim.
	 */
	private void setGift1Style(GiftMsg msg) {
		// 金额大于等于250金币设置背景为金色
		if (msg.getCoin() < 250) {
			mGiftLayoutRl1.setBackgroundResource(R.mipmap.room_send_gift_bg_purple);
		} else {
			mGiftLayoutRl1.setBackgroundResource(R.mipmap.room_send_gift_bg_gold);
		}

		ImageUtils.displayAvatarFallback(mHeadImgView1, msg.getUserAvatar());

		mNicknameView1.setText(msg.getUserNickname());
		// The VIP style is set only when getUserAuthStatus() is exactly 2.
		mNicknameView1.setVip(msg.getUserAuthStatus() == 2);
		// gift_msg_tip is used as a format string, with the coin count as its only argument.
		mMessageView1.setText(String.format(
				context.getString(R.string.gift_msg_tip),
				msg.getCoin()));

		setGiftImage(mGiftImg1,msg);
	}

	/**
	 * Picks the icon by coin tier: under 5, 5 to 9, 10 to 87, 88 to 249, 250 to 665, 666 to 887,
	 * and 888 and up. The last three tiers set animated drawables, which the show listener starts.
	 */
	private void setGiftImage(ImageView view, GiftMsg msg) {
		// 根据不同金额设置图标
		if (msg.getCoin() < 5) {
			// 1
			view.setImageResource(R.mipmap.gift_1);
		} else if (msg.getCoin() >= 5 && msg.getCoin() < 10) {
			// 2
			view.setImageResource(R.mipmap.gift_2);
		} else if (msg.getCoin() >= 10 && msg.getCoin() < 88) {
			// 3
			view.setImageResource(R.mipmap.gift_3);
		} else if (msg.getCoin() >= 88 && msg.getCoin() < 250) {
			// 4
			view.setImageResource(R.mipmap.gift_4);
		} else if (msg.getCoin() >= 250 && msg.getCoin() < 666) {
			// Stops a frame animation left over from the previous gift before the image is
			// replaced.
			if (view.getDrawable() != null
					&& view.getDrawable() instanceof AnimationDrawable) {
				AnimationDrawable anim = (AnimationDrawable) view.getDrawable();
				anim.stop();
			}
			// 5
			view.setImageResource(R.drawable.gift_5_anim);
		} else if (msg.getCoin() >= 666 && msg.getCoin() < 888) {
			if (view.getDrawable() != null
					&& view.getDrawable() instanceof AnimationDrawable) {
				AnimationDrawable anim = (AnimationDrawable) view.getDrawable();
				anim.stop();
			}
			// 6
			view.setImageResource(R.drawable.gift_6_anim);
		} else if (msg.getCoin() >= 888) {
			if (view.getDrawable() != null
					&& view.getDrawable() instanceof AnimationDrawable) {
				AnimationDrawable anim = (AnimationDrawable) view.getDrawable();
				anim.stop();
			}
			// 7
			view.setImageResource(R.drawable.gift_7_anim);
		}
	}

	private void setGift2Style(GiftMsg msg) {
		// 金额大于等于250金币设置背景为金色
		if (msg.getCoin() >= 250) {
			mGiftLayoutRl2.setBackgroundResource(R.mipmap.room_send_gift_bg_gold);
		} else {
			mGiftLayoutRl2.setBackgroundResource(R.mipmap.room_send_gift_bg_purple);
		}

		ImageUtils.displayAvatarFallback(mHeadImgView2, msg.getUserAvatar());
		mNicknameView2.setText(msg.getUserNickname());
		mNicknameView2.setVip(msg.getUserAuthStatus() == 2);
		mMessageView2.setText(String.format(
				context.getString(R.string.gift_msg_tip),
				msg.getCoin()));

		setGiftImage(mGiftImg2, msg);
	}
}
