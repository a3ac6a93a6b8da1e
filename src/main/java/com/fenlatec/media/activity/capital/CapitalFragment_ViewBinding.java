/*
 * Connects CapitalFragment's view fields to the views in its inflated layout and clears them
 * again. The constructor looks up each field by id and type, and unbind sets every field back to
 * null. After unbinding, the fragment's null-guarded methods skip their view work.
 */
package com.fenlatec.media.activity.capital;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;
import com.fenlatec.media.views.SwipeLayout;
import com.fenlatec.media.views.CommonEmptyView;
import com.fenlatec.media.widget.RedTipImageButton;

public class CapitalFragment_ViewBinding<T extends CapitalFragment> implements Unbinder {
    protected T target;

    @UiThread
    public CapitalFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mSwipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mSwipeTarget'", RecyclerView.class);
        target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeLayout'", SwipeLayout.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", CommonEmptyView.class);
        target.mTvFiltrate = Utils.findRequiredViewAsType(source, R.id.tv_filtrate, "field 'mTvFiltrate'", TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'mToolbar'", LinearLayout.class);
        target.mIvUp = Utils.findRequiredViewAsType(source, R.id.iv_up, "field 'mIvUp'", ImageView.class);
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.ll_root_view, "field 'mRootView'", RelativeLayout.class);
        target.mIbMessageCenter = Utils.findRequiredViewAsType(source, R.id.ib_message_center, "field 'mIbMessageCenter'", RedTipImageButton.class);
        target.mTvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'mTvSearch'", TextView.class);
        target.mLlFiltrate = Utils.findRequiredViewAsType(source, R.id.ll_filtrate, "field 'mLlFiltrate'", RelativeLayout.class);
        // Looked up as a plain View, so any view type with this id fits.
        target.mToolbarView = Utils.findRequiredView(source, R.id.toolbar_view, "field 'mToolbarView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mSwipeTarget = null;
        target.mSwipeLayout = null;
        target.mEmptyView = null;
        target.mTvFiltrate = null;
        target.mToolbar = null;
        target.mIvUp = null;
        target.mRootView = null;
        target.mIbMessageCenter = null;
        target.mTvSearch = null;
        target.mLlFiltrate = null;
        target.mToolbarView = null;

        // Dropping target releases the fragment and marks this binding as used.
        this.target = null;
    }
}
