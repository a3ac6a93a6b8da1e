/*
 * A seek bar from 0 to 100 plus a mute icon, both driving STREAM_MUSIC through a VolumeController.
 * User drags set the volume and report the percentage to a listener. The icon click, volume keys
 * and setPlayer all change or read the volume directly and then post a seek bar resync. They raise
 * a one-shot flag so the progress change that resync causes is ignored and not written back.
 */
package com.cyvolio.kankan.player.widget;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.quavelio.player.R;
import com.cyvolio.kankan.player.core.VolumeController;

public class KankanControllerVolumeView extends RelativeLayout implements View.OnClickListener {
    private static final int MAX_PROGRESS = 100;

    private KankanVolumeSeekBar volumeSeekBar;
    private ImageView volumeIcon;

    private VolumeController player;
    private VolumeChangeListener callback;
    /**
     * One-shot flag set before a resync caused by the icon or a volume key.
     */
    private boolean suppressVolumeCallback;
    /**
     * One-shot flag set after the first sync in setPlayer.
     */
    private volatile boolean suppressProgressCallback = false;
    /**
     * Level remembered when the icon mutes, and restored when it unmutes.
     */
    private int oldVolume = 0;

    public KankanControllerVolumeView(Context context) {
        super(context);
        initViews(context);
    }

    public KankanControllerVolumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public KankanControllerVolumeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.kankan_player_controller_volume_view, this);
        volumeSeekBar = (KankanVolumeSeekBar) view.findViewById(R.id.seekbar_volume_progress);
        volumeSeekBar.setMax(MAX_PROGRESS);
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each flag swallows exactly one progress change and then clears itself.
                if (suppressProgressCallback) {
                    suppressProgressCallback = false;
                    return;
                }
                if (suppressVolumeCallback) {
                    suppressVolumeCallback = false;
                    return;
                }

                float volumePercent = progress / (float) seekBar.getMax();
                if (volumePercent < 0f || volumePercent > 1f) {
                    return;
                }

                if (player != null) {
                    final int maxVolume = player.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    // Example: a max of 15 and a progress of 40 give 0.4, and (int)(15 * 0.4) = 6.
                    int volume = (int) (maxVolume * volumePercent);
                    setVolume(volume);
                    if (callback != null) {
                        callback.onVolumeChanged(player, volumePercent);
                    }
                }
            }
        });
        volumeIcon = (ImageView) view.findViewById(R.id.controller_volume_iv);
        volumeIcon.setOnClickListener(this);
    }

    private void setVolume(int volume) {
        if (player != null) {
            player.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
            // A selected icon means the volume is zero.
            if (volume == 0) {
                volumeIcon.setSelected(true);
            } else {
                volumeIcon.setSelected(false);
            }
        }
    }

    private int getVolume() {
        return player != null ? player.getStreamVolume(AudioManager.STREAM_MUSIC) : 0;
    }

    public void setPlayer(VolumeController player) {
        this.player = player;
        suppressVolumeCallback = false;
        if (this.player != null) {
            syncSeekBar();
            // syncSeekBar only posts setProgress, so setting the flag after the call still comes
            // before the change it must swallow.
            suppressProgressCallback = true;
        }
    }

    private void syncSeekBar() {
        if (player != null) {
            int currVolume = player.getStreamVolume(AudioManager.STREAM_MUSIC);
            final int maxVolume = player.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Example: a volume of 6 out of 15 gives 100 * 0.4 = 40.
            final int progress = (int) (volumeSeekBar.getMax() * (currVolume / (float) maxVolume));
            volumeSeekBar.post(new Runnable() {
                @Override
                public void run() {
                    // A bar already at this progress calls no listener, so neither flag has a
                    // change to swallow, e.g. after a volume key pressed at the top of the range.
                    if (volumeSeekBar.getProgress() == progress) {
                        suppressVolumeCallback = false;
                        suppressProgressCallback = false;
                    }
                    volumeSeekBar.setProgress(progress);
                }
            });
        }
    }

    public void setCallback(VolumeChangeListener callback) {
        this.callback = callback;
    }

    private int getOldVolume() {
        // A remembered volume of zero becomes 1, so unmuting is always audible.
        if (oldVolume == 0) oldVolume = 1;
        return oldVolume;
    }

    @Override
    public void onClick(View v) {
        if (v == volumeIcon) {
            // A selected icon unmutes to the remembered level; otherwise the current level is
            // saved and the volume is zeroed.
            if (volumeIcon.isSelected()) {
                setVolume(getOldVolume());
            } else {
                oldVolume = getVolume();
                setVolume(0);
            }
            // The volume is already set, so the bar's resulting change is suppressed rather than
            // applied a second time.
            suppressVolumeCallback = true;
            syncSeekBar();
        }
    }

    public interface VolumeChangeListener {
        void onVolumeChanged(VolumeController player, float volumePercent);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The event is dispatched first; the return value is passed on unchanged.
        boolean ret = super.dispatchKeyEvent(event);
        final int action = event.getAction();
        final int keyCode = event.getKeyCode();
        // Volume keys go on to super, so the window changes the volume on the key's down. On its
        // up the bar is resynced to the new volume with its callback suppressed.
        if (action == KeyEvent.ACTION_UP
                && (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)) {
            suppressVolumeCallback = true;
            syncSeekBar();
        }
        return ret;
    }
}
