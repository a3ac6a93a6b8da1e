package com.fenlatec.media.callback;

public interface PlaybackCallback {
    /**
     * Distinct names like onStop2 do not override an implementing Activity's lifecycle methods.
     */
    void onCollected();

    void onCollectCanceled();

    void onShowDocument();

    void onStop2();
}
