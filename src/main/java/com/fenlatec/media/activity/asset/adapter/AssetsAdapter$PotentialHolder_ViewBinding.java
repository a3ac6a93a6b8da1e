package com.fenlatec.media.activity.asset.adapter;

import android.support.annotation.an;
import android.support.annotation.i;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.e;

import com.fenlatec.media.R;
import com.fenlatec.media.widget.SpringBackScrollView;

/**
 * Fills the tip link, container, row list and spring-back scroll view of a PotentialHolder. unbind
 * nulls each one.
 */
public class AssetsAdapter$PotentialHolder_ViewBinding<T extends AssetsAdapter.PotentialHolder> implements Unbinder {

    protected T target;

    @an
    public AssetsAdapter$PotentialHolder_ViewBinding(T target, View source) {

        this.target = target;

        target.mTvTipMore = e.b(source, R.id.tv_tip_more, "field 'mTvTipMore'", TextView.class);
        target.mRelPotential = e.b(source, R.id.rel_potential, "field 'mRelPotential'", RelativeLayout.class);
        target.mLlPotential = e.b(source, R.id.ll_potential, "field 'mLlPotential'", LinearLayout.class);
        target.mScrollView = e.b(source, R.id.scroll_view, "field 'mScrollView'", SpringBackScrollView.class);
    }

    @Override
    @i
    public void unbind() {

        T target = this.target;
        // After a successful unbind the target is null, so calling again throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.mTvTipMore = null;
        target.mRelPotential = null;
        target.mLlPotential = null;
        target.mScrollView = null;

        this.target = null;
    }
}
