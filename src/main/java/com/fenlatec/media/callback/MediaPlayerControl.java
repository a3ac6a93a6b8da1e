/*
 * Player-control contract covering start, pause, stop and release, seeking, looping, and queries
 * for playing, full-screen and buffered state.
 */
package com.fenlatec.media.callback;

/**
 * Positions and durations here are int.
 */
public interface MediaPlayerControl {
    void    start();
    void    pause();
    void    stop();
    void    release();
    int     getDuration();
    int     getCurrentPosition();
    void    seekTo(int pos);
    boolean isPlaying();
    void setLooping(boolean isLoop);
    boolean isFullScreen();
    int     getBufferPercentage();//得到缓冲百分比

}
