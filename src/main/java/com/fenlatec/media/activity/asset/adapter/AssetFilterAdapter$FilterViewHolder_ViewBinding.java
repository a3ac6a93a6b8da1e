/*
 * Looks up the flow layout and the type label in a filter row view, assigns them to the holder,
 * and nulls both on unbind. A second unbind throws because the target is already gone.
 */
package com.fenlatec.media.activity.asset.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;
import com.fenlatec.media.widget.FlowLayout;

public class AssetFilterAdapter$FilterViewHolder_ViewBinding<T extends AssetFilterAdapter.FilterViewHolder> implements Unbinder {
	protected T target;

	@UiThread
	public AssetFilterAdapter$FilterViewHolder_ViewBinding(T target, View source) {
		this.target = target;

		target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'mFlowLayout'", FlowLayout.class);
		target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A null target marks an earlier unbind, so this check stops the fields from being cleared
		// twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mFlowLayout = null;
		target.mTvType = null;

		this.target = null;
	}
}
