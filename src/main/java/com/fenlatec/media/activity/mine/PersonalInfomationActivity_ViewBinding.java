/*
 * Connects PersonalInfomationActivity's sixteen annotated view fields to views under an inflated
 * layout and clears them again. The constructor looks up each id under source and casts the view
 * to the field's declared type, using the quoted field name in the error when an id is missing or
 * of another type. unbind sets the same fields and the stored target back to null. The activity's
 * initViews and refreshUserInfoView read these fields, so the fields stay null until this
 * constructor has run and must not be used after unbind.
 */
package com.fenlatec.media.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;
import com.fenlatec.media.widget.AutoToolbar;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalInfomationActivity_ViewBinding<T extends PersonalInfomationActivity> implements Unbinder {
    /**
     * The activity whose fields this instance fills; it becomes null once unbind runs.
     */
    protected T target;

    @UiThread
    public PersonalInfomationActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each of these ids must exist under source. Ids such as rl_head and btn_about, which the
        // activity's onClick handles, are not bound here.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AutoToolbar.class);
        target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", CircleImageView.class);
        target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
        target.activityPersonalInfomation = Utils.findRequiredViewAsType(source, R.id.activity_personal_infomation, "field 'activityPersonalInfomation'", LinearLayout.class);
        target.certifyDesc = Utils.findRequiredViewAsType(source, R.id.certify_desc, "field 'certifyDesc'", TextView.class);
        target.certifySub = Utils.findRequiredViewAsType(source, R.id.certify_sub, "field 'certifySub'", TextView.class);
        target.btnCertify = Utils.findRequiredViewAsType(source, R.id.btn_certify, "field 'btnCertify'", Button.class);
        target.llHasCertify = Utils.findRequiredViewAsType(source, R.id.ll_has_certify, "field 'llHasCertify'", LinearLayout.class);
        target.llNotCertify = Utils.findRequiredViewAsType(source, R.id.ll_not_certify, "field 'llNotCertify'", LinearLayout.class);
        target.rlAccount = Utils.findRequiredViewAsType(source, R.id.rl_account, "field 'rlAccount'", RelativeLayout.class);
        target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
        target.mIbBack = Utils.findRequiredViewAsType(source, R.id.ib_black_back, "field 'mIbBack'", ImageButton.class);
        target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
        // Bound here and given its click listener later in the activity's initViews, which opens
        // the card screen for certified users.
        target.mMineCard = Utils.findRequiredViewAsType(source, R.id.mine_card, "field 'mMineCard'", RelativeLayout.class);
        target.mTvUserStatus = Utils.findRequiredViewAsType(source, R.id.tv_user_status, "field 'mTvUserStatus'", TextView.class);
        target.mAccountArrow = Utils.findRequiredViewAsType(source, R.id.account_arrow, "field 'mAccountArrow'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Every field filled in the constructor is cleared here, so the activity no longer holds
        // references to the views after unbind.
        target.toolbar = null;
        target.headImg = null;
        target.tvAccount = null;
        target.activityPersonalInfomation = null;
        target.certifyDesc = null;
        target.certifySub = null;
        target.btnCertify = null;
        target.llHasCertify = null;
        target.llNotCertify = null;
        target.rlAccount = null;
        target.tvPosition = null;
        target.mIbBack = null;
        target.mTitleText = null;
        target.mMineCard = null;
        target.mTvUserStatus = null;
        target.mAccountArrow = null;

        // Dropping the target also marks this binding as used, which the check above relies on.
        this.target = null;
    }
}
