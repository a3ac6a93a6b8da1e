/*
 * Fills the view fields of an AssetsAdapter.AssetsHolder from its row layout and clears them
 * again. ButterKnife.bind in the holder's constructor creates this binding: the constructor looks
 * up each of the nine views by id inside source and casts it to the declared widget type, and
 * unbind later nulls the same fields. unbind may run once; a second call finds target null and
 * throws.
 */
package com.fenlatec.media.activity.asset.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;

public class AssetsAdapter$AssetsHolder_ViewBinding<T extends AssetsAdapter.AssetsHolder> implements Unbinder {

    /**
     * Set by the constructor and nulled by unbind, so a null value marks a binding that is already
     * cleared.
     */
    protected T target;

    @UiThread
    public AssetsAdapter$AssetsHolder_ViewBinding(T target, View source) {

        this.target = target;

        // findRequiredViewAsType throws when the id is missing from source or the view there has
        // another type; the quoted text names the field in that error.
        target.mTvAssetName = Utils.findRequiredViewAsType(source, R.id.tv_asset_name, "field 'mTvAssetName'", TextView.class);
        target.mTvAssetLevel = Utils.findRequiredViewAsType(source, R.id.tv_asset_level, "field 'mTvAssetLevel'", TextView.class);
        target.mTvAssetInfo = Utils.findRequiredViewAsType(source, R.id.tv_asset_info, "field 'mTvAssetInfo'", TextView.class);
        target.mRelDetail = Utils.findRequiredViewAsType(source, R.id.rel_detail, "field 'mRelDetail'", RelativeLayout.class);
        target.mIvCompany = Utils.findRequiredViewAsType(source, R.id.iv_company, "field 'mIvCompany'", ImageView.class);
        target.mIvAssetRead = Utils.findRequiredViewAsType(source, R.id.iv_asset_read, "field 'mIvAssetRead'", ImageView.class);
        target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mIvArrow'", ImageView.class);
        target.mTvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'mTvCompanyName'", TextView.class);
        target.mRelIntroduce = Utils.findRequiredViewAsType(source, R.id.rel_introduce, "field 'mRelIntroduce'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {

        T target = this.target;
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
