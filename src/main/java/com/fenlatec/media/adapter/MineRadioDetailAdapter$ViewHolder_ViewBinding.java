/*
 * Assigns the counters, date, image, content layout and two buttons of a radio detail row to the
 * fields of a MineRadioDetailAdapter.ViewHolder, and clears them again on unbind. The constructor
 * resolves each id in the given root view. unbind nulls the same fields and then the target, so
 * calling it twice throws.
 */
package com.fenlatec.media.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;

public class MineRadioDetailAdapter$ViewHolder_ViewBinding<T extends MineRadioDetailAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MineRadioDetailAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // An absent id or a mismatched view type fails here with an error quoting the field name. The
    // comment counter field is looked up under the radio_commit_num id.
    target.radioPraiseNum = Utils.findRequiredViewAsType(source,R.id.radio_praise_num, "field 'radioPraiseNum'", TextView.class);
    target.radioCommentNum = Utils.findRequiredViewAsType(source,R.id.radio_commit_num, "field 'radioCommentNum'", TextView.class);
    target.radioRepostNum = Utils.findRequiredViewAsType(source,R.id.radio_repost_num, "field 'radioRepostNum'", TextView.class);
    target.radioWatchNum = Utils.findRequiredViewAsType(source,R.id.radio_watch_num, "field 'radioWatchNum'", TextView.class);
    target.radioDate = Utils.findRequiredViewAsType(source,R.id.radio_date, "field 'radioDate'", TextView.class);
    target.radioImg = Utils.findRequiredViewAsType(source,R.id.radio_img, "field 'radioImg'", ImageView.class);
    target.rlContent = Utils.findRequiredViewAsType(source,R.id.item, "field 'rlContent'", RelativeLayout.class);
    target.btnDel = Utils.findRequiredViewAsType(source,R.id.btn_del, "field 'btnDel'", Button.class);
      target.btnSecret = Utils.findRequiredViewAsType(source,R.id.btn_secret, "field 'btnSecret'", Button.class);
  }

  @CallSuper
  @Override public void unbind() {
    T target = this.target;
    // This guard relies on the target being nulled at the end of the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.radioPraiseNum = null;
    target.radioCommentNum = null;
    target.radioRepostNum = null;
    target.radioWatchNum = null;
    target.radioDate = null;
    target.radioImg = null;
    target.rlContent = null;
    target.btnDel = null;
      target.btnSecret = null;

    this.target = null;
  }
}
