/*
 * Connects CropImgActivity's three annotated view fields to views found by id in the inflated
 * layout, and clears them again on unbind. A missing id or a wrong view type makes the constructor
 * throw, and a second unbind throws because target is already null.
 */
package com.fenlatec.media.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;
import com.fenlatec.media.views.crop.ClipImageLayout;

public class CropImgActivity_ViewBinding<T extends CropImgActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CropImgActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.btnCropImgCancel = Utils.findRequiredViewAsType(source, R.id.btn_crop_img_cancel, "field 'btnCropImgCancel'", ImageView.class);
    target.btnCropImgOk = Utils.findRequiredViewAsType(source, R.id.btn_crop_img_ok, "field 'btnCropImgOk'", Button.class);
    target.clipImg = Utils.findRequiredViewAsType(source, R.id.clip_img, "field 'clipImg'", ClipImageLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnCropImgCancel = null;
    target.btnCropImgOk = null;
    target.clipImg = null;

    this.target = null;
  }
}
