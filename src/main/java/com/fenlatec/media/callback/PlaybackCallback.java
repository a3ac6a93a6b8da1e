package com.fenlatec.media.callback;

public interface PlaybackCallback {
    /**
     * Distinct names like onPause2 do not override an implementing Activity's lifecycle methods.
     */
    void onPlay();

    void onPause2();

    void onResume2();

    void onStop2();
}
