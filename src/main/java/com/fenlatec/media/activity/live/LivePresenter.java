/*
 * Sends live-stream requests through LiveApi and relays each outcome to a LiveView. Every public
 * method starts one asynchronous call with an anonymous RespCallback. Its three branches, success,
 * network error and server error, map one-to-one onto the matching LiveView methods. The view is
 * held only weakly, so a request still in flight does not keep the screen from being collected,
 * and every branch checks the reference before delivering.
 */
package com.fenlatec.media.activity.live;

import android.content.Context;
import android.support.annotation.Nullable;

import com.fenlatec.media.data.bean.LiveDetailInfo;
import com.fenlatec.media.data.http.RespCallback;
import com.fenlatec.media.data.http.live.LiveApi;

import java.lang.ref.WeakReference;

import okhttp3.Call;

public class LivePresenter implements LiveContract.LiveActions {
    private Context context;
    /**
     * The garbage collector clears this once the view has no other strong references; a cleared
     * reference turns every callback into a no-op.
     */
    private WeakReference<LiveContract.LiveView> viewRef;

    /**
     * The presenter does not own the view, so the caller must keep it referenced for results to
     * arrive.
     */
    public LivePresenter(Context context, LiveContract.LiveView view) {
        this.context = context;
        viewRef = new WeakReference<>(view);
    }

    @Override
    public void loadLiveDetail(long liveId) {
        LiveApi.getLiveDetailInfo(liveId, new RespCallback<LiveDetailInfo>() {
            @Override
            public void onSuccess(@Nullable LiveDetailInfo liveDetailInfo) {
                // Delegates to the helper below, which adds the null filter.
                onDetailLoaded(liveDetailInfo);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (viewRef.get() != null) viewRef.get().onDetailError(call, e, id);
            }

            @Override
            public void onServerError(int code, String message, LiveDetailInfo data, int id) {
                onDetailServerError(code, message, data, id);
            }

            // A successful response with no body is dropped here, so the view receives neither
            // onDetailLoaded nor any error for it.
            public void onDetailLoaded(@Nullable LiveDetailInfo liveDetailInfo) {
                if (liveDetailInfo != null && viewRef.get() != null) {
                    viewRef.get().onDetailLoaded(liveDetailInfo);
                }
            }

            public void onDetailServerError(int code, String message, LiveDetailInfo data, int id) {
                if (viewRef.get() != null) {
                    viewRef.get().onDetailServerError(code, message, data, id);
                }
            }
        });
    }

    @Override
    public void buyLive(long liveId) {
        // The result is untyped, and onSuccess passes the payload through as-is, including null.
        LiveApi.buyLive(liveId, new RespCallback<Object>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (viewRef.get() != null) viewRef.get().onBuyError(call, e, id);
            }

            @Override
            public void onSuccess(@Nullable Object data) {
                if (viewRef.get() != null) viewRef.get().onBuySuccess(data);
            }

            @Override
            public void onServerError(int code, String message, Object data, int id) {
                if (viewRef.get() != null) viewRef.get().onBuyServerError(code, message, data, id);
            }
        });
    }

    @Override
    public void enterLive(long liveId, String identifier) {
        // The identifier is passed through unchanged.
        LiveApi.enterLive(liveId, identifier, new RespCallback<Object>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Delivery is skipped when the view is gone; the request itself is not cancelled,
                // only its outcome goes unreported.
                if (viewRef != null && viewRef.get() != null) {
                    viewRef.get().onEnterError(call, e, id);
                }
            }

            @Override
            public void onSuccess(Object data) {
                if (viewRef != null && viewRef.get() != null) {
                    viewRef.get().onEnterSuccess(data);
                }
            }

            @Override
            public void onServerError(int code, String message, Object data, int id) {
                if (viewRef != null && viewRef.get() != null) {
                    viewRef.get().onEnterServerError(code, message, data, id);
                }
            }
        });
    }

    @Override
    public void leaveLive(long liveId, String identifier) {
        // Mirrors enterLive with the same arguments. Only the LiveView methods it calls differ.
        LiveApi.leaveLive(liveId, identifier, new RespCallback<Object>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // This uses the same guard as enterLive: once the view has been collected, the
                // leave outcome is discarded silently, with no retry.
                if (viewRef != null && viewRef.get() != null) {
                    viewRef.get().onLeaveError(call, e, id);
                }
            }

            @Override
            public void onSuccess(Object data) {
                if (viewRef != null && viewRef.get() != null) {
                    viewRef.get().onLeaveSuccess(data);
                }
            }

            @Override
            public void onServerError(int code, String message, Object data, int id) {
                if (viewRef != null && viewRef.get() != null) {
                    viewRef.get().onLeaveServerError(code, message, data, id);
                }
            }
        });
    }
}
