/*
 * Builds a vertical tab button from an inflated icon view and title view, styled from XML
 * attributes. setChecked switches the icon background and the title color between an unchecked and
 * a checked pair, and isChecked reports the last value set.
 */
package utils.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnolia.common.res.R;

public class STabButton extends LinearLayout {
    private String title;
    private int titleRes;
    private int iconRes;
    private int iconCheckedRes;
    private double textSize;
    private int textColor;
    private TextView titleIcon;
    private TextView titleView;
    private boolean checked = false;
    private double drawablePadding;

    public STabButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    /**
     * Inflates first because the attribute values are applied to the inflated views. For a
     * zero-valued attribute, that property is left as the layout defines it.
     */
    public void initAttributes(Context context, AttributeSet attrs) {
        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.CENTER_HORIZONTAL);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.t_stab_button, this);
        titleIcon = (TextView) this.findViewById(R.id.t_img);
        titleView = (TextView) this.findViewById(R.id.t_title);
        TypedArray arr = this.getContext().obtainStyledAttributes(attrs, R.styleable.xc);
        int n = arr.getIndexCount();
        float w = 0f;
        float h = 0f;
        for (int i = 0; i < n; i++) {
            int attr = arr.getIndex(i);
            if (R.styleable.xc_t_text == attr) {
                title = arr.getString(attr);
                // t_text is read both as a string and as a resource id; the literal string is
                // applied after the resource, so it wins when present.
                titleRes = arr.getResourceId(attr, 0);
            }
            else if (R.styleable.xc_t_icon == attr) {
                iconRes = arr.getResourceId(attr, 0);
            }
            else if (R.styleable.xc_t_icon_checked == attr) {
                iconCheckedRes = arr.getResourceId(attr, 0);
            }
            else if (R.styleable.xc_t_icon_w == attr) {
                // Icon width and height default to 0; a value of 0 keeps the layout's size.
                w = arr.getDimension(attr, 0);
            }
            else if (R.styleable.xc_t_icon_h == attr) {
                h = arr.getDimension(attr, 0);
            }
            else if (R.styleable.xc_t_textSize == attr) {
                textSize = arr.getDimensionPixelSize(attr, 0);
            }
            else if (R.styleable.xc_t_textColor == attr) {
                textColor = arr.getColor(attr, 0);
            }
            else if (R.styleable.xc_t_drawablePadding == attr) {
                drawablePadding = arr.getDimension(attr, 0);
            }
        }

        arr.recycle();
        //set properties
        if (0 != iconRes) {
            if (null != titleIcon) {
                titleIcon.setBackgroundResource(iconRes);
            }
        }
        if (0 != titleRes) {
            if (null != titleView) {
                titleView.setText(titleRes);
            }
        }
        if (null != title) {
            if (null != titleView) {
                titleView.setText(title);
            }
        }

        if (0.0 != textSize) {
            if (null != titleView) {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) textSize);
            }
        }

        if (0 != textColor) {
            if (null != titleView) {
                titleView.setTextColor(textColor);
            }
        }

        // drawablePadding becomes the title's top margin, which spaces it below the icon.
        if (0.0 != drawablePadding) {
            if (null != titleView) {
                LayoutParams lp = (LayoutParams) titleView.getLayoutParams();
                if (null == lp) {
                    lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT);
                }
                lp.topMargin = (int) drawablePadding;
                titleView.setLayoutParams(lp);
            }
        }
        // Width and height are replaced only when nonzero; otherwise the existing layout size is
        // kept.
        if (null != titleIcon) {
            ViewGroup.LayoutParams lp = titleIcon.getLayoutParams();
            if (null == lp) {
                lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            }
            if (0f != w) {
                lp.width = (int) w;
            }
            if (0f != h) {
                lp.height = (int) h;
            }
            titleIcon.setLayoutParams(lp);
        }
    }

    /**
     * Requires the inflated views. The text colors are fixed ARGB values. A 0 icon resource passed
     * to setBackgroundResource clears the background, so a button with no checked icon shows none
     * while checked.
     */
    public void setChecked(boolean isChecked) {
        checked = isChecked;
        if (checked) {
            titleView.setTextColor(0xffe13b3f);
            titleIcon.setBackgroundResource(iconCheckedRes);
        }
        else {
            titleView.setTextColor(0xff6f6f6f);
            titleIcon.setBackgroundResource(iconRes);
        }
    }

    public boolean isChecked() {
        return checked;
    }
}
