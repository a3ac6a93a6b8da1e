/*
 * Declares the callbacks between the message presenter and its views. Gift and loading views
 * receive the presenter through accept(). The presenter's actions send group messages and rewards.
 */
package com.fenlatec.media.activity.message;

import com.tencent.TIMMessage;
import com.fenlatec.media.base.ValueListener;
import com.fenlatec.media.data.bean.GiftBean;
import com.fenlatec.media.data.bean.GiftMsg;

public interface MessageContract {
    interface GiftView extends ValueListener<MessagePresenter> {
        //礼物
        void showGift(GiftBean giftBean);

        void showGiftMsg(GiftMsg giftMsg);

        //消息是否发送成功
        void showSendResult(boolean b);

        void showCommandResult(boolean b);

    }

    interface MessageActions {
        /**
         * type picks the view callback after sending: on success 1 gives showSendResult and 3
         * gives showCommandResult.
         */
        void sendMessage(TIMMessage message, int type);
        void reward(long liveId,GiftBean giftBean, GiftMsg giftMsg);
    }

    interface LoadingView extends ValueListener<MessagePresenter>{
        void showLoading(boolean isVisible);
    }

}
