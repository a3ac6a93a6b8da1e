/*
 * A layout of an icon and a note button that draws a progress arc in the rectangle given by the
 * icon's bounds. The arc is drawn in dispatchDraw after the children, so it sits on top of them,
 * and setProgress invalidates the view to redraw it.
 */
package com.fenlatec.media.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenlatec.media.R;

public class ProgressView extends LinearLayout {

    private ImageView iconView;
    private Button noteButton;
    private long progress;
    private long max = 100;
    private Paint paint;
    private boolean progressEnable = true;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = inflate(context, R.layout.inflate_progressview, this);
        iconView = (ImageView) view.findViewById(R.id.progressview_iv_icon);
        noteButton = (Button) view.findViewById(R.id.progressview_tv_note);
    }

    public void setMax(long max){
        // Does not invalidate, so a new max shows only on the next redraw, such as the one
        // setProgress triggers.
        this.max = max;
    }

    public void setProgress(long progress){
        this.progress = progress;
        invalidate();
    }

    public void setIsProgressEnable(boolean isProgressEnable){
        // Like setMax, this takes effect only at the next redraw.
        this.progressEnable = isProgressEnable;
    }

    public void setIcon(int resId){
        iconView.setImageResource(resId);
    }

    public void setNote(String note){
        noteButton.setText(note);
    }

    public void setImageVis(int visible){
        iconView.setVisibility(visible);
    }

    public void setTextView(int visible){
        noteButton.setVisibility(visible);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        if(!progressEnable){
            return;
        }

        // The paint is built once on the first draw and then reused: a 5px anti-aliased blue
        // stroke.
        if(paint == null){
            paint = new Paint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(5);
            paint.setColor(Color.BLUE);
            paint.setAntiAlias(true);
        }

        int l = iconView.getLeft();
        int t = iconView.getTop();
        int r = iconView.getRight();
        int b = iconView.getBottom();

        // Starts at -90 degrees, the top, and sweeps clockwise by progress/max of a full turn:
        // progress 25 of max 100 sweeps 90 degrees.
        canvas.drawArc(new RectF(l, t, r, b), -90f, (progress * 1f/max) * 360f, false, paint);
    }
}
