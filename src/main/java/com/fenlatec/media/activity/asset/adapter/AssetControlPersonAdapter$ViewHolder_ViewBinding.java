/*
 * Binds the four content views and the root view of an AssetControlPersonAdapter.ViewHolder from
 * an inflated item by resource id, and clears them on unbind. Each typed lookup fails at
 * construction if its id is missing or the view has another class, and mRootView is taken as a
 * plain View. unbind sets every field and the target to null, and a second call throws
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

public class AssetControlPersonAdapter$ViewHolder_ViewBinding<T extends AssetControlPersonAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AssetControlPersonAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mIvPicture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'mIvPicture'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvProfessor = Utils.findRequiredViewAsType(source, R.id.tv_professor, "field 'mTvProfessor'", TextView.class);
    target.mTvDegree = Utils.findRequiredViewAsType(source, R.id.tv_degree, "field 'mTvDegree'", TextView.class);
    target.mRootView = Utils.findRequiredView(source, R.id.root_view, "field 'mRootView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvPicture = null;
    target.mTvName = null;
    target.mTvProfessor = null;
    target.mTvDegree = null;
    target.mRootView = null;

    this.target = null;
  }
}
