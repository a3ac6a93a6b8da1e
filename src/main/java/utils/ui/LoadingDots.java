/*
 * Draws three circles in a row, one bright and the rest faint, and moves the bright one along
 * every 300 ms while running. start posts the step runnable, which advances and reposts itself;
 * stop clears the flag and removes the pending post.
 */
package utils.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Three dots that light up one after another while something loads: start() runs the cycle,
 * stop() halts it. Dot size and spacing are in px.
 */
public class LoadingDots extends View {
    private static final int COUNT = 3;
    private static final long STEP = 300;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int dotsSize;
    private int dotsSpace;
    private int lit;
    private boolean running;

    /**
     * Steps lit through 0, 1, 2 and back to 0, and posts itself again only while running is still
     * true.
     */
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            lit = (lit + 1) % COUNT;
            invalidate();
            if (running) {
                postDelayed(this, STEP);
            }
        }
    };

    public LoadingDots(Context context) {
        this(context, null);
    }

    public LoadingDots(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // Defaults are 6 and 4 dp in px, so at density 2 the dots are 12 px and the gaps 8 px.
        dotsSize = (int) (6 * density);
        dotsSpace = (int) (4 * density);
        paint.setColor(0xFFFFFFFF);
    }

    public void setDotsSize(int size) {
        dotsSize = size;
        requestLayout();
    }

    public void setDotsSpace(int space) {
        dotsSpace = space;
        requestLayout();
    }

    public void start() {
        // Without this guard a second start would post a second step chain, and the dots would
        // cycle twice as fast.
        if (!running) {
            running = true;
            postDelayed(step, STEP);
        }
    }

    public void stop() {
        running = false;
        removeCallbacks(step);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With 12 px dots and 8 px gaps the wanted width is 3·12 + 2·8 = 52 px, and the height is
        // one dot.
        setMeasuredDimension(resolveSize(COUNT * dotsSize + (COUNT - 1) * dotsSpace, widthMeasureSpec),
                resolveSize(dotsSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = dotsSize / 2f;
        for (int i = 0; i < COUNT; i++) {
            paint.setAlpha(i == lit ? 255 : 90);
            // Centres fall at r + i·(size + space), which gives 6, 26 and 46 px for the example
            // sizes.
            canvas.drawCircle(r + i * (dotsSize + dotsSpace), getHeight() / 2f, r, paint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A pending post would otherwise keep stepping a detached view.
        stop();
        super.onDetachedFromWindow();
    }
}
