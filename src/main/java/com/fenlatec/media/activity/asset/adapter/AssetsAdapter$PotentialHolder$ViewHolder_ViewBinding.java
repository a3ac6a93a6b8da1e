/*
 * Binds the three views of one potential-debt row (the company name, the info text and the
 * clickable container) for the plain ViewHolder that PotentialHolder creates per bean. The fields
 * are set from views found by id under source and cleared by unbind, which throws if called twice.
 */
package com.fenlatec.media.activity.asset.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;

public class AssetsAdapter$PotentialHolder$ViewHolder_ViewBinding<T extends AssetsAdapter.PotentialHolder.ViewHolder> implements Unbinder {

    protected T target;

    @UiThread
    public AssetsAdapter$PotentialHolder$ViewHolder_ViewBinding(T target, View source) {

        this.target = target;

        target.mTvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'mTvCompanyName'", TextView.class);
        target.mTvAssetInfo = Utils.findRequiredViewAsType(source, R.id.tv_asset_info, "field 'mTvAssetInfo'", TextView.class);
        // rel_view is the container that PotentialHolder.ViewHolder.bind gives its click listener.
        target.mRelView = Utils.findRequiredViewAsType(source, R.id.rel_view, "field 'mRelView'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {

        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.mTvCompanyName = null;
        target.mTvAssetInfo = null;
        target.mRelView = null;

        this.target = null;
    }
}
