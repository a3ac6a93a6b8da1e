/*
 * Connects an icon-row holder's twelve fields to the views in its row, and later clears them. The
 * constructor records the holder as target and fills each field with a required view, looked up by
 * id and checked against the field's type. unbind nulls every field and then the target. A binding
 * therefore serves one bind-unbind cycle, and calling unbind a second time throws.
 */
package com.fenlatec.media.activity.find.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;

public class LiveRecyclerAdapter$ItemIconViewHolder_ViewBinding<T extends LiveRecyclerAdapter.ItemIconViewHolder>
  implements Unbinder
{
  /**
   * Non-null from construction until unbind; unbind treats null as the sign that the bindings were
   * already cleared.
   */
  protected T target;
  
  @UiThread
  public LiveRecyclerAdapter$ItemIconViewHolder_ViewBinding(T target, View view)
  {
    this.target = target;
    // findRequiredViewAsType throws an exception naming the quoted field when the row lacks the id
    // or the view there is not of the given class. A layout change therefore shows up at bind time
    // instead of as a null field later.
    target.mPlace1 = Utils.findRequiredViewAsType(view, R.id.ll_place1, "field 'mPlace1'", LinearLayout.class);
    target.mPlace2 = Utils.findRequiredViewAsType(view, R.id.ll_place2, "field 'mPlace2'", LinearLayout.class);
    target.mPlace3 = Utils.findRequiredViewAsType(view, R.id.ll_place3, "field 'mPlace3'", LinearLayout.class);
    target.mPlace4 = Utils.findRequiredViewAsType(view, R.id.ll_place4, "field 'mPlace4'", LinearLayout.class);
    target.ivPlace1 = Utils.findRequiredViewAsType(view, R.id.iv_place1, "field 'ivPlace1'", ImageView.class);
    target.tvPlace1 = Utils.findRequiredViewAsType(view, R.id.tv_place1, "field 'tvPlace1'", TextView.class);
    target.ivPlace2 = Utils.findRequiredViewAsType(view, R.id.iv_place2, "field 'ivPlace2'", ImageView.class);
    target.tvPlace2 = Utils.findRequiredViewAsType(view, R.id.tv_place2, "field 'tvPlace2'", TextView.class);
    target.ivPlace3 = Utils.findRequiredViewAsType(view, R.id.iv_place3, "field 'ivPlace3'", ImageView.class);
    target.tvPlace3 = Utils.findRequiredViewAsType(view, R.id.tv_place3, "field 'tvPlace3'", TextView.class);
    target.ivPlace4 = Utils.findRequiredViewAsType(view, R.id.iv_place4, "field 'ivPlace4'", ImageView.class);
    target.tvPlace4 = Utils.findRequiredViewAsType(view, R.id.tv_place4, "field 'tvPlace4'", TextView.class);
  }
  
  @Override
  @CallSuper
  public void unbind()
  {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call fails loudly instead of doing
    // nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target.mPlace1 = null;
    target.mPlace2 = null;
    target.mPlace3 = null;
    target.mPlace4 = null;
    target.ivPlace1 = null;
    target.tvPlace1 = null;
    target.ivPlace2 = null;
    target.tvPlace2 = null;
    target.ivPlace3 = null;
    target.tvPlace3 = null;
    target.ivPlace4 = null;
    target.tvPlace4 = null;
    // The target is cleared last, so a second unbind reaches the check above and throws instead of
    // nulling the fields again.
    this.target = null;
  }
}
