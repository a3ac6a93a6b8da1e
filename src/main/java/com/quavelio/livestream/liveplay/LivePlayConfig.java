/*
 * Holds the settings copied in by LivePlayBuild, read back through plain getters. Instances come
 * only from the package-private getInstance(), so code outside this package obtains them from the
 * builder. Every field is per instance except videoQuality, which is static and shared by all
 * configs.
 */
package com.quavelio.livestream.liveplay;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.quavelio.livestream.mediarecorder.f.VideoQuality;
import com.quavelio.livestream.player.VideoView;

public class LivePlayConfig {
    private Context context;
    private GLSurfaceView surfaceView;
    private VideoView videoView;
    private String rtmp_url_tcp;
    private String rtmp_url_play_tcp;
    private boolean isFrontCamera;
    /**
     * Static, so one value serves all configs; the last setVideoQuality call wins, and it stays
     * null until something sets it.
     */
    private static VideoQuality videoQuality;
    private boolean frontEncodeMirror;
    /**
     * Defaults to MODE_PLAY when setLivePlayMode is never called.
     */
    private int playMode = LivePlayMode.MODE_PLAY;

    private LivePlayConfig() {

    }

    /**
     * Package-private and not a singleton: each call yields a new, empty config.
     */
    static final LivePlayConfig getInstance() {
        return new LivePlayConfig();
    }

    public GLSurfaceView getSurfaceView() {
        return surfaceView;
    }

    public void setSurfaceView(GLSurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    public VideoView getVideoView() {
        return videoView;
    }

    public void setVideoView(VideoView videoView) {
        this.videoView = videoView;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getRtmp_url_tcp() {
        return rtmp_url_tcp;
    }

    public void setRtmp_url_tcp(String rtmp_url_tcp) {
        this.rtmp_url_tcp = rtmp_url_tcp;
    }

    public String getRtmp_url_play_tcp() {
        return rtmp_url_play_tcp;
    }

    public void setRtmp_url_play_tcp(String rtmp_url_play_tcp) {
        this.rtmp_url_play_tcp = rtmp_url_play_tcp;
    }

    public boolean isFrontCamera() {
        return isFrontCamera;
    }

    public void setFrontCamera(boolean frontCamera) {
        isFrontCamera = frontCamera;
    }


    public void setFrontEncodeMirror(boolean frontEncodeMirror) {
        this.frontEncodeMirror = frontEncodeMirror;
    }

    /**
     * 尽量不要使用此方法
     *
     * @return
     */
    public static VideoQuality getVideoQuality() {
        return videoQuality;
    }

    public static void setVideoQuality(VideoQuality videoQuality) {
        LivePlayConfig.videoQuality = videoQuality;
    }

    public void setLivePlayMode(int playMode) {
        this.playMode = playMode;
    }

    public int getLivePlayMode() {
        return playMode;
    }

    public boolean isFrontEncodeMirror() {
        return frontEncodeMirror;
    }

}
