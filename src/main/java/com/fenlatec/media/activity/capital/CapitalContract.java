/*
 * Defines the two sides of the capital list screen: the view shows refreshed, appended, empty or
 * error states and gets its presenter through accept, while the presenter loads pages of
 * organizations for an organization type.
 */
package com.fenlatec.media.activity.capital;

import com.fenlatec.media.base.Refreshable;
import com.fenlatec.media.base.ValueListener;
import com.fenlatec.media.data.bean.OrganizationListBean;

public interface CapitalContract {
    interface View2 extends ValueListener<CapitalPresenter> {

        void showRefreshList(OrganizationListBean organizationListBean);

        void setNoMoreData(boolean isNoMore);

        void showLoadMoreList(OrganizationListBean organizationListBean);

        void finishLoading();

        void showDefaultLoading();

        void showLoadError();

        void showEmpty();

    }

    interface Presenter extends Refreshable {
        void loadOrganizationList(int type, int organType);
    }
}
