/*
 * Loads the data for the asset screen and passes it to the view. Each load method starts one
 * AssetsApi request with an anonymous RespCallback, and its success, server-error and error
 * branches each end in a view call such as finishRefreshing, showEmpty or a show/open method. The
 * view is held only through a WeakReference set in the constructor, so late callbacks go through
 * viewRef.get(). pageIndex is the only paging state that carries over between calls: loadAssets
 * resets it on type 0 and advances it after each non-empty page. refresh reloads the pre-debt
 * preview, banners and news as three independent requests.
 */
package com.fenlatec.media.activity.asset;

import android.support.annotation.Nullable;

import com.fenlatec.media.data.bean.AssetBannerBean;
import com.fenlatec.media.data.bean.AssetsDetailsBean;
import com.fenlatec.media.data.bean.AssetsListBean;
import com.fenlatec.media.data.bean.AssetsNewsListBean;
import com.fenlatec.media.data.bean.AssetsOrganBean;
import com.fenlatec.media.data.bean.AssetsPreDebtListBean;
import com.fenlatec.media.data.http.Resp;
import com.fenlatec.media.data.http.RespCallback;
import com.fenlatec.media.data.http.asset.AssetsApi;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class AssetPresenter implements AssetsContract.Presenter {

    /**
     * Next page to request in loadAssets. It starts at 1, a type 0 call resets it to 1, and it
     * goes up only after a page with at least one item arrives.
     */
    public int pageIndex = 1;
    /**
     * Shared by loadAssets and loadNews as the requested page size; loadPreDebts sends its own
     * fixed size of 5 instead.
     */
    public int pageSize = 10;

    /**
     * Held weakly so that pending callbacks do not keep a destroyed view alive; a null get() means
     * the view is gone.
     */
    private WeakReference<AssetsContract.AssetsView> viewRef;

    public AssetPresenter(AssetsContract.AssetsView view) {
        // Registers itself with the view before keeping the reference, so the view already has its
        // presenter when construction returns.
        view.setPresenter(this);
        viewRef = new WeakReference<>(view);
    }

    @Override
    public void loadBanners() {
        AssetsApi.getBannerList(3, new RespCallback<AssetBannerBean>() {
            @Override
            public void onSuccess(@Nullable AssetBannerBean data) {
                handleBanners(data);
            }

            @Override
            public void onServerError(int code, String errMsg, AssetBannerBean data, int rspTime) {
                handleServerError(code, errMsg, data, rspTime);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Acts only while the view is still alive. Error id -200 switches to the empty
                // state, and any other id just stops refreshing.
                if (viewRef.get() != null) {
                    if (id == Resp.NETWORK_ERROR) {
                        viewRef.get().showEmpty();
                    } else {
                        viewRef.get().finishRefreshing();
                    }
                }
            }

            // finishRefreshing runs even when data is null, so the refresh indicator stops on an
            // empty success; banners are pushed only when a body is present.
            public void handleBanners(@Nullable AssetBannerBean data) {
                viewRef.get().finishRefreshing();
                if (data != null) {
                    viewRef.get().showBanners(data);
                }
            }

            private void handleServerError(int code, String errMsg, AssetBannerBean data, int rspTime) {
                viewRef.get().finishRefreshing();
            }
        });
    }

    @Override
    public void loadNews() {
        // Always asks for page 1 with pageSize items and ignores pageIndex, so news is never paged
        // past the first page.
        AssetsApi.getNewsList(1, pageSize, new RespCallback<AssetsNewsListBean>() {
            @Override
            public void onSuccess(@Nullable AssetsNewsListBean data) {
                handleNews(data);
            }

            @Override
            public void onServerError(int code, String errMsg, AssetsNewsListBean data, int rspTime) {
                handleServerError(code, errMsg, data, rspTime);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (viewRef.get() != null) {
                    viewRef.get().finishRefreshing();
                }
            }

            public void handleNews(@Nullable AssetsNewsListBean data) {
                viewRef.get().finishRefreshing();
                // An empty list skips showNews, so the view receives nothing new in that case.
                if (data != null && data.getList().size() != 0) {
                    viewRef.get().showNews(data.getList());
                }
            }

            private void handleServerError(int code, String errMsg, AssetsNewsListBean data, int rspTime) {
                viewRef.get().finishRefreshing();
            }
        });
    }

    @Override
    public void loadAssets(Map<String, String> params, final int type) {
        if (type == 0) {
            pageIndex = 1;
        }
        // The paging keys are written into the caller's map and overwrite any entries with the
        // same names; all other entries are sent as given.
        params.put("pageIndex", "" + pageIndex);
        params.put("pageSize", "" + pageSize);
        AssetsApi.getIssuesList(params, new RespCallback<AssetsListBean>() {
            @Override
            public void onSuccess(@Nullable AssetsListBean data) {
                handleIssues(data);
            }

            @Override
            public void onServerError(int code, String errMsg, AssetsListBean data, int rspTime) {
                handleServerError(code, errMsg, data, rspTime);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (viewRef.get() != null) {
                    if (id == Resp.NETWORK_ERROR) {
                        viewRef.get().showEmpty();
                    } else {
                        viewRef.get().finishRefreshing();
                    }
                }
            }

            // Example: after a type 0 call pageIndex is 1, and a page of 10 items raises it to 2,
            // so the next non-zero type call asks for page 2. An empty page is still passed to
            // showAssets but leaves pageIndex unchanged, so the same page is asked for again next
            // time.
            public void handleIssues(@Nullable AssetsListBean data) {
                viewRef.get().finishRefreshing();
                if (data != null && data.getList() != null) {
                    viewRef.get().showAssets(data.getList(), type);
                    if (data.getList().size() > 0) {
                        pageIndex++;
                    }
                }
            }

            private void handleServerError(int code, String errMsg, AssetsListBean data, int rspTime) {
                viewRef.get().finishRefreshing();
            }
        });
    }

    @Override
    public void loadOrganDetails(int id) {
        // Success opens the organ details through the view, a null body does nothing, and both
        // failure paths only stop refreshing.
        AssetsApi.getAssetOrganInfo(id, new RespCallback<AssetsOrganBean>() {
            @Override
            public void onSuccess(@Nullable AssetsOrganBean data) {
                handleOrgan(data);
            }

            @Override
            public void onServerError(int code, String errMsg, AssetsOrganBean data, int rspTime) {
                handleServerError(code, errMsg, data, rspTime);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (viewRef.get() != null) {
                    viewRef.get().finishRefreshing();
                }
            }

            // Unlike the list handlers, this does not call finishRefreshing on success.
            public void handleOrgan(@Nullable AssetsOrganBean data) {
                if (data != null) {
                    viewRef.get().openOrganDetails(data);
                }
            }

            private void handleServerError(int code, String errMsg, AssetsOrganBean data, int rspTime) {
                viewRef.get().finishRefreshing();
            }
        });
    }

    @Override
    public void loadDebtDetails(int id) {
        // A network error switches the view to its empty state, while a server error reaches the
        // empty handler below and makes no view call.
        AssetsApi.getAssetDetailInfo(id, new RespCallback<AssetsDetailsBean>() {
            @Override
            public void onSuccess(@Nullable AssetsDetailsBean data) {
                handleDebtDetails(data);
            }

            @Override
            public void onServerError(int code, String errMsg, AssetsDetailsBean data, int rspTime) {
                handleServerError(code, errMsg, data, rspTime);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (viewRef.get() != null) {
                    if (id == Resp.NETWORK_ERROR) {
                        viewRef.get().showEmpty();
                    } else {
                        viewRef.get().finishRefreshing();
                    }
                }
            }

            public void handleDebtDetails(@Nullable AssetsDetailsBean data) {
                if (data != null) {
                    viewRef.get().openDebtDetails(data);
                }
            }

            public void handleServerError(int code, String errMsg, AssetsDetailsBean data, int rspTime) {

            }
        });
    }

    @Override
    public void loadPreDebts(Map<String, String> params) {
        // Always fetches only the first page of 5 items and overwrites any paging keys the caller
        // put in params.
        params.put("pageIndex", "1");
        params.put("pageSize", "5");
        AssetsApi.getPreDebenturePage(params, new RespCallback<AssetsPreDebtListBean>() {
            @Override
            public void onSuccess(@Nullable AssetsPreDebtListBean data) {
                handlePreDebts(data);
            }

            @Override
            public void onServerError(int code, String errMsg, AssetsPreDebtListBean data, int rspTime) {
                // Server errors go to the four-argument overload, whose body is empty.
                handlePreDebts(code, errMsg, data, rspTime);
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            // Shows the list whenever it is non-null, including an empty list.
            public void handlePreDebts(@Nullable AssetsPreDebtListBean data) {
                if (data != null && data.getList() != null) {
                    viewRef.get().showPreDebts(data.getList());
                }
            }

            public void handlePreDebts(int code, String errMsg, AssetsPreDebtListBean data, int rspTime) {

            }
        });
    }

    @Override
    public void refresh() {
        // The three requests run independently and may finish in any order; pageIndex and the
        // asset list are left as they are.
        loadPreDebts(new HashMap<String, String>());
        loadBanners();
        loadNews();
    }
}
