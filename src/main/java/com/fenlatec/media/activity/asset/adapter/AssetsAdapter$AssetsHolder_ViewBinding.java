package com.fenlatec.media.activity.asset.adapter;

import android.support.annotation.an;
import android.support.annotation.i;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.e;

import com.fenlatec.media.R;

/**
 * Fills each view field of an AssetsHolder from its source view by id. unbind nulls them so the
 * holder keeps no view references.
 */
public class AssetsAdapter$AssetsHolder_ViewBinding<T extends AssetsAdapter.AssetsHolder> implements Unbinder {

    protected T target;

    @an
    public AssetsAdapter$AssetsHolder_ViewBinding(T target, View source) {

        this.target = target;

        target.mTvAssetName = e.b(source, R.id.tv_asset_name, "field 'mTvAssetName'", TextView.class);
        target.mTvAssetLevel = e.b(source, R.id.tv_asset_level, "field 'mTvAssetLevel'", TextView.class);
        target.mTvAssetInfo = e.b(source, R.id.tv_asset_info, "field 'mTvAssetInfo'", TextView.class);
        target.mRelDetail = e.b(source, R.id.rel_detail, "field 'mRelDetail'", RelativeLayout.class);
        target.mIvCompany = e.b(source, R.id.iv_company, "field 'mIvCompany'", ImageView.class);
        target.mIvAssetRead = e.b(source, R.id.iv_asset_read, "field 'mIvAssetRead'", ImageView.class);
        target.mIvArrow = e.b(source, R.id.iv_arrow, "field 'mIvArrow'", ImageView.class);
        target.mTvCompanyName = e.b(source, R.id.tv_company_name, "field 'mTvCompanyName'", TextView.class);
        target.mRelIntroduce = e.b(source, R.id.rel_introduce, "field 'mRelIntroduce'", RelativeLayout.class);
    }

    @Override
    @i
    public void unbind() {

        T target = this.target;
        // The target is cleared at the end, so a second unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.mTvAssetName = null;
        target.mTvAssetLevel = null;
        target.mTvAssetInfo = null;
        target.mRelDetail = null;
        target.mIvCompany = null;
        target.mIvAssetRead = null;
        target.mIvArrow = null;
        target.mTvCompanyName = null;
        target.mRelIntroduce = null;

        this.target = null;
    }
}
