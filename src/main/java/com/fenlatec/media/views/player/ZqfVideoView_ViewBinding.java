/*
 * Binds ZqfVideoView's surface, cover, loading and controller fields to children of source by
 * resource ID, and a required view that is missing or of the wrong type fails the lookup. unbind
 * clears those four fields and the target reference; a second call throws IllegalStateException
 * because target is already null.
 */
package com.fenlatec.media.views.player;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.fenlatec.media.R;

public class ZqfVideoView_ViewBinding<T extends ZqfVideoView> implements Unbinder {
    protected T target;

    @UiThread
    public ZqfVideoView_ViewBinding(T target, View source) {
        this.target = target;

        target.mTXCloudVideoView = Utils.findRequiredViewAsType(source, R.id.txvv_play_view, "field 'mTXCloudVideoView'", TXCloudVideoView.class);
        target.mKanKanImageView = Utils.findRequiredViewAsType(source, R.id.kankan_image_view, "field 'mKanKanImageView'", KankanImageView.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", ZQFLoadingView.class);
        target.mControllerView = Utils.findRequiredViewAsType(source, R.id.controller_view, "field 'mControllerView'", ControllerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTXCloudVideoView = null;
        target.mKanKanImageView = null;
        target.mLoadingView = null;
        target.mControllerView = null;

        // Dropping the target reference makes this binder single-use.
        this.target = null;
    }
}
