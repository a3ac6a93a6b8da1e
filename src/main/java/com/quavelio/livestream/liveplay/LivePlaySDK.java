/*
 * Public entry point of the live-play SDK: a lazily created singleton whose methods forward to the
 * LivePlayManager singleton, adding argument checks in a few places. Lifecycle calls (init,
 * onCreate with a LivePlayConfig, onResume, start, onPause, stop, onDestroy, finalize) pass
 * straight through, so their required order is whatever LivePlayManager enforces. Listener setters
 * and getters likewise store and read callbacks on the manager, not on this object. The nested
 * interfaces define callbacks for server connection state, network changes, camera focus and zoom,
 * and test-only data and loading reports.
 */
package com.quavelio.livestream.liveplay;

import android.app.Application;
import android.content.Context;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.seu.magicfilter.display.MagicCameraDisplay;
import com.quavelio.livestream.liveplay.stateManage.LivePlayController;

import java.util.List;

public class LivePlaySDK implements LivePlayController {
    /**
     * Holds the single facade; created lazily by getInstance() and never cleared.
     */
    private static LivePlaySDK instance = null;

    private static final String SDK_VERSION = "3.8.765";

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    private LivePlaySDK() {
    }

    public static LivePlaySDK getInstance() {
        // Double-checked creation: the outer test skips the lock once the instance exists, and the
        // inner test stops a thread that waited on the lock from creating a second one.
        if (null == instance) {
            synchronized (LivePlaySDK.class) {
                if (null == instance) {
                    instance = new LivePlaySDK();
                }
            }
        }
        return instance;
    }


    /**
     * 接口1
     *
     * @param application
     */
    public void init(Application application) {
        // Passes the Application to the manager's init; this facade keeps no reference to it.
        LivePlayManager.getInstance().init(application);
    }


    /**
     * 接口2
     */
    @Override
    public void finalize() {
        // Overrides Object.finalize as a public method, so callers can invoke it directly to
        // forward teardown to the manager.
        LivePlayManager.getInstance().finalize();
    }

    @Override
    public int onCreate(LivePlayConfig livePlayConfig) {
        // A null config fails here before the manager sees it; otherwise the manager's int result
        // is returned unchanged.
        if (null == livePlayConfig) throw new RuntimeException("sdk---onCreate()fail!!!  reason: livePlayConfig=null");
        return LivePlayManager.getInstance().onCreate(livePlayConfig);
    }

    @Override
    public void onDestroy() {
        LivePlayManager.getInstance().onDestroy();
    }

    @Override
    public void onResume() {
        LivePlayManager.getInstance().onResume();
    }

    @Override
    public void start() {
        LivePlayManager.getInstance().start();
    }


    @Override
    public void onPause() {
        LivePlayManager.getInstance().onPause();

    }


    @Override
    public void stop() {
        LivePlayManager.getInstance().stop();
        // Runs after the manager's stop, so the pts reset follows stopping; stop() is the only
        // caller of resetPts.
        resetPts();
    }

    private void resetPts() {
        LivePlayManager.getInstance().resetPts();
    }


    /**
     * 接口3
     * 摄像头切换
     */
    public void switchCamera() {
        LivePlayManager.getInstance().switchCamera();
    }


    /**
     * 接口4
     * 更新视频码率
     *
     * @param kbit
     */
    public void updateVideoBitrate(int kbit) {
        // Accepts only 10240 to 10485760 inclusive (10*1024 to 10*1024*1024); for example, 5000
        // throws, while 20480 is passed on to setVideoBitrate.
        if (kbit < 10 * 1024 || kbit > 10 * 1024 * 1024)
            throw new RuntimeException("sdk---updateVideoBitrate()fail!!!  reason: parame can't small than 10*1024 or large than 10*1024*1024!!");
        LivePlayManager.getInstance().setVideoBitrate(kbit);
    }


    /**
     * 使用磨皮
     *
     * @return
     */
    public MagicCameraDisplay getMagicCameraDisplay() {
        return LivePlayManager.getInstance().getMagicCameraDisplay();
    }


    /**
     * 监听rtmp 服务器
     *
     * @return
     */
    public LivePlayManager.RtmpStateListener getRTMPStateListener() {
        return LivePlayManager.getInstance().getRTMPStateListener();
    }


    /**
     * Callbacks for the streaming server connection: connect success or failure, reconnect start
     * and its result, a bad network, and stream finish; registered through setRtmpServerListener.
     */
    public interface RtmpServerListener {
        void onStreamStartReconnect();

        void onStreamReconnectSuccess();

        void onStreamReconnectFail();

        void onConnectSucc();

        void onConnectFailed();

        void onNetWorkBad();

        void onStreamFinish();
    }


    /**
     * 网络监听
     */
    public interface NetWorkListener {
        /**
         * Called on network loss; netWorkConnected reports whether the new connection is Wi-Fi.
         */
        void netWorkDisconnected();

        void netWorkConnected(boolean isWifi);
    }

    public void setNetWorkListener(NetWorkListener netWorkListener) {
        LivePlayManager.getInstance().setNetWorkListener(netWorkListener);
    }


    public NetWorkListener getNetWorkListener() {
        return LivePlayManager.getInstance().getNetWorkListener();
    }


    /**
     * Camera callbacks registered with setCameraListener; getCustomPreviewSize lets the caller
     * return one size from supportList, given zoomParamMaxRatio.
     */
    public interface CameraListener {
        /**
         * 滑动聚焦 对焦状态回调
         *
         * @param isAutoFocus ---对焦的原因
         * @param x           ---光标点击的x在当前View区域的位置，返回给上层图片展示使用
         * @param y           ---光标点击的y在当前View区域的位置，返回给上层图片展示使用
         */
        void onFocusStart(boolean isAutoFocus, float x, float y);

        void onFocusEnd(boolean isSuc);

        /**
         * 变焦比例 0-100
         *
         * @param reaptSendNum
         * @param cameraMaxZoomDisPlay 如果有多个相机那么这个最大是最小的
         */
        void zoomRatio(int reaptSendNum, int cameraMaxZoomDisPlay);

        void switchCameraFinished();

        void permissionDeny(boolean isFrontCamera);

        /**
         * 默认高度为view的宽度,支持自定义 ,宽度不支持
         *
         * @param zoomParamMaxRatio
         * @return
         */
        Camera.Size getCustomPreviewSize(int zoomParamMaxRatio, List<Camera.Size> supportList);

    }

    public void setCameraListener(CameraListener cameraListener) {
        LivePlayManager.getInstance().setCameraListener(cameraListener);
    }

    public CameraListener getCameraListener() {
        return LivePlayManager.getInstance().getCameraListener();
    }


    /**
     * Test-only callbacks reporting each sent data packet and speed changes, set and read through
     * setOnlyForTestListener and getOnlyForTestListener.
     */
    public interface OnlyForTestListener {
        /**
         * 发送数据
         *
         * @param isAudio     是否是音频数据
         * @param dataLenght  数据size
         * @param pts         pts
         * @param highAddAudo 是否是sps和视频关键帧
         */
        void rtmpDataSended(boolean isAudio, int dataLenght, int pts, int highAddAudo);

        void onSpeedChange(int status, int speed, int openTime);
    }

    public void setOnlyForTestListener(OnlyForTestListener onlyForTestListener) {
        LivePlayManager.getInstance().setOnlyForTestListener(onlyForTestListener);
    }

    public OnlyForTestListener getOnlyForTestListener() {
        return LivePlayManager.getInstance().getOnlyForTestListener();
    }


    /**
     * Test-only callback reporting whether configuration loading succeeded.
     */
    public interface OnlyForTestLoadingConfigListener {
        /**
         * @param isSuc 是否加载成功
         */
        void loadingSuccess(boolean isSuc);
    }

    public void setOnlyForTestLoadingListener(OnlyForTestLoadingConfigListener onlyForTestLoadingListener) {
        LivePlayManager.getInstance().setOnlyForTestLoadingListener(onlyForTestLoadingListener);
    }

    public OnlyForTestLoadingConfigListener getOnlyForTestLoadingConfigListener() {
        return LivePlayManager.getInstance().getOnlyForTestLoadingConfigListener();
    }


    /**
     * Stores the server callbacks on the manager; getRTMPStateListener above returns the manager's
     * own RtmpStateListener type, not this listener.
     */
    public void setRtmpServerListener(RtmpServerListener rtmpServerListener) {
        LivePlayManager.getInstance().setRtmpServerListener(rtmpServerListener);
    }


    /**
     * 不排斥推拉流独立模式
     * 尤其做拉流的模式
     *
     * @return
     */
    public boolean isSupportMagicCamera() {
        return LivePlayManager.getInstance().isSupportMagicCamera();
    }


    public GLSurfaceView getGLSurfaceView(Context context) {
        // A null context fails here with a message naming getSurfaceView; otherwise the call goes
        // to the manager's getSurfaceView.
        if (null == context) throw new RuntimeException("sdk---getSurfaceView()fail!!!  reason: context=null");
        return LivePlayManager.getInstance().getSurfaceView(context);
    }

    /**
     * @return
     */
    public int getCurrentBitrate() {
        return LivePlayManager.getInstance().getCurrentBitrate();
    }

    /**
     * 排斥纯拉流独立模式
     * 尤其排斥做推流的模式
     *
     * @return
     */
    public boolean isSupportRecordMode() {
        return LivePlayManager.getInstance().isSupportRecordMode();
    }


    /**
     * 不排斥master多副本 独立模式
     *
     * @return
     */
    public boolean isSupportMultiLiveMode() {
        return LivePlayManager.getInstance().isSupportMultiLiveMode();
    }


    public void setMultiLiveMode(boolean multiLiveMode) {
        LivePlayManager.getInstance().setMultiLiveMode(multiLiveMode);
    }


    /**
     * onPause()时是否断开推流对接的推流服务器 (开发人员根据自身业务选择开启关闭，开启时如果想恢复需要重新走onCreate() )
     *
     * @param disconnectRtmpServerWhenOnPause
     */
    public void disConnectRtmpServerWhenOnPause(boolean disconnectRtmpServerWhenOnPause) {
        LivePlayManager.getInstance().setDisConnectRtmpServerWhenOnPause(disconnectRtmpServerWhenOnPause);
    }

    /**
     * onPause()时是否暂停录音 。  推流是否暂停音频编码 (开发人员根据自身业务选择开启关闭，开启时如果想恢复需要重新走onCreate() 之类的方法)
     *
     * @param pauseAudioWhenOnPause
     */
    public void pauseAudioWhenOnPause(boolean pauseAudioWhenOnPause) {
        LivePlayManager.getInstance().setPauseAudioWhenOnPause(pauseAudioWhenOnPause);
    }


    /**
     * @param stopPreviewWhenStop ：stop状态出发时是否关闭预览，并不管关闭后是否是后台状态，所以关闭后如果想重新预览必须走onCreate -- onResume  走一遍
     */
    public void stopPreviewWhenStop(boolean stopPreviewWhenStop) {
        LivePlayManager.getInstance().setStopPreviewWhenStop(stopPreviewWhenStop);
    }


    public void preloadLivestreams(String[] liveSteams) {
        LivePlayManager.getInstance().preloadLivestreams(liveSteams);
    }


    public void switchFlashLight(boolean isOpen) {
        LivePlayManager.getInstance().switchFlashLight(isOpen);
    }


    public boolean isFlashLightAvailable() {
        return LivePlayManager.getInstance().isFlashLightAvailable();
    }


    /**
     * 拍照接口 返回图片
     *
     * @param onTakePhotoListener 回调是在主线程中,有耗时操作，请子线程
     */
    public void onTakePicture(MagicCameraDisplay.OnTakePhotoListener onTakePhotoListener) {
        LivePlayManager.getInstance().onTakePicture(onTakePhotoListener);
    }

    /**
     * Same result as isSupportMultiLiveMode; both read the manager's isSupportMultiLiveMode.
     */
    public boolean isSupportMultiLive() {
        return  LivePlayManager.getInstance().isSupportMultiLiveMode();
    }

    /**
     * Touch handling lives in the manager; this passes the MotionEvent through unchanged.
     */
    public void zoomOrFoucus(MotionEvent event) {
        LivePlayManager.getInstance().zoomOrFoucus(event);
    }

    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        return LivePlayManager.getInstance().onKeyDown(keyCode, keyEvent);
    }


    public void setMaxVolumeInMultiLive(boolean isSetMax){
        LivePlayManager.getInstance().setMaxVolumeInMultiLive(isSetMax);
    }
}
