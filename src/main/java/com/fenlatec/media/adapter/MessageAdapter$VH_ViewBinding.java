/*
 * Connects the seven view fields of a MessageAdapter.VH row holder to views found by id in the
 * row, and sets them back to null on unbind. ButterKnife.bind in the holder's constructor finds
 * this class by the holder's class name plus _ViewBinding and calls this constructor once per
 * holder.
 */
package com.fenlatec.media.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;
import com.fenlatec.media.views.SwipeMenuLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class MessageAdapter$VH_ViewBinding<T extends MessageAdapter.VH> implements Unbinder {
    protected T target;

    @UiThread
    public MessageAdapter$VH_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws, naming the quoted field, if the id is missing from the row or the
        // view has another type, so layout and field types must agree.
        target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", CircleImageView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.btnDel = Utils.findRequiredViewAsType(source, R.id.btn_del, "field 'btnDel'", Button.class);
        target.item = Utils.findRequiredViewAsType(source, R.id.item, "field 'item'", RelativeLayout.class);
        target.swipeMenuLayout = Utils.findRequiredViewAsType(source, R.id.swipe_menu, "field 'swipeMenuLayout'", SwipeMenuLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is cleared at the end of the first unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.headImg = null;
        target.tvType = null;
        target.tvContent = null;
        target.tvDate = null;
        target.btnDel = null;
        target.item = null;
        target.swipeMenuLayout = null;

        this.target = null;
    }
}
