/*
 * Wires a news-row holder's ten fields to the views in its row, and releases them on unbind. The
 * constructor stores the holder and assigns each field through a required lookup by id. unbind
 * clears the fields and then the target, so it can run only once per binding.
 */
package com.fenlatec.media.activity.find.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;

public class LiveRecyclerAdapter$ItemNewsViewHolder_ViewBinding<T extends LiveRecyclerAdapter.ItemNewsViewHolder>
  implements Unbinder
{
  /**
   * Holds the bound holder until unbind and is null afterwards; unbind relies on that to detect a
   * repeated call.
   */
  protected T target;
  
  @UiThread
  public LiveRecyclerAdapter$ItemNewsViewHolder_ViewBinding(T target, View view)
  {
    this.target = target;
    // Each required lookup throws, naming the quoted field, when the id is missing from the row or
    // the view has another class.
    target.mIvPicture = Utils.findRequiredViewAsType(view, R.id.iv_picture, "field 'mIvPicture'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvReadNumber = Utils.findRequiredViewAsType(view, R.id.tv_read_number, "field 'mTvReadNumber'", TextView.class);
    target.mTvSource = Utils.findRequiredViewAsType(view, R.id.tv_source, "field 'mTvSource'", TextView.class);
    target.mMore = Utils.findRequiredViewAsType(view, R.id.tv_more, "field 'mMore'", TextView.class);
    target.mNewsHead = Utils.findRequiredViewAsType(view, R.id.rl_news_head, "field 'mNewsHead'", RelativeLayout.class);
    target.mEnterNews = Utils.findRequiredViewAsType(view, R.id.tv_enter_news, "field 'mEnterNews'", TextView.class);
    target.mNewsItem = Utils.findRequiredViewAsType(view, R.id.rl_item, "field 'mNewsItem'", RelativeLayout.class);
    // The two divider fields are plain View, so these lookups go by id only with no class check; a
    // missing id still throws.
    target.mItemLine = Utils.findRequiredView(view, R.id.item_line, "field 'mItemLine'");
    target.mNewLine = Utils.findRequiredView(view, R.id.new_line, "field 'mNewLine'");
  }
  
  @Override
  @CallSuper
  public void unbind()
  {
    T target = this.target;
    // Guards against a second unbind after the target was dropped.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target.mIvPicture = null;
    target.mTvTitle = null;
    target.mTvReadNumber = null;
    target.mTvSource = null;
    target.mMore = null;
    target.mNewsHead = null;
    target.mEnterNews = null;
    target.mNewsItem = null;
    target.mItemLine = null;
    target.mNewLine = null;
    // Dropping the target after the fields lets the check above catch a repeated unbind.
    this.target = null;
  }
}
