/*
 * ButterKnife binding for MineAttentionOrganAdapter.ViewHolder, one organization row. The
 * constructor finds the round icon and three text views by id and stores them in the holder,
 * throwing if any is missing or of the wrong class. unbind nulls those fields and the target, and
 * a repeat call throws.
 */
package com.fenlatec.media.activity.mine.attention.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineAttentionOrganAdapter$ViewHolder_ViewBinding<T extends MineAttentionOrganAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public MineAttentionOrganAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // The icon must be a CircleImageView in the layout, because findRequiredViewAsType checks
        // the class.
        target.mOrganImage = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'mOrganImage'", CircleImageView.class);
        target.mOrganName = Utils.findRequiredViewAsType(source, R.id.tv_organ_name, "field 'mOrganName'", TextView.class);
        target.mOrganNature = Utils.findRequiredViewAsType(source, R.id.tv_organ_nature, "field 'mOrganNature'", TextView.class);
        // mOrganPreferences is bound to the tv_recent_invest view, and the adapter puts the
        // recent-investment text there.
        target.mOrganPreferences = Utils.findRequiredViewAsType(source, R.id.tv_recent_invest, "field 'mOrganPreferences'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Only an earlier unbind leaves target null, so this stops a second clear.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mOrganImage = null;
        target.mOrganName = null;
        target.mOrganNature = null;
        target.mOrganPreferences = null;

        this.target = null;
    }
}
