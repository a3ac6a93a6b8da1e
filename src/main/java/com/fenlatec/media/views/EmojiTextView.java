/*
 * A TextView that renders emoji tags in the text it receives as spans through EmojiUtil. setText
 * normalizes line breaks before checking for tags. setEText converts without normalizing and
 * ignores empty input. appendSpannable joins a prefix builder with converted text. appendUserLine
 * and appendWithLeadingSpace build such prefixes (a name with an optional certification icon and a
 * colon, or a single space) and then hand off to appendSpannable.
 */
package com.fenlatec.media.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fenlatec.media.R;
import com.fenlatec.media.utils.EmojiUtil;

public class EmojiTextView extends TextView {

    public EmojiTextView(Context context) {
        super(context);
    }

    public EmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * An overload for String arguments; empty or null clears the view.
     */
    public void setText(final String text) {

        if (TextUtils.isEmpty(text)) {
            super.setText("");
        } else {
            // For example, "a\r\nb" becomes "a\nb", and a lone "\r" becomes "\n".
            String normalized = text.replaceAll("(\r\n|\r|\n|\n\r)", "\n");
            if (EmojiUtil.hasEmojiTags(normalized)) {
                // The argument is a SpannableStringBuilder, so this resolves to TextView's
                // CharSequence setText, not back to this method.
                setText(EmojiUtil.toEmojiSpannable(new SpannableStringBuilder(normalized), 1));
            } else {
                super.setText(normalized);
            }
        }
    }


    public void setEText(CharSequence text) {
        // Empty or null input leaves the previous text in place, unlike setText.
        if (!TextUtils.isEmpty(text)) {
            // 只要有emoji标签就得转
            if (EmojiUtil.hasEmojiTags(text)) {
                super.setText(EmojiUtil.toEmojiSpannable(
                        new SpannableStringBuilder().append(text),
                        1));
            } else {
                super.setText(text);
            }
        }
    }


    public void appendSpannable(SpannableStringBuilder preCk, CharSequence textCk) {
        if (TextUtils.isEmpty(textCk))
            return;
        String text = textCk.toString().replaceAll("(\r\n|\r|\n|\n\r)", "\n");
        if (EmojiUtil.hasEmojiTags((CharSequence) text)) {

            SpannableStringBuilder emojiText = EmojiUtil.toEmojiSpannable(new SpannableStringBuilder().append(text),
                    1);
            // preCk is appended to in place, so the caller's builder also ends up holding the full
            // text.
            if (preCk != null) {
                super.setText(preCk.append(emojiText));
            } else {
                super.setText(emojiText);
            }
        } else {
            if (preCk != null) {
                super.setText(preCk.append(text));
            } else {

                super.setText(text);
            }
        }
    }

    public void appendUserLine(String firstSpan, String secSpan,
                               boolean isCertified) {
        SpannableStringBuilder result = new SpannableStringBuilder();
        firstSpan = TextUtils.isEmpty(firstSpan) ? "" : firstSpan;


        result.append(firstSpan);
        result.append(" ");
        int startI;
        // For example, with firstSpan "abc": startI is 3 and endI is 4. The text becomes "abc
        // icon", the name is coloured over 0 to 3, and the icon image covers 4 to 8, replacing the
        // word "icon".
        int endI = (startI = firstSpan.length()) + 1;  // "icon" 文字的起始位置
        if (isCertified) {
            result.append("icon");
            result.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(),R.color.gold)), 0, startI, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            result.setSpan(new CenteredImageSpan(getContext(), R.mipmap.mine_certify), endI, startI + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        result.append("：");

        // A blank message becomes one space so that appendSpannable does not return early and the
        // name prefix is still shown.
        secSpan = TextUtils.isEmpty(secSpan) ? " " : secSpan;
        appendSpannable(result, secSpan);
    }

    public void appendWithLeadingSpace(String text) {
        SpannableStringBuilder result = new SpannableStringBuilder();
        result.append(" ");
        // As in appendUserLine, a space keeps appendSpannable from returning before the prefix is
        // set.
        text = TextUtils.isEmpty(text) ? " " : text;
        appendSpannable(result, text);
    }


}
