/*
 * Declares the two sides of a paged list screen of organizations: a presenter that loads data by
 * request type, and a view that the presenter drives with list, paging, loading, empty and error
 * updates.
 */
package com.fenlatec.media.activity.mine.attention.organization;

import com.fenlatec.media.base.Refreshable;
import com.fenlatec.media.base.ValueListener;
import com.fenlatec.media.data.bean.OrganizationListBean;

public class MineAttentionOrganContract {

    interface Presenter extends Refreshable {

        /**
         * 获取我关注的机构数据
         * @param type
         */
        void loadData(int type);
    }

    /**
     * setPresenter comes from ValueListener, and the presenter calls it from its constructor to
     * attach itself to this view.
     */
    public interface View extends ValueListener<MineAttentionOrganPresenter> {

        void finishLoading();

        /**
         * 显示加载中
         */
        void showDefaultLoading();

        /**
         * 显示列表
         *
         * @param organizationListBean
         */
        void showList(OrganizationListBean organizationListBean);

        /**
         * 设置是否没有更多数据
         */
        void setNoMoreData(boolean noMoreData);

        /**
         * 追加数据
         *
         * @param list
         */
        void appendList(OrganizationListBean list);

        void showError();

        void showEmptyView();
    }
}
