package com.fenlatec.media.data.bean;

/** EventBus notice between screens: 0/1 live guide shown or done, 1 registered, 4 visitor or project list read. */
public class MessageEvent {
    private int message;

    public MessageEvent(int message) {
        this.message = message;
    }

    public int getMessage() {
        return message;
    }
}
