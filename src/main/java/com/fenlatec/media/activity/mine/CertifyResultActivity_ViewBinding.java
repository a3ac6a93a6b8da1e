/*
 * Connects CertifyResultActivity's fifteen view fields to the views in an inflated layout, and
 * releases them on unbind. The constructor looks up each id in source with findRequiredViewAsType,
 * which requires the view to exist and to match the field's declared type, such as CircleImageView
 * for headImg or VipTextView for tvNick. mViewLine is the only one found with findRequiredView,
 * since its field is a plain View. The binding keeps the activity in target until unbind. unbind
 * then nulls every field the constructor set, followed by target itself. Because target is checked
 * first, calling unbind a second time throws IllegalStateException instead of silently doing
 * nothing.
 */
package com.fenlatec.media.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;
import com.fenlatec.media.widget.AutoToolbar;
import com.fenlatec.media.widget.VipTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class CertifyResultActivity_ViewBinding<T extends CertifyResultActivity> implements Unbinder {
    protected T target;

    @UiThread
    public CertifyResultActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AutoToolbar.class);
        target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", CircleImageView.class);
        target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", VipTextView.class);
        target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
        target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
        target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", EditText.class);
        target.edtWechat = Utils.findRequiredViewAsType(source, R.id.edt_wechat, "field 'edtWechat'", EditText.class);
        target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'edtEmail'", EditText.class);
        target.edtAddress = Utils.findRequiredViewAsType(source, R.id.edt_address, "field 'edtAddress'", EditText.class);
        target.btnCreateCard = Utils.findRequiredViewAsType(source, R.id.btn_create_card, "field 'btnCreateCard'", Button.class);
        target.aboutCertify = Utils.findRequiredViewAsType(source, R.id.about_certify, "field 'aboutCertify'", TextView.class);
        target.activityCertifyResult = Utils.findRequiredViewAsType(source, R.id.activity_certify_result, "field 'activityCertifyResult'", LinearLayout.class);
        // The divider is declared as a plain View, so the untyped lookup is enough and no cast
        // check is made.
        target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
        target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
        target.mIbBlackBack = Utils.findRequiredViewAsType(source, R.id.ib_black_back, "field 'mIbBlackBack'", ImageButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Detects a second unbind: the first call ends by clearing target, so reaching this check
        // with null means the fields were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;
        target.headImg = null;
        target.tvNick = null;
        target.tvPosition = null;
        target.rlHead = null;
        target.edtPhone = null;
        target.edtWechat = null;
        target.edtEmail = null;
        target.edtAddress = null;
        target.btnCreateCard = null;
        target.aboutCertify = null;
        target.activityCertifyResult = null;
        target.mViewLine = null;
        target.mTitleText = null;
        target.mIbBlackBack = null;

        this.target = null;
    }
}
