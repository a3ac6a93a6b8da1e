package com.fenlatec.media.activity.asset.adapter;

import android.support.annotation.an;
import android.support.annotation.i;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.e;

import com.fenlatec.media.R;

/**
 * Fills the company name, info text and clickable area of one potential info row. unbind releases
 * them.
 */
public class AssetsAdapter$PotentialHolder$ViewHolder_ViewBinding<T extends AssetsAdapter.PotentialHolder.ViewHolder> implements Unbinder {

    protected T target;

    @an
    public AssetsAdapter$PotentialHolder$ViewHolder_ViewBinding(T target, View source) {

        this.target = target;

        target.mTvCompanyName = e.b(source, R.id.tv_company_name, "field 'mTvCompanyName'", TextView.class);
        target.mTvAssetInfo = e.b(source, R.id.tv_asset_info, "field 'mTvAssetInfo'", TextView.class);
        target.mRelView = e.b(source, R.id.rel_view, "field 'mRelView'", RelativeLayout.class);
    }

    @Override
    @i
    public void unbind() {

        T target = this.target;
        // Only one unbind is allowed; a repeat call throws because the target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.mTvCompanyName = null;
        target.mTvAssetInfo = null;
        target.mRelView = null;

        this.target = null;
    }
}
