/*
 * Shows one page at a time from a strip of pages in its first child LinearLayout, with indicator
 * cells in its second child. When the layout changes, initPages makes each page as wide as the
 * view, records each page's left margin in pageOffsets (0, -width, -2·width, …) and registers this
 * view as every page's touch listener. initIndicators then rebuilds one indicator per page. During
 * a drag, the finger offset minus currentPage·width is written to the first page's left margin. On
 * release the code decides whether currentPage moves one step, using distance or velocity, and
 * starts a SwitchAnimTask.
 */
package utils.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alnolia.common.res.R;

public class SlidingSwitcherView extends RelativeLayout implements View.OnTouchListener {

	public SlidingSwitcherView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Switch to next page
	 */
	public void slideToNext(){
		// The argument is passed to the task's doInBackground, but getLeftMargin ignores it and
		// returns the first page's current left margin, which onPostExecute writes back.
		new SwitchAnimTask().execute(-20);
	}

	/**
	 * Switch to previous page
	 */
	public void slideToPrevious(){
		new SwitchAnimTask().execute(20);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if(changed){
			initPages();
			initIndicators();
		}
	}

	private void initPages(){
		width = getWidth();

		// Assumes child 0 is a LinearLayout of pages; a different child type throws
		// ClassCastException here.
		pagesContainer = (LinearLayout) getChildAt(0);
		pageCount = pagesContainer.getChildCount();
		pageOffsets = new int[pageCount];

		View page;
		ViewGroup.MarginLayoutParams lp;

		for(int i = 0; i < pageCount; ++i){
			pageOffsets[i] = -i * width;
			page = pagesContainer.getChildAt(i);
			lp = (ViewGroup.MarginLayoutParams) page.getLayoutParams();
			lp.width = width;
			page.setLayoutParams(lp);
			page.setOnTouchListener(this);
		}

		// The last page's offset is the lowest margin allowed. Example: 3 pages at width 1000 give
		// offsets {0, -1000, -2000}, so minOffset is -2000.
		minOffset = pageOffsets[pageCount - 1];

		// currentPageView always stays the first page; its left margin alone carries the drag and
		// the page position.
		currentPageView = pagesContainer.getChildAt(0);
		currentLayoutParams = (ViewGroup.MarginLayoutParams) currentPageView.getLayoutParams();
	}

	private void initIndicators(){
		indicatorContainer = (LinearLayout) getChildAt(1);
		refreshIndicators();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		trackVelocity(event);

		switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				downX = event.getRawX();
				break;

			case MotionEvent.ACTION_MOVE:
				moveX = event.getRawX();
				int deltaX = (int) (moveX - downX);
				// Example: width 1000, currentPage 1 and a 200 px drag left give -200 - 1000 =
				// -1200.
				deltaX -= currentPage * width;
				currentLayoutParams.leftMargin = deltaX;
				// The margin field has already been changed at this point; only setLayoutParams is
				// skipped when the margin reaches maxOffset or minOffset or goes past them.
				if(isInDragRange()) {
					currentPageView.setLayoutParams(currentLayoutParams);
				}
				break;

			case MotionEvent.ACTION_UP:
				upX = event.getRawX();

				// Uses the margin left by the last MOVE, so a release outside the range changes no
				// page.
				if(isInDragRange()){
					if(isDraggingRight()){
						if(isSwipedFarRight()){
							currentPage--;
							slideToPrevious();
							refreshIndicators();
						}else {
							slideToNext();
						}
					}else if(isDraggingLeft()){
						if(isSwipedFarLeft()){
							currentPage++;
							slideToNext();
							refreshIndicators();
						}else{
							slideToPrevious();
						}
					}
				}

				releaseVelocityTracker();
				break;

			case MotionEvent.ACTION_CANCEL:
				break;
		}

		// Returning false leaves the event to the page's own handling as well.
		return false;
	}

	private boolean isInDragRange(){
		// Both bounds are strict, so margins of exactly 0 or exactly minOffset fall outside the
		// range.
		return currentLayoutParams.leftMargin < maxOffset && currentLayoutParams.leftMargin > minOffset;
	}

	private boolean isDraggingRight(){
		return upX - downX > 0;
	}

	private boolean isDraggingLeft(){
		return upX - downX < 0;
	}

	private boolean isSwipedFarLeft(){
		// A page change needs more than half the width or more than FLING_THRESHOLD px/s. Example:
		// width 1000 needs a drag of over 500 px.
		return (downX - upX > width / 2 || getScrollVelocity() > FLING_THRESHOLD);
	}

	private boolean isSwipedFarRight(){
		return (upX - downX > width / 2 || getScrollVelocity() > FLING_THRESHOLD);
	}

	private void refreshIndicators(){
		indicatorContainer.removeAllViews();

		for(int i = 0; i < pageCount; ++i){
			// A width of 0 with weight 1 splits the container evenly among the pages.
			LinearLayout.LayoutParams indictorLp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
			indictorLp.weight = 1;

			RelativeLayout indictor = new RelativeLayout(getContext());
			ImageView indicatorItem = new ImageView(getContext());

			if(i == currentPage){
				indicatorItem.setBackgroundResource(R.drawable.t_checkbox_checked);
			}else{
				indicatorItem.setBackgroundResource(R.drawable.t_checkbox_normal);
			}

			RelativeLayout.LayoutParams itemLp = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			itemLp.addRule(CENTER_IN_PARENT);

			indictor.addView(indicatorItem, itemLp);
			indicatorContainer.addView(indictor, indictorLp);
		}
	}

	private void trackVelocity(MotionEvent event){
		if(velocityTracker == null){
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
	}

	private int getScrollVelocity(){
		// Units of 1000 give px per second. The absolute value makes the fling test ignore
		// direction.
		velocityTracker.computeCurrentVelocity(1000);
		return  Math.abs((int) velocityTracker.getXVelocity());
	}

	private void releaseVelocityTracker(){
		// Called only on ACTION_UP; it assumes trackVelocity created the tracker earlier in the
		// same gesture.
		velocityTracker.recycle();
		velocityTracker = null;
	}

	private boolean isOffsetCrossingPage(int offset, int direction){
		for(int po : pageOffsets){
			if(direction > 0 ? offset >= po && offset - direction < po : offset <= po && offset - direction > po){
				return true;
			}
		}

		return false;
	}

	private int findNearestPageOffset(int offset){
		offset = Math.abs(offset);
		int nearestOffset = pageOffsets[0];
		int minDistance = Math.abs(Math.abs(nearestOffset) - offset);
		int distance;

		for(int po : pageOffsets){
			distance = Math.abs(Math.abs(po) - offset);
			if(distance < minDistance){
				nearestOffset = po;
				minDistance = distance;
			}
		}

		return nearestOffset;
	}

	private void sleepQuietly(long millis){
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs getLeftMargin off the UI thread and applies the result in onPostExecute on the UI
	 * thread, reassigning the same left margin and calling setLayoutParams.
	 */
	class SwitchAnimTask extends AsyncTask<Integer, Integer, Integer>{

		@Override
		protected Integer doInBackground(Integer... direction) {

			return getLeftMargin(direction);
		}

		@Override
		protected void onPostExecute(Integer result) {
			setLeftMargin(result);
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			updateLeftMargin(values);
		}

		protected Integer getLeftMargin(Integer... values) {
			return currentLayoutParams.leftMargin;
		}

		protected void updateLeftMargin(Integer... values) {
			currentLayoutParams.leftMargin = values[0];
			currentPageView.setLayoutParams(currentLayoutParams);
		}

		protected void setLeftMargin(Integer leftMargin) {
			currentLayoutParams.leftMargin = leftMargin;
			currentPageView.setLayoutParams(currentLayoutParams);
		}
	}

	private int width; // width of the slider
	/**
	 * Stays 0: the first page's offset is the top of the drag range.
	 */
	private int maxOffset = 0; // the max left margin for a page
	private int minOffset = 0; // the min left margin for a page

	private int currentPage; // current page number
	private int pageCount; // total page count
	private int[] pageOffsets; // left offsets for all pages

	private float downX;
	private float moveX;
	private float upX;

	private LinearLayout pagesContainer;
	private LinearLayout indicatorContainer;
	private View currentPageView;
	private ViewGroup.MarginLayoutParams currentLayoutParams;

	private VelocityTracker velocityTracker;
	/**
	 * In px per second, compared against the absolute x velocity.
	 */
	public static final int FLING_THRESHOLD = 200;
}
