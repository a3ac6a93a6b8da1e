/*
 * Declares the view and presenter pair for the paged news-flash list. The presenter loads pages by
 * refresh or load-more type, and the view receives a first page, appended pages, the no-more flag,
 * and loading and error states.
 */
package com.fenlatec.media.activity.news.message;

import com.fenlatec.media.base.Refreshable;
import com.fenlatec.media.base.ValueListener;
import com.fenlatec.media.data.bean.NewsFlashListBean;

public interface NewsFlashContract {

    interface View extends ValueListener<NewsFlashPresenter> {

        void showNewsList(NewsFlashListBean bean);

        void setNoMoreData(boolean noMore);

        void showMoreNewsList(NewsFlashListBean bean);

        void hideLoading();

        void showDefaultLoading();

        void showErrorView();

    }

    interface Presenter extends Refreshable {

        /**
         * type takes TYPE_REFRESH or TYPE_LOAD_MORE.
         */
        void loadNewsFlashList(int type);

    }

}
