/*
 * Assigns the account-binding activity's fourteen view fields from an inflated layout and clears
 * them again, following ButterKnife's Unbinder contract. The fields are package-private in the
 * activity, which this class can write because it shares that package. The constructor resolves
 * each id under source and casts it to the field's type; unbind sets the same fields and then
 * target to null.
 */
package com.fenlatec.media.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;
import com.fenlatec.media.widget.AutoToolbar;
import com.fenlatec.media.widget.RedTipImageButton;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineAccountBindingActivity_ViewBinding<T extends MineAccountBindingActivity> implements Unbinder {
    protected T target;

    /**
     * Runs on the UI thread, as the annotation requires; any id missing from source or of the
     * wrong type makes findRequiredViewAsType throw, naming the field, so the layout must contain
     * all fourteen views, including ones the activity's own methods do not touch.
     */
    @UiThread
    public MineAccountBindingActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.ibMessageCenter = Utils.findRequiredViewAsType(source, R.id.ib_message_center, "field 'ibMessageCenter'", RedTipImageButton.class);
        target.ibBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'ibBack'", ImageButton.class);
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
        target.ibAddDynamic = Utils.findRequiredViewAsType(source, R.id.ib_add_dynamic, "field 'ibAddDynamic'", ImageButton.class);
        target.btnSure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btnSure'", Button.class);
        target.ibMore = Utils.findRequiredViewAsType(source, R.id.ib_more, "field 'ibMore'", ImageButton.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AutoToolbar.class);
        target.userImg = Utils.findRequiredViewAsType(source, R.id.user_img, "field 'userImg'", CircleImageView.class);
        target.tvTypeAlpay = Utils.findRequiredViewAsType(source, R.id.tv_type_alpay, "field 'tvTypeAlpay'", TextView.class);
        target.rlTypeAplay = Utils.findRequiredViewAsType(source, R.id.rl_type_aplay, "field 'rlTypeAplay'", RelativeLayout.class);
        target.userWechatImg = Utils.findRequiredViewAsType(source, R.id.user_wechat_img, "field 'userWechatImg'", CircleImageView.class);
        target.tvTypeWechat = Utils.findRequiredViewAsType(source, R.id.tv_type_wechat, "field 'tvTypeWechat'", TextView.class);
        target.rlTypeWeChat = Utils.findRequiredViewAsType(source, R.id.rl_type_wechat, "field 'rlTypeWeChat'", RelativeLayout.class);
        target.activityMineCollection = Utils.findRequiredViewAsType(source, R.id.activity_mine_collection, "field 'activityMineCollection'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind: after the first call target is null and this throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ibMessageCenter = null;
        target.ibBack = null;
        target.titleText = null;
        target.ibAddDynamic = null;
        target.btnSure = null;
        target.ibMore = null;
        target.toolbar = null;
        target.userImg = null;
        target.tvTypeAlpay = null;
        target.rlTypeAplay = null;
        target.userWechatImg = null;
        target.tvTypeWechat = null;
        target.rlTypeWeChat = null;
        target.activityMineCollection = null;

        // Clearing target last lets the guard above detect repeated calls.
        this.target = null;
    }
}
