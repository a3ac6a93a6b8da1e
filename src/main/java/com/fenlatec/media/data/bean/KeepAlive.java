package com.fenlatec.media.data.bean;

import java.io.Serializable;

/** Heartbeat answer: shouldkick 0 keeps the session, 1 another device logged in, 2 expired. */
public class KeepAlive implements Serializable {
    private int shouldkick;

    public int getShouldkick() {
        return shouldkick;
    }
}
