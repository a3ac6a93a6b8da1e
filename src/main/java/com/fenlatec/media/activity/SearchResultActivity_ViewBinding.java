/*
 * Binds the activity's view fields to the views of an inflated layout and clears them again. The
 * constructor looks up ten views by ID in source and stores each one in the matching field of
 * target. findRequiredViewAsType fails at once if a view is missing or has the wrong type, and it
 * names the field in its message. The divider is fetched with findRequiredView because its field
 * is a plain View. unbind nulls target and every bound field, and a second call throws
 * IllegalStateException.
 */
package com.fenlatec.media.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;
import com.fenlatec.media.views.CommonEmptyView;
import com.fenlatec.media.views.SwipeLayout;
import com.fenlatec.media.widget.ClearEditText;

public class SearchResultActivity_ViewBinding<T extends SearchResultActivity> implements Unbinder {
    /**
     * Held until unbind and null afterwards; this is how a repeat unbind is detected.
     */
    protected T target;

    @UiThread
    public SearchResultActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.edtSearch = Utils.findRequiredViewAsType(source,R.id.edt_search,"field 'edtSearch'", ClearEditText.class);
        target.searchUser = Utils.findRequiredViewAsType(source,R.id.search_user,"field 'searchUser'", RecyclerView.class);
        target.searchRadio = Utils.findRequiredViewAsType(source,R.id.search_radio,"field 'searchRadio'", RecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source,R.id.empty_view,"field 'emptyView'",CommonEmptyView.class);
        target.ivBack = Utils.findRequiredViewAsType(source,R.id.iv_back,"field 'ivBack'", ImageView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source,R.id.swipe_layout,"field 'swipeLayout'", SwipeLayout.class);
        target.tvRadio = Utils.findRequiredViewAsType(source,R.id.tv_radio,"field 'tvRadio'",TextView.class);
        target.tvLoadMore = Utils.findRequiredViewAsType(source,R.id.load_more,"field 'tvLoadMore'",TextView.class);
        target.tvUser = Utils.findRequiredViewAsType(source,R.id.tv_user,"field 'tvUser'", TextView.class);
        target.divider = Utils.findRequiredView(source,R.id.divider,"field 'divider'");

    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The holder reference is cleared before the fields, so the guard above trips on any
            // later call.
            this.target = null;
            target.edtSearch = null;
            target.searchUser = null;
            target.searchRadio = null;
            target.emptyView = null;
            target.ivBack = null;
            target.swipeLayout = null;
            target.tvRadio = null;
            target.tvLoadMore = null;
            target.tvUser = null;
            target.divider = null;
        }
    }
}
