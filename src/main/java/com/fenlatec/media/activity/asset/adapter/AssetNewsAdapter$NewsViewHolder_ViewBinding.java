/*
 * Assigns the news text view of an inflated item to its holder and releases it on unbind, which
 * may run only once.
 */
package com.fenlatec.media.activity.asset.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;

public class AssetNewsAdapter$NewsViewHolder_ViewBinding<T extends AssetNewsAdapter.NewsViewHolder> implements Unbinder {
	protected T target;

	@UiThread
	public AssetNewsAdapter$NewsViewHolder_ViewBinding(T target, View source) {
		this.target = target;

		// Fails if the item layout has no TextView with this id.
		target.mTvNews = Utils.findRequiredViewAsType(source, R.id.tv_news, "field 'mTvNews'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mTvNews = null;

		this.target = null;
	}
}
