/*
 * Highlights a pressed TextView child by giving it a colour-filtered cut of the layout's own
 * snapshot as background. setClickCallback picks up the direct TextView children present at that
 * moment and makes this layout their click and touch listener; clicks go to the callback, touches
 * swap the child's background. The snapshot comes from the drawing cache on the first touch and is
 * reused after that, and setFilter picks the ColorMatrices matrix used for later presses.
 */
package utils.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MagicLayout extends LinearLayout implements View.OnClickListener, View.OnTouchListener {
	
	private List<View> childTextViews;
	private ChildClickCallback clickCallback;

	public MagicLayout(Context context) {
		super(context);
	}

	public MagicLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Needs the children to be added already; children added later get no listeners.
	 */
	public void setClickCallback(ChildClickCallback clickCallback) {
		this.clickCallback = clickCallback;
		collectTextViews();
		attachListeners();
		onAttachedDone();
	}

	private void collectTextViews() {
		int childCount = this.getChildCount();
		childTextViews = new ArrayList<View>();
		for (int i = 0; i < childCount; i++) {
			View v = this.getChildAt(i);
			if (v instanceof TextView) {
				childTextViews.add(v);
			}
		}
	}

	private void attachListeners() {
		for (View v : childTextViews) {
			v.setOnClickListener(this);
			v.setOnTouchListener(this);
		}
	}

	private void onAttachedDone() {
	}
	
	private Bitmap cachedBitmap;
	float[] colorMatrix = ColorMatrices.IDENTITY;
	
	public void setFilter(ColorMatrices.ColorFilterType t) {
		colorMatrix = ColorMatrices.matrixFor(t);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(cachedBitmap == null) {
			this.setDrawingCacheEnabled(true);
			this.buildDrawingCache();
			// Kept for every later touch, so changes to the layout after the first touch do not
			// show in the highlight.
			cachedBitmap = getDrawingCache();
		}
		
		int width = getWidth();
		
		BitmapDrawable db = null;
		Rect hitRect = new Rect();
		v.getHitRect(hitRect);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Cuts the child's own bounds out of the snapshot.
			// createBitmap throws if this runs past the snapshot.
			db = createFilteredBackground(cachedBitmap, hitRect.left, hitRect.top, hitRect.right - hitRect.left, hitRect.bottom - hitRect.top);
			v.setBackgroundDrawable(db);
			break;
		case MotionEvent.ACTION_UP:
			v.setBackgroundDrawable(null);
			break;
		case MotionEvent.ACTION_CANCEL:
			v.setBackgroundDrawable(null);
			break;
		}
		// Returning false leaves the event to the child, so its own press handling and the click
		// that reaches onClick still happen.
		return false;
	}

	/**
	 * Draws the region through a ColorMatrixColorFilter built from colorMatrix into a new
	 * ARGB_8888 bitmap of the region's size.
	 */
	private BitmapDrawable createFilteredBackground(Bitmap cachedBitmap, int x, int y, int width, int height) {
		Bitmap cutBitmap = Bitmap.createBitmap(cachedBitmap, x, y, width, height);

		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColorFilter(null);
		ColorMatrix colorMatrix = new ColorMatrix();
		colorMatrix.set(this.colorMatrix);
		ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
		paint.setColorFilter(filter);
		canvas.drawBitmap(cutBitmap, 0, 0, paint);
		// createBitmap can return the source itself; only a separate cut is recycled, so the
		// shared snapshot stays usable.
		if (cutBitmap != cachedBitmap) {
			cutBitmap.recycle();
		}
		return new BitmapDrawable(bitmap);
	}

	@Override
	public void onClick(View v) {
		if(null != v && null != clickCallback) {
			clickCallback.onChildClick(v);
		}
	}

	public interface ChildClickCallback {
		void onChildClick(View view);
	}
}
