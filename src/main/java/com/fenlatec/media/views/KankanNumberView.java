/*
 * Renders an integer as one bitmap built from per-digit images and shows it in this ImageView. The
 * digit images are decoded once into a static array that every instance shares. Each setNumber
 * call builds the strip on a background thread, then posts the result to a Handler so the swap
 * happens on the thread that created the view. A request counter lets only the newest call replace
 * the image, and each swap recycles the strip shown before it. recycleBitmaps frees the shared
 * images, and the next constructor call decodes them again.
 */
package com.fenlatec.media.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.fenlatec.media.R;
import com.fenlatec.media.common.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 数字View
 *
 */
public class KankanNumberView extends ImageView {

    private final String TAG = "KankanNumberView";

    /**
     * Indices 0 to 9 hold the digit images and index 10 holds the num_x image; because the array
     * is static, every instance shares it and recycleBitmaps frees it for all of them.
     */
    private static Bitmap[] numberBitmaps;

    /**
     * volatile because the build thread reads it while the caller's thread writes it; the build
     * uses the value current when it runs, not the one passed to the call that started it.
     */
    private volatile int number = 0;

    /**
     * Each setNumber call increments this, and a posted result applies only if its captured value
     * still equals it; for example, calls A then B capture 1 and 2, so A's result sees 2 and is
     * dropped.
     */
    private final AtomicInteger latestRequest = new AtomicInteger();

    private Context context;

    /**
     * The strip currently shown; it is recycled once a newer strip has been set, so only the
     * current strip stays alive.
     */
    private Bitmap lastBitmap;

    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that
     * constructs the view, normally the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    public interface OnSetCompleteListener {
        public void onComplete();
    }

    public KankanNumberView(Context context) {
        this(context, null);
    }

    public KankanNumberView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KankanNumberView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        loadNumberBitmaps();
    }

    /**
     * Decodes the 11 images only when the shared array is null, which means on first use or after
     * recycleBitmaps.
     */
    private void loadNumberBitmaps() {
        if (numberBitmaps == null) {
            numberBitmaps = new Bitmap[11];
            numberBitmaps[0] = BitmapFactory.decodeResource(context.getResources(), R.mipmap.num_0);
            numberBitmaps[1] = BitmapFactory.decodeResource(context.getResources(), R.mipmap.num_1);
            numberBitmaps[2] = BitmapFactory.decodeResource(context.getResources(), R.mipmap.num_2);
            numberBitmaps[3] = BitmapFactory.decodeResource(context.getResources(), R.mipmap.num_3);
            numberBitmaps[4] = BitmapFactory.decodeResource(context.getResources(), R.mipmap.num_4);
            numberBitmaps[5] = BitmapFactory.decodeResource(context.getResources(), R.mipmap.num_5);
            numberBitmaps[6] = BitmapFactory.decodeResource(context.getResources(), R.mipmap.num_6);
            numberBitmaps[7] = BitmapFactory.decodeResource(context.getResources(), R.mipmap.num_7);
            numberBitmaps[8] = BitmapFactory.decodeResource(context.getResources(), R.mipmap.num_8);
            numberBitmaps[9] = BitmapFactory.decodeResource(context.getResources(), R.mipmap.num_9);
            numberBitmaps[10] = BitmapFactory.decodeResource(context.getResources(), R.mipmap.num_x);
        }
    }

    /**
     * Adds a delta to the stored value and displays the sum; for example, a stored 3 with a call
     * of 2 shows 5, and negative deltas count down.
     */
    public void addNumber(int number, OnSetCompleteListener listener) {
        this.number += number;
        setNumber(this.number, listener);
    }

    /**
     * The strip is built on a new thread and swapped in on the handler's thread. Each call starts
     * its own thread, and only the swap from the latest call is applied.
     */
    public void setNumber(int number, final OnSetCompleteListener listener) {
        // Stored before the thread starts because buildNumberBitmap reads this field, not the
        // parameter.
        this.number = number;
        final int request = latestRequest.incrementAndGet();
        Thread setNumThread = new Thread("SetNumThread") {

            @Override
            public void run() {
                final Bitmap bitmap = buildNumberBitmap();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null strip (value 0, no cache, or a failed build) or a superseded
                        // call leaves the current image in place and skips the listener.
                        if (request != latestRequest.get()) {
                            // A superseded result is recycled at once because nothing will ever
                            // display it.
                            if (bitmap != null && !bitmap.isRecycled()) {
                                bitmap.recycle();
                            }
                            return;
                        }
                        if (bitmap != null) {
                            setImageBitmap(bitmap);

                            if (listener != null) {
                                listener.onComplete();
                            }

                            // The old strip is recycled only after the new one is set, so the
                            // ImageView never holds a recycled bitmap.
                            if (lastBitmap != null && !lastBitmap.isRecycled()) {
                                lastBitmap.recycle();
                            }
                            lastBitmap = bitmap;
                        }
                    }
                });
            }

        };
        setNumThread.start();
    }

    /**
     * Removes only swaps already queued, so their listeners never fire; a build still running
     * posts afterwards and can still apply.
     */
    public void cancelCallbacks() {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Frees the shared digit images for every instance and nulls the array, so builds return null
     * until a new view is constructed.
     */
    public static void recycleBitmaps() {
        if (numberBitmaps != null) {
            for (Bitmap bitmap : numberBitmaps) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
            numberBitmaps = null;
        }
    }

    /**
     * Returns null for the value 0 or when no digit images are loaded; any Exception or Error,
     * such as running out of memory in createBitmap, is logged and also gives null.
     */
    private Bitmap buildNumberBitmap() {
        Bitmap numberBitmap = null;
        try {
            if (numberBitmaps == null || number == 0)
                return null;
            String num = number + "";
            String strs[] = new String[num.length()];
            List<Bitmap> numList = new ArrayList<Bitmap>();

            // The num_x image always comes first, ahead of the digits.
            numList.add(numberBitmaps[10]);
            // Characters other than 0 to 9, such as the sign of a negative value, add no image.
            for (int i = 0; i < num.length(); i++) {
                switch (num.charAt(i)) {
                    case '1':
                        numList.add(numberBitmaps[1]);
                        break;
                    case '2':
                        numList.add(numberBitmaps[2]);
                        break;
                    case '3':
                        numList.add(numberBitmaps[3]);
                        break;
                    case '4':
                        numList.add(numberBitmaps[4]);
                        break;
                    case '5':
                        numList.add(numberBitmaps[5]);
                        break;
                    case '6':
                        numList.add(numberBitmaps[6]);
                        break;
                    case '7':
                        numList.add(numberBitmaps[7]);
                        break;
                    case '8':
                        numList.add(numberBitmaps[8]);
                        break;
                    case '9':
                        numList.add(numberBitmaps[9]);
                        break;
                    case '0':
                        numList.add(numberBitmaps[0]);
                        break;
                }
            }

            int totalWidth = 0;
            // Height comes from the 0 image alone, while width is the sum over all images; for 25
            // the strip is width(x) + width(2) + width(5) wide.
            int totalHeight = numberBitmaps[0].getHeight();
            for (Bitmap glyph : numList) {
                totalWidth += glyph.getWidth();
            }
            numberBitmap = Bitmap.createBitmap(totalWidth, totalHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(numberBitmap);

            int left = 0;
            int top = 0;
            // Each image is drawn at the running left edge, so the images sit side by side with no
            // gap.
            for (Bitmap glyph : numList) {
                canvas.drawBitmap(glyph, left, top, null);
                left += glyph.getWidth();
            }
            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();
            return numberBitmap;
        } catch (Exception e) {
            if (e != null)
                Logger.logError(TAG, e.getMessage());
        } catch (Error e) {
            if (e != null)
                Logger.logError(TAG, e.getMessage());
        }
        return null;
    }

}
