/*
 * Connects an ImageViewHolder to the views inside its item layout. The constructor looks up eight
 * child views by resource id and stores each one in the matching holder field. unbind() sets those
 * same fields back to null and then drops its own reference, so the two calls must come in that
 * order. The stored target is the only state, and unbind() uses it to tell whether it has already
 * run.
 */
package com.fenlatec.media.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenlatec.media.R;
import com.fenlatec.media.views.EmojiTextView;
import com.fenlatec.media.views.ninegirdview.NineGridView;

public class UserProfileAdapter$ImageViewHolder_ViewBinding<T extends UserProfileAdapter.ImageViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public UserProfileAdapter$ImageViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view is not of the requested
        // class, so the layout must hold all eight ids with these types.
        target.tvDay = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
        target.tvMonth = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
        target.tvContent = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", EmojiTextView.class);
        target.imgContent = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img_content, "field 'imgContent'", NineGridView.class);
        target.tvPost = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_post, "field 'tvPost'", TextView.class);
        target.tvPraise = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_praise, "field 'tvPraise'", TextView.class);
        target.tvCommit = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tvCommit'", TextView.class);
        target.tvTime = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind() finds target already null and throws instead of silently repeating the
        // clearing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvDay = null;
        target.tvMonth = null;
        target.tvContent = null;
        target.imgContent = null;
        target.tvPost = null;
        target.tvPraise = null;
        target.tvCommit = null;
        target.tvTime = null;

        this.target = null;
    }
}
