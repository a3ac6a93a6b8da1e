package com.fenlatec.media.activity.live;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.core.ILiveRoomOption;
import com.tencent.livesdk.ILVCustomCmd;
import com.tencent.livesdk.ILVLiveManager;
import com.tencent.livesdk.ILVText;
import com.fenlatec.media.activity.message.MessagePresenter;
import com.fenlatec.media.common.Logger;
import com.fenlatec.media.common.MessageCenter;
import com.fenlatec.media.common.ToastUtils;
import com.fenlatec.media.data.http.Constants;
import com.fenlatec.media.data.http.RespCallback;
import com.fenlatec.media.data.http.live.LiveApi;

import java.lang.ref.WeakReference;
import java.util.Observable;
import java.util.Observer;

import okhttp3.Call;

/**
 * The iLive room of LiveActivity: the host opens and ends the room, a viewer joins it, and the
 * video-link commands (2049 apply, 2050 hang up, 2051 agree, 2052 refuse, 2053 accept, 2054
 * decline) go one to one between host and fan. A received command reaches the view with the
 * sender's id as its text.
 */
public class LivePresenter2 implements Observer {
    private static final String TAG = "LivePresenter2";
    private static final int CAMERA_FRONT = 0;

    private Context context;
    private WeakReference<LiveContract.LivePlayerControls> viewRef;

    public LivePresenter2(Context context, LiveContract.LivePlayerControls view) {
        this.context = context.getApplicationContext();
        viewRef = new WeakReference<>(view);
        MessagePresenter.listenToRoom();
        MessageCenter.getInstance().addObserver(this);
    }

    /**
     * Opens the host's room for the created live; once it is open the view keeps the live so
     * that it can be resumed.
     */
    public void createRoom(long liveId) {
        ILiveRoomManager.getInstance().createRoom((int) liveId, new ILiveRoomOption(myId()), new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                ILiveRoomManager.getInstance().bindIMGroupId(String.valueOf(liveId));
                if (view() != null) view().saveLiveCache(1, true);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Logger.logDebug(TAG, "createRoom-->error " + errCode + " " + errMsg);
                ToastUtils.showShort(context, errMsg);
                if (view() != null) view().clearLiveCacheAndClose(1, false);
            }
        });
    }

    /**
     * A viewer who may watch (entered, or bought) joins the room of the live.
     */
    public void joinRoom(long liveId, long anchorId) {
        if (ILiveRoomManager.getInstance().isEnterRoom()) {
            return;
        }
        ILiveRoomManager.getInstance().joinRoom((int) liveId, new ILiveRoomOption(String.valueOf(anchorId)), new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                Logger.logDebug(TAG, "joinRoom-->success");
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Logger.logDebug(TAG, "joinRoom-->error " + errCode + " " + errMsg);
                ToastUtils.showShort(context, errMsg);
            }
        });
    }

    /**
     * Leaves the room; the view then forgets the live and closes.
     */
    public void quitRoom() {
        ILiveRoomManager.getInstance().quitRoom(new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                if (view() != null) view().clearLiveCacheAndClose(1, true);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Logger.logDebug(TAG, "quitRoom-->error " + errCode + " " + errMsg);
            }
        });
    }

    /**
     * The host ends the live on the server, and leaves the room if still in it.
     */
    public void destroyRoom(long liveId) {
        if (ILiveRoomManager.getInstance().isEnterRoom()) {
            ILiveRoomManager.getInstance().quitRoom(null);
        }
        LiveApi.endLive(liveId, new RespCallback<Object>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.logDebug(TAG, "endLive-->error " + e.getMessage());
            }

            @Override
            public void onSuccess(@Nullable Object data) {
                Logger.logDebug(TAG, "endLive-->success");
            }

            @Override
            public void onServerError(int code, String message, Object data, int id) {
                Logger.logDebug(TAG, "endLive-->server error " + code + " " + message);
            }
        });
    }

    /**
     * Ends the live with the code it was created with, for a host whose login is gone.
     */
    public void endLiveWithoutLogin(long liveId, String secretCode) {
        LiveApi.endLiveWithoutLogin(liveId, secretCode, new RespCallback<Object>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.logDebug(TAG, "endLiveWithoutLogin-->error " + e.getMessage());
            }

            @Override
            public void onSuccess(@Nullable Object data) {
                Logger.logDebug(TAG, "endLiveWithoutLogin-->success");
            }

            @Override
            public void onServerError(int code, String message, Object data, int id) {
                Logger.logDebug(TAG, "endLiveWithoutLogin-->server error " + code + " " + message);
            }
        });
    }

    /** The fan's camera joins the room's video. */
    public void upMemberVideo() {
        ILiveRoomManager.getInstance().enableCamera(CAMERA_FRONT, true);
    }

    public void downMemberVideo() {
        ILiveRoomManager.getInstance().enableCamera(ILiveRoomManager.getInstance().getCurCameraId(), false);
    }

    /**
     * Sends a command to one user; without a text of its own the command carries the sender's id.
     */
    public int sendC2CCmd(int cmdId, String param, String toId) {
        ILVCustomCmd cmd = new ILVCustomCmd();
        cmd.setType(ILVText.ILVTextType.eC2CMsg);
        cmd.setCmd(cmdId);
        cmd.setParam(TextUtils.isEmpty(param) ? myId() : param);
        cmd.setDestId(toId);
        return ILVLiveManager.getInstance().sendCustomCmd(cmd, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                Logger.logDebug(TAG, "sendC2CCmd-->success " + cmdId);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Logger.logDebug(TAG, "sendC2CCmd-->error " + errCode + " " + errMsg);
            }
        });
    }

    /** Stops listening; the screen is going. */
    public void release() {
        MessageCenter.getInstance().deleteObserver(this);
        viewRef.clear();
    }

    @Override
    public void update(Observable o, Object arg) {
        if (!(arg instanceof MessageCenter.MessageEvent2) || ((MessageCenter.MessageEvent2) arg).type != 1) {
            return;
        }
        ILVCustomCmd cmd = (ILVCustomCmd) ((MessageCenter.MessageEvent2) arg).data;
        LiveContract.LivePlayerControls view = view();
        if (view == null || cmd.getType() != ILVText.ILVTextType.eC2CMsg) {
            return;
        }
        String sender = cmd.getParam();
        switch (cmd.getCmd()) {
            case Constants.AVIMCMD_MUlTI_HOST_INVITE:
                view.addConnectUser(sender);
                break;
            case Constants.AVIMCMD_MULTI_CANCEL_INTERACT:
                downMemberVideo();
                view.hideSmallWindow();
                break;
            case Constants.AVIMCMD_MUlTI_JOIN:
                view.showInviteDialog(sender);
                break;
            case Constants.AVIMCMD_MUlTI_REFUSE:
                view.dismissInviteDialog();
                break;
            case Constants.AVIMCMD_MUlTI_GUEST_JOIN:
                view.setLinkingVideo(true, sender);
                view.setConnectedUser(sender);
                view.showSmallWindow();
                break;
            case Constants.AVIMCMD_MUlTI_GUEST_REFUSE:
                view.setLinkingVideo(false, sender);
                break;
            default:
                break;
        }
    }

    private LiveContract.LivePlayerControls view() {
        return viewRef.get();
    }

    private static String myId() {
        return ILiveLoginManager.getInstance().getMyUserId();
    }
}
