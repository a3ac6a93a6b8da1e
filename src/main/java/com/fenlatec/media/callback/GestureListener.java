package com.fenlatec.media.callback;

import android.view.MotionEvent;

/**
 * Touch callbacks receive the raw MotionEvent; gesture start and end carry no arguments.
 */
public interface GestureListener {
    void onTouchDown(MotionEvent e);

    void onTouchMove(MotionEvent e);

    void onTouchUp(MotionEvent e);

    void onGestureStart();

    void onGestureEnd();

    void onVolumeStep(int level);
}
