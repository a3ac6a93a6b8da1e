package com.fenlatec.media.callback;

import android.view.MotionEvent;

/**
 * Touch callbacks receive the raw MotionEvent; the record cancel and too-short callbacks carry no
 * arguments.
 */
public interface GestureListener {
    void onTouchDown(MotionEvent e);

    void onTouchMove(MotionEvent e);

    void onTouchUp(MotionEvent e);

    void onRecordCanceled();

    void onRecordTooShort();

    void onVolumeStep(int level);
}
