/*
 * Links the five view fields of OrganizationVPAdapter.OrganizationHolder to the image, title,
 * name, time and container views of a report row. unbind nulls all five fields again.
 */
package com.fenlatec.media.activity.news.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;

public class OrganizationVPAdapter$OrganizationHolder_ViewBinding<T extends OrganizationVPAdapter.OrganizationHolder> implements Unbinder {
    protected T target;

    /**
     * Each lookup requires the id to be present with the stated type. Otherwise it throws, naming
     * the field, when the holder is built.
     */
    @UiThread
    public OrganizationVPAdapter$OrganizationHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.mIvOrganImage = Utils.findRequiredViewAsType(source, R.id.iv_organ_image, "field 'mIvOrganImage'", ImageView.class);
        target.mTvOrganTitle = Utils.findRequiredViewAsType(source, R.id.tv_organ_title, "field 'mTvOrganTitle'", TextView.class);
        target.mTvOrganName = Utils.findRequiredViewAsType(source, R.id.tv_organ_name, "field 'mTvOrganName'", TextView.class);
        target.mTvOrganTime = Utils.findRequiredViewAsType(source, R.id.tv_organ_time, "field 'mTvOrganTime'", TextView.class);
        target.mRlItem = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'mRlItem'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // The target is cleared at the end, so unbinding twice throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIvOrganImage = null;
        target.mTvOrganTitle = null;
        target.mTvOrganName = null;
        target.mTvOrganTime = null;
        target.mRlItem = null;

        // Drops the holder so this binding no longer keeps its views reachable.
        this.target = null;
    }
}
