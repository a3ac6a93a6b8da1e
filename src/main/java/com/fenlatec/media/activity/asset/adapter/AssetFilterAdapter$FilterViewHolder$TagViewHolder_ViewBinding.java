/*
 * Binds the tag holder's text view from a tag view and clears it again on unbind. Unbind works
 * only once, because it drops its target and a second call throws.
 */
package com.fenlatec.media.activity.asset.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;

public class AssetFilterAdapter$FilterViewHolder$TagViewHolder_ViewBinding<T extends AssetFilterAdapter.FilterViewHolder.TagViewHolder> implements Unbinder {
	protected T target;

	@UiThread
	public AssetFilterAdapter$FilterViewHolder$TagViewHolder_ViewBinding(T target, View source) {
		this.target = target;

		// Throws if the view with this id is missing or is not a TextView.
		target.mTvTab = Utils.findRequiredViewAsType(source, R.id.tv_tab, "field 'mTvTab'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mTvTab = null;

		this.target = null;
	}
}
