// Stand-in for Tencent LiteAV's com.tencent.rtmp.TXLivePlayer (not served by any registry). Nothing
// is fetched, decoded or drawn: startPlay "plays" the address, reporting PLAY_EVT_PLAY_BEGIN on the
// main thread, and for a recording (types 2, 3, 4, 6) a PLAY_EVT_PLAY_PROGRESS with the position
// and the length in seconds (every recording is taken as LENGTH long) at the start, after each
// seek and each second while it plays, then PLAY_EVT_PLAY_END at its end. pause, resume and
// stopPlay change isPlaying.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    private final Handler main = new Handler(Looper.getMainLooper());
    private ITXLivePlayListener listener;
    private boolean started;
    private boolean playing;
    private boolean vod;
    private int position;
    /** The length in seconds taken for every recording. */
    public static final int LENGTH = 600;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (playing) {
                position++;
                if (position >= LENGTH) {
                    position = LENGTH;
                    playing = false;
                    post(TXLiveConstants.PLAY_EVT_PLAY_END, new Bundle());
                    return;
                }
                reportProgress();
            }
            main.postDelayed(this, 1000);
        }
    };

    public TXLivePlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
    }

    public void setConfig(TXLivePlayConfig config) {
    }

    public void setRenderMode(int mode) {
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    /** Returns 0 when playing starts, -1 for an empty address. */
    public int startPlay(String url, int type) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        main.removeCallbacksAndMessages(null);
        started = true;
        playing = true;
        vod = type == 2 || type == 3 || type == 4 || type == 6;
        position = 0;
        post(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, new Bundle());
        reportProgress();
        if (vod) {
            main.postDelayed(tick, 1000);
        }
        return 0;
    }

    public void pause() {
        playing = false;
    }

    public void resume() {
        playing = started;
    }

    public void seek(int seconds) {
        position = Math.max(0, Math.min(seconds, LENGTH));
        reportProgress();
    }

    public int stopPlay(boolean clearLastFrame) {
        main.removeCallbacksAndMessages(null);
        started = false;
        playing = false;
        return 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    private void reportProgress() {
        if (started && vod) {
            Bundle param = new Bundle();
            param.putInt(TXLiveConstants.EVT_PLAY_PROGRESS, position);
            param.putInt(TXLiveConstants.EVT_PLAY_DURATION, LENGTH);
            post(TXLiveConstants.PLAY_EVT_PLAY_PROGRESS, param);
        }
    }

    private void post(final int event, final Bundle param) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPlayEvent(event, param);
                }
            }
        });
    }
}
