/*
 * ButterKnife binding for MineDebtHolder, the normal debt row. The constructor looks up ten views
 * by id under the row's root view and writes each into the holder's matching field, throwing if
 * any is missing or of the wrong class. unbind nulls the same ten fields and then its own target,
 * so calling it twice throws.
 */
package com.fenlatec.media.activity.mine.attention.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;

public class MineAttentionDebtAdapter$MineDebtHolder_ViewBinding<T extends MineAttentionDebtAdapter.MineDebtHolder> implements Unbinder {
    protected T target;

    @UiThread
    public MineAttentionDebtAdapter$MineDebtHolder_ViewBinding(T target, View source) {
        this.target = target;

        // The order of lookups has no effect, since each field is set on its own by id.
        target.mTvAssetName = Utils.findRequiredViewAsType(source, R.id.tv_asset_name, "field 'mTvAssetName'", TextView.class);
        target.mTvAssetLevel = Utils.findRequiredViewAsType(source, R.id.tv_asset_level, "field 'mTvAssetLevel'", TextView.class);
        target.mTvAssetInfo = Utils.findRequiredViewAsType(source, R.id.tv_asset_info, "field 'mTvAssetInfo'", TextView.class);
        target.mRelDetail = Utils.findRequiredViewAsType(source, R.id.rel_detail, "field 'mRelDetail'", RelativeLayout.class);
        target.mIvCompany = Utils.findRequiredViewAsType(source, R.id.iv_company, "field 'mIvCompany'", ImageView.class);
        target.mIvAssetRead = Utils.findRequiredViewAsType(source, R.id.iv_asset_read, "field 'mIvAssetRead'", ImageView.class);
        target.mTvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'mTvCompanyName'", TextView.class);
        target.mRelIntroduce = Utils.findRequiredViewAsType(source, R.id.rel_introduce, "field 'mRelIntroduce'", RelativeLayout.class);
        // mDebtLine is declared as a plain View, so it uses findRequiredView, which checks only
        // that the view exists and does no type check or cast.
        target.mDebtLine = Utils.findRequiredView(source, R.id.debt_line, "field 'mDebtLine'");
        target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mIvArrow'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against clearing twice; target is null only after an earlier unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvAssetName = null;
        target.mTvAssetLevel = null;
        target.mTvAssetInfo = null;
        target.mRelDetail = null;
        target.mIvCompany = null;
        target.mIvAssetRead = null;
        target.mTvCompanyName = null;
        target.mRelIntroduce = null;
        // Every field set in the constructor is cleared here, so a field added to one place must
        // be added to the other too.
        target.mDebtLine = null;
        target.mIvArrow = null;

        this.target = null;
    }
}
