/*
 * Declares the two sides of the received-projects screen: View2, which the activity implements to
 * get results, and Presenter, which loads a page by type and user id and also extends Refreshable.
 */
package com.fenlatec.media.activity.mine.receproject;

import com.fenlatec.media.base.Refreshable;
import com.fenlatec.media.data.bean.ReceiveProjectBean;

public class ReceiveProjectContract {
    interface View2 {

        void showProjects(ReceiveProjectBean projects);

        void appendProjects(ReceiveProjectBean projects);

        void setNoMoreData(boolean isNoMore);

        void showLoading2();

        void stopRefreshing();

        void onLoadFailed();

        void showNoContent();

    }
    interface Presenter extends Refreshable {

        void loadProjects(int type, int userId);

    }
}
