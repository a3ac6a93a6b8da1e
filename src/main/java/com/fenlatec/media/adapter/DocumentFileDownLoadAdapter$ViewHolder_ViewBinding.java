/*
 * Binds the four views of one document download row into a ViewHolder and later releases them. The
 * constructor looks each view up by id in the row view, casts it to the field's type, and stores
 * it in the holder. unbind nulls those fields and then the stored target.
 */
package com.fenlatec.media.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;
import com.fenlatec.media.views.ButtonCircleProgressBar;

public class DocumentFileDownLoadAdapter$ViewHolder_ViewBinding<T extends DocumentFileDownLoadAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public DocumentFileDownLoadAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mFileImage = Utils.findRequiredViewAsType(source, R.id.iv_file_image, "field 'mFileImage'", ImageView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ButtonCircleProgressBar.class);
    target.mFileName = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'mFileName'", TextView.class);
    target.mBtnDownload = Utils.findRequiredViewAsType(source, R.id.button_download, "field 'mBtnDownload'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFileImage = null;
    target.mProgress = null;
    target.mFileName = null;
    target.mBtnDownload = null;

    this.target = null;
  }
}
