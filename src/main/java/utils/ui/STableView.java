/*
 * Builds one form row from a shared layout: a title plus a single value widget chosen by the
 * t_vtype attribute, which can be plain text, editable text, a date-picking spinner, a switch or a
 * wheel picker. The constructor hands the xc styleable attributes to init, which reads them into
 * fields, makes one widget visible and wires its clicks. After that, getText and setContent read
 * or write whichever widget the type selected. The wheel path opens a WheelPopup on click and
 * receives the chosen string back through onWheelSelected.
 */
package utils.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnolia.common.res.R;

import datepicker.DatePickerClickListener;
import utils.ui.switchbutton.SwitchButton;
import utils.ui.wheelview.WheelPopup;

public class STableView extends LinearLayout implements View.OnClickListener, WheelPopup.OnWheelSelectListener {
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_EDIT = 1;
    public static final int TYPE_SPINNER = 2;
    public static final int TYPE_SWITCH = 3;
    public static final int TYPE_WHEEL = 4;
    /**
     * Pattern handed to the date click listener for the spinner type.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd";

    private Context context;
    private TextView titleView;
    private TextView contentView;
    private EditText editView;
    private TextView spinnerView;
    private TextView wheelView;
    private TextView moreView;
    private View dividerView;
    private String title;
    private String content;
    private String hint;
    private int titleResId;
    private int contentResId;
    private int hintResId;
    /**
     * One of the TYPE_ constants, set only in init; getText, setContent and onClick all switch on
     * it.
     */
    private int type;
    
    /**
     * Starts at 1, so the more view is invisible unless the attribute gives another value.
     */
    private int moreVisibility = 0x00000001;
    private SwitchButton switchButton;

    /**
     * Stays false unless the t_divider attribute is present, so by default the divider is hidden
     * but keeps its space.
     */
    private boolean dividerVisible;
    
    /**
     * Options for the wheel popup, filled from the t_entries attribute or setArray.
     */
    private CharSequence[] entries;
    
    private OnDividerChangeListener dividerListener;
    private WheelPopup wheelPopup;
    
    public STableView(Context context ,AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context, attrs);
    } 
    
    public void init(Context context, AttributeSet attrs){
        setOrientation(LinearLayout.VERTICAL);
        // Keeps a background that the XML style or attributes already set; only a missing one
        // becomes white.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        LayoutInflater inflater = (LayoutInflater)
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating attaches the layout's children to this view, which the findViewById calls
        // below depend on.
        inflater.inflate(R.layout.t_stable_view, this);
        titleView = (TextView) findViewById(R.id.t_title);
        contentView = (TextView) findViewById(R.id.t_content);
        editView = (EditText) findViewById(R.id.t_edit);
        switchButton = (SwitchButton) findViewById(R.id.t_switchbutton);
        moreView = (TextView) findViewById(R.id.t_more);
        spinnerView = (TextView) findViewById(R.id.t_spinner);
        wheelView = (TextView) findViewById(R.id.t_wheel);
        dividerView = findViewById(R.id.t_divider);
        // Only attributes actually present are visited, so the fields of absent ones keep their
        // Java defaults (null, 0, false).
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.xc);
        int count = a.getIndexCount();
        for (int i = 0; i < count; ++i) {
          int attr = a.getIndex(i);
          if (R.styleable.xc_t_text == attr) {
                title = a.getString(attr);
                titleResId = a.getResourceId(attr, 0);
            } else if (R.styleable.xc_t_contentText == attr) {
                content = a.getString(attr);
                contentResId = a.getResourceId(attr, 0);
            } else if (R.styleable.xc_t_divider == attr) {
                dividerVisible = a.getBoolean(attr, true);
            } else if (R.styleable.xc_t_background == attr) {
                // A color of 0, fully transparent, is skipped, which leaves the white or inherited
                // background in place.
                int bg = a.getColor(attr, -1);
                if (bg != 0) {
                    setBackgroundColor(bg);
                }
            } else if (R.styleable.xc_t_hint == attr) {
                hint = a.getString(attr);
                hintResId = a.getResourceId(attr, 0);
            } else if (R.styleable.xc_t_vtype == attr){
                type = a.getInt(R.styleable.xc_t_vtype, TYPE_TEXT);
            } else if (R.styleable.xc_t_entries == attr){
                // Stored as a String[] because onClick casts entries to that type when handing
                // them to WheelPopup.
                CharSequence[] texts = a.getTextArray(attr);
                if (texts != null) {
                    String[] strings = new String[texts.length];
                    for (int j = 0; j < texts.length; j++) {
                        strings[j] = texts[j].toString();
                    }
                    entries = strings;
                }
            } else if (R.styleable.xc_t_more_visibility == attr){
            	moreVisibility = a.getInt(attr, STableView.TYPE_TEXT);
            }
        }
        a.recycle();
        // The resource id is applied first, so when a literal string is also read it is the text
        // left showing.
        if (titleResId != 0) {
            titleView.setText(titleResId);
        }
        if (title != null) {
            titleView.setText(title);
        }
        // Each branch makes one value widget visible. The switch type gets no click handler here,
        // and any value outside 0 to 4 falls back to the content view with this as its listener.
        if (type == TYPE_TEXT) {
        	contentView.setVisibility(View.VISIBLE);
            if (contentResId != 0) {
            	contentView.setText(contentResId);
            }
            if (content != null) {
            	contentView.setText(content);
            }
        } else if (TYPE_EDIT == type) {
        	editView.setVisibility(View.VISIBLE);
            if (hintResId != 0) {
            	editView.setHint(hintResId);
            }
            if (hint != null) {
            	editView.setHint(hint);
            }
            editView.setOnClickListener(this);
        } else if (TYPE_SWITCH == type) {
        	switchButton.setVisibility(View.VISIBLE);
        }
        else if(TYPE_SPINNER == type) {
        	spinnerView.setVisibility(View.VISIBLE);
        	// The date listener receives the construction context and the yyyy-MM-dd pattern and
        	// handles the spinner's clicks.
        	spinnerView.setOnClickListener(new DatePickerClickListener(context, DATE_FORMAT));
        }else if(TYPE_WHEEL == type) {
        	wheelView.setVisibility(View.VISIBLE);
        	wheelView.setOnClickListener(this);
        } else {
        	contentView.setVisibility(View.VISIBLE);
        	contentView.setOnClickListener(this);
        }
        // Applied last so the attribute values, or their defaults, reach the divider and more
        // views even when the attributes are absent.
        setDividerVisible(dividerVisible);
        setMoreVisibility(moreVisibility);
    }

    // 0 shows the view, 1 makes it invisible, any other value hides it
    public void setMoreVisibility(int visibility) {
    	if(visibility == 0x00000000) {
    		moreView.setVisibility(View.VISIBLE);
    	} else if(1 == visibility) {
    		moreView.setVisibility(View.INVISIBLE);
    	} else {
    		moreView.setVisibility(View.GONE);
    	}
	}

    /**
     * Reads the widget chosen by type. The switch type and unknown types return an empty string
     * rather than the switch state.
     */
    public String getText() {
    	switch(type) {
    	case TYPE_TEXT:
    		return contentView.getText().toString();
    	case 1:
    		return editView.getText().toString();
    	case 2:
    		return spinnerView.getText().toString();
    	case 4:
    		return wheelView.getText().toString();
    	default:
    		return "";
    	}
    }
    
    /**
     * Writes to the widget chosen by type; for the switch type or an unknown type the call does
     * nothing.
     */
    public void setContent(String content) {
    	switch(type) {
    	case TYPE_TEXT:
    		contentView.setText(content);
    		break;
    	case 1:
    		editView.setText(content);
    		break;
    	case 2:
    		spinnerView.setText(content);
    		break;
    	case 4:
    		wheelView.setText(content);
    		break;
    	}
    }
    
    public SwitchButton getSwitchButton() {
    	return switchButton != null ? switchButton : null;
    }
    
    /**
     * Hiding uses INVISIBLE, so the row keeps its height whether or not the divider shows.
     */
    public void setDividerVisible(boolean visible){
        if (visible) {
            dividerView.setVisibility(View.VISIBLE);
        } else {
            dividerView.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * Takes effect on the next wheel click, which passes the array to the popup.
     */
    public void setArray(String[] array){
    	entries = array;
    }
    
    public interface OnDividerChangeListener {
    	void onDividerChanged(boolean dividerVisible);
    }
    
    public interface OnTableClickListener{
    	void onClick(View view);
    }

	@Override
	public void onClick(View v) {
		if (v.getId() != R.id.t_content && v.getId() != R.id.t_edit
				&& v.getId() != R.id.t_spinner && v.getId() == R.id.t_wheel) {
			// Needs entries and a context that is an Activity; the popup is created once and
			// reused for later clicks.
			if (4 == type && null != entries) {
				if (null == wheelPopup) {
					wheelPopup = new WheelPopup((Activity)context);
				}
				 // The popup reports the picked string back through onWheelSelected on this view.
				 wheelPopup.show(v,(String[])entries,this);
			} else if (null != wheelPopup) {
				wheelPopup.show(v,(String[])entries,this);
			}
		}
	}
	@Override
	public void onWheelSelected(View view, String text) {
		// The chosen text becomes the row's value, so getText returns it for the wheel type.
		wheelView.setText(text);
	}
}
