/*
 * Connects a FilesViewHolder to one inflated file row. The constructor finds each required view by
 * id and stores it on the holder, and unbind nulls those fields and the target. The holder's view
 * fields can only be used once this constructor has run, and calling unbind a second time throws
 * IllegalStateException.
 */
package com.fenlatec.media.activity.asset.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;
import com.fenlatec.media.views.ButtonCircleProgressBar;

public class AssetFilesAdapter$FilesViewHolder_ViewBinding<T extends AssetFilesAdapter.FilesViewHolder> implements Unbinder {

    protected T target;

    @UiThread
    public AssetFilesAdapter$FilesViewHolder_ViewBinding(T target, View source) {
      this.target = target;

      target.mIvFileImage = Utils.findRequiredViewAsType(source, R.id.iv_file_image, "field \'mIvFileImage\'", ImageView.class);
      target.mTvFileName = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field \'mTvFileName\'", TextView.class);
      target.mButtonDownload = Utils.findRequiredViewAsType(source, R.id.button_download, "field \'mButtonDownload\'", TextView.class);
      target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field \'mProgress\'", ButtonCircleProgressBar.class);
      // The divider is looked up as a plain View, without a cast, which matches its View field.
      target.mLien = Utils.findRequiredView(source, R.id.file_download_line, "field \'mLien\'");
    }

    @Override
    @CallSuper
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mIvFileImage = null;
      target.mTvFileName = null;
      target.mButtonDownload = null;
      target.mProgress = null;
      target.mLien = null;

      this.target = null;
    }
  }
