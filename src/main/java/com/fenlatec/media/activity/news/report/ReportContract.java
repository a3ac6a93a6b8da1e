/*
 * Pairs the report list view with its presenter: the presenter loads pages of reports, and the
 * view shows them, appends them, marks when no more remain, ends loading or shows an empty state.
 */
package com.fenlatec.media.activity.news.report;

import com.fenlatec.media.base.Refreshable;
import com.fenlatec.media.base.ValueListener;
import com.fenlatec.media.data.bean.ReportListBean;

public interface ReportContract {
    interface View2 extends ValueListener<ReportPresenter> {
        void showReports(ReportListBean reportList);

        void setNoMoreData(boolean noMoreData);

        void appendReports(ReportListBean reportList);

        void finishLoading();

        void showDefaultLoading();

        void showEmptyView();

    }

    interface Presenter extends Refreshable {
        void loadReports(int type);

    }
}
