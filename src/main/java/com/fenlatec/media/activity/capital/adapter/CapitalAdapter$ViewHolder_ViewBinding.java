/*
 * Connects the view fields of a CapitalAdapter.ViewHolder to the views in its item layout, and
 * clears them again. The constructor stores the holder, finds each view by resource id under the
 * given root view and assigns it to the matching field. Calling unbind sets those five fields to
 * null and drops the stored holder, so a second unbind call throws.
 */
package com.fenlatec.media.activity.capital.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CapitalAdapter$ViewHolder_ViewBinding<T extends CapitalAdapter.ViewHolder> implements Unbinder {
	protected T target;

	@UiThread
	public CapitalAdapter$ViewHolder_ViewBinding(T target, View source) {
		this.target = target;

		// Each lookup is required and typed, and the quoted field name is passed for the error
		// message that is raised when the view is absent.
		target.mOrganName = Utils.findRequiredViewAsType(source, R.id.tv_organ_name, "field 'mOrganName'", TextView.class);
		target.mOrganNature = Utils.findRequiredViewAsType(source, R.id.tv_organ_nature, "field 'mOrganNature'", TextView.class);
		target.mOrganRecentInvest = Utils.findRequiredViewAsType(source, R.id.tv_recent_invest, "field 'mOrganRecentInvest'", TextView.class);
		target.mTootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mTootView'", LinearLayout.class);
		target.mIvHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'mIvHeader'", CircleImageView.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		T target = this.target;
		// A null target means unbind has already run. Repeating it is reported as an error and is
		// not ignored.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mOrganName = null;
		target.mOrganNature = null;
		target.mOrganRecentInvest = null;
		target.mTootView = null;
		target.mIvHeader = null;

		// Dropping the reference here is what arms the guard above for any later call.
		this.target = null;
	}
}
