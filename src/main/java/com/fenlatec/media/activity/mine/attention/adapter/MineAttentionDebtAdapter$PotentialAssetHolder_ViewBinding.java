/*
 * ButterKnife binding for PotentialAssetHolder, the row for a debt that has not yet been issued.
 * The constructor fills six TextView fields from ids under the row's view and throws if a view is
 * absent or not a TextView. unbind reverses this by nulling the six fields and the target, and a
 * second call throws.
 */
package com.fenlatec.media.activity.mine.attention.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;

public class MineAttentionDebtAdapter$PotentialAssetHolder_ViewBinding<T extends MineAttentionDebtAdapter.PotentialAssetHolder> implements Unbinder {
    protected T target;

    @UiThread
    public MineAttentionDebtAdapter$PotentialAssetHolder_ViewBinding(T target, View source) {
        this.target = target;

        // All six lookups expect a TextView, so changing any of these views to another widget
        // class in the layout would make binding fail at runtime.
        target.mTvPotentialName = Utils.findRequiredViewAsType(source, R.id.tv_potential_name, "field 'mTvPotentialName'", TextView.class);
        target.mTvPotential = Utils.findRequiredViewAsType(source, R.id.tv_potential, "field 'mTvPotential'", TextView.class);
        target.mTvPotentialLevel = Utils.findRequiredViewAsType(source, R.id.tv_potential_level, "field 'mTvPotentialLevel'", TextView.class);
        target.mTvIssueDeadline = Utils.findRequiredViewAsType(source, R.id.tv_issue_deadline, "field 'mTvIssueDeadline'", TextView.class);
        target.mTvIssueScale = Utils.findRequiredViewAsType(source, R.id.tv_issue_scale, "field 'mTvIssueScale'", TextView.class);
        target.mTvInterestRate = Utils.findRequiredViewAsType(source, R.id.tv_interest_rate, "field 'mTvInterestRate'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is null only after a previous unbind, so this rejects repeated calls.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvPotentialName = null;
        target.mTvPotential = null;
        target.mTvPotentialLevel = null;
        target.mTvIssueDeadline = null;
        target.mTvIssueScale = null;
        target.mTvInterestRate = null;

        // Once this is cleared the binding no longer holds a reference to the holder.
        this.target = null;
    }
}
