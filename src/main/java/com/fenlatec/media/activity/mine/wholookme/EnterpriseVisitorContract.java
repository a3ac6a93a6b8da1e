/*
 * Declares the two sides of the enterprise visitor screen: the view callbacks the presenter drives
 * after each page request, and a presenter that loads visitors by refresh or load-more type.
 */
package com.fenlatec.media.activity.mine.wholookme;

import com.fenlatec.media.base.Refreshable;
import com.fenlatec.media.data.bean.EnterpriseVisitorBean;

public class EnterpriseVisitorContract {
	interface View2 {
		void stopRefresh();

		void showRefreshData(EnterpriseVisitorBean result);

		void setNoMoreData(boolean noMoreData);

		void showMoreData(EnterpriseVisitorBean result);

		void onNetworkError();
		
		void showLoading2();
		
		void showEmptyView();
	}
	
	interface Presenter extends Refreshable {
		void loadVisitors(int type) ;
	}
	
	
}
