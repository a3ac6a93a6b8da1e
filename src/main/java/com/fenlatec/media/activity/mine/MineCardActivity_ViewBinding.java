/*
 * Fills the card activity's fifteen view fields from an inflated layout and clears them again
 * under ButterKnife's Unbinder contract. The constructor resolves each id under source, checking
 * its type, and assigns the field directly; unbind nulls those same fields and finally target.
 */
package com.fenlatec.media.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;
import com.fenlatec.media.widget.AutoToolbar;
import com.fenlatec.media.widget.VipTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineCardActivity_ViewBinding<T extends MineCardActivity> implements Unbinder {
    protected T target;

    /**
     * Must run on the UI thread; a missing id or a view of another type makes the lookup throw
     * with the quoted field name, so the layout has to provide all fifteen ids.
     */
    @UiThread
    public MineCardActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AutoToolbar.class);
        target.mIbBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'mIbBack'", ImageButton.class);
        // The divider field is a plain View, so findRequiredView is used without a type check.
        target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
        target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
        target.mIbBlackBack = Utils.findRequiredViewAsType(source, R.id.ib_black_back, "field 'mIbBlackBack'", ImageButton.class);
        target.mHeadImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'mHeadImg'", CircleImageView.class);
        // The name view must be a VipTextView, since the activity calls setVip on it.
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", VipTextView.class);
        target.mTvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'mTvJob'", TextView.class);
        target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
        target.mTvWx = Utils.findRequiredViewAsType(source, R.id.tv_wx, "field 'mTvWx'", TextView.class);
        target.mTvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'mTvEmail'", TextView.class);
        target.mTvAddr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'mTvAddr'", TextView.class);
        target.mActivityMineCard = Utils.findRequiredViewAsType(source, R.id.activity_mine_card, "field 'mActivityMineCard'", LinearLayout.class);
        target.mTvModificationCard = Utils.findRequiredViewAsType(source, R.id.tv_modification_card, "field 'mTvModificationCard'", TextView.class);
        target.mTvCardMessage = Utils.findRequiredViewAsType(source, R.id.tv_card_message, "field 'mTvCardMessage'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Unbinding twice fails here because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;
        target.mIbBack = null;
        target.mViewLine = null;
        target.mTitleText = null;
        target.mIbBlackBack = null;
        target.mHeadImg = null;
        target.mTvName = null;
        target.mTvJob = null;
        target.mTvPhone = null;
        target.mTvWx = null;
        target.mTvEmail = null;
        target.mTvAddr = null;
        target.mActivityMineCard = null;
        target.mTvModificationCard = null;
        target.mTvCardMessage = null;

        // Clearing target last is what arms the guard above; the activity's fields are already
        // null at this point, so any later access to them from the activity sees null.
        this.target = null;
    }
}
