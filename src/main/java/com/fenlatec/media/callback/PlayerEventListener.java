/*
 * Player event callbacks for errors, live end, progress, rotation, preparation, completion and
 * reset, plus a buffering query.
 */
package com.fenlatec.media.callback;

public interface PlayerEventListener {
    void onError(int what, String msg);

    void onLiveEnd(int status);

    void onProgressChanged(int progress);

    void onScreenRotated(boolean portrait);

    void onPrepared();

    void onCompletion();

    boolean isBuffering();

    void onReset();
}
