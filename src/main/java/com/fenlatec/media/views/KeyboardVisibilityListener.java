/*
 * Detects the soft keyboard by comparing the root view's height with the window's visible display
 * frame on every global layout pass. The constructor registers the object with the view tree
 * observer, so creating it starts tracking. Listeners are notified only on a hidden-to-shown or
 * shown-to-hidden transition, in the order they were added.
 */
package com.fenlatec.media.views;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

public class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface KeyboardListener {
        void onKeyboardShown(int keyboardHeight);
        void onKeyboardHidden();
    }

    private final List<KeyboardListener> listeners = new LinkedList<KeyboardListener>();
    private final View view;
    private boolean keyboardShown;
    /**
     * Holds the height difference from the last show transition. It is not reset on hide, so
     * getKeyboardHeight returns the last shown height, or 0 if no show has occurred yet.
     */
    private int  keyboardHeight;

    public KeyboardVisibilityListener(final View view, boolean keyboardShown) {
        this.view = view;
        // Passing true lets a caller match a keyboard that is already open, so the first layout
        // pass does not fire a show.
        this.keyboardShown = keyboardShown;
        view.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public KeyboardVisibilityListener(View view) {
        this(view, false);
    }

    @Override
    public void onGlobalLayout() {
        final Rect r = new Rect();
        view.getWindowVisibleDisplayFrame(r);
        final int screenHeight =view.getRootView().getHeight();

        // Notify app the keyboard's visibility changed if there is any.
        final int heightDiff = screenHeight - (r.bottom - r.top);
        // The threshold is 100 dp in pixels; at density 3 it is 300. Example: a root height of
        // 2000 and a frame from 0 to 1200 give heightDiff 800 > 300, so listeners get
        // onKeyboardShown(800).
        final int threshold = Math.round(100 * view.getResources().getDisplayMetrics().density);
        // A difference of exactly 100 dp changes nothing. State flips only on a transition, so
        // repeated layouts do not notify again.
        if (!keyboardShown && heightDiff > threshold) {
            // Keyboard is used
            keyboardShown = true;
            notifyKeyboardShown(heightDiff);
        } else if (keyboardShown && heightDiff < threshold) {
            // Keyboard is no longer shown
            keyboardShown = false;
            notifyKeyboardHidden();
        }
    }

    /**
     * Set the keyboard state manually rather than wait for the layout nofication.
     */
    public void setKeyboardShown(boolean keyboardShown) {
        // No listeners are notified; this only changes which transition the next layout pass will
        // detect.
        this.keyboardShown = keyboardShown;
    }

    public boolean getKeyboardShown() {
        return keyboardShown;
    }

    public int getKeyboardHeight(){
        return keyboardHeight;
    }

    public void addListener(KeyboardListener listener) {
        listeners.add(listener);
    }

    public void removeListener(KeyboardListener listener) {
        listeners.remove(listener);
    }

    private void notifyKeyboardShown(int keyboardHeight) {
        this.keyboardHeight = keyboardHeight;
        for (KeyboardListener listener : listeners) {
            // addListener accepts null, so null entries are skipped here rather than rejected on
            // insertion.
            if (listener != null) {
                listener.onKeyboardShown(keyboardHeight);
            }
        }
    }

    private void notifyKeyboardHidden() {
        for (KeyboardListener listener : listeners) {
            if (listener != null) {
                listener.onKeyboardHidden();
            }
        }
    }
}
