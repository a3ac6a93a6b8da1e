/*
 * Defines the contract between the assets screen and its presenter. Presenter methods start loads
 * for banners, asset pages, pre-debts, news and debt or organisation details, and each result
 * comes back through the matching AssetsView show or open callback. FilterView adds filter-change
 * and reset callbacks and is typed on AssetPresenter through ValueListener.
 */
package com.fenlatec.media.activity.asset;

import android.support.annotation.NonNull;

import com.fenlatec.media.base.Refreshable;
import com.fenlatec.media.base.ValueListener;
import com.fenlatec.media.data.bean.AssetBannerBean;
import com.fenlatec.media.data.bean.AssetsDetailsBean;
import com.fenlatec.media.data.bean.AssetsListBean;
import com.fenlatec.media.data.bean.AssetsNewsListBean;
import com.fenlatec.media.data.bean.AssetsOrganBean;
import com.fenlatec.media.data.bean.AssetsPreDebtListBean;

import java.util.List;
import java.util.Map;

public interface AssetsContract {
    interface AssetsView extends FilterView {
        void showBanners(@NonNull AssetBannerBean bannerBean);

        void openDebtDetails(AssetsDetailsBean bean);

        void openOrganDetails(AssetsOrganBean bean);

        void showNews(@NonNull List<AssetsNewsListBean.AssetsNewsBean> newsList);

        /**
         * In AssetsFragment, loadType 0 replaces the shown list and any other value appends to it.
         */
        void showAssets(@NonNull List<AssetsListBean.AssetsBean> list, int loadType);

        void showPreDebts(List<AssetsPreDebtListBean.PreDebBean> list);

        void showDefaultLoading();

        void finishRefreshing();

        void showEmpty();
    }

    interface FilterView extends ValueListener<AssetPresenter> {
        void onFilterChanged(Map<String, String> params);

        void resetFilter();
    }

    interface Presenter extends Refreshable {
        void loadBanners();

        /**
         * AssetsFragment passes 0 for a refresh or a filter change and 1 for load-more.
         */
        void loadAssets(Map<String, String> filterParams, int loadType);

        void loadPreDebts(Map<String, String> params);

        void loadDebtDetails(int debtId);

        void loadNews();

        void loadOrganDetails(int organId);
    }
}
