/*
 * Declares the depth-read screen's contract: the presenter loads grouped reading lists for a
 * company id, and the view renders the groups, toggles loading and receives its presenter.
 */
package com.fenlatec.media.activity.asset.read;

import com.fenlatec.media.base.ValueListener;
import com.fenlatec.media.data.bean.AssetDepthReadListBean;

import java.util.List;

public interface DepthDeadContract {
    interface Presenter {
        void loadDepthReads(String companyId);
    }

    interface View2 extends ValueListener<DepthDeadPresenter> {
        void showDepthReads(List<AssetDepthReadListBean.DepthReadListBean> beanList);
        void showDefaultLoading();
        void hideLoading();
    }
}
