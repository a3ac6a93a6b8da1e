/*
 * Connects the nine fields of a MineCollectionAdapter.ViewHolder collection row to views found by
 * id, and clears them on unbind. These include the edit checkbox, the delete area and the
 * SwipeMenuLayout. ButterKnife.bind in the holder's constructor reaches this class by the holder's
 * class name and passes in the holder and its row view.
 */
package com.fenlatec.media.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;
import com.fenlatec.media.views.SwipeMenuLayout;
import com.fenlatec.media.widget.FileLinearLayout;

public class MineCollectionAdapter$ViewHolder_ViewBinding<T extends MineCollectionAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public MineCollectionAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, when the id is absent from the row's view tree or
        // the view is of another type. item must be a FileLinearLayout and swipe_layout a
        // SwipeMenuLayout.
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
        target.radioImg = Utils.findRequiredViewAsType(source, R.id.radio_img, "field 'radioImg'", ImageView.class);
        target.radioDate = Utils.findRequiredViewAsType(source, R.id.radio_date, "field 'radioDate'", TextView.class);
        target.rlRadioImg = Utils.findRequiredViewAsType(source, R.id.rl_radio_img, "field 'rlRadioImg'", RelativeLayout.class);
        target.radioTitle = Utils.findRequiredViewAsType(source, R.id.radio_title, "field 'radioTitle'", TextView.class);
        target.mineRadioTimecost = Utils.findRequiredViewAsType(source, R.id.mine_radio_timecost, "field 'mineRadioTimecost'", TextView.class);
        target.item = Utils.findRequiredViewAsType(source, R.id.item, "field 'item'", FileLinearLayout.class);
        target.rlDelete = Utils.findRequiredViewAsType(source, R.id.rl_delete, "field 'rlDelete'", RelativeLayout.class);
        target.swipe_layout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipe_layout'", SwipeMenuLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is dropped at the end of unbind, so a second call throws here instead of nulling
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.checkBox = null;
        target.radioImg = null;
        target.radioDate = null;
        target.rlRadioImg = null;
        target.radioTitle = null;
        target.mineRadioTimecost = null;
        target.item = null;
        target.rlDelete = null;
        target.swipe_layout = null;

        this.target = null;
    }
}
