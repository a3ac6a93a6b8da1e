/*
 * Drives one live-stream player through its create, start, pause, stop and destroy lifecycle,
 * keeping the lifecycle state as numbered bits in the static StateFlags store that other classes
 * also read. onCreate() must run first: it sets flag 4, stores the config and VideoView, and
 * registers the player listeners through initPlayer(). start() and onPause() swap flag 131072 for
 * 2048 and back, and isPause picks between resuming and reloading the stream. onDestroy() releases
 * the view and clears the flags so the cycle can begin again.
 */
package com.quavelio.livestream.liveplay.stateManage;

import android.view.View;
import android.widget.Toast;

import com.alnolia.media.MediaPlayer;
import com.alnolia.media.TimedText;
import com.quavelio.livestream.liveplay.LivePlayConfig;
import com.quavelio.livestream.log.AppLog;
import com.quavelio.livestream.player.VideoView;

public class PlayerStateManage implements StateManage {

    /**
     * Set by onPause() and cleared by start(), onCreate() and onDestroy(); start() reads it to
     * choose between resuming the paused video and opening the stream URL from scratch.
     */
    private boolean isPause = false;
    private VideoView mVideoView;

    private LivePlayConfig mLivePlayConfig;

    //自动系统还是全屏
    private int mCurrentDisplayMode;
    //声音（左右还是正常）
    private int mCurrentAudioMode;

    public static final int MSG_FULL_SIZE = 1;
    public static final int MSG_AUTO_SIZE = 2;
    public static final int MSG_LEFT_AUDIO = 3;
    public static final int MSG_RIGHT_AUDIO = 4;
    public static final int MSG_START_PLAY = 5;
    public static final int MSG_UPDATE_RESTART_TIME = 6;
    public static final int MSG_COMING_TO_END = 7;
    public static final int MSG_STOP_PLAY = 8;

    @Override
    public void stop() {
        if (hasInit()) {
            onPause();
            if (mVideoView != null) {
                mVideoView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Flag 4 is set by onCreate() and cleared by onDestroy(); every lifecycle method here checks
     * it before acting.
     */
    public boolean hasInit() {
        return StateFlags.hasFlag(4);
    }

    public void restoreVolume() {
        if (mVideoView != null) {
            mVideoView.restoreVolume();
        }
    }

    public void mute() {
        if (mVideoView != null) {
            mVideoView.mute();
        }
    }

    @Override
    public int onCreate(LivePlayConfig builder) {
        int ret = 1;
        if (StateFlags.hasFlag(4)) {
            AppLog.info("StateManage", "播放器已经初始化！！");
        } else {

            mLivePlayConfig = builder;
            if (mLivePlayConfig == null) {
                return -1;
            }

            mVideoView = mLivePlayConfig.getVideoView();

            // Flag 4 is set even when the config yields no VideoView; start() then fetches it
            // again.
            StateFlags.addFlag(4);
            StateFlags.removeFlag(32);
            AppLog.info("StateManage", "播放器开始初始化！！");
            initPlayer(mLivePlayConfig);

            isPause = false;
            AppLog.info("StateManage", "mVideoView---" + mLivePlayConfig.getRtmp_url_play_tcp());
        }
        return ret;
    }

    @Override
    public void onDestroy() {
        if (hasInit()) {
            // Flag 32 is cleared only by onCreate(), so a repeated destroy without a create in
            // between only logs.
            if (StateFlags.hasFlag(32)) {
                AppLog.info("StateManage", "播放器销毁过了！！");
            } else {
                AppLog.info("StateManage", "播放器开始销毁！！");

                if (mVideoView != null) {
                    mVideoView.release(true);
                }
                mVideoView = null;
                mLivePlayConfig = null;

                isPause = false;
                StateFlags.addFlag(32);
                StateFlags.removeFlag(131072);
                StateFlags.removeFlag(4);
            }
        }
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
        if (hasInit()) {
            if (!StateFlags.hasFlag(131072)) {
                AppLog.info("StateManage", "还没调用过播放器start(),因此不需要执行onStop()！");
            } else {

                AppLog.info("StateManage", "播放器onStop()！！");
                StateFlags.addFlag(2048);
                StateFlags.removeFlag(131072);
                StateFlags.removeFlag(16384);
                mVideoView.pauseVideo();
                isPause = true;
            }
        }
    }

    @Override
    public void start() {
        if (hasInit()) {
            // The view can still be null after onCreate() if the config returned none; it is
            // fetched again and the listeners re-registered.
            if (mVideoView == null) {
                AppLog.debug("avmediaplayer", "set mVideoview == null");
                mVideoView = mLivePlayConfig.getVideoView();
                initPlayer(mLivePlayConfig);
            }

            if (StateFlags.hasFlag(131072)) {
                AppLog.info("StateManage", "播放器已经调用过start()了！！");
            } else {
                AppLog.info("StateManage", "播放器start()！！");
                StateFlags.addFlag(131072);
                StateFlags.removeFlag(2048);
                // After onPause() the existing stream is resumed; otherwise the TCP play URL from
                // the config is set and playback starts from the beginning.
                if (isPause) {
                    AppLog.debug("avmediaplayer", "set isPause true");
                    mVideoView.setVisibility(View.VISIBLE);
                    mVideoView.resumeVideo();
                } else {
                    AppLog.debug("avmediaplayer", "set isPause false");
                    if (mVideoView != null) {
                        mVideoView.setVisibility(View.VISIBLE);
                        mVideoView.setVideoPath(mLivePlayConfig.getRtmp_url_play_tcp());
                        mVideoView.start();
                    }
                }
                isPause = false;
            }
        }
    }

    /**
     * Does nothing without a view. The listeners capture the builder argument, so their toasts
     * keep using its context even after onDestroy() clears mLivePlayConfig.
     */
    private void initPlayer(final LivePlayConfig builder) {
        if (mVideoView == null) {
            return;
        }

        mVideoView.setVisibility(View.VISIBLE);
        mVideoView.requestFocus();

        // Display mode 0 turns automatic size adjustment on; any other value turns it off.
        if (mCurrentDisplayMode == 0) {
            mVideoView.setAutoAjustSize(true);
        } else {
            mVideoView.setAutoAjustSize(false);
        }

        // audio mode 0 selects channel 0, mode 1 selects channel 1 of the audio track
        MediaPlayer mp = mVideoView.getmMediaPlayer();
        // Audio modes other than 0 and 1 leave the track selection untouched.
        if (mp != null) {
            if (mCurrentAudioMode == 0) {
                mp.selectTrack(1, 0);
            } else if (mCurrentAudioMode == 1) {
                mp.selectTrack(1, 1);
            }
        }

        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp, int mediaPlayerType) {
                AppLog.info("StateManage", "onPrepared exec");
            }
        });

        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                AppLog.info("StateManage", "onCompletion exec");
            }
        });

        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Toast.makeText(builder.getContext(), "播放错误: " + what + "  " + extra, Toast.LENGTH_SHORT).show();
                return true;
            }
        });

        mVideoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                AppLog.info("StateManage", "what=" + what + " extra=" + extra);
                // Only code 705 does anything beyond the log line above, a long toast showing
                // extra; 701, 702, 1002 and all other codes just fall through, and the method
                // always returns false.
                switch (what) {

                    case 701:
                        break;

                    case 702:
                        break;

                    case 1002:

                        break;

                    case 705:
                        Toast.makeText(builder.getContext(), "mSkipVideoTimes: " + extra, Toast.LENGTH_LONG).show();
                        break;
                }
                return false;
            }
        });

        mVideoView.setmMediaPlayerReleaseListener(new VideoView.MediaPlayerReleaseListener() {
            @Override
            public void onRelease() {
            }
        });

        mVideoView.setOnTimedTextListener(new MediaPlayer.OnTimedTextListener() {
            @Override
            public void onTimedText(MediaPlayer mp, TimedText text) {
            }
        });

    }
}
