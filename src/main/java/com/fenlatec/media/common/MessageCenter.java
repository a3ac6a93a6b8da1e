/*
 * One process-wide Observable: post marks it changed and then notifies each observer synchronously
 * on the caller's thread with a MessageEvent2 that wraps the type and data.
 */
package com.fenlatec.media.common;

import java.util.Observable;

/**
 * 直播间消息中心：收到的消息以 MessageEvent2 通知给观察者（type 0 文本, 1 自定义指令, 2 IM 消息）
 */
public class MessageCenter extends Observable {

    private static final MessageCenter INSTANCE = new MessageCenter();

    public static MessageCenter getInstance() {
        return INSTANCE;
    }

    public void post(int type, Object data) {
        // Without setChanged, notifyObservers would skip every observer.
        setChanged();
        notifyObservers(new MessageEvent2(type, data));
    }

    public static class MessageEvent2 {
        public final int type;
        public final Object data;

        public MessageEvent2(int type, Object data) {
            this.type = type;
            this.data = data;
        }
    }
}
