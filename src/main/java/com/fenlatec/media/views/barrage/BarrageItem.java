package com.fenlatec.media.views.barrage;

import android.widget.TextView;

/**
 * One danmu on a BarrageView: its text view, the line it runs on (its top margin), its width
 * in px, how long it takes to cross in ms, and when it started (0 until it moves).
 */
public class BarrageItem {
    public TextView textView;
    public int line;
    public int width;
    public int duration;
    public long startTime;
    public int topMargin;
}
