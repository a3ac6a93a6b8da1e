/*
 * A horizontal bubble of buttons shown inside a BubbleDialog. show inflates one TextView per
 * ButtonInfo, with a divider between neighbours, and binds this view as their touch and click
 * listener. A touch-down gives the button a background cut from a snapshot of the whole bubble and
 * passed through a colour matrix; release or cancel removes it. A click dismisses the dialog and
 * reports the button's id and data to the ItemSelectListener.
 */
package utils.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnolia.kit.res.R;

import java.util.ArrayList;
import java.util.List;

import utils.AppEnv;

public class BubbleView extends LinearLayout implements View.OnClickListener, View.OnTouchListener {

    public interface ItemSelectListener {
        public void onItemSelected(int index, Object obj);
    }

    private LayoutInflater inflater;
    /**
     * Default single button, used only until show replaces the array.
     */
    private ButtonInfo[] buttons = new ButtonInfo[] { new ButtonInfo(R.string.t_del) };
    private ItemSelectListener itemListener;
    /**
     * Snapshot of the whole bubble, taken on the first touch and reused for every pressed
     * background.
     */
    private Bitmap cachedBitmap;
    private BubbleDialog dialog;
    /**
     * Bubble size captured on the first layout with a non-zero width; onLayout sizes the buttons
     * with it, and onTouch uses it to crop the snapshot.
     */
    private int bubbleWidth = 0;
    private int bubbleHeight = 0;
    private List<TextView> buttonViews = new ArrayList<TextView>();

    public BubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
    }

    public BubbleView(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only the first call builds the buttons; later calls are ignored while buttonViews is
     * non-empty. addButtons reads the dialog, so it cannot be null here.
     */
    public void show(ButtonInfo[] buttons, ItemSelectListener itemListener, BubbleDialog dialog) {
        if (buttonViews.size() <= 0) {
            this.buttons = buttons;
            this.itemListener = itemListener;
            this.dialog = dialog;
            
            addButtons();
            bindListeners();
            bindButtons();
        }
    }

    private void addButtons() {
        int len = buttons.length;
        for (int i = 0; i < len; i++) {
            // Buttons get ids 1 to n, with a divider between each neighbouring pair and none after
            // the last.
            TextView btn = (TextView) inflater.inflate(R.layout.t_dialog_bubble_btn, this, false);
            btn.setId(i + 1);
            
            if (!dialog.usesDefaultPadding()) {
                btn.setPadding(dpToPx(9), dpToPx(20), dpToPx(12), dpToPx(10));
            }

            buttonViews.add(btn);
            addView(btn);

            if (1 != len && i != len - 1) {
                addView(inflater.inflate(R.layout.t_dialog_bubble_divider, this, false));
            }
        }
    }
    
    /**
     * Truncates toward zero, using the density from AppEnv.
     */
    private int dpToPx(int dp) {
        return (int)(dp * AppEnv.density);
     }

    private void bindListeners() {
        for (View v : buttonViews) {
            v.setOnTouchListener(this);
            v.setOnClickListener(this);
        }
    }

    private void bindButtons() {
        int len = buttons.length;
        for (int i = 0; i < len; i++) {
            TextView v = buttonViews.get(i);
            v.setText(buttons[i].text);
            // The ButtonInfo is kept as the tag so that onClick can read its id and data.
            v.setTag(buttons[i]);
        }
    }

    /**
     * Every button gets the bubble's height, and the last one gets whatever width the earlier ones
     * leave: a bubble of 300 with buttons of 90 and 100 gives the last 110. Divider widths are not
     * subtracted. Before show, buttonViews is empty, and the exception from get is caught.
     */
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

        if (bubbleWidth == 0) {
            bubbleWidth = right - left;
            bubbleHeight = bottom - top;
        }

        super.onLayout(changed, left, top, right, bottom);

        try {
            int len = buttons.length;

            int widthSum = 0;
            for (int i = 0; i < len; i++) {
                TextView v = buttonViews.get(i);
                v.setHeight(bubbleHeight);

                if (i == len - 1) {
                    v.setWidth(bubbleWidth - widthSum);
                }
                widthSum += v.getMeasuredWidth();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (cachedBitmap == null) {
            setDrawingCacheEnabled(true);
            buildDrawingCache();
            cachedBitmap = getDrawingCache();
        }

        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN: {
            v.setBackgroundDrawable(createPressedDrawable(cachedBitmap, v.getLeft(), 0, v.getWidth(),
                    bubbleHeight));
            break;
        }
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL: {
            v.setBackgroundDrawable(null);
            break;
        }
        }

        return false;
    }
    
    /**
     * A 4x5 ColorMatrix in row order (R, G, B, A); the fifth value of each row is a constant added
     * to that channel.
     */
    float[] colorMatrix = { 1, 0, 0, 0, 50, 0, 1, 0, 0, 80, 0, 0, 1, 0, 255, 0, 0, 0, 1, 0 };

    /**
     * Crops the source to the given rectangle and draws it through the colour matrix into a new
     * ARGB_8888 bitmap.
     */
    private BitmapDrawable createPressedDrawable(Bitmap src, int x, int y, int w, int h) {
        Bitmap bm = Bitmap.createBitmap(src, x, y, w, h);
        Bitmap dest = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(dest);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColorFilter(null);
        ColorMatrix matrix = new ColorMatrix();
        matrix.set(colorMatrix);
        ColorMatrixColorFilter cf = new ColorMatrixColorFilter(matrix);
        p.setColorFilter(cf);
        c.drawBitmap(bm, 0, 0, p);
        // Bitmap.createBitmap can return the source itself when the region covers the whole
        // bitmap; this check keeps the cached snapshot from being recycled.
        if (bm != src)
            bm.recycle();
        return new BitmapDrawable(dest);
    }

    @Override
    public void onClick(View v) {
        try {
            if (dialog != null)
                dialog.dismiss();
            ButtonInfo info = (ButtonInfo) v.getTag();
            itemListener.onItemSelected(info.getId(), info.getData());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
