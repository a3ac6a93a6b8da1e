/*
 * Connects the fields of an OrganizationDetailsActivity to the views in its layout, and clears
 * them again. The constructor stores the activity and fills twenty fields from lookups by id under
 * the given root view. These cover the toolbar and its collapsing app bar, the coordinator layout,
 * the list with its swipe layout and empty view, and the header details: poster, name, nature and
 * preferences. They also cover the follow, send-project, call-manager and apply-bargain controls.
 * Calling unbind nulls every one of these fields and drops the activity reference, and a second
 * call throws.
 */
package com.fenlatec.media.activity.capital.organdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;
import com.fenlatec.media.views.CommonEmptyView;
import com.fenlatec.media.views.EmptyRecyclerView;
import com.fenlatec.media.views.SwipeLayout;
import com.fenlatec.media.widget.AutoAppBarLayout;
import com.fenlatec.media.widget.AutoCollapsingToolbarLayout;
import com.fenlatec.media.widget.AutoCoordinatorLayout;
import com.fenlatec.media.widget.AutoToolbar;

public class OrganizationDetailsActivity_ViewBinding<T extends OrganizationDetailsActivity> implements Unbinder {
	protected T target;

	@UiThread
	public OrganizationDetailsActivity_ViewBinding(T target, View source) {
		this.target = target;

		// Every lookup is required, so a layout missing any of these ids fails while binding, not
		// later when the field is used.
		target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
		target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTextTitle'", TextView.class);
		// The divider line uses the untyped lookup, so any View class is accepted for view_line.
		target.mToolBarLine = Utils.findRequiredView(source, R.id.view_line, "field 'mToolBarLine'");
		target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", AutoToolbar.class);
		target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'mCollapsingToolbarLayout'", AutoCollapsingToolbarLayout.class);
		target.mAppbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'mAppbarLayout'", AutoAppBarLayout.class);
		// The list field is bound to the swipe_target id, so the list view in the layout must
		// carry that id and be an EmptyRecyclerView.
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRecyclerView'", EmptyRecyclerView.class);
		target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeLayout'", SwipeLayout.class);
		target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'mCoordinatorLayout'", AutoCoordinatorLayout.class);
		target.mIvPoster = Utils.findRequiredViewAsType(source, R.id.iv_poster, "field 'mIvPoster'", ImageView.class);
		target.mRlPersonInfo = Utils.findRequiredViewAsType(source, R.id.rl_personal_info, "field 'mRlPersonInfo'", RelativeLayout.class);
		target.mCommonEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mCommonEmptyView'", CommonEmptyView.class);
		target.mTvDetailOrganName = Utils.findRequiredViewAsType(source, R.id.tv_detail_organ_name, "field 'mTvDetailOrganName'", TextView.class);
		target.mTvDetailOrganNature = Utils.findRequiredViewAsType(source, R.id.tv_detail_organ_nature, "field 'mTvDetailOrganNature'", TextView.class);
		target.mTvDetailOrganPreferences = Utils.findRequiredViewAsType(source, R.id.tv_detail_organ_preferences, "field 'mTvDetailOrganPreferences'", TextView.class);
		target.mTvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'mTvFollow'", TextView.class);
		target.mSendProject = Utils.findRequiredViewAsType(source, R.id.tv_send_project, "field 'mSendProject'", TextView.class);
		target.mCallManager = Utils.findRequiredViewAsType(source, R.id.tv_call_manager, "field 'mCallManager'", TextView.class);
		target.mTvApplyBargain = Utils.findRequiredViewAsType(source, R.id.tv_apply_bargain, "field 'mTvApplyBargain'", TextView.class);
		// Like the toolbar line, this divider is bound as a plain View with no type check.
		target.mTvLineApplyBargain = Utils.findRequiredView(source, R.id.view_apply_bargain, "field 'mTvLineApplyBargain'");
	}

	@CallSuper
	@Override
	public void unbind() {
		T target = this.target;
		// A null target means the bindings were already cleared, and a repeat unbind fails here.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mIvBack = null;
		target.mTextTitle = null;
		target.mToolBarLine = null;
		target.mToolbar = null;
		target.mCollapsingToolbarLayout = null;
		target.mAppbarLayout = null;
		target.mRecyclerView = null;
		target.mSwipeLayout = null;
		target.mCoordinatorLayout = null;
		target.mIvPoster = null;
		target.mRlPersonInfo = null;
		target.mCommonEmptyView = null;
		target.mTvDetailOrganName = null;
		target.mTvDetailOrganNature = null;
		target.mTvDetailOrganPreferences = null;
		target.mTvFollow = null;
		target.mSendProject = null;
		target.mCallManager = null;
		target.mTvApplyBargain = null;
		target.mTvLineApplyBargain = null;

		// Clearing the reference last lets the guard above detect any later call.
		this.target = null;
	}
}
