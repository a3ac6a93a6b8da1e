/*
 * Base response callback that hands each successful response, together with the current load mode,
 * to a subclass's handleData; server errors are ignored and transport errors reach the overridable
 * onRequestFailed hook.
 */
package com.fenlatec.media.activity.square;

import android.support.annotation.Nullable;

import com.fenlatec.media.data.http.RespCallback;

import okhttp3.Call;

public abstract class HttpCallbackAdapter<T> extends RespCallback<T> {
    public static final int MODE_FIRST = 0;
    public static final int MODE_MORE = 1;
    public static final int MODE_REFRESH = 2;
    private boolean silent;

    public boolean getSilent() {
        return silent;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    /**
     * A single field read only when the response arrives, so whichever mode was set last before
     * onSuccess runs is the one handleData receives; it starts as MODE_REFRESH.
     */
    private int mode = MODE_REFRESH;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void onSuccess(@Nullable T response) {
        handleData(response, mode);
    }

    @Override
    public void onServerError(int code, String message, T data, int id) {

    }

    protected void onRequestFailed() {

    }

    @Override
    public void onError(Call call, Exception e, int id) {
        onRequestFailed();
    }

    protected abstract void handleData(T response, int mode);
}
