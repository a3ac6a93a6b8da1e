/*
 * Connects CertifyActivity's view fields to the views in an inflated layout, and clears them again
 * on unbind. The constructor looks up each id in source with findRequiredViewAsType, which
 * requires the view to exist and match the field's type. mToorBarLine is fetched with
 * findRequiredView because it is a plain View. unbind nulls all ten fields and then the target, so
 * a second call finds no target and throws IllegalStateException.
 */
package com.fenlatec.media.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;
import com.fenlatec.media.widget.AutoToolbar;

public class CertifyActivity_ViewBinding<T extends CertifyActivity> implements Unbinder {
    protected T target;

    @UiThread
    public CertifyActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AutoToolbar.class);
        target.activityCertify = Utils.findRequiredViewAsType(source, R.id.activity_certify, "field 'activityCertify'", LinearLayout.class);
        target.mIbBack = Utils.findRequiredViewAsType(source, R.id.ib_black_back, "field 'mIbBack'", ImageButton.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitle'", TextView.class);
        // A plain View field needs no type check, so the untyped lookup is used.
        target.mToorBarLine = Utils.findRequiredView(source, R.id.view_line, "field 'mToorBarLine'");
        target.mTvBtnAddCard = Utils.findRequiredViewAsType(source, R.id.tv_btn_add_card, "field 'mTvBtnAddCard'", TextView.class);
        target.mTvTipAuth = Utils.findRequiredViewAsType(source, R.id.tv_tip_auth, "field 'mTvTipAuth'", TextView.class);
        target.mLlAddImg = Utils.findRequiredViewAsType(source, R.id.ll_add_imgs, "field 'mLlAddImg'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against unbinding twice: target is cleared at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imgHead = null;
        target.btnSubmit = null;
        target.toolbar = null;
        target.activityCertify = null;
        target.mIbBack = null;
        target.mTitle = null;
        target.mToorBarLine = null;
        target.mTvBtnAddCard = null;
        target.mTvTipAuth = null;
        target.mLlAddImg = null;

        this.target = null;
    }
}
