/*
 * Fills the seven view fields of a potential-asset holder from its item view, looking each one up
 * by id, and nulls them again on unbind. After unbind the target is dropped, so a second call
 * throws instead of silently clearing nothing.
 */
package com.fenlatec.media.activity.asset.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;

public class AssetPotentialAdapter$NewsViewHolder_ViewBinding<T extends AssetPotentialAdapter.NewsViewHolder> implements Unbinder {
	protected T target;

	@UiThread
	public AssetPotentialAdapter$NewsViewHolder_ViewBinding(T target, View source) {
		this.target = target;

		target.mTvPotentialName = Utils.findRequiredViewAsType(source, R.id.tv_potential_name, "field 'mTvPotentialName'", TextView.class);
		target.mTvPotentialLevel = Utils.findRequiredViewAsType(source, R.id.tv_potential_level, "field 'mTvPotentialLevel'", TextView.class);
		target.mTvIssueDeadline = Utils.findRequiredViewAsType(source, R.id.tv_issue_deadline, "field 'mTvIssueDeadline'", TextView.class);
		target.mTvIssueScale = Utils.findRequiredViewAsType(source, R.id.tv_issue_scale, "field 'mTvIssueScale'", TextView.class);
		target.mTvInterestRate = Utils.findRequiredViewAsType(source, R.id.tv_interest_rate, "field 'mTvInterestRate'", TextView.class);
		target.mRelPotentialDetail = Utils.findRequiredViewAsType(source, R.id.rel_potential_detail, "field 'mRelPotentialDetail'", RelativeLayout.class);
		// The divider is bound as a plain View, so unlike the fields above it gets no type check.
		target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// Once cleared, this binding cannot be used again, and the holder needs a new one.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mTvPotentialName = null;
		target.mTvPotentialLevel = null;
		target.mTvIssueDeadline = null;
		target.mTvIssueScale = null;
		target.mTvInterestRate = null;
		target.mRelPotentialDetail = null;
		target.mViewLine = null;

		this.target = null;
	}
}
