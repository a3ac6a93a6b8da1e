/*
 * Records one AMR voice clip at a time into the audio directory and reports its loudness to the
 * caller's Handler while it runs. startRecording configures and starts a MediaRecorder, then posts
 * volumeTask, which reposts itself every 100 ms until the recording flag drops. stopRecording and
 * cancelRecording both go through release, which clears the flag, removes the pending task and
 * frees the recorder; cancel also deletes the file. The four short-named methods at the end only
 * forward to the longer ones.
 */
package com.fenlatec.media.audio;

import android.media.MediaRecorder;
import android.os.Handler;

import com.fenlatec.media.common.StoragePaths;

import java.io.File;
import java.io.IOException;

/**
 * Records a voice clip (AMR) into StoragePaths.getAudioDir(). While recording it sends the
 * handler message 1 every 100 ms with the loudness (0 to 13) in arg1.
 */
public class AudioRecorder {

    public static final int MSG_VOLUME = 1;
    /**
     * What stopRecording answers when nothing was recorded (no microphone permission).
     */
    public static final int NO_RECORD = -1011;

    /**
     * volumeTask is posted to this handler and its messages go to it, so sampling runs on the
     * handler's looper thread.
     */
    private final Handler handler;
    private MediaRecorder recorder;
    private File file;
    private long startTime;
    private boolean recording;

    private final Runnable volumeTask = new Runnable() {
        @Override
        public void run() {
            // release clears this flag before removing callbacks, so a run already queued stops
            // here instead of reposting itself.
            if (!recording) {
                return;
            }
            int level = 0;
            try {
                // getMaxAmplitude tops out at 32767 (0x7FFF), so the level scales to 0..13; for
                // example 16384 * 13 / 32767 = 6. Multiplying first keeps integer precision, and a
                // thrown exception leaves the level at 0.
                level = recorder.getMaxAmplitude() * 13 / 0x7FFF;
            } catch (RuntimeException ignored) {
            }
            handler.obtainMessage(MSG_VOLUME, level, 0).sendToTarget();
            handler.postDelayed(this, 100);
        }
    };

    public AudioRecorder(Handler handler) {
        this.handler = handler;
    }

    /**
     * Starts a new clip, dropping one still running; throws when the microphone can't be opened.
     */
    public String startRecording() throws IOException {
        if (recording) {
            cancelRecording();
        }
        // The clip is named after its start time in milliseconds plus .amr.
        file = new File(StoragePaths.getAudioDir(), System.currentTimeMillis() + ".amr");
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setAudioChannels(1);
            recorder.setAudioSamplingRate(8000);
            recorder.setAudioEncodingBitRate(64);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            // On any failure the recorder is freed and the exception rethrown, so recording stays
            // false and no volume messages start; file still holds the new path.
            release();
            throw e;
        }
        // The flag is set only after start succeeds, so volumeTask never samples an unstarted
        // recorder.
        recording = true;
        startTime = System.currentTimeMillis();
        handler.post(volumeTask);
        return file.getAbsolutePath();
    }

    /**
     * Ends the clip; the length in whole seconds, or NO_RECORD when no sound was written.
     */
    public int stopRecording() {
        // Returns 0, not NO_RECORD, when no recorder exists: nothing started, or it was already
        // stopped or cancelled.
        if (recorder == null) {
            return 0;
        }
        release();
        if (file == null || !file.exists() || file.length() == 0) {
            return NO_RECORD;
        }
        // Whole seconds, truncated: a clip stopped 2,900 ms after start gives 2.
        return (int) (System.currentTimeMillis() - startTime) / 1000;
    }

    public void cancelRecording() {
        release();
        if (file != null && file.exists()) {
            file.delete();
        }
        // Clearing file makes getRecordPath return null after a cancel.
        file = null;
    }

    private void release() {
        recording = false;
        handler.removeCallbacks(volumeTask);
        if (recorder != null) {
            try {
                // stop can throw a RuntimeException, for example when no audio was captured; it is
                // swallowed so release and nulling still happen.
                recorder.stop();
            } catch (RuntimeException ignored) {
            }
            recorder.release();
            recorder = null;
        }
    }

    public String getRecordPath() {
        return file == null ? null : file.getAbsolutePath();
    }

    public boolean isRecording() {
        return recording;
    }

    public String startRecord() throws IOException {
        return startRecording();
    }

    public int stopRecord() {
        return stopRecording();
    }

    public void cancelRecord() {
        cancelRecording();
    }

    public String getRecordFilePath() {
        return getRecordPath();
    }
}
