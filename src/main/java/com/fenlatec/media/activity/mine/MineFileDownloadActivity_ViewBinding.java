/*
 * Attaches the file-download screen's views to an activity and later detaches them. The
 * constructor finds each view by resource id inside source, casts it to the field's declared type
 * and stores it in target; ButterKnife's Utils.findRequiredViewAsType throws when a view is absent
 * or of another type, quoting the field name. unbind must come after construction and may be
 * called once: it nulls the same fields so the activity no longer holds its views, then clears
 * target.
 */
package com.fenlatec.media.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;
import com.fenlatec.media.views.CommonEmptyView;
import com.fenlatec.media.views.EmptyRecyclerView;
import com.fenlatec.media.widget.AutoToolbar;
import com.fenlatec.media.widget.RedTipImageButton;

public class MineFileDownloadActivity_ViewBinding<T extends MineFileDownloadActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null here marks bindings already released.
   */
  protected T target;

  @UiThread
  public MineFileDownloadActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ibMessageCenter = Utils.findRequiredViewAsType(source, R.id.ib_message_center, "field 'ibMessageCenter'", RedTipImageButton.class);
    target.ibAddDynamic = Utils.findRequiredViewAsType(source, R.id.ib_add_dynamic, "field 'ibAddDynamic'", ImageButton.class);
    target.btnSure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btnSure'", Button.class);
    target.ibMore = Utils.findRequiredViewAsType(source, R.id.ib_more, "field 'ibMore'", ImageButton.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AutoToolbar.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", CommonEmptyView.class);
    // The list is stored as EmptyRecyclerView, so the layout's swipe_target must be that class or
    // the cast check throws.
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", EmptyRecyclerView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.tvSelectNum = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'tvSelectNum'", TextView.class);
    target.mBtnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'mBtnDelete'", Button.class);
    target.selectAll = Utils.findRequiredViewAsType(source, R.id.select_all, "field 'selectAll'", CheckBox.class);
    target.llMycollectionBottomDialog = Utils.findRequiredViewAsType(source, R.id.ll_mycollection_bottom_dialog, "field 'llMycollectionBottomDialog'", LinearLayout.class);
    target.activityMineCollection = Utils.findRequiredViewAsType(source, R.id.activity_mine_collection, "field 'activityMineCollection'", LinearLayout.class);
    target.mBtnTop = Utils.findRequiredViewAsType(source, R.id.btn_top, "field 'mBtnTop'", ImageButton.class);
    // view_line uses the untyped lookup because the field is a plain View and needs no cast.
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    target.mIbBlackBack = Utils.findRequiredViewAsType(source, R.id.ib_black_back, "field 'mIbBlackBack'", ImageButton.class);
    target.mEditor = Utils.findRequiredViewAsType(source, R.id.btn_editor, "field 'mEditor'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Taken into a local so the check and all field resets use one reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ibMessageCenter = null;
    target.ibAddDynamic = null;
    target.btnSure = null;
    target.ibMore = null;
    target.toolbar = null;
    target.emptyView = null;
    target.swipeTarget = null;
    target.tv = null;
    target.tvSelectNum = null;
    target.mBtnDelete = null;
    target.selectAll = null;
    target.llMycollectionBottomDialog = null;
    target.activityMineCollection = null;
    target.mBtnTop = null;
    target.mViewLine = null;
    target.mTitleText = null;
    target.mIbBlackBack = null;
    target.mEditor = null;

    // Cleared last so any later unbind call hits the null check and throws IllegalStateException.
    this.target = null;
  }
}
