/*
 * Binds the four views of the potential-debt strip row for PotentialHolder: the more-tip text, two
 * containers and the SpringBackScrollView whose spring-back opens the full list. The constructor
 * fills each field by id from source. unbind nulls them and then target, and a second unbind
 * throws because target is already null.
 */
package com.fenlatec.media.activity.asset.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;
import com.fenlatec.media.widget.SpringBackScrollView;

public class AssetsAdapter$PotentialHolder_ViewBinding<T extends AssetsAdapter.PotentialHolder> implements Unbinder {

    protected T target;

    @UiThread
    public AssetsAdapter$PotentialHolder_ViewBinding(T target, View source) {

        this.target = target;

        target.mTvTipMore = Utils.findRequiredViewAsType(source, R.id.tv_tip_more, "field 'mTvTipMore'", TextView.class);
        target.mRelPotential = Utils.findRequiredViewAsType(source, R.id.rel_potential, "field 'mRelPotential'", RelativeLayout.class);
        // ll_potential is the container that PotentialHolder.bind empties and refills with one
        // inflated row per bean plus the trailing swipe view.
        target.mLlPotential = Utils.findRequiredViewAsType(source, R.id.ll_potential, "field 'mLlPotential'", LinearLayout.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", SpringBackScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {

        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.mTvTipMore = null;
        target.mRelPotential = null;
        target.mLlPotential = null;
        target.mScrollView = null;

        this.target = null;
    }
}
