/*
 * Turns white text on or off with enabled state: each setEnabled call applies enabledColor or
 * disabledColor. Both are white and the class has no setter for them. The constructors never call
 * setEnabled, so the starting color comes from attributes or the default.
 */
package utils.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

public class TabButton extends TextView {
	
	private int enabledColor = Color.WHITE;
	private int disabledColor = Color.WHITE;
	
	public TabButton(Context context) {
		super(context);
	}
	
	public TabButton(Context context, AttributeSet attr){
		this(context, attr, 0);
	}
	
	public TabButton(Context context, AttributeSet attr, int defStyle){
		super(context, attr, defStyle);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		if(enabled){
			applyEnabledColor();
		}else {
			applyDisabledColor();
		}
	}

	private void applyEnabledColor(){
		setTextColor(enabledColor);
	}
	
	private void applyDisabledColor(){
		setTextColor(disabledColor);
	}
}
