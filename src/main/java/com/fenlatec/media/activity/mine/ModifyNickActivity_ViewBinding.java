/*
 * Connects ModifyNickActivity's five annotated view fields to views under a layout and disconnects
 * them again. The constructor looks up each id under source and casts the view to the field's
 * type, using the quoted field name in the error when an id is missing. unbind sets the same five
 * fields and the stored target back to null.
 */
package com.fenlatec.media.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;
import com.fenlatec.media.widget.AutoToolbar;

public class ModifyNickActivity_ViewBinding<T extends ModifyNickActivity> implements Unbinder {
    /**
     * The activity whose fields this instance fills; it becomes null after unbind.
     */
    protected T target;

    @UiThread
    public ModifyNickActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Every id here must exist under source with a matching type, or the lookup fails during
        // construction.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AutoToolbar.class);
        target.edtNick = Utils.findRequiredViewAsType(source, R.id.edt_nick, "field 'edtNick'", EditText.class);
        target.btnSure = Utils.findRequiredViewAsType(source, R.id.btn_editor, "field 'btnSure'", TextView.class);
        target.mIbBack = Utils.findRequiredViewAsType(source, R.id.ib_black_back, "field 'mIbBack'", ImageButton.class);
        target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran once, so a second call throws instead of clearing
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;
        target.edtNick = null;
        target.btnSure = null;
        target.mIbBack = null;
        target.mTitleText = null;

        this.target = null;
    }
}
