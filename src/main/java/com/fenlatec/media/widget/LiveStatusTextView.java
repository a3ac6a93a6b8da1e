/*
 * Shows a live-stream title on a given text view, prefixed with an icon for the stream's status.
 * setLiveStatus puts a three-character placeholder before the title and covers it with an image
 * span. When the title has emoji tags, the text goes through EmojiUtil first. Statuses without an
 * icon show the bare title.
 */
package com.fenlatec.media.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import com.fenlatec.media.R;
import com.fenlatec.media.utils.EmojiUtil;
import com.fenlatec.media.views.EmojiTextView;

/**
 * 直播状态
 */
public class LiveStatusTextView extends EmojiTextView {
    private static final String TAG = "SecretLiveTextView";


    /**
     * Status codes matched in setLiveStatus; only the first two have an icon.
     */
    private static final int STATE_FORESHOW = 1;
    private static final int STATE_LIVING = 2;
    private static final int STATE_REPLAY = 4;

    public LiveStatusTextView(Context context) {
        super(context);
    }

    public LiveStatusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * The text is set on textView, which need not be this view, but drawables are loaded with this
     * view's context.
     */
    public void setLiveStatus(LiveStatusTextView textView,String title ,Integer status){
        if (status == null) {
            textView.setText(title);
        } else {
            // The "{v}" characters are covered by the icon span, and the space keeps the icon
            // apart from the title.
            String keywords = "{v} " + title;
            SpannableStringBuilder sb;
            if (EmojiUtil.hasEmojiTags(title)) {
                SpannableStringBuilder emojiBuilder = new SpannableStringBuilder().append(keywords);
                sb = EmojiUtil.toEmojiSpannable(emojiBuilder, 1);
            } else {
                sb = new SpannableStringBuilder(keywords);
            }
            Drawable drawable;

            // status is unboxed here, which is why null was handled first.
            switch (status) {
                case STATE_FORESHOW:
                    drawable = ContextCompat.getDrawable(getContext(), R.mipmap.newread_foreshow);
                    // ImageSpan draws the drawable at its bounds, so they are set to its natural
                    // size.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    ImageSpan imageSpanForeshow = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE);
                    // The span covers offsets 0 to 3, the placeholder only.
                    sb.setSpan(imageSpanForeshow, 0, "{v}".length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    textView.setText(sb);
                    break;
                case STATE_LIVING:
                    drawable = ContextCompat.getDrawable(getContext(), R.mipmap.image_newread_living);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    ImageSpan imageSpanLiving = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE);
                    sb.setSpan(imageSpanLiving, 0, "{v}".length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    textView.setText(sb);
                    break;
                // Replay and unknown codes show the title with no placeholder.
                case STATE_REPLAY:
                    textView.setText(title);
                    break;
                default:
                    textView.setText(title);
                    break;
            }
        }

    }
}
