/*
 * ButterKnife binding for MineAttentionActivity. The constructor finds the back button, tab strip
 * and pager by id under source and stores them in the activity's fields, and unbind sets those
 * fields back to null. A missing view or a view of the wrong type makes the lookup throw.
 */
package com.fenlatec.media.activity.mine.attention;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MineAttentionActivity_ViewBinding<T extends MineAttentionActivity> implements Unbinder {
    /**
     * Kept so unbind can reach the same activity; it becomes null once the bindings are cleared.
     */
    protected T target;

    @UiThread
    public MineAttentionActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mIbBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'mIbBack'", ImageButton.class);
        target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIbBack = null;
        target.mMagicIndicator = null;
        target.mViewPager = null;

        // Clearing the reference drops this binding's hold on the activity and marks the bindings
        // as cleared.
        this.target = null;
    }
}
