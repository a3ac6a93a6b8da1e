/*
 * Sets and clears the single text field of a SearchLabelAdapter.ViewHolder. The constructor finds
 * tv_content in the row root and fails if it is absent or not a TextView. unbind nulls the field
 * and throws on a second call.
 */
package com.fenlatec.media.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;

public class SearchLabelAdapter$ViewHolder_ViewBinding<T extends SearchLabelAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public SearchLabelAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.tvContent = Utils.findRequiredViewAsType(source,R.id.tv_content, "field 'tvContent'", TextView.class);
    }

    @CallSuper
    @Override public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvContent = null;

        this.target = null;
    }
}
