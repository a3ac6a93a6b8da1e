/*
 * Draws an image span centred vertically in its line. When a TextView is supplied, the image is
 * moved up by half the view's extra line spacing if the estimated width of the spanned text
 * exceeds the view's content width. draw gets that estimate from calculateSpanWidth, which reads
 * the stored text and the drawable's bounds, so the drawable needs bounds before it is drawn.
 */
package com.fenlatec.media.views;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.style.ImageSpan;
import android.util.Log;
import android.widget.TextView;

/**
 * description：字体图片居中
 */
public class VerticalCenterImageSpan extends ImageSpan {

    private static final String TAG="VerticalCenterImageSpan";
    /**
     * calculateSpanWidth subtracts the width of this text's first character; it is separate from
     * the text parameter of draw.
     */
    private final String text;
    private TextView textView;
    public VerticalCenterImageSpan(Drawable b,TextView textView, @NonNull String text) {
        super(b);
        this.textView=textView;
        this.text = text;
    }

    public VerticalCenterImageSpan(Drawable b, @NonNull String text) {
        this(b,null,text);
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        canvas.save();
        int imageHeight = b.getBounds().bottom - b.getBounds().top;
        int textHeight = bottom - top;
        int transY;
        if(textView!=null){
            int widthChar=calculateSpanWidth(paint, text);
            Rect rect = new Rect();
            paint.getTextBounds(text.toString().toCharArray(),0,text.toString().toCharArray().length,rect);
            Log.d(TAG, "draw: measureText:"+paint.measureText(text.toString())+" measureChar:"+widthChar+" rect:"+(rect.left-rect.right));
            // imageSpan后面添加的text的宽度
            int textWidth=widthChar;
            // 计算图片之间的缝隙
            int gap= textView.getMeasuredWidth()-textView.getPaddingLeft()-textView.getPaddingRight()-textWidth;
            if (gap<0){  // 需要换行
                // When the text wraps, the extra line spacing is subtracted before halving: a line
                // of 60 with an image of 40 and extra spacing of 8 gives 6 instead of 10.
                transY =(textHeight - imageHeight-(int) textView.getLineSpacingExtra()) / 2;
            }else{  // 不用换行
                transY =(textHeight - imageHeight) / 2; //居中绘制

            }
        }else{
            transY =(textHeight - imageHeight) / 2; //居中绘制
        }

        // The offset is measured from the line top, so the image's top edge sits transY below it.
        canvas.translate(x, top + transY);
        b.draw(canvas);
        canvas.restore();


    }

    /**
     * 获取包含图片的字符串的长度
     * @param paint
     * @param text
     * @return
     */
    private int calculateSpanWidth(Paint paint, CharSequence text) {
        float measureFirst=0;
        float[] measuredWidthsFirst=new float[this.text.length()];
        // Only one character is measured, so only the first array slot is filled and the sum is
        // that character's width.
        paint.getTextWidths(this.text.toCharArray(), 0, 1, measuredWidthsFirst);
        for (float measureFirstItem:measuredWidthsFirst){
            measureFirst+=measureFirstItem;
        }

        float widthDrawable=(getDrawable().getBounds().right - getDrawable().getBounds().left);

        float measureAll=0;
        float[] measuredWidthsAll=new float[text.length()];
        paint.getTextWidths(text, 0, text.length(), measuredWidthsAll);
        for (float measureAllItem:measuredWidthsAll){
            measureAll+=measureAllItem;
        }
        // Takes the whole text's width, removes the first character and adds the drawable,
        // rounding up: 100 - 12 + 30 gives 118.
        return  (int) Math.ceil(measureAll - measureFirst + widthDrawable);
    }

}
