/*
 * Wires the six views of a file list row into the matching ViewHolder fields by id: the selection
 * check box, the clickable file item, the delete area, the name text, the type icon and the swipe
 * layout. Each view is required to be present. unbind sets all six back to null and forgets the
 * holder.
 */
package com.fenlatec.media.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;
import com.fenlatec.media.views.SwipeMenuLayout;
import com.fenlatec.media.widget.FileLinearLayout;

public class FileDownLoadAdapter$ViewHolder_ViewBinding<T extends FileDownLoadAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public FileDownLoadAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent from the row or the view has a different
    // type, and it names the field in its error message.
    target.check_box = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'check_box'", CheckBox.class);
    target.mFileItem = Utils.findRequiredViewAsType(source, R.id.file_item, "field 'mFileItem'", FileLinearLayout.class);
    target.rl_delete = Utils.findRequiredViewAsType(source, R.id.rl_delete, "field 'rl_delete'", RelativeLayout.class);
    target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'tvFileName'", TextView.class);
    target.ivFileImage = Utils.findRequiredViewAsType(source, R.id.iv_file_image, "field 'ivFileImage'", ImageView.class);
    target.swipe_layout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipe_layout'", SwipeMenuLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws IllegalStateException, because target is already null after the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.check_box = null;
    target.mFileItem = null;
    target.rl_delete = null;
    target.tvFileName = null;
    target.ivFileImage = null;
    target.swipe_layout = null;

    this.target = null;
  }
}
