/*
 * Builds a row with two checkbox images and a label, plus one value widget chosen by an attribute:
 * a text view, an edit box or a spinner. Construction inflates the layout into this view and reads
 * the attributes. It then applies the texts, hint, visibility, spinner entries and divider, and
 * routes clicks through this class. Clicks on the label toggle the first box and clicks on the
 * content text toggle the second. Each toggle reports the new state to the listener if one is set.
 */
package utils.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import com.alnolia.common.res.R;

import utils.ui.spinner.CustomerSpinner;

/**
 * 简单的第二参数项目
 */
public class SCheck2View extends LinearLayout implements View.OnClickListener {

	/**
	 * Receives the state of a box after a click has flipped it. The setCheck methods do not call
	 * it.
	 */
	public interface CheckChangeListener {
		public void onCheck1Changed(boolean check);

		public void onCheck2Changed(boolean check);
	}

	private CheckChangeListener listener;

	private SCheckBox check1;
	private SCheckBox check2;
	private TextView checkText;
	private TextView content;
	private EditText editText;
	private CustomerSpinner spinner;
	private View divider;

	private int checkTextResId;
	private int checkText2ResId;
	private int hintResId;
	private CharSequence[] entries;
	private int viewType;
	private boolean showDivider;

	public static final int TYPE_CONTENT = 0;

	public static final int TYPE_EDIT = 1;
	public static final int TYPE_SPINNER = 2;

	public SCheck2View(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}
	
	
	public void init(Context context, AttributeSet attrs){
		this.setOrientation(LinearLayout.VERTICAL);
		this.setBackgroundColor(Color.WHITE);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		inflater.inflate(R.layout.t_scheck2_view, this);
		
		
		// The casts require the inflated layout to hold these ids with these widget types.
		check1 = (SCheckBox) findViewById(R.id.t_check_1);
		check2 = (SCheckBox) findViewById(R.id.t_check_2);
		checkText = (TextView) findViewById(R.id.t_check_text);
		content = (TextView) findViewById(R.id.t_content);
		editText = (EditText) findViewById(R.id.t_edit);
		spinner = (CustomerSpinner) findViewById(R.id.t_spinner);
		divider  = findViewById(R.id.t_divider);
		
		check1.setOnClickListener(this);
		check2.setOnClickListener(this);
		checkText.setOnClickListener(this);
		content.setOnClickListener(this);

		TypedArray array = getContext().obtainStyledAttributes(attrs,R.styleable.xc);
		final int N = array.getIndexCount();
		// getIndexCount covers only the attributes actually set. Anything absent keeps its field
		// default: no texts, no hint, the content type, no entries, and showDivider false.
		for (int i = 0; i < N; i++) {
			int attr = array.getIndex(i);
			if (R.styleable.xc_t_checkText == attr) {
				checkTextResId = array.getResourceId(attr, 0);
			} else if (R.styleable.xc_t_checkText2 == attr) {
				checkText2ResId = array.getResourceId(attr, 0);
			} else if(R.styleable.xc_t_divider == attr){
				showDivider = array.getBoolean(attr, true);
			}else if(R.styleable.xc_t_background == attr) {
				// A colour of 0 is skipped, so the white set above stays when the attribute
				// resolves to fully transparent.
				int color = array.getColor(attr, 0xffffffff);
				if(color != 0)
    				this.setBackgroundColor(color);
    		} else if(R.styleable.xc_t_hint == attr){
    			hintResId = array.getResourceId(attr, 0);
    		} else if(R.styleable.xc_t_vtype == attr){
    			viewType = array.getInt(R.styleable.xc_t_vtype, TYPE_CONTENT);
    		} else if (R.styleable.xc_t_entries == attr){
    			entries = array.getTextArray(attr);
    		}
		}
		array.recycle();

		if ( checkTextResId != 0 ) {
			checkText.setText(checkTextResId);
		}

		if (checkText2ResId != 0) {
			content.setText(checkText2ResId);
		}
		
		if(hintResId != 0){
			editText.setHint(hintResId);
		}
		
		// Any type other than TYPE_CONTENT or TYPE_EDIT shows the spinner.
		if ( viewType == TYPE_CONTENT ) {
			content.setVisibility(VISIBLE);
		}else if (TYPE_EDIT == viewType ){
			editText.setVisibility(VISIBLE);
		}else {
			spinner.setVisibility(VISIBLE);
		}
		
		if(entries != null){
			ArrayList<String> datum = new ArrayList<String>();
			// The cast requires each entry to be a String.
			for ( CharSequence cs : entries) {
				datum.add((String)cs);
			}
			spinner.setList(datum);
		}
		
		setDividerVisible(showDivider);
	}
	
	public void setListener(CheckChangeListener listener) {
		this.listener = listener;
	}
	

	public void setCheck1( boolean check ) {
		check1.setChecked(check);
	}
	
	public void setCheck2( boolean check ) {
		check2.setChecked(check);
	}

	public boolean isCheck1Checked() {
		return check1.isChecked();
	}
	
	public boolean isCheck2Checked() {
		return check2.isChecked();
	}

	/**
	 * Only clicks on the second box itself are switched. Clicks on the content text still toggle
	 * it through onClick.
	 */
	public void setCheck2Enable(boolean enable) {
		check2.setClickable(enable);
	}
	
	/**
	 * 设置选项内容
	 */
	public void setCheckText(String _checkText) {
		checkText.setText(_checkText);
	}
	
	/**
	 * 设置第一内容
	 */
	public void setContent(String _content) {
		content.setText(_content);
	}
	
	/**
	 * 设置编辑框
	 */
	public void setEditText(String _content) {
		editText.setText(_content);
	}
	
	/**
	 * 设置分隔线
	 */
	public void setDividerVisible(boolean visible){
		if(visible) {
			divider.setVisibility(VISIBLE);
		}else {
			// INVISIBLE keeps the divider's space in the layout.
			divider.setVisibility(INVISIBLE);
		}
	}
	
	public void setList(ArrayList<String> l){
		spinner.setList(l);
	}
	
	public void setList(String[] array){
		// The array is copied into a new ArrayList, so the spinner gets a growable list rather
		// than the fixed-size one from Arrays.asList.
		ArrayList<String> l = new ArrayList<String>(Arrays.asList(array));
		spinner.setList(l);
		
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The first box and the label share one toggle, as do the second box and the content text.
		// The listener sees the state after the flip.
		if ( R.id.t_check_1 == id 
				) {
			check1.setChecked(!check1.isChecked());
			if ( listener != null ) {
				listener.onCheck1Changed(check1.isChecked());
			}
		} else if (R.id.t_check_2 == id) {
			check2.setChecked(!check2.isChecked());
			if ( listener != null ) {
				listener.onCheck2Changed(check2.isChecked());
			}
		}else if(R.id.t_check_text == id ) {
			check1.setChecked(!check1.isChecked());
			if ( listener != null ) {
				listener.onCheck1Changed(check1.isChecked());
			}
		}else if(R.id.t_content == id ) {
			check2.setChecked(!check2.isChecked());
			if ( listener != null ) {
				listener.onCheck2Changed(check2.isChecked());
			}
		}
	}
}
