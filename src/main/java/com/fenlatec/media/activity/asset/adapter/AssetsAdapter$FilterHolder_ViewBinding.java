package com.fenlatec.media.activity.asset.adapter;

import android.support.annotation.an;
import android.support.annotation.i;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.e;

import com.fenlatec.media.R;

/**
 * Fills the filter text, the empty panel and the reset button of a FilterHolder. unbind nulls them
 * again.
 */
public class AssetsAdapter$FilterHolder_ViewBinding<T extends AssetsAdapter.FilterHolder> implements Unbinder {

    protected T target;

    @an
    public AssetsAdapter$FilterHolder_ViewBinding(T target, View source) {

        this.target = target;

        target.mTvFilter = e.b(source, R.id.tv_filter, "field 'mTvFilter'", TextView.class);
        target.mLlFilter = e.b(source, R.id.ll_filter, "field 'mLlFilter'", LinearLayout.class);
        target.mTvReset = e.b(source, R.id.tv_reset, "field 'mTvReset'", TextView.class);
    }

    @Override
    @i
    public void unbind() {

        T target = this.target;
        // Works once: the target is nulled at the end, so a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.mTvFilter = null;
        target.mLlFilter = null;
        target.mTvReset = null;

        this.target = null;
    }
}
