/*
 * Butter Knife view binding for MineFollowFragment. The constructor finds the four views by ID in
 * the source view and assigns them to the fragment's fields, failing if any view is missing or has
 * the wrong type. unbind clears those fields and drops the target reference, so a second unbind
 * throws.
 */
package com.fenlatec.media.fragment;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;
import com.fenlatec.media.views.CommonEmptyView;
import com.fenlatec.media.views.SwipeLayout;

public class MineFollowFragment_ViewBinding<T extends MineFollowFragment> implements Unbinder {
    protected T target;

    @UiThread
    public MineFollowFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'recyclerView'", RecyclerView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeLayout.class);
        target.llMineFollow = Utils.findRequiredViewAsType(source, R.id.fragment_mine_follow, "field 'llMineFollow'", LinearLayout.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", CommonEmptyView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran once; repeating it is rejected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerView = null;
        target.swipeLayout = null;
        target.llMineFollow = null;
        target.emptyView = null;

        // Dropping the reference marks the binding as cleared for the check above.
        this.target = null;
    }
}
