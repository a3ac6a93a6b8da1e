/*
 * Connects the views of the dynamic-edit layout to fields of a DynamicEditActivity, and later
 * disconnects them. The constructor looks up each view by resource id inside the given source view
 * and assigns it to the matching target field. unbind then sets those same fields to null and
 * drops the target. The two must be called in that order, and unbind may run only once per
 * binding, because the cleared target makes any second call throw.
 */
package com.fenlatec.media.activity.square.dynamicedit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;
import com.fenlatec.media.views.EmojiTextView;
import com.fenlatec.media.views.SwitchButton;

public class DynamicEditActivity_ViewBinding<T extends DynamicEditActivity> implements Unbinder {
    /**
     * Kept only so unbind can reach the fields it set; it is null once unbind has run.
     */
    protected T target;
    
    @UiThread
    public DynamicEditActivity_ViewBinding(T target, View source) {
        this.target = target;
        
        // Butter Knife's findRequiredViewAsType finds the id under source and casts it. If the
        // view is absent or of another type it throws IllegalStateException naming the quoted
        // field, so a layout missing any of these ids fails at bind time.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'tvTitle'", TextView.class);
        target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
        target.btnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSend'", Button.class);
        // Looked up without a type, so whatever view class the layout uses for this id is
        // accepted.
        target.inputContainer = Utils.findRequiredView(source, R.id.ll_input_text, "field 'inputContainer'");
        target.editText = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'editText'", EditText.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_text_count, "field 'tvCount'", TextView.class);
        target.rvImages = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'rvImages'", RecyclerView.class);
        target.rvTags = Utils.findRequiredViewAsType(source, R.id.rv_labels, "field 'rvTags'", RecyclerView.class);
        target.tbAno = Utils.findRequiredViewAsType(source, R.id.tb_ano, "field 'tbAno'", SwitchButton.class);
        target.rlRepostContainer = Utils.findRequiredViewAsType(source, R.id.rl_repost, "field 'rlRepostContainer'", RelativeLayout.class);
        target.tvRepostContent = Utils.findRequiredViewAsType(source, R.id.tv_repost_content, "field 'tvRepostContent'", EmojiTextView.class);
        target.flImageContainer = Utils.findRequiredViewAsType(source, R.id.fl_image_container, "field 'flImageContainer'", ViewGroup.class);
        target.ivRepostCover = Utils.findRequiredViewAsType(source, R.id.iv_repost_cover, "field 'ivRepostCover'", ImageView.class);
        target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    }
    
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        
        // Each field bound in the constructor is cleared here, so the activity keeps no view
        // references after unbind.
        target.toolbar = null;
        target.tvTitle = null;
        target.btnCancel = null;
        target.btnSend = null;
        target.inputContainer = null;
        target.editText = null;
        target.tvCount = null;
        target.rvImages = null;
        target.rvTags = null;
        target.tbAno = null;
        target.rlRepostContainer = null;
        target.tvRepostContent = null;
        target.flImageContainer = null;
        target.ivRepostCover = null;
        target.ivPlay = null;
        
        this.target = null;
    }
}
