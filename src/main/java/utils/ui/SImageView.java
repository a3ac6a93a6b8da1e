/*
 * Lets only one touch release through per second. After an UP or CANCEL reaches ImageView, any
 * further ones within 1000 ms return false before ImageView sees them, so a quick second tap does
 * not click.
 */
package utils.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class SImageView extends ImageView {
	
	public SImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public SImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public SImageView(Context context) {
		super(context);
	}
	
	private boolean touchEnabled = true;
	
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchEnabled) {
                    touchEnabled = false;
                    // The delayed reset runs on the Handler of the calling thread, which for touch
                    // events is the UI thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            touchEnabled = true;
                        }
                    }, 1000);
                } else {
                    return false;
                }
                break;
        }

        return super.onTouchEvent(event);
    }
}
