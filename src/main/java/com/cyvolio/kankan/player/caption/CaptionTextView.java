/*
 * Shows the caption for the current playback time in a TextView. The caption list is loaded on a
 * background thread from CaptionManager and drawn on the view's thread through a Handler.
 * setCaptionPath starts a load, the loader thread stores the list in the shared captions field and
 * posts a refresh, and showCaption binary-searches that list for each playback time it is given
 * and renders the matching entry as HTML. The lock and the loading flag make a new loader wait
 * until showCaption has run after the previous load, so loads do not overlap.
 */
package com.cyvolio.kankan.player.caption;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.util.List;

public class CaptionTextView extends TextView {
	/**
	 * Equal to the 0 that the handler and the loader thread use as the refresh message code.
	 */
	public static final int MSG_UPDATE = 0;

	/**
	 * Volatile because the loader thread assigns it while the handler and showCaption read it.
	 */
	public volatile List<CaptionItem> captions;
	private String captionPath;
	/**
	 * The time showCaption last rendered; a call with the same time returns early.
	 */
	private int currentTime = 0;
	private CaptionLoader loaderThread;
	
	protected Object lock = new Object();
	/**
	 * Set true by a loader when it takes the list and cleared by the next showCaption, which also
	 * wakes any loader waiting on lock.
	 */
	protected volatile boolean loading;

	/**
	 * Built with the no-argument constructor, so messages run on the Looper of the thread that
	 * constructs the view.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (captions != null && captions.size() > 0) {
					int time = currentTime;
					// Lowering currentTime by one gets past showCaption's same-time check, so the
					// newly loaded list is drawn at once: at 5000 it becomes 4999 and
					// showCaption(5000) proceeds.
					currentTime = time - 1;
					showCaption(time);// 确保在字幕加载后正确刷新
				}
				break;
			}
		}
	};

	public void setCaptionPath(String path) {
		if (path != null) {
			Log.d("caption", "path=["+path+"]");
			// A repeated path is ignored, so the same captions are not reloaded.
			if (!path.equals(captionPath)) {
				captionPath = path;
				setText("");
				this.setVisibility(View.VISIBLE);
				startLoading();
			}
		}
	}

	private void startLoading() {
		if (captions != null){
			captions.clear();
		}
		// Each call starts a new thread; if showCaption has not yet consumed the previous load,
		// the new thread blocks on lock until it does.
		loaderThread = new CaptionLoader();
		loaderThread.start();
	}
	
	public void clearCaptions() {
		if (captions != null) {
			this.setText("");
			captions.clear();
			CaptionManager.getInstance().setCaptions((List<CaptionItem>)null);
		}
	}
	

	public void showCaption(int time) {
		// With no path nothing was requested, and an unchanged time means the text is already
		// current.
		if (captionPath == null || currentTime == time)
			return;
		if (CaptionManager.getInstance().getDisplayMode() == CaptionDisplayMode.Close_Captions) {
			setText("");
			return;
		}
		// A missing or empty list starts another load and leaves the text unchanged for this call.
		if (captions == null || captions.size() <= 0) {
			startLoading();
		} else {
			CaptionItem first = null;
			first = findCaption(0, captions.size() - 1, time);
			if (first != null) {
				Log.d("caption", "content=["+first.content+"]");
				String content = first.content;
				// Only the final trailing <br> is dropped so the caption does not end on a blank
				// line; inner breaks stay.
				if(content.endsWith("<br>")){
					content = content.substring(0, content.lastIndexOf("<br>"));
				}
				this.setText(Html.fromHtml(content));
			} else {
				this.setText("");
			}

		}
		// Stored even when no caption matched, so the same time is not searched again.
		currentTime = time;
		if (loading) {
			synchronized (lock) {
				loading = false;
				lock.notify();
			}
		}
	}

	// 二分查找包含该时间点的字幕
	private CaptionItem findCaption(int low, int high, int time) {
		// Searches the inclusive range low..high and assumes captions are sorted by time without
		// overlap; a time that falls in a gap returns null. With [0–1000], [1000–2000],
		// [2000–3000] and time 2500, middle 1 ends at 2000 < 2500, so the search moves to 2..2,
		// whose range holds 2500.
		CaptionItem item = null;
		if (low < 0 || high < 0 || low > high) {
			return item;
		}
		// Computed this way instead of (low + high) / 2 so the sum cannot overflow int.
		int middle = low + (high - low) / 2;
		CaptionItem middleItem = (middle < captions.size()) ? captions
				.get(middle) : null;
		if (middleItem.startTime <= time && middleItem.endTime >= time) {
			item = middleItem;
		} else if (middleItem.endTime < time) {
			item = findCaption(middle + 1, high, time);
		} else if (middleItem.startTime > time) {
			item = findCaption(low, middle - 1, time);
		}
		return item;
	}

	class CaptionLoader extends Thread {

		@Override
		public void run() {
			// wait() releases lock, which lets showCaption clear loading and notify this thread.
			synchronized (lock) {
				while (loading) {
					try {
						lock.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				loading = true;
				captions = CaptionManager.getInstance().getCaptions();
				if (captions != null && captions.size() > 0) {
					// Posted only for a non-empty list; the refresh itself runs on the handler's
					// thread.
					handler.obtainMessage(0).sendToTarget();
				}
			}
		}
	}

	public CaptionTextView(Context context) {
		super(context);
	}

	public CaptionTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CaptionTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
