/*
 * Fetches the company introduction and the controlling persons for a company id through AssetsApi
 * and forwards successful, non-null results to the view. The view is held only through a
 * WeakReference and looked up again in each success handler, so a response that arrives after the
 * view is gone is dropped. Server and network errors go to the callbacks' error methods, which
 * leave the view untouched.
 */
package com.fenlatec.media.activity.asset.overview;

import android.support.annotation.Nullable;

import com.fenlatec.media.data.bean.AssetCompanyBean;
import com.fenlatec.media.data.bean.AssetControlPersonListBean;
import com.fenlatec.media.data.http.RespCallback;
import com.fenlatec.media.data.http.asset.AssetsApi;

import java.lang.ref.WeakReference;

import okhttp3.Call;

public class OverViewPresenter implements AssetOverviewContract.AssetOverviewPresenter {
    private static final String TAG = "OverViewPresenter";
    /**
     * Weak so that a pending request does not keep the fragment alive; it may read null in any
     * callback.
     */
    private WeakReference<AssetOverviewContract.AssetOverviewView> viewRef;

    /**
     * Registers itself with the view at once, so the view can issue loads as soon as this
     * constructor returns; v must be non-null.
     */
    public OverViewPresenter(AssetOverviewContract.AssetOverviewView v) {
        viewRef = new WeakReference<>(v);
        v.setPresenter(this);
    }

    /**
     * 请求获取企业的简介
     */
    @Override
    public void loadCompanyIntroduce(String id) {
        AssetsApi.getCompanyIntroduce(id, new RespCallback<AssetCompanyBean>() {

            @Override
            public void onServerError(int code, String msg, AssetCompanyBean body, int id) {
                handleCompanyIntroduceError(code, msg, body, id);
            }

            @Override
            public void onSuccess(@Nullable AssetCompanyBean body) {
                handleCompanyIntroduce(body);
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }


            public void handleCompanyIntroduce(@Nullable AssetCompanyBean company) {
                // Either a null body or a vanished view skips the update.
                if (company != null && viewRef.get() != null) {
                    viewRef.get().showCompany(company);
                }
            }

            public void handleCompanyIntroduceError(int code, String msg, AssetCompanyBean company, int id) {

            }
        });
    }

    /**
     * 请求获取公司的控股人
     */
    @Override
    public void loadControlPersons(String id) {
        AssetsApi.getControlPerson(id, new RespCallback<AssetControlPersonListBean>() {

            @Override
            public void onServerError(int code, String msg, AssetControlPersonListBean body, int id) {
                handleControlPersonError(code, msg, body, id);
            }

            @Override
            public void onSuccess(@Nullable AssetControlPersonListBean body) {
                handleControlPersons(body);
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            public void handleControlPersons(@Nullable AssetControlPersonListBean bean) {
                // size() is never negative, so an empty list still reaches showControlPersons and
                // its placeholder; getList() itself must be non-null.
                if (bean != null && bean.getList().size() >= 0 && viewRef.get() != null) {
                    viewRef.get().showControlPersons(bean.getList());
                }
            }

            public void handleControlPersonError(int code, String msg, AssetControlPersonListBean bean, int id) {
            }
        });
    }

}
