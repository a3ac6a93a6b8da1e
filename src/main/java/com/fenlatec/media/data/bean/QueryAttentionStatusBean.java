package com.fenlatec.media.data.bean;

/** Whether the user follows the organisation or debt. */
public class QueryAttentionStatusBean {
    private boolean result;

    public boolean isResult() {
        return result;
    }
}
