/*
 * Defines the recommend feed's roles: the presenter loads banners and pages of news, and drives
 * the view through show, append, no-more-data, loading and error calls.
 */
package com.fenlatec.media.activity.news.recommend;

import com.fenlatec.media.base.Refreshable;
import com.fenlatec.media.base.ValueListener;
import com.fenlatec.media.data.bean.BannerListBean;
import com.fenlatec.media.data.bean.NewsListBean;

public interface RecommendContract {
    interface View2 extends ValueListener<RecommendPresenter> {
        void showBanner(BannerListBean bannerList);

        void showNews(NewsListBean newsList);

        void setNoMoreData(boolean noMoreData);

        void appendNews(NewsListBean newsList);

        void hideLoading();

        void showDefaultLoading();

        void showErrorView();
    }

    interface Presenter extends Refreshable {
        void loadBanner();

        /**
         * type takes RecommendPresenter.REFRESH or RecommendPresenter.LOAD_MORE.
         */
        void loadNews(int type);
    }
}
