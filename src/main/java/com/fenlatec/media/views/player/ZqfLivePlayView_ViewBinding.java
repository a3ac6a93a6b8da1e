/*
 * Binds a ZqfLivePlayView's AVRootView, KankanImageView and loading view fields to children of
 * source by resource ID, and a missing or mistyped view fails the lookup. unbind clears those
 * three fields and the target reference, so it can run only once.
 */
package com.fenlatec.media.views.player;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.ilivesdk.view.AVRootView;
import com.fenlatec.media.R;

public class ZqfLivePlayView_ViewBinding<T extends ZqfLivePlayView> implements Unbinder {
    protected T target;

    @UiThread
    public ZqfLivePlayView_ViewBinding(T target, View source) {
        this.target = target;

        target.mAVRootView = Utils.findRequiredViewAsType(source, R.id.av_root_view, "field 'mAVRootView'", AVRootView.class);
        target.mKanKanImageView = Utils.findRequiredViewAsType(source, R.id.kankan_image_view, "field 'mKanKanImageView'", KankanImageView.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.kankan_loading_view, "field 'mLoadingView'", ZQFLoadingView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run, so a second call throws here instead of
        // clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mAVRootView = null;
        target.mKanKanImageView = null;
        target.mLoadingView = null;

        this.target = null;
    }
}
