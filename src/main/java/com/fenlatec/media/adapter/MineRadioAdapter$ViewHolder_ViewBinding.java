/*
 * Wires the views of one recorded-live row into the fields of a MineRadioAdapter.ViewHolder, and
 * later releases them. The constructor looks up each id in the row's root view and assigns the
 * typed view to the matching holder field. unbind reverses this by nulling the same fields and
 * then dropping the target, so it can succeed only once per binding.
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
import com.fenlatec.media.views.SwipeMenuLayout;
import com.fenlatec.media.widget.FileLinearLayout;
import com.fenlatec.media.widget.SecretLiveTextView;

public class MineRadioAdapter$ViewHolder_ViewBinding<T extends MineRadioAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public MineRadioAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails at once if the id is missing from the layout or the view has another
        // type, and the error names the quoted field. The holder therefore never keeps a null or
        // wrongly typed view.
        target.mCheckBox = Utils.findRequiredViewAsType(source,R.id.check_box, "field 'mCheckBox'", ImageView.class);
        target.radioDate = Utils.findRequiredViewAsType(source,R.id.radio_date, "field 'radioDate'", TextView.class);
        target.radioImg = Utils.findRequiredViewAsType(source,R.id.radio_img, "field 'radioImg'", ImageView.class);
        target.item = Utils.findRequiredViewAsType(source,R.id.item, "field 'item'", FileLinearLayout.class);
        target.radioLen = Utils.findRequiredViewAsType(source,R.id.radio_timecost, "field 'radioLen'", TextView.class);
        target.radioTitle = Utils.findRequiredViewAsType(source,R.id.radio_title, "field 'radioTitle'", SecretLiveTextView.class);
        target.tvPrivacy = Utils.findRequiredViewAsType(source,R.id.tv_privacy, "field 'tvPrivacy'", TextView.class);
        target.tvDelete = Utils.findRequiredViewAsType(source,R.id.tv_delete, "field 'tvDelete'", TextView.class);
        target.swipeMenuLayout = Utils.findRequiredViewAsType(source,R.id.swipe_menu, "field 'swipeMenuLayout'", SwipeMenuLayout.class);
    }

    @CallSuper
    @Override public void unbind() {
        T target = this.target;
        // A second unbind finds the target already cleared and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mCheckBox = null;
        target.radioDate = null;
        target.radioImg = null;
        target.item = null;
        target.radioLen = null;
        target.radioTitle = null;
        target.tvPrivacy = null;
        target.tvDelete = null;
        target.swipeMenuLayout = null;

        // Clearing the target last is what makes the guard above catch a repeated call.
        this.target = null;
    }
}
