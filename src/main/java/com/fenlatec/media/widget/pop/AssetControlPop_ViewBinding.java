/*
 * Looks up the seven views of AssetControlPop's layout by id, checks each against its expected
 * class and stores it in the popup's fields. unbind() sets all seven back to null. No listeners
 * are attached here, because AssetControlPop wires its own clicks in initListeners().
 */
package com.fenlatec.media.widget.pop;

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

import de.hdodenhof.circleimageview.CircleImageView;

public class AssetControlPop_ViewBinding<T extends AssetControlPop> implements Unbinder {
  protected T target;

  @UiThread
  public AssetControlPop_ViewBinding(T target, View source) {
    this.target = target;

    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    // The iv_user_icon view must be a CircleImageView in the layout, or binding fails with an
    // error naming mIvUserIcon.
    target.mIvUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'mIvUserIcon'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvProfessor = Utils.findRequiredViewAsType(source, R.id.tv_professor, "field 'mTvProfessor'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mPopupAnima = Utils.findRequiredViewAsType(source, R.id.popup_anima, "field 'mPopupAnima'", LinearLayout.class);
    target.mPopView = Utils.findRequiredViewAsType(source, R.id.pop_view, "field 'mPopView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvClose = null;
    target.mIvUserIcon = null;
    target.mTvName = null;
    target.mTvProfessor = null;
    target.mTvContent = null;
    target.mPopupAnima = null;
    target.mPopView = null;

    this.target = null;
  }
}
