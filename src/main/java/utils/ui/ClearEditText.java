/*
 * An EditText that shows a clear icon in its right compound-drawable slot while it has focus and
 * holds text; tapping the icon empties the field. The view registers itself as its own focus
 * listener and text watcher. Both callbacks call setClearIconVisible, and the focused flag makes
 * text changes show the icon only while the field has focus.
 */
package utils.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.alnolia.kit.res.R;

import utils.ViewAnimations;

public class ClearEditText extends EditText implements TextWatcher, View.OnFocusChangeListener{
    
    private Drawable clearDrawable;
    private boolean focused;
    
    public ClearEditText(Context context) {
        this(context, null);
    }
    
    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }
    
    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Index 2 is the right-hand compound drawable. One set in XML becomes the icon; otherwise
        // a default selector is used.
        clearDrawable = getCompoundDrawables()[2];
        if(clearDrawable == null) {
            clearDrawable = getResources().getDrawable(R.drawable.t_delete_selector);
        }
        // setCompoundDrawables draws the drawable with its own bounds, so they are set to its
        // intrinsic size here.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }
    
    public boolean onTouchEvent(MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_UP) {
            if(getCompoundDrawables()[2] != null) {
                // The hit area is the strip between the text area's right edge and the right
                // padding: with width 500, total right padding 60 and padding 10, x must lie
                // between 440 and 490. It is only checked while the icon is showing, and the event
                // still goes to EditText.
                boolean touched = event.getX() > (getWidth() - getTotalPaddingRight()) && (event.getX() < ((getWidth() - getPaddingRight())));
                if(touched) {
                    setText("");
                }
            }
        }
        
        return super.onTouchEvent(event);
    }
    

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Stored so that onTextChanged can show the icon only while the field has focus.
        this.focused = hasFocus;
        if(hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }
    
    /**
     * Replaces only the right-hand slot and keeps the other three drawables.
     */
    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Clearing through setText("") also arrives here, and the empty text hides the icon.
        if(focused) {
            setClearIconVisible(s.length() > 0);
        }
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
    
    @Override
    public void afterTextChanged(Editable s) {
    }
    
    public void shake() {
        setAnimation(ViewAnimations.shake(5, 1000));
    }
}
