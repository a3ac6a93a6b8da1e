/*
 * Binds a MineRadioActivity's layout views to its fields. The constructor resolves each id under
 * the given root view and stores the view in the activity's matching field, with the expected
 * type. unbind() nulls those fields and the stored target, so the activity no longer holds its
 * views. The order of assignments carries no meaning, but each field set in the constructor must
 * also be cleared in unbind(), or the activity would keep that view after unbinding.
 */
package com.fenlatec.media.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;
import com.fenlatec.media.views.CommonEmptyView;
import com.fenlatec.media.views.SwipeLayout;
import com.fenlatec.media.widget.AutoToolbar;
import com.fenlatec.media.widget.RedTipImageButton;

public class MineRadioActivity_ViewBinding<T extends MineRadioActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind(); a null value marks the binding as already released.
   */
  protected T target;

  /**
   * Every lookup is a required one, so a layout missing any of these ids fails during construction
   * instead of handing the activity a null view. That includes the message-center, add-dynamic and
   * more buttons, which the activity never reads.
   */
  @UiThread
  public MineRadioActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ll_mycollection_bottom_dialog = Utils.findRequiredViewAsType(source, R.id.ll_mycollection_bottom_dialog, "field 'll_mycollection_bottom_dialog'", LinearLayout.class);
    target.tv_select_num = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'tv_select_num'", TextView.class);
    target.mBtnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'mBtnDelete'", Button.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeLayout.class);
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AutoToolbar.class);
    target.mEditor = Utils.findRequiredViewAsType(source, R.id.btn_editor, "field 'mEditor'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", CommonEmptyView.class);
    target.ibMessageCenter = Utils.findRequiredViewAsType(source, R.id.ib_message_center, "field 'ibMessageCenter'", RedTipImageButton.class);
    target.ibAddDynamic = Utils.findRequiredViewAsType(source, R.id.ib_add_dynamic, "field 'ibAddDynamic'", ImageButton.class);
    target.ibMore = Utils.findRequiredViewAsType(source, R.id.ib_more, "field 'ibMore'", ImageButton.class);
    target.selectAll = Utils.findRequiredViewAsType(source, R.id.select_all, "field 'selectAll'", TextView.class);
    target.mBtnTop = Utils.findRequiredViewAsType(source, R.id.btn_top, "field 'mBtnTop'", ImageButton.class);
    // view_line is looked up without a type, so it is stored as a plain View with no cast.
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    target.mIbBlackBack = Utils.findRequiredViewAsType(source, R.id.ib_black_back, "field 'mIbBlackBack'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because the target is nulled at the end, a second call finds nothing to clear and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_mycollection_bottom_dialog = null;
    target.tv_select_num = null;
    target.mBtnDelete = null;
    target.swipeLayout = null;
    target.swipeTarget = null;
    target.toolbar = null;
    target.mEditor = null;
    target.emptyView = null;
    target.ibMessageCenter = null;
    target.ibAddDynamic = null;
    target.ibMore = null;
    target.selectAll = null;
    target.mBtnTop = null;
    target.mViewLine = null;
    target.mTitleText = null;
    target.mIbBlackBack = null;

    // Dropping the target last releases the binding's own reference to the activity, after all of
    // its view fields are cleared.
    this.target = null;
  }
}
