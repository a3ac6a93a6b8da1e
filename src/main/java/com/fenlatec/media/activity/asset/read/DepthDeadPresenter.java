/*
 * Requests the depth-read groups for a company id and hands them to the view. The view is held
 * through a weak reference so a pending request does not keep a discarded view alive. Only a
 * successful response carrying a non-null list reaches the view; server errors and transport
 * errors are received and go no further.
 */
package com.fenlatec.media.activity.asset.read;

import android.support.annotation.Nullable;

import com.fenlatec.media.data.bean.AssetDepthReadListBean;
import com.fenlatec.media.data.http.RespCallback;
import com.fenlatec.media.data.http.asset.AssetsApi;

import java.lang.ref.WeakReference;

import okhttp3.Call;

public class DepthDeadPresenter implements DepthDeadContract.Presenter {
    private static final String TAG = "DepthDeadPresenter";

    private WeakReference<DepthDeadContract.View2> viewRef;

    public DepthDeadPresenter(DepthDeadContract.View2 view) {
        this.viewRef = new WeakReference<>(view);
        // Registering with the view here is what fills DepthDeadFragment's presenter field.
        view.setPresenter(this);
    }

    @Override
    public void loadDepthReads(String companyId) {
        AssetsApi.getDepthReadList(companyId, new RespCallback<AssetDepthReadListBean>() {
            @Override
            public void onServerError(int code, String msg, AssetDepthReadListBean data, int id) {
                handleServerError(code, msg, data, id);
            }

            @Override
            public void onSuccess(@Nullable AssetDepthReadListBean data) {
                handleSuccess(data);
            }

            public void handleSuccess(@Nullable AssetDepthReadListBean data) {
                // A null body, a null list or a collected view each end the callback without
                // touching the view.
                if (data != null && data.getList() != null && viewRef.get() != null) {
                    viewRef.get().showDepthReads(data.getList());
                }
            }

            public void handleServerError(int code, String msg, AssetDepthReadListBean data, int id) {

            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }
}
