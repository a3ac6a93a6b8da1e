package com.fenlatec.media.activity.live;

import android.support.annotation.Nullable;

import com.fenlatec.media.data.bean.LiveDetailInfo;

import okhttp3.Call;

/**
 * Groups the live-screen interfaces. LiveActions are requests a presenter makes, LiveView receives
 * their results, and the other two cover player controls and room actions.
 */
public interface LiveContract {
    interface LiveActions {
        void loadLiveDetail(long liveId);

        /**
         * 购买付费直播
         */
        void buyLive(long liveId);

        /**
         * LivePresenter names these parameters liveId and secretCode, and passes them to the API
         * in this order.
         */
        void enterLive(long channelId, String channelPassword);

        void leaveLive(long channelId, String channelPassword);
    }

    interface LivePlayerControls {
        void setControl(int index, boolean isVisible);

        void showMessage(String message);

        void setStatus(boolean isNetwork, String name);

        void setFlag(int flag, boolean isVisible);

        void showTitle(String title);

        void showHint(String msg);

        void hideLoading3();

        void hideLoading();

        void resetControls();

        void startPlayback();
    }

    interface LiveRoomActions {
        void start();

        void joinRoom2(long roomId);

        void sendToRoom(long ownerId, String msg);

        void updateRoom(long liveId, long roomId);

        void closeRoom(long roomId);

        void reportRoom(long roomId);

        void followRoom(long roomId);


    }

    // 回调接口
    public interface LiveView {
        void onDetailLoaded(LiveDetailInfo liveDetailInfo);

        void onDetailError(Call call, Exception e, int id);

        void onDetailServerError(int code, String error, Object o, int id);

        void onBuySuccess(@Nullable Object data);

        void onBuyError(Call call, Exception e, int id);

        void onBuyServerError(int code, String error, Object o, int id);

        void onEnterSuccess(@Nullable Object o);

        void onEnterError(Call call, Exception e, int id);

        void onEnterServerError(int status, String url, Object error, int id);

        void onLeaveSuccess(@Nullable Object o);

        void onLeaveError(Call call, Exception e, int id);

        void onLeaveServerError(int status, String url, Object error, int id);
    }
}
