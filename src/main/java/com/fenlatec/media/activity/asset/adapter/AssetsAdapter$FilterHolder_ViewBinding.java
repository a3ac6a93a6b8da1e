/*
 * Connects FilterHolder's filter button, filter panel and reset button to views found by id in the
 * inflated filter row. unbind drops those three references and then the holder itself, so a
 * repeated unbind throws.
 */
package com.fenlatec.media.activity.asset.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;

public class AssetsAdapter$FilterHolder_ViewBinding<T extends AssetsAdapter.FilterHolder> implements Unbinder {

    protected T target;

    @UiThread
    public AssetsAdapter$FilterHolder_ViewBinding(T target, View source) {

        this.target = target;

        // Each lookup fails with an exception if the row layout lacks the id or holds another
        // widget type there.
        target.mTvFilter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'mTvFilter'", TextView.class);
        target.mLlFilter = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'mLlFilter'", LinearLayout.class);
        target.mTvReset = Utils.findRequiredViewAsType(source, R.id.tv_reset, "field 'mTvReset'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {

        T target = this.target;
        // A null target means unbind already ran for this binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.mTvFilter = null;
        target.mLlFilter = null;
        target.mTvReset = null;

        this.target = null;
    }
}
