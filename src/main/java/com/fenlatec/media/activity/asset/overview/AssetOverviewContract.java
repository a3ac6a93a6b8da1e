/*
 * Pairs the overview screen's presenter and view. The presenter takes a company id and starts two
 * separate loads. The view receives their results through showCompany and showControlPersons, and
 * gets its presenter through the setPresenter callback it inherits from ValueListener.
 */
package com.fenlatec.media.activity.asset.overview;

import com.fenlatec.media.base.ValueListener;
import com.fenlatec.media.data.bean.AssetCompanyBean;
import com.fenlatec.media.data.bean.AssetControlPersonListBean;

import java.util.List;

/**
 * desc: 产权机构的代码契约类(将view(interact)和presenter(interact)作为内部接口)
 *
 */
public interface AssetOverviewContract {

    /**
     * desc: Presenter接口,以下类似
     *
     */
    interface AssetOverviewPresenter
    {
        void loadCompanyIntroduce(String id);

        void loadControlPersons(String id);
    }

    /**
     * desc: view
     *
     */
    interface AssetOverviewView extends ValueListener<OverViewPresenter>
    {
        void showDefaultLoading();

        void showCompany(AssetCompanyBean company);

        void showControlPersons(List<AssetControlPersonListBean.AssetControlPersonBean> persons);

        void hideLoading();
    }
}
