package com.fenlatec.media.callback;

/**
 * isBuffering returns a value, unlike the other methods here, which are all void events.
 */
public interface PlayerEventListener {
    void onError(int what, String msg);

    void onBufferingChanged(int percent);

    void onProgressChanged(int progress);

    void onLoadingChanged(boolean isLoading);

    void onPrepared();

    void onCompletion();

    boolean isBuffering();

    void onReset();
}
