/*
 * Connects LookMeActivity's annotated view fields to the views in an inflated layout, and
 * disconnects them again. The constructor looks up each ID in the source view and assigns the cast
 * result to the matching field. unbind sets the same fields back to null and then drops the
 * target, so a second unbind throws.
 */
package com.fenlatec.media.activity.mine.wholookme;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;
import com.fenlatec.media.views.SwipeLayout;
import com.fenlatec.media.widget.AutoToolbar;

public class LookMeActivity_ViewBinding<T extends LookMeActivity> implements Unbinder {
	protected T target;

	@UiThread
	public LookMeActivity_ViewBinding(T target, View source) {
		this.target = target;

		target.mIbBlackBack = Utils.findRequiredViewAsType(source, R.id.ib_black_back, "field 'mIbBlackBack'", ImageButton.class);
		target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
		target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", AutoToolbar.class);
		target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
		target.mSwipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mSwipeTarget'", RecyclerView.class);
		target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeLayout'", SwipeLayout.class);
		target.mTvStickyHeaderView = Utils.findRequiredViewAsType(source, R.id.tv_sticky_header_view, "field 'mTvStickyHeaderView'", RelativeLayout.class);
		target.mBtnCallApply = Utils.findRequiredViewAsType(source, R.id.btn_call_apply, "field 'mBtnCallApply'", TextView.class);
		target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.receive_project_empty_view, "field 'mEmptyView'", LinearLayout.class);
		target.mTvEmptyTitle = Utils.findRequiredViewAsType(source, R.id.tv_empty_title, "field 'mTvEmptyTitle'", TextView.class);
		target.mHeadTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mHeadTitle'", TextView.class);
		target.mIvImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mIvImage'", ImageView.class);
		target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		// Once this runs, every bound field in the activity is null. Any later activity code that
		// touches these views must check for null, as stopRefresh does for mSwipeLayout.
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mIbBlackBack = null;
		target.mTitleText = null;
		target.mToolbar = null;
		target.mViewLine = null;
		target.mSwipeTarget = null;
		target.mSwipeLayout = null;
		target.mTvStickyHeaderView = null;
		target.mBtnCallApply = null;
		target.mEmptyView = null;
		target.mTvEmptyTitle = null;
		target.mHeadTitle = null;
		target.mIvImage = null;
		target.mTvContent = null;

		this.target = null;
	}
}
