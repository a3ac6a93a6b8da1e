package com.fenlatec.media.views.crop;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The crop screen's view: the picture covers the frame, even after a drag, and clip cuts the frame. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClipImageLayoutTest {

    @Test
    public void clipCutsTheFrameOutOfThePictureEvenAfterADrag() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ClipImageLayout layout = new ClipImageLayout(activity, null);
        Bitmap picture = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        layout.setImageBitmap(picture);
        // The frame is half as high as it is wide.
        layout.setRotate(0.5f);
        layout.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 300, 400);

        // Dragging right would uncover the frame's left edge; the picture is held over it.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, 200, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 250, 200, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 250, 200, 0));
        // The frame's geometry is taken when the overlay draws.
        layout.draw(new Canvas(Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888)));

        Bitmap cropped = layout.clip();
        int padding = (int) (5 * activity.getResources().getDisplayMetrics().density);
        assertEquals(300 - 2 * padding, cropped.getWidth());
        assertEquals(cropped.getWidth() / 2, cropped.getHeight(), 1);
        assertEquals(Color.RED, cropped.getPixel(0, 0));
        assertEquals(Color.RED, cropped.getPixel(cropped.getWidth() - 1, cropped.getHeight() - 1));
    }
}
