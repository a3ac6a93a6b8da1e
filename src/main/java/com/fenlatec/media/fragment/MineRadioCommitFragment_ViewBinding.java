/*
 * Butter Knife view binding that assigns the RecyclerView with this ID to the fragment's recycle
 * field, failing if it is missing or of the wrong type. unbind nulls that field and drops the
 * target, so a second call throws.
 */
package com.fenlatec.media.fragment;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;

public class MineRadioCommitFragment_ViewBinding<T extends MineRadioCommitFragment> implements Unbinder {
    protected T target;

    @UiThread
    public MineRadioCommitFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.recycle = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_innerscrollview, "field 'recycle'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recycle = null;

        this.target = null;
    }
}
