/*
 * Collects live-play settings through chained setters on a fresh builder, then copies them into a
 * new LivePlayConfig in build(). Each setter stores one value and returns the same builder, so
 * calls can be chained in any order before build(). Video quality is not kept per config: build()
 * writes it into a static field of LivePlayConfig, so every config sees the value from the most
 * recent build().
 */
package com.quavelio.livestream.liveplay;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.quavelio.livestream.mediarecorder.f.VideoQuality;
import com.quavelio.livestream.player.VideoView;

public class LivePlayBuild {
    private Context context;
    private String rtmp_url_tcp;
    private String rtmp_url_play_tcp;
    private boolean isFrontCamera;
    private boolean frontEncodeMirror;
    private VideoQuality videoQuality;
    private GLSurfaceView surfaceView;
    private VideoView videoView;
    private int mPlayMode = LivePlayMode.MODE_PLAY;

    private LivePlayBuild() {

    }

    /**
     * Returns a new builder on every call rather than a shared one, so settings from one chain
     * never carry over into another.
     */
    public static LivePlayBuild getInstance() {
        return new LivePlayBuild();
    }

    public LivePlayBuild setLivePlayMode(int mode){
        mPlayMode = mode;
        return this;
    }

    public LivePlayBuild setRtmp_url_tcp(String rtmp_url) {
        this.rtmp_url_tcp = rtmp_url;
        return this;
    }

    public LivePlayBuild setRtmp_url_play_tcp(String rtmp_url_play) {
        this.rtmp_url_play_tcp = rtmp_url_play;
        return this;
    }

    public LivePlayBuild setFrontCamera(boolean isFrontCamera) {
        this.isFrontCamera = isFrontCamera;
        return this;
    }

    public LivePlayBuild setContext(Context context) {
        // Null fails here at once; a chain that never calls setContext still builds, with a null
        // context.
        if (context == null) throw new RuntimeException("sdk---setContext()fail!!!  reason: setContext=null");
        this.context = context;
        return this;
    }


    public LivePlayBuild setVideoView(VideoView videoView) {
        this.videoView = videoView;
        return this;
    }

    public LivePlayBuild setSurfaceView(GLSurfaceView surfaceView) {
        this.surfaceView = surfaceView;
        return this;
    }

    public LivePlayBuild setSurfacePreviewSize(int side, int prototype) {
        // Derives the quality from VideoQuality's default with the given preview size; if this is
        // never called, videoQuality stays null and build() stores null.
        this.videoQuality = VideoQuality.getDefault().setPreviewSize(side, prototype);
        return this;
    }

    public LivePlayBuild setFrontEncodeMirror(boolean frontEncodeMirror) {
        this.frontEncodeMirror = frontEncodeMirror;
        return this;
    }

    public LivePlayConfig build() {
        LivePlayConfig livePlayConfig = LivePlayConfig.getInstance();
        livePlayConfig.setFrontCamera(this.isFrontCamera);
        livePlayConfig.setRtmp_url_play_tcp(this.rtmp_url_play_tcp);
        livePlayConfig.setRtmp_url_tcp(this.rtmp_url_tcp);
        livePlayConfig.setLivePlayMode(this.mPlayMode);
        livePlayConfig.setContext(this.context);
        livePlayConfig.setVideoView(this.videoView);
        livePlayConfig.setSurfaceView(this.surfaceView);
        livePlayConfig.setFrontEncodeMirror(this.frontEncodeMirror);
        // Static setter: this overwrites the quality for every LivePlayConfig instance, not only
        // the one being returned.
        LivePlayConfig.setVideoQuality(this.videoQuality);
        return livePlayConfig;
    }

}
