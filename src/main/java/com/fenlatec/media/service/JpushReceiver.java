/*
 * Receives JPush broadcasts and handles only custom-message deliveries, whose JSON arrives in the
 * extra field. A message is dropped unless a user is logged in, the JSON parses and some component
 * has set the static messageListener. Scenes 13 and 14 go straight to the listener without being
 * stored. Scenes 15 and 16 are stored as red-dot messages, and other scenes from 1 to 19 are
 * stored as system messages and raise the persisted unread count.
 */
package com.fenlatec.media.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.fenlatec.media.app.BaseApplication;
import com.fenlatec.media.callback.MessageListener;
import com.fenlatec.media.common.Logger;
import com.fenlatec.media.data.bean.Message;
import com.fenlatec.media.data.bean.RedDotMessage;
import com.fenlatec.media.data.bean.UserInfoBean;
import com.fenlatec.media.data.http.Global;
import com.fenlatec.media.db.DaoManager;
import com.fenlatec.media.utils.SpUtils;
import com.fenlatec.media.utils.UserInfoUtils;

public class JpushReceiver extends BroadcastReceiver {

    private static final String TAG = "JPush";

    /**
     * Static and set from outside; while it is null, every custom message is discarded, including
     * its storage.
     */
    public static MessageListener messageListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();

        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            handleMessage(context, bundle);
        } else {
            Logger.logDebug(TAG, "[JpushReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    //自定义消息处理
    private void handleMessage(Context context, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        Gson gson = new Gson();
        Message message = gson.fromJson(bundle.getString(JPushInterface.EXTRA_EXTRA), Message.class);

        // 发送给页面的信息
        if (Global.getUser() == null || message == null || messageListener == null) {
            return;
        }
        // For example, scene 13 reaches onMessage unsaved, scene 15 is saved and flagged as a red
        // dot, scene 7 is saved and counted, and scene 0 or 20 is dropped.
        if (!(message.getScene() == 13 || message.getScene() == 14)) {
            if ((message.getScene() == 15 || message.getScene() == 16)) {
                // The same JSON is parsed a second time into the red-dot type and tagged with the
                // current user id before insertion.
                RedDotMessage redDotMessage = gson.fromJson(bundle.getString(JPushInterface.EXTRA_EXTRA), RedDotMessage.class);
                redDotMessage.setUserId(Global.getUserId());
                // 保存新消息
                DaoManager.getInstance(context)
                        .getSession()
                        .getRedDotMessageDao()
                        .insert(redDotMessage);
                BaseApplication.messageRed = true;
                // Stores the flag under message_red through SpUtils in addition to the in-memory
                // field.
                SpUtils.put(context, "message_red", BaseApplication.messageRed);
                messageListener.onRedDotMessage(redDotMessage);
            } else {
                // 除此之外都是系统消息了
                if (message.getScene() <= 0 || message.getScene() > 19) {
                    return;
                }
                message.setUserId(Global.getUserId());
                // 保存新消息
                DaoManager.getInstance(context)
                        .getSession()
                        .getMessageDao()
                        .insert(message);
                // Scene 6 also updates the cached user profile, setting isauth to 2 and saving it
                // back.
                if (message.getScene() == 6) {
                    UserInfoBean userInfoBean = UserInfoUtils.getInstance(context).getCurrentUser();
                    if (userInfoBean != null) {
                        userInfoBean.setIsauth(2);
                        UserInfoUtils.getInstance(context).saveCurrentUser(userInfoBean);
                    }
                }
                // The in-memory counter is incremented first, then stored under message_num and
                // reported to the listener.
                BaseApplication.messageNum++;

                SpUtils.put(context, "message_num", BaseApplication.messageNum);
                if (messageListener != null) {
                    messageListener.onUnreadCountChanged(BaseApplication.messageNum);
                }
            }

        } else {
            messageListener.onMessage(message);
        }
    }
}
