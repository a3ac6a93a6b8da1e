/*
 * An image view that keeps a checked flag and mirrors it into the selected state, so a state-list
 * drawable can show it. isChecked reads the flag.
 */
package utils.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 实现了图像的checked状态, 一般在<b>CheckBox</b>需要用到的时候需要改成自己{@link ImageView}
 * <p>
 * 获取checked状态的方法是{@link #isChecked()}
 * <p>
 */
public class SCheckBox  extends ImageView {
	private boolean checked = false;
	
	public SCheckBox(Context context) {
		super(context);
	}
	
	public SCheckBox(Context context,AttributeSet attr){
		super(context,attr);
	}

	public void setChecked( boolean checked) {
		setSelected(checked);
		this.checked = checked;
	}
	
	public boolean isChecked() {
		return checked;
	}

}
