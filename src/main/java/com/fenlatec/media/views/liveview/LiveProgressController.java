package com.fenlatec.media.views.liveview;

import android.os.Handler;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyvolio.kankan.player.core.playview.XCMobileLiveView;
import com.cyvolio.kankan.player.widget.KankanVideoSeekBar;

import java.util.Locale;

/**
 * Keeps a replay's seek bar (in thousandths of the duration) and its two time labels in step
 * with the player every half second, tells the listener each position, and seeks the player
 * when the user lets go of the bar.
 */
public class LiveProgressController implements SeekBar.OnSeekBarChangeListener {
    private static final int TICK_MS = 500;

    private final KankanVideoSeekBar progressBar;
    private final XCMobileLiveView liveView;
    private final TextView currentTimeText;
    private final TextView durationText;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnProgressListener progressListener;
    private boolean paused;
    private boolean seeking;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            update();
            handler.postDelayed(this, TICK_MS);
        }
    };

    public LiveProgressController(KankanVideoSeekBar progressBar, XCMobileLiveView liveView,
                                  TextView currentTimeText, TextView durationText) {
        this.progressBar = progressBar;
        this.liveView = liveView;
        this.currentTimeText = currentTimeText;
        this.durationText = durationText;
        progressBar.setOnSeekBarChangeListener(this);
        handler.post(tick);
    }

    public void setProgressListener(OnProgressListener listener) {
        progressListener = listener;
    }

    /** While paused the bar and labels keep their values. */
    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void stop() {
        handler.removeCallbacks(tick);
    }

    private void update() {
        if (paused || seeking) {
            return;
        }
        int duration = liveView.getDuration();
        int position = liveView.getCurrentPosition();
        if (duration > 0) {
            progressBar.setProgress((int) (position * (long) progressBar.getMax() / duration));
        }
        currentTimeText.setText(formatTime(position));
        durationText.setText(formatTime(duration));
        if (progressListener != null) {
            progressListener.onProgress(position, duration);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            currentTimeText.setText(formatTime((int) ((long) liveView.getDuration() * progress / seekBar.getMax())));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        seeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        seeking = false;
        liveView.seekTo((int) ((long) liveView.getDuration() * seekBar.getProgress() / seekBar.getMax()));
        if (progressListener != null) {
            progressListener.onSeek();
        }
    }

    /** Milliseconds as mm:ss, e.g. 125000 gives 02:05. */
    static String formatTime(int millis) {
        int seconds = Math.max(millis, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public interface OnProgressListener {
        void onProgress(int position, int duration);

        void onSeek();
    }
}
