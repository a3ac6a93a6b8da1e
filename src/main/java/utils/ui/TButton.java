package utils.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A button with an icon displayed on the left side
 */
public class TButton extends TextView {

	public TButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/* (non-Javadoc)
	 * @see android.view.View#setBackgroundDrawable(android.graphics.drawable.Drawable)
	 */
	@Override
	public void setBackgroundDrawable(Drawable d) {
		// Only the first drawable becomes the background. Once a background exists, later ones
		// become the left icon.
		if(getBackground() == null){
			super.setBackgroundDrawable(d);
		}else{
			setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
		}
	}

	/**
	 * Set the drawable shown on the left side of the text
	 * @param resId the drawable resource id
	 */
	@Override
	public void setBackgroundResource(int resId) {
		// Resource ids never set the background; they always become the left icon.
		setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
	}
}
