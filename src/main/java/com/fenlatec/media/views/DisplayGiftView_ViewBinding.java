/*
 * Binds the twelve annotated view fields of a DisplayGiftView from its inflated hierarchy and
 * later clears them; ButterKnife.bind(this) in DisplayGiftView finds and runs this class. The
 * constructor must run on the UI thread after the layout is inflated. unbind releases the target
 * and can succeed only once.
 */
package com.fenlatec.media.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;
import com.fenlatec.media.widget.VipTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class DisplayGiftView_ViewBinding<T extends DisplayGiftView> implements Unbinder {
    /**
     * The bound view. unbind sets it to null, which marks this binding as used up.
     */
    protected T target;

    @UiThread
    public DisplayGiftView_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an error naming the quoted field if the id is missing
        // from source or the view has another class. A layout change that drops or retypes a view
        // therefore fails here, at bind time.
        target.mGiftLayout1 = Utils.findRequiredViewAsType(source, R.id.gift_layout_1, "field 'mGiftLayout1'", LinearLayout.class);
        target.mGiftLayout2 = Utils.findRequiredViewAsType(source, R.id.gift_layout_2, "field 'mGiftLayout2'", LinearLayout.class);
        target.mGiftImg2 = Utils.findRequiredViewAsType(source, R.id.gift_img2, "field 'mGiftImg2'", ImageView.class);
        target.mGiftImg1 = Utils.findRequiredViewAsType(source, R.id.gift_img1, "field 'mGiftImg1'", ImageView.class);
        target.mGiftLayoutRl2 = Utils.findRequiredViewAsType(source, R.id.gift_layout_rl2, "field 'mGiftLayoutRl2'", RelativeLayout.class);
        target.mGiftLayoutRl1 = Utils.findRequiredViewAsType(source, R.id.gift_layout_rl1, "field 'mGiftLayoutRl1'", RelativeLayout.class);
        target.mHeadImgView2 = Utils.findRequiredViewAsType(source, R.id.head_img_view2, "field 'mHeadImgView2'", CircleImageView.class);
        target.mMessageView2 = Utils.findRequiredViewAsType(source, R.id.message_view2, "field 'mMessageView2'", TextView.class);
        target.mNicknameView2 = Utils.findRequiredViewAsType(source, R.id.nickname_view2, "field 'mNicknameView2'", VipTextView.class);
        target.mHeadImgView1 = Utils.findRequiredViewAsType(source, R.id.head_img_view1, "field 'mHeadImgView1'", CircleImageView.class);
        target.mMessageView1 = Utils.findRequiredViewAsType(source, R.id.message_view1, "field 'mMessageView1'", TextView.class);
        target.mNicknameView1 = Utils.findRequiredViewAsType(source, R.id.nickname_view1, "field 'mNicknameView1'", VipTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call to unbind throws here instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling each field drops the target's references to the views, so the target does not
        // keep them after unbind.
        target.mGiftLayout1 = null;
        target.mGiftLayout2 = null;
        target.mGiftImg2 = null;
        target.mGiftImg1 = null;
        target.mGiftLayoutRl2 = null;
        target.mGiftLayoutRl1 = null;
        target.mHeadImgView2 = null;
        target.mMessageView2 = null;
        target.mNicknameView2 = null;
        target.mHeadImgView1 = null;
        target.mMessageView1 = null;
        target.mNicknameView1 = null;

        this.target = null;
    }
}
