/*
 * Binds the four view fields of SearchUserActivity from an inflated layout and clears them on
 * unbind. Each lookup fails at once, naming the field, if the ID is missing or the view has the
 * wrong type. unbind nulls target first and then each field, and calling it again throws
 * IllegalStateException.
 */
package com.fenlatec.media.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;
import com.fenlatec.media.views.CommonEmptyView;
import com.fenlatec.media.views.SwipeLayout;
import com.fenlatec.media.widget.ClearEditText;

public class SearchUserActivity_ViewBinding<T extends SearchUserActivity> implements Unbinder {
    /**
     * Null after unbind, which is what the repeat-call check tests.
     */
    protected T target;

    @UiThread
    public SearchUserActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.swipeTarget = Utils.findRequiredViewAsType(source,R.id.swipe_target,"field 'swipeTarget'", RecyclerView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source,R.id.swipe_layout,"field 'swipeLayout'", SwipeLayout.class);
        target.emptyView = Utils.findRequiredViewAsType(source,R.id.empty_view,"field 'emptyView'", CommonEmptyView.class);
        target.edtSearch = Utils.findRequiredViewAsType(source,R.id.edt_search,"field 'edtSearch'", ClearEditText.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.swipeTarget = null;
            target.swipeLayout  =null;
            target.emptyView  =null;
            target.edtSearch = null;

        }
    }
}
