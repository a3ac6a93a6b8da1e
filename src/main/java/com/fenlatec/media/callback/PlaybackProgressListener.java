package com.fenlatec.media.callback;

/**
 * <p>描述：直播进度监听</p>
 */
public interface PlaybackProgressListener {
    /**
     * 进度发生改变
     * @param progress
     */
    void onProgressChanged(long progress);

    /**
     * Seek positions are long like onProgressChanged, while PlayerEventListener reports int
     * progress.
     */
    void onSeekTo(long progress);

    void onSeekComplete();
}
