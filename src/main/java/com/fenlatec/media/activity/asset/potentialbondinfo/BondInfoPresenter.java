/*
 * Fetches one bond by id and reports to the fragment it was built with. The constructor registers
 * itself through setPresenter. Each answer ends in showInfo or showError, or is dropped if the
 * fragment has already been collected.
 */
package com.fenlatec.media.activity.asset.potentialbondinfo;

import android.support.annotation.Nullable;

import com.fenlatec.media.data.bean.AssetsPreDebtInfoBean;
import com.fenlatec.media.data.http.RespCallback;
import com.fenlatec.media.data.http.asset.AssetsApi;

import java.lang.ref.WeakReference;

import okhttp3.Call;

/**
 * Loads one pre-issue bond for BondInfoFragment. Holds the view weakly so a pending request does
 * not keep the fragment alive.
 */
public class BondInfoPresenter {
    private WeakReference<BondInfoFragment> viewRef;

    public BondInfoPresenter(BondInfoFragment view) {
        this.viewRef = new WeakReference<>(view);
        // Calling back into the view here makes the presenter usable by the fragment as soon as it
        // is constructed.
        view.setPresenter(this);
    }

    public void loadInfo(long debtId) {
        AssetsApi.getPreDebenture(debtId, new RespCallback<AssetsPreDebtInfoBean>() {
            @Override
            public void onSuccess(@Nullable AssetsPreDebtInfoBean data) {
                BondInfoFragment view = viewRef.get();
                // The fragment has been collected, so the answer has nowhere to go and is dropped.
                if (view == null) {
                    return;
                }
                // A null body is shown like a failed load.
                if (data != null) {
                    // showInfo also hands the bond to the host activity when that activity
                    // implements the fragment's Listener.
                    view.showInfo(data);
                } else {
                    view.showError();
                }
            }

            @Override
            public void onServerError(int code, String msg, AssetsPreDebtInfoBean data, int id) {
                // Server errors and network errors lead to the same error state, with its retry.
                if (viewRef.get() != null) {
                    viewRef.get().showError();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (viewRef.get() != null) {
                    viewRef.get().showError();
                }
            }
        });
    }
}
