/*
 * Shows text that can be prefixed with a lock icon. setSecret(true) rebuilds the content as an
 * image span over a placeholder word, followed by the previous text converted to emoji spans.
 * setSecret(false) leaves the text as it is.
 */
package com.fenlatec.media.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.util.AttributeSet;

import com.fenlatec.media.R;
import com.fenlatec.media.utils.EmojiUtil;
import com.fenlatec.media.views.CenteredImageSpan;
import com.fenlatec.media.views.EmojiTextView;

public class SecretLiveTextView extends EmojiTextView {

    private static final String TAG = "SecretLiveTextView";
    private int lockWidth;
    private int lockHeight;
    private int lockSpacing;
    private boolean secret = false;

    public SecretLiveTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SecretLiveTextView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void setSecret(boolean secret) {
        if(secret) {
            // Text is read as a plain string, so existing spans are dropped; an earlier
            // icon placeholder is removed first so a repeat call does not prefix again.
            CharSequence current = getText();
            String plainText = current.toString();
            if (current instanceof Spanned && plainText.startsWith("icon ")
                    && ((Spanned) current).getSpans(0, 4, CenteredImageSpan.class).length > 0) {
                // The placeholder "icon " is five characters long, so this drops it together with
                // its trailing space.
                plainText = plainText.substring(5);
            }
            Drawable drawable = getResources().getDrawable(R.mipmap.mine_live_lock);
            // Drawable bounds start empty, so they are set to the drawable's intrinsic size before
            // it goes into the span.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            SpannableString spannableString = new SpannableString("icon ");
            CenteredImageSpan imageSpan = new CenteredImageSpan(drawable);
            // The icon replaces the four letters only; the space after them stays as a gap before
            // the text.
            spannableString.setSpan(imageSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            setText(spannableString);

            append(EmojiUtil.toEmojiSpannable(plainText, DynamicDrawableSpan.ALIGN_BASELINE));
        }
    }
}
