/*
 * Butter Knife binding for SearchActivity. The constructor finds the search field, the two
 * recycler lists and the history container in source by id and assigns them to the activity. It
 * throws if any view is absent or has another type. unbind nulls those four fields and then
 * target.
 */
package com.fenlatec.media.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;
import com.fenlatec.media.widget.ClearEditText;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
	protected T target;

	@UiThread
	public SearchActivity_ViewBinding(T target, View source) {
		this.target = target;

		target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", ClearEditText.class);
        target.hotSearch = Utils.findRequiredViewAsType(source, R.id.hot_search, "field 'hotSearch'", RecyclerView.class);
        target.searchHistory = Utils.findRequiredViewAsType(source, R.id.search_history, "field 'searchHistory'", RecyclerView.class);
		target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		T target = this.target;
		// A null target means unbind already ran, so a repeated call throws instead of passing
		// with no effect.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.edtSearch = null;
        target.hotSearch = null;
        target.searchHistory = null;
		target.rlSearch = null;

		this.target = null;
	}
}
