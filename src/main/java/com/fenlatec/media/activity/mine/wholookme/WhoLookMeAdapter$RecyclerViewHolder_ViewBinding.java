/*
 * Binds and unbinds the view fields of a WhoLookMeAdapter row holder, one per annotated field. The
 * constructor runs from the holder's ButterKnife.bind call and finds each ID inside the row view.
 * unbind clears the fields and the stored target, and throws if called again.
 */
package com.fenlatec.media.activity.mine.wholookme;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;
import com.fenlatec.media.widget.VipTextView;

public class WhoLookMeAdapter$RecyclerViewHolder_ViewBinding<T extends WhoLookMeAdapter.RecyclerViewHolder> implements Unbinder {
	protected T target;

	@UiThread
	public WhoLookMeAdapter$RecyclerViewHolder_ViewBinding(T target, View source) {
		this.target = target;

		target.mTvStickyHeaderView = Utils.findRequiredViewAsType(source, R.id.tv_sticky_header_view, "field 'mTvStickyHeaderView'", RelativeLayout.class);
		target.mVisitorImage = Utils.findRequiredViewAsType(source, R.id.iv_visitor_img, "field 'mVisitorImage'", ImageView.class);
		target.mVisitorName = Utils.findRequiredViewAsType(source, R.id.tv_visitor_name, "field 'mVisitorName'", VipTextView.class);
		target.mVisitorJob = Utils.findRequiredViewAsType(source, R.id.tv_visitor_job, "field 'mVisitorJob'", TextView.class);
		target.mRootView = Utils.findRequiredView(source, R.id.root_view, "field 'mRootView'");
		target.mHeadLine = Utils.findRequiredView(source, R.id.head_line, "field 'mHeadLine'");
		target.mHeadTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mHeadTitle'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mTvStickyHeaderView = null;
		target.mVisitorImage = null;
		target.mVisitorName = null;
		target.mVisitorJob = null;
		target.mRootView = null;
		target.mHeadLine = null;
		target.mHeadTitle = null;

		// Dropping the target makes any second unbind hit the exception above.
		this.target = null;
	}
}
