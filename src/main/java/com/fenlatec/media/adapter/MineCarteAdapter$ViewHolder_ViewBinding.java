/*
 * Connects the seven fields of a MineCarteAdapter.ViewHolder business-card row to views found by
 * id in the source view, and nulls them on unbind. The holder's ButterKnife.bind call locates this
 * class by name and calls its constructor with the holder and its root view.
 */
package com.fenlatec.media.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineCarteAdapter$ViewHolder_ViewBinding<T extends MineCarteAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public MineCarteAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // A missing id, or a view of another type, makes this throw with the quoted field name in
        // the message.
        target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", CircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tvJob'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvWx = Utils.findRequiredViewAsType(source, R.id.tv_wx, "field 'tvWx'", TextView.class);
        target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
        target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tvAddr'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // unbind works only once; target is set to null at the end, so a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.headImg = null;
        target.tvName = null;
        target.tvJob = null;
        target.tvPhone = null;
        target.tvWx = null;
        target.tvEmail = null;
        target.tvAddr = null;

        this.target = null;
    }
}
