/*
 * Declares the contract between the live screen and its presenter: action interfaces the screen
 * calls, and LiveView callbacks that report results back. LivePresenter implements LiveActions. It
 * answers each of the four requests through three LiveView methods: one for success, one for a
 * network failure with the okhttp Call and exception, and one for a server-side error code and
 * message.
 */
package com.fenlatec.media.activity.live;

import android.support.annotation.Nullable;

import com.fenlatec.media.data.bean.LiveDetailInfo;

import okhttp3.Call;

public interface LiveContract {
    interface LiveActions {
        void loadLiveDetail(long liveId);

        /**
         * 购买付费直播
         */
        void buyLive(long liveId);

        /**
         * Both pass the live id and the viewer's identifier to the API, in this order.
         */
        void enterLive(long liveId, String identifier);

        void leaveLive(long liveId, String identifier);
    }

    interface LivePlayerControls {
        void saveLiveCache(int controlCode, boolean on);

        void addConnectUser(String senderId);

        void setLinkingVideo(boolean on, String senderId);

        void clearLiveCacheAndClose(int flag, boolean on);

        void showInviteDialog(String senderId);

        void setConnectedUser(String senderId);

        void dismissInviteDialog();

        void hideSmallWindow();

        void showSmallWindow();

        void closeLive();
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
        /**
         * LivePresenter only calls this with a non-null detail, so implementations need no null
         * check here.
         */
        void onDetailLoaded(LiveDetailInfo liveDetailInfo);

        void onDetailError(Call call, Exception e, int id);

        /**
         * For detail loads, LivePresenter passes the typed LiveDetailInfo here as an Object.
         */
        void onDetailServerError(int code, String message, Object response, int id);

        /**
         * Unlike onDetailLoaded, this payload is forwarded even when it is null.
         */
        void onBuySuccess(@Nullable Object data);

        void onBuyError(Call call, Exception e, int id);

        void onBuyServerError(int code, String message, Object response, int id);

        void onEnterSuccess(@Nullable Object response);

        void onEnterError(Call call, Exception e, int id);

        void onEnterServerError(int code, String message, Object response, int id);

        void onLeaveSuccess(@Nullable Object response);

        void onLeaveError(Call call, Exception e, int id);

        void onLeaveServerError(int code, String message, Object response, int id);
    }
}
