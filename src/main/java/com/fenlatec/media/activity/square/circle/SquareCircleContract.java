package com.fenlatec.media.activity.square.circle;

import com.fenlatec.media.base.ValueListener;
import com.fenlatec.media.data.bean.DynamicBean;
import com.fenlatec.media.data.bean.TagBean;

import java.util.List;

interface SquareCircleContract {
    /**
     * The view receives its presenter through accept, which the presenter calls from its
     * constructor.
     */
    interface View2 extends ValueListener<SquareCirclePresenter> {

        void showTags(List<TagBean> tags);

        void showDefaultLoading();

        void hideLoading();

        void showRefreshedDynamics(List<DynamicBean> list);

        void appendDynamics(List<DynamicBean> list);

        void setNoMore(boolean noMore);

        void showTokenExpired();

        void onPraised(DynamicBean dynamicBean);

        void onPraiseFailed();
    }

    interface Presenter {

        void loadTags();

        /**
         * A mode of 2 restarts at page 1 and replaces the list. Any other value fetches the
         * current page and appends it.
         */
        void loadDynamicList(String tagId, int mode, boolean showProgress);

        void praiseDynamic(DynamicBean dynamicBean, int action);
    }

}
