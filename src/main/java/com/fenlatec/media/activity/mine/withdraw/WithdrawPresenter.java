/*
 * Loads the user's assets and submits withdraw requests through MineApi, sending each asynchronous
 * reply back to the earnings view. The view is held through a WeakReference that is checked before
 * every callback, so a reply that arrives after the view has been collected is dropped. refresh
 * just repeats loadAssets.
 */
package com.fenlatec.media.activity.mine.withdraw;

import android.content.Context;
import android.support.annotation.Nullable;

import com.fenlatec.media.R;
import com.fenlatec.media.common.ToastUtils;
import com.fenlatec.media.data.bean.PersonalAssets;
import com.fenlatec.media.data.http.RespCallback;
import com.fenlatec.media.data.http.mycenter.MineApi;

import java.lang.ref.WeakReference;

import okhttp3.Call;

public class WithdrawPresenter implements WithdrawContract.Presenter {

    /**
     * getContext casts the referenced view to Context, so the view passed in must also be a
     * Context, as the activity is.
     */
    private WeakReference<WithdrawContract.View2> viewRef;

    WithdrawPresenter(WithdrawContract.View2 view){
        viewRef = new WeakReference<>(view);
    }



    @Override
    public void refresh() {
        loadAssets();
    }

    @Override
    public void requestWithdraw() {
        // Success and both kinds of failure each map to one view callback, so the view cannot tell
        // a server error from a transport error.
        MineApi.postWithdraw(new RespCallback<Object>() {
            @Override
            public void onSuccess(@Nullable Object data) {
                if(viewRef.get() != null)
                    viewRef.get().onWithdrawSuccess();
            }

            @Override
            public void onServerError(int code, String msg, Object data, int id) {
                // Every server error is reported to the view.
                if(viewRef.get() != null)
                    viewRef.get().onWithdrawFailed();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if(viewRef.get() != null)
                    viewRef.get().onWithdrawFailed();
            }
        });
    }

    @Override
    public void loadAssets() {
        // A successful reply with null data is ignored, and server errors only show a generic
        // toast. Transport errors show the error page only when id is -200; replies with any other
        // id are ignored.
        MineApi.getAssetManage(new RespCallback<PersonalAssets>() {
            @Override
            public void onSuccess(@Nullable PersonalAssets data) {
                notifyAssets(data);
            }

            @Override
            public void onServerError(int code, String msg, PersonalAssets data, int id) {
                showError(code, msg, data, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if(viewRef.get() != null && id == -200)
                    viewRef.get().showErrorPage();
            }

            public void notifyAssets(@Nullable PersonalAssets assets) {
                if (viewRef.get() != null && assets != null) {
                    viewRef.get().showAssets(assets);
                }
            }

            public void showError(int code, String msg, PersonalAssets data, int id) {
                if (getContext() != null) {
                    ToastUtils.showShort(getContext(), getContext().getString(R.string.system_err));
                }
            }
        });
    }

    private Context getContext() {
        return viewRef.get() == null ? null : (Context) viewRef.get();
    }
}
