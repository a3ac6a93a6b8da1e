/*
 * Binds UserPop's annotated view fields to the views inside a given source view and clears them
 * again on unbind. The constructor looks up each of the seven ids, checks that it is present and
 * of the field's type, and assigns it directly to the package-private field. unbind sets those
 * same fields, and the stored target, to null.
 */
package com.fenlatec.media.widget.pop;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenlatec.media.R;
import com.fenlatec.media.widget.VipTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserPop_ViewBinding<T extends UserPop> implements Unbinder {
    protected T target;

    @UiThread
    public UserPop_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view has a
        // different type; the quoted field name appears in the error message.
        target.ivUserIcon = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'ivUserIcon'", CircleImageView.class);
        target.ivClose = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
        target.tvName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", VipTextView.class);
        target.tvCert = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_cert, "field 'tvCert'", TextView.class);
        target.btnSendCard = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btn_send_card, "field 'btnSendCard'", Button.class);
        target.tv_report = butterknife.internal.Utils.findRequiredViewAsType(source,R.id.tv_report,"field 'tv_report'", TextView.class);

        target.mPopupAnima = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.popup_anima, "field 'mPopupAnima'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws, so each binding can be cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivUserIcon = null;
        target.ivClose = null;
        target.tvName = null;
        target.tvCert = null;
        target.btnSendCard = null;
        target.tv_report = null;

        target.mPopupAnima = null;

        this.target = null;
    }
}
