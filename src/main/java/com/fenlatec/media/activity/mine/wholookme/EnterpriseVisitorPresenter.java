/*
 * Fetches the enterprise visitor list one page of 20 at a time through MineApi and passes each
 * result to a weakly held view. loadVisitors resets the page to 1 for a refresh, and the success
 * handler advances it after a non-null response, so a later load-more asks for the next page.
 * Every outcome ends by stopping the view's refresh indicator, either directly or through
 * showEmptyView.
 */
package com.fenlatec.media.activity.mine.wholookme;

import android.support.annotation.Nullable;

import com.fenlatec.media.common.Logger;
import com.fenlatec.media.data.bean.EnterpriseVisitorBean;
import com.fenlatec.media.data.http.RespCallback;
import com.fenlatec.media.data.http.mycenter.MineApi;

import java.lang.ref.WeakReference;

import okhttp3.Call;

public class EnterpriseVisitorPresenter implements EnterpriseVisitorContract.Presenter {
	private static final String TAG = "EnterpriseVisitorPresenter";
	private WeakReference<EnterpriseVisitorContract.View2> mViewRef;
	/**
	 * Static, so every presenter instance reads and advances the same page number.
	 */
	private static int mPage = 1;
	private static final int PAGE_SIZE = 20;
	static final int TYPE_REFRESH = 0;
	static final int TYPE_LOAD_MORE = 1;

	public EnterpriseVisitorPresenter(EnterpriseVisitorContract.View2 view) {
		mViewRef = new WeakReference<>(view);
	}

	@Override
	public void loadVisitors(int type) {
		if (type == TYPE_REFRESH) {
			mPage = 1;
		}
		MineApi.getCorporateVisitorsList(mPage, PAGE_SIZE, new RespCallback<EnterpriseVisitorBean>() {
			@Override
			public void onServerError(int code, String msg, EnterpriseVisitorBean response, int id) {
				handleServerError(code, msg, response, id);
			}

			@Override
			public void onSuccess(@Nullable EnterpriseVisitorBean response) {
				handleSuccess(response);
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				Logger.logVerbose(TAG, "onError: ");
				if (mViewRef.get() != null) {
					mViewRef.get().stopRefresh();
					// Only id -200 leads to the network-error path; other failures just
					// stop the refresh indicator.
					if (id == -200) {
						mViewRef.get().onNetworkError();
					}
				}
			}

			// Example: a refresh requests page 1; a non-empty reply advances the page to 2, and
			// the next load-more requests page 2. An empty refresh shows the empty view and
			// returns before the page advances.
			private void handleSuccess(@Nullable EnterpriseVisitorBean response) {
				if (mViewRef.get() != null) {
					if (response != null) {
						if (TYPE_REFRESH == type) {
							if(response.getList().size()==0){
								mViewRef.get().showEmptyView();
								return;
							}
							mViewRef.get().setNoMoreData(false);
							mViewRef.get().showRefreshData(response);
						} else {
							// An empty load-more page marks the list as finished but still
							// advances the page.
							if(response.getList().size()==0){
								mViewRef.get().setNoMoreData(true);
							} else {
								mViewRef.get().setNoMoreData(false);
							}
							mViewRef.get().showMoreData(response);
						}
						mPage++;
					}
					mViewRef.get().stopRefresh();
				}
			}

			private void handleServerError(int code, String msg, EnterpriseVisitorBean response, int id) {
				Logger.logVerbose(TAG, "onServerError: ");
				if (mViewRef.get() != null) {
					mViewRef.get().stopRefresh();
				}
			}
		});
	}

	@Override
	public void refresh() {

	}
}
