/*
 * Receives incoming Message and RedDotMessage objects and changes to an unread count.
 */
package com.fenlatec.media.callback;

import com.fenlatec.media.data.bean.Message;
import com.fenlatec.media.data.bean.RedDotMessage;

public interface MessageListener {

    void onMessage(Message message);

    void onRedDotMessage(RedDotMessage redDotMessage);

    void onUnreadCountChanged(int count);
}
