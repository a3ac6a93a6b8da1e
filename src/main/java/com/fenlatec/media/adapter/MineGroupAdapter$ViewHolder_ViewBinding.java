/*
 * Connects the six fields of a MineGroupAdapter.ViewHolder group message row to views found by id,
 * and nulls them on unbind. These include the VipTextView nickname and the show-history label.
 * ButterKnife.bind in the holder constructor locates and calls this class.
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
import com.fenlatec.media.widget.VipTextView;

public class MineGroupAdapter$ViewHolder_ViewBinding<T extends MineGroupAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public MineGroupAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // If an id is missing or the view has another type, the lookup throws with the quoted
        // field name.
        target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", ImageView.class);
        target.nick = Utils.findRequiredViewAsType(source, R.id.nick, "field 'nick'", VipTextView.class);
        target.msg = Utils.findRequiredViewAsType(source, R.id.msg, "field 'msg'", TextView.class);
        target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
        target.showHistory = Utils.findRequiredViewAsType(source, R.id.show_history, "field 'showHistory'", TextView.class);
        target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is cleared last, so calling unbind twice throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.headImg = null;
        target.nick = null;
        target.msg = null;
        target.date = null;
        target.showHistory = null;
        target.rlContent = null;

        this.target = null;
    }
}
