/*
 * Bridges the live room's IM traffic and the UI. The constructor registers the static room
 * listener, subscribes to MessageCenter and hands itself to the gift view. Posted events return
 * through update(), which routes commands to dealCmdMsg and group messages to dealImMsg. JSON in
 * custom elements, whether received or echoed after sending, is decoded by parseMsg into an
 * LMsgResult for the ReceiveMsgListener; while no listener is set, nothing is parsed. setGroupId
 * must run before joinIMRoom, quitIMRoom and parseMsg's room filter, and release() ends the
 * MessageCenter subscription.
 */
package com.fenlatec.media.activity.message;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.tencent.TIMCallBack;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMGroupManager;
import com.tencent.TIMGroupSystemElem;
import com.tencent.TIMGroupSystemElemType;
import com.tencent.TIMMessage;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.livesdk.ILVCustomCmd;
import com.tencent.livesdk.ILVLiveConfig;
import com.tencent.livesdk.ILVLiveManager;
import com.tencent.livesdk.ILVText;
import com.fenlatec.media.activity.live.LiveContract;
import com.fenlatec.media.common.Logger;
import com.fenlatec.media.common.MessageCenter;
import com.fenlatec.media.data.bean.CommentMsg;
import com.fenlatec.media.data.bean.DynamicRoomInfo;
import com.fenlatec.media.data.bean.GiftBean;
import com.fenlatec.media.data.bean.GiftMsg;
import com.fenlatec.media.data.bean.LMsgResult;
import com.fenlatec.media.data.bean.LeaveLiveMsgBean;
import com.fenlatec.media.data.bean.MsgBase;
import com.fenlatec.media.data.bean.VideoStatusMsg;
import com.fenlatec.media.data.http.Constants;
import com.fenlatec.media.data.http.Global;
import com.fenlatec.media.data.http.RespCallback;
import com.fenlatec.media.data.http.live.LiveApi;
import com.fenlatec.media.utils.UserInfoUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import okhttp3.Call;

/**
 * 收信发信实现
 */

public class MessagePresenter implements MessageContract.MessageActions, Observer {
    private static final String TAG = "MessagePresenter";
    /**
     * IM group and live id. It stays 0 until setGroupId runs; parseMsg compares room-info messages
     * against it.
     */
    private long groupId;
    /**
     * Weak, so a destroyed view is not kept alive by pending SDK callbacks; every use checks get()
     * for null.
     */
    private WeakReference<MessageContract.GiftView> messageView;
    private WeakReference<LiveContract.LivePlayerControls> liveView;
    /**
     * Created lazily on the first parseMsg call that has a listener.
     */
    private Gson gson ;
    /**
     * Null until setReceiveMsgListener; while null, parseMsg returns without doing anything.
     */
    private ReceiveMsgListener receiveListener;
    private ExitListener exitListener;

    /**
     * Optional: while unset, liveView stays null and a group deletion only reaches exitListener.
     */
    public void setLiveView(LiveContract.LivePlayerControls liveView) {
        this.liveView = new WeakReference<>(liveView);
    }

    /**
     * The room listener is registered before subscribing, so commands and messages posted to
     * MessageCenter reach update(). accept(this) lets the view call back into the presenter.
     */
    public MessagePresenter(MessageContract.GiftView giftView) {
        listenToRoom();
        MessageCenter.getInstance().addObserver(this);
        giftView.accept(this);
        messageView = new WeakReference<>(giftView);
    }


    /**
     * Hands the room's commands (type 1) and the group messages of others (type 2) to
     * MessageCenter; one's own messages are shown when sent. Registered once.
     */
    public static void listenToRoom() {
        if (ILVLiveManager.getInstance().getConfig() != null) {
            return;
        }
        ILVLiveManager.getInstance().init(new ILVLiveConfig().setLiveMsgListener(new ILVLiveConfig.ILVLiveMsgListener() {
            @Override
            public void onNewCustomMsg(ILVCustomCmd cmd, String id) {
                MessageCenter.getInstance().post(1, cmd);
            }

            @Override
            public void onNewOtherMsg(TIMMessage message) {
                if (!message.isSelf()) {
                    MessageCenter.getInstance().post(2, message);
                }
            }
        }));
    }

    /**
     * Stores the id used by join, quit and the room-info filter, and binds it as the room's IM
     * group as a decimal string, e.g. 1234 becomes "1234".
     */
    public void setGroupId(long groupId) {
        this.groupId = groupId;
        ILiveRoomManager.getInstance().bindIMGroupId(String.valueOf(groupId));
    }

    /**
     * 发送对话或系统通知
     */
    @Override
    public void sendMessage(TIMMessage message, final int type) {
        ILiveRoomManager.getInstance().sendGroupMessage(message, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                // The SDK hands back the sent message, which is cast here for the local echo.
                TIMMessage timMessage = (TIMMessage) data;
                handleSent(timMessage);
            }

            public void handleSent(TIMMessage timMessage) {
                //如果是自己发的消息则本地直接回显
                for (int i = 0; i < timMessage.getElementCount(); ++i) {
                    if (!(timMessage.getElement(i) instanceof TIMCustomElem)) {
                        continue;
                    }
                    TIMCustomElem triContainNameElem = (TIMCustomElem) timMessage.getElement(i);
                    if (timMessage.isSelf()) {
                        // Bytes are decoded with the platform default charset, matching dealImMsg.
                        String strMsg = new String(triContainNameElem.getData());
                        parseMsg(strMsg, true, receiveListener);
                    }
                }
                MessageContract.GiftView view = messageView.get();
                if (view == null) {
                    return;
                }
                // Types other than 1 and 3, such as 2, get no result callback.
                switch (type) {
                    case 1:
                        view.showSendResult(true);
                        break;
                    case 3:
                        view.showCommandResult(true);
                        break;

                }

            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // Only the error code is logged; module and message are dropped.
                Logger.logVerbose(TAG, "errCode= " + errCode);
                MessageContract.GiftView view = messageView.get();
                if (view == null) {
                    return;
                }
                // A failed like (type 3) is not reported: showCommandResult(false) would disable
                // the like button for good.
                switch (type) {
                    case 1:
                        view.showSendResult(false);
                        break;

                }
            }
        });
    }

    @Override
    public void reward(long liveId,final GiftBean giftBean,final GiftMsg giftMsg) {
        // Sends the gift's price for the live. The view shows the gift and its message only after
        // the server confirms; network and server errors are just logged, with no view callback.
        LiveApi.reward(liveId, giftBean.getGiftPrice(),new RespCallback<Object>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.logDebug(TAG,"onError: "+e.getMessage());
            }

            @Override
            public void onSuccess(@Nullable Object data) {
                Logger.logDebug(TAG,"onSuccess: ");
                MessageContract.GiftView view = messageView.get();
                if (view == null) {
                    return;
                }
                view.showGift(giftBean);
                view.showGiftMsg(giftMsg);
            }

            @Override
            public void onServerError(int code, String message, Object data, int id) {
                Logger.logDebug(TAG,"onServerError code: "+code+" message: "+message);
            }
        });
    }

    /**
     * 发送cmd通知
     */
    public int sendGroupCmd(int cmdID, String param) {
        // Returns whatever int sendCustomCmd returns.
        ILVCustomCmd cmd = new ILVCustomCmd();
        cmd.setCmd(cmdID);
        cmd.setParam(param);
        cmd.setType(ILVText.ILVTextType.eGroupMsg);
        return sendCmd(cmd);
    }

    /**
     * Same as sendGroupCmd, but addressed to one user: receiver becomes the destination id.
     */
    public int sendC2CCmd(int cmdID, String param, String receiver) {
        ILVCustomCmd cmd = new ILVCustomCmd();
        cmd.setDestId(receiver);
        cmd.setCmd(cmdID);
        cmd.setParam(param);
        cmd.setType(ILVText.ILVTextType.eC2CMsg);
        return sendCmd(cmd);
    }

    /**
     * Only success is logged, with the command id and parameter.
     */
    private int sendCmd(final ILVCustomCmd cmd) {
        return ILVLiveManager.getInstance().sendCustomCmd(cmd, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                Logger.logInfo("MessagePresenter", "sendCmd->success:" + cmd.getCmd() + "|" + cmd.getParam());
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
            }
        });
    }


    /**
     * 接收消息
     */
    @Override
    public void update(Observable o, Object arg) {
        // Only MessageEvent2 is handled. Type 1 carries an ILVCustomCmd and type 2 a TIMMessage,
        // both posted by listenToRoom; type 0 is just logged.
        if (arg instanceof MessageCenter.MessageEvent2) {
            switch (((MessageCenter.MessageEvent2) arg).type) {
                case 1:
                    dealCmdMsg(arg);
                    break;
                case 2:
                    dealImMsg(arg);
                    break;
                case 0:
                    Logger.logVerbose(TAG, "MSGTYPE_TEXT: ");
                    break;
                default:
                    break;
            }
        }
    }

    private void dealCmdMsg(Object param) {
        Logger.logVerbose(TAG, "dealCMDMsg: ");
        MessageCenter.MessageEvent2 event = (MessageCenter.MessageEvent2) param;
        ILVCustomCmd cmd = (ILVCustomCmd) event.data;
        // Group commands stop here; only C2C ones reach the switch, which logs an invite, join or
        // refusal and does nothing else.
        if (cmd.getType() == ILVText.ILVTextType.eGroupMsg) {
            Logger.logVerbose(TAG, "dealCMDMsg: ");
            return;
        } else {
            switch (cmd.getCmd()) {
                case Constants.AVIMCMD_MUlTI_HOST_INVITE:
                    Logger.logVerbose(TAG, "dealCMDMsg: 要求连麦");
                    break;
                case Constants.AVIMCMD_MUlTI_JOIN:
                    Logger.logVerbose(TAG, "dealCMDMsg: 主播同意连麦");
                    break;
                case Constants.AVIMCMD_MUlTI_REFUSE:
                    Logger.logVerbose(TAG, "dealCMDMsg: 主播拒绝连麦");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Each custom element is parsed separately, so a message with two of them triggers two
     * onMessages calls.
     */
    private void dealImMsg(Object param) {
        MessageCenter.MessageEvent2 event = (MessageCenter.MessageEvent2) param;
        //消息
        TIMMessage message = ((TIMMessage) (event.data));
        for (int i = 0; i < message.getElementCount(); ++i) {
            if (null == message.getElement(i)) {
                continue;
            }
            //判断消息类型,自定义消息
            if (message.getElement(i) instanceof TIMCustomElem) {
                TIMCustomElem triContainNameElem = (TIMCustomElem) message.getElement(i);
                String strMsg = new String(triContainNameElem.getData());
                //聊天消息回显
                parseMsg(strMsg, false, receiveListener);
            } else {
                //当为系统消息时
                TIMElem timElem = message.getElement(i);
                // Of the group system subtypes, create and quit are only logged; deletion of the
                // group closes the live view and then notifies exitListener.
                if (timElem.getType() == TIMElemType.GroupSystem) {
                    TIMGroupSystemElem e = (TIMGroupSystemElem) timElem;
                    TIMGroupSystemElemType subType = e.getSubtype();
                    if (subType == TIMGroupSystemElemType.TIM_GROUP_SYSTEM_CREATE_GROUP_TYPE) {
                        Logger.logDebug(TAG,"update: create");
                    }else if (subType == TIMGroupSystemElemType.TIM_GROUP_SYSTEM_QUIT_GROUP_TYPE) {
                        Logger.logDebug(TAG,"update: quit");
                    }else if(subType == TIMGroupSystemElemType.TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE){
                        Logger.logDebug(TAG,"update: "+ subType);
                        if (liveView!=null&&liveView.get()!=null){
                            liveView.get().closeLive();
                        }
                        if (exitListener != null) {
                            exitListener.onExit();
                        }
                    }
                }
            }
        }
    }

    /**
     * 将接收到的String 转换为对应的message
     */
    private void parseMsg(String mesgStr,boolean isSelf, ReceiveMsgListener receiveMsgListener) {
        // Parses twice: first as MsgBase to read the bs type, then as the concrete class. For
        // example {"bs":7,...} becomes a GiftMsg stamped with the receive time, while bs 1 and 8
        // both become a CommentMsg. Room info for another live returns without notifying. Any
        // parse exception, including bad JSON or a null MsgBase, is logged and the listener still
        // gets an empty result; unknown bs values do too.
        int msgType;
        List<CommentMsg> commentMsgList;
        List<GiftMsg> giftMsgList;
        DynamicRoomInfo dynamicRoomInfo = null;
        VideoStatusMsg videoStatusMsg = null;
        LeaveLiveMsgBean leaveLiveMsgBean = null;
        GiftMsg giftMsg;
        commentMsgList = new ArrayList<>();
        giftMsgList = new ArrayList<>();
        if (receiveMsgListener != null) {
            if (gson == null){
                gson = new Gson();
            }
            try {
                msgType = gson.fromJson(mesgStr, MsgBase.class).bs;
                CommentMsg commentMsg;
                switch (msgType) {
                    case 1:
                    case 8:
                        commentMsg = gson.fromJson(mesgStr, CommentMsg.class);

                        // For a local echo, the comment gets the current user's id and nickname.
                        if (isSelf){
                            commentMsg.setUserId(Global.getUserId());
                            String nickName = UserInfoUtils.getInstance().getCurrentUser().getNickname();
                            commentMsg.setUserNickname(nickName );
                        }

                        if (commentMsg!=null)
                            commentMsgList.add(commentMsg);
                        break;
                    case 2:
                        dynamicRoomInfo  = gson.fromJson(mesgStr,DynamicRoomInfo.class);
                        if (dynamicRoomInfo!=null){
                            // For example, with groupId 1234, room info carrying liveId 5678 is
                            // discarded and the listener is not called; a null parse is discarded
                            // too.
                            if (dynamicRoomInfo.getLiveId() != groupId) {
                                return;
                            }
                        }else return;
                        break;
                    case 7:
                        giftMsg = gson.fromJson(mesgStr, GiftMsg.class);
                        // Receive time in epoch milliseconds, set at parse time on this device.
                        giftMsg.setReceiveTime(System.currentTimeMillis());
                        giftMsgList.add(giftMsg);

                        break;
                    case 3:
                        videoStatusMsg = gson.fromJson(mesgStr,VideoStatusMsg.class);
                        break;
                    case 6:
                        leaveLiveMsgBean = gson.fromJson(mesgStr,LeaveLiveMsgBean.class);
                        break;
                }
            } catch (Exception e) {
                Logger.logVerbose(TAG, e.getMessage());
            }

            // Both lists are always set, possibly empty; the other fields are set only when their
            // message type was parsed.
            LMsgResult msgResult = new LMsgResult();
            msgResult.commentMsgList= commentMsgList;
            if (dynamicRoomInfo!=null)  msgResult.dynamicRoomInfo = dynamicRoomInfo;
            if (videoStatusMsg!=null)  msgResult.videoStatusMsg = videoStatusMsg;
            if (leaveLiveMsgBean!=null)  msgResult.leaveLiveMsgBean = leaveLiveMsgBean;
            msgResult.giftMsgList = giftMsgList;
            receiveMsgListener.onMessages(msgResult);
        }
    }


    /**
     * 加入到聊天室
     */
    public void joinIMRoom() {
        // Uses groupId, so setGroupId must come first.
        TIMGroupManager.getInstance().applyJoinGroup(String.valueOf(groupId), "request to join" + groupId, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Logger.logVerbose(TAG, "onError: ");
                // 10013 is logged as already being a member; every outcome here is only logged,
                // with no retry.
                if (code == 10013) {
                    Logger.logVerbose(TAG, "joinLiveRoom joinIMChatRoom callback onError " + " is already member");
                } else {
                    Logger.logVerbose(TAG, "|join IM room fail " + desc + " " + code);
                }
            }

            @Override
            public void onSuccess() {
                Logger.logDebug(TAG, "onSuccess: ");

            }
        });
    }

    /**
     * 退出聊天室
     */

    public void quitIMRoom() {
        // Leaves the group in groupId; success and failure are only logged.
        TIMGroupManager.getInstance().quitGroup(String.valueOf(groupId), new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Logger.logDebug(TAG, "onError: code: " + code + "s: " + desc);
            }

            @Override
            public void onSuccess() {
                Logger.logDebug(TAG, "onSuccess: ");
            }
        });
    }

    public void setReceiveMsgListener(ReceiveMsgListener listener) {
        // Null is rejected with a NullPointerException, so only release() can clear this listener.
        if (listener != null) {
            receiveListener = listener;
        } else {
            throw new NullPointerException("OnReceiveMsgListener can't be null!");
        }
    }

    public void setExitListener(ExitListener listener) {
        exitListener = listener;
    }

    public interface ReceiveMsgListener {
        void onMessages(LMsgResult msgResult);
    }

    public interface ExitListener {
        void onExit();
    }

    /**
     * Unsubscribes from MessageCenter so update() stops receiving. exitListener is cleared only
     * inside the check that receiveListener was set.
     */
    public void release() {
        MessageCenter.getInstance().deleteObserver(this);
        if (receiveListener != null) {
            receiveListener = null;
            if (exitListener != null) {
                exitListener = null;
            }
        }
    }

}
