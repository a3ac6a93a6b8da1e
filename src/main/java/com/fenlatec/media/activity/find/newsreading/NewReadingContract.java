/*
 * Declares the two sides of the news reading screen: the view callbacks that the presenter drives,
 * and a presenter that loads a page by type and can refresh.
 */
package com.fenlatec.media.activity.find.newsreading;

import com.fenlatec.media.base.Refreshable;
import com.fenlatec.media.data.bean.NewReadListBean;

public class NewReadingContract {


    interface NewReadingView {
        void showLoading2();

        void stopLoading();

        void showList(NewReadListBean bean);

        void appendList(NewReadListBean bean);

        void showEmpty();

        void setNoMoreData(boolean isNoMore);
    }

    interface ListPresenter extends Refreshable {
        void loadData(int type);
    }
}
