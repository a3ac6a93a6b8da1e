/*
 * Binds the pager and the overlay PhotoView of the picture viewer layout into a
 * PictureViewerActivity by resource id, failing with IllegalStateException if either is missing or
 * of the wrong type. unbind nulls both fields and the target, so a second unbind throws.
 */
package com.fenlatec.media.activity.square.pictureviewer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;
import com.fenlatec.media.views.BigPhotoViewPager;

import uk.co.senab.photoview.PhotoView;

public class PictureViewerActivity_ViewBinding<T extends PictureViewerActivity> implements Unbinder {
    protected T target;
    
    @UiThread
    public PictureViewerActivity_ViewBinding(T target, View source) {
        this.target = target;
        
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", BigPhotoViewPager.class);
        target.mLayerIvAnim = Utils.findRequiredViewAsType(source, R.id.layer_iv_anim, "field 'mLayerIvAnim'", PhotoView.class);
    }
    
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        
        target.mViewPager = null;
        target.mLayerIvAnim = null;
        
        this.target = null;
    }
}
