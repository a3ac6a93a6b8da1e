/*
 * Binds MineCarteActivity's view fields to the layout and releases them again. The constructor
 * looks up each id in the source view and assigns the match to the target's field, using
 * ButterKnife's required lookups, which throw when a view is missing or has the wrong type. The
 * quoted field names are used only in those error messages. unbind sets every bound field and the
 * target reference to null, and calling it a second time throws.
 */
package com.fenlatec.media.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;
import com.fenlatec.media.views.CommonEmptyView;
import com.fenlatec.media.widget.AutoToolbar;

public class MineCarteActivity_ViewBinding<T extends MineCarteActivity> implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  protected T target;

  @UiThread
  public MineCarteActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AutoToolbar.class);
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    target.llMineCarte = Utils.findRequiredViewAsType(source, R.id.activity_mine_carte, "field 'llMineCarte'", LinearLayout.class);
    target.tvCurIndex = Utils.findRequiredViewAsType(source, R.id.tv_cur_index, "field 'tvCurIndex'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", CommonEmptyView.class);
    target.tvCardMessage = Utils.findRequiredViewAsType(source, R.id.tv_card_message, "field 'tvCardMessage'", TextView.class);
    target.mIbBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'mIbBack'", ImageButton.class);
    // The plain lookup is used here with no cast, because the field is declared as a plain View.
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    target.mIbBlackBack = Utils.findRequiredViewAsType(source, R.id.ib_black_back, "field 'mIbBlackBack'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind, which would otherwise silently null an already released
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.recycle = null;
    target.llMineCarte = null;
    target.tvCurIndex = null;
    target.tvTotal = null;
    target.emptyView = null;
    target.tvCardMessage = null;
    target.mIbBack = null;
    target.mViewLine = null;
    target.mTitleText = null;
    target.mIbBlackBack = null;

    // Clearing the target last makes any later unbind call throw.
    this.target = null;
  }
}
