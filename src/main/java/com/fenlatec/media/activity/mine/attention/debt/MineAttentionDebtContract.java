/*
 * Declares the two sides of a paged list screen: a presenter that loads data by request type, and
 * a view that the presenter drives with list, paging, loading, empty and error updates.
 */
package com.fenlatec.media.activity.mine.attention.debt;

import com.fenlatec.media.base.Refreshable;
import com.fenlatec.media.base.ValueListener;
import com.fenlatec.media.data.bean.AssetsListBean;

public class MineAttentionDebtContract {

    interface Presenter extends Refreshable {

        /**
         * 获取我关注的债券数据
         * @param type
         */
        void loadData(int type);
    }

    /**
     * The view gets setPresenter from ValueListener, and the presenter calls it from its own
     * constructor to register itself.
     */
    public interface View extends ValueListener<MineAttentionDebtPresenter> {

        void finishLoading();

        /**
         * 显示加载中
         */
        void showDefaultLoading();

        /**
         * 显示列表
         *
         * @param assetsListBean
         */
        void showList(AssetsListBean assetsListBean);

        /**
         * 设置是否没有更多数据
         */
        void setNoMoreData(boolean noMoreData);

        /**
         * 追加数据
         *
         * @param list
         */
        void appendList(AssetsListBean list);

        void showError();

        void showEmptyView();
    }
}
