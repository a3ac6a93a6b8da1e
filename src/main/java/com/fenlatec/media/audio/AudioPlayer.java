package com.fenlatec.media.audio;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;

import com.fenlatec.media.data.http.Constants;

import java.io.File;
import java.io.IOException;

public class AudioPlayer {

    private MediaPlayer mediaPlayer = null;
    /**
     * Static, so every AudioPlayer instance sees the same current URL and paused flag.
     */
    public static  String currentUrl = "";
    private static boolean paused = false;
    private AudioManager audioManager;
    private boolean progressInSeconds = true;

    private Handler handler = null;

    public void play(final String url, Handler handler) {

        this.handler = handler;
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                    mediaPlayer.reset();

                    return false;
                }
            });
        } else {
            // Calling play() while audio is playing always stops it first. If the URL is the one
            // already playing, the call ends there, so play() toggles the same track off.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.reset();
                Message message = Message.obtain();
                message.arg1 = -1;
                // This is the same code that pause() and completion send. An arg1 of -1 marks a
                // stop or pause rather than a finished track.
                message.what = Constants.PLAYER_COMPLETION;
                AudioPlayer.this.handler.sendMessage(message);
                AudioPlayer.this.handler.removeCallbacks
                        (progressRunnable);
                if (currentUrl.equals(url)) {
                    return;
                }
            } else {
                handler.removeCallbacks(progressRunnable);
                mediaPlayer.reset();
            }

        }

        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer.start();
                    AudioPlayer.this.handler.post(progressRunnable);
                }
            });
            // This is set as soon as the source is accepted, before preparation finishes. The URL
            // check above therefore matches a track that is still loading.
            currentUrl = url;
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    if(mediaPlayer != null){
                        currentUrl = "";
                        Message message = Message.obtain();
                        message.arg1 = mediaPlayer.getCurrentPosition();
                        message.what = Constants.PLAYER_COMPLETION;
                        AudioPlayer.this.handler.sendMessage(message);
                        AudioPlayer.this.handler.removeCallbacks(progressRunnable);
                    }

                }
            });

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // a local file the player cannot read is removed
            if(e.getMessage().contains("setDataSourceFD failed.: status=0x80000000")){
                File file = new File(url);
                if(file.exists()){
                    file.delete();
                }
            }
            e.printStackTrace();
        }

    }

    public Handler getHandler() {
        return this.handler;
    }

    public int getDurationSeconds() {
        // Uses integer division, so 2,500 ms reports 2. Returns -1 when there is no player.
        return mediaPlayer != null ? mediaPlayer.getDuration() / 1000 : -1;
    }

    public int getDuration() {
        return mediaPlayer != null ? mediaPlayer.getDuration() : -1;
    }

    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            paused = true;
            if (handler != null) {
                Message message = Message.obtain();
                message.arg1 = -1;
                message.what = Constants.PLAYER_COMPLETION;
                handler.sendMessage(message);
                handler.removeCallbacks(progressRunnable);
            }

        }
    }

    public void resume() {
        // Only resumes after this class's own pause(). A player paused any other way is left
        // alone.
        if (mediaPlayer != null && paused) {
            mediaPlayer.start();
            paused = false;
        }
    }

    public void stop() {
        // Only acts while playing; a paused player is not stopped.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            currentUrl = "";
            this.handler.removeCallbacks(progressRunnable);
            try {
                mediaPlayer.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }

            mediaPlayer = null;
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null ? mediaPlayer.isPlaying() : false;
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            handler.removeCallbacks(progressRunnable);
        }
    }

    public void setProgressInSeconds(boolean progressInSeconds) {
        this.progressInSeconds = progressInSeconds;
    }

    // Reports the playback position to the handler every 100 ms
    private Runnable progressRunnable = new Runnable() {


        @Override
        public void run() {
            // Reschedules itself before reporting, so it keeps running until removeCallbacks is
            // called.
            handler.postDelayed(this, 100);
            Message message = Message.obtain();
            message.what = Constants.PLAYER_CURRENT_POSITION;
            int secondsElapsed;
            int progress = mediaPlayer.getCurrentPosition();
            // arg1 is whole seconds or tenths of a second. For example, 2,350 ms gives 2 or 23.
            if (progressInSeconds) {
                secondsElapsed = progress / 1000;
                message.arg1 = secondsElapsed;
            } else {
                secondsElapsed = progress/100;
                message.arg1 = secondsElapsed;
            }

            handler.sendMessage(message);
        }
    };
}
