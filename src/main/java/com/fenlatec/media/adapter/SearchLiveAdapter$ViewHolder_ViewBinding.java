/*
 * Connects the image, emoji text and time views of a search live row to a
 * SearchLiveAdapter.ViewHolder, and detaches them again. The constructor finds each id in the row
 * root and fails, quoting the field name, if one is absent or of another type. unbind nulls all
 * three fields and the target, and throws if run a second time.
 */
package com.fenlatec.media.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;
import com.fenlatec.media.views.EmojiTextView;

public class SearchLiveAdapter$ViewHolder_ViewBinding<T extends SearchLiveAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public SearchLiveAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.radioImg = Utils.findRequiredViewAsType(source,R.id.radio_img, "field 'radioImg'", ImageView.class);
        // tv_content must be an EmojiTextView, not just any TextView, or the lookup fails.
        target.tvContent = Utils.findRequiredViewAsType(source,R.id.tv_content, "field 'tvContent'", EmojiTextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source,R.id.tv_time, "field 'tvTime'", TextView.class);
    }

    @CallSuper
    @Override public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.radioImg = null;
        target.tvContent = null;
        target.tvTime = null;

        this.target = null;
    }
}
