/*
 * Finds the four views of a trader details row inside a source view and stores them in the
 * matching fields of a BondTraderDetailsAdapter.ViewHolder. unbind clears those fields and drops
 * the target, so unbinding is allowed only once.
 */
package com.fenlatec.media.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;
import com.fenlatec.media.views.EmojiTextView;

public class BondTraderDetailsAdapter$ViewHolder_ViewBinding<T extends BondTraderDetailsAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public BondTraderDetailsAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", RelativeLayout.class);
        target.radioImg = Utils.findRequiredViewAsType(source, R.id.radio_img, "field 'radioImg'", ImageView.class);
        // The content view must be an EmojiTextView, not a plain TextView, or the typed lookup
        // fails.
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", EmojiTextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Null here means the bindings were already cleared by an earlier unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRootView = null;
        target.radioImg = null;
        target.tvContent = null;
        target.tvTime = null;

        this.target = null;
    }
}
