/*
 * Contract for a video controller: binding a SeekBar, setting progress and speed, handling keys,
 * locking, showing and hiding controls, and toggling playback.
 */
package com.fenlatec.media.callback;

import android.widget.SeekBar;

/**
 * 描述：视频控制器
 */

public interface VideoControlListener {
    //绑定seekbar到控制器
    void bindSeekBar(SeekBar seekBar);
    //设置播放进度
    void setProgress(int percent);
    void setSpeed(int speed);
    boolean isFullScreen();
    boolean handleKeyCode(int keyCode);

    void setLocked(boolean locked);

    void onControllerShown();
    void showControls();
    void onControllerHidden();
    void togglePlayPause();
    boolean isShowing();
    boolean isLocked();
}
