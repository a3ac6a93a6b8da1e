/*
 * Links the four view fields of NewsRecommendAdapter.NewsHoler to the picture, title, read-number
 * and source views of a news row, and clears them again on unbind.
 */
package com.fenlatec.media.activity.news.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;

public class NewsRecommendAdapter$NewsHoler_ViewBinding<T extends NewsRecommendAdapter.NewsHoler> implements Unbinder {
    protected T target;

    /**
     * Any missing id or wrong view type throws, naming the field, at the moment the holder is
     * created.
     */
    @UiThread
    public NewsRecommendAdapter$NewsHoler_ViewBinding(T target, View source) {
        this.target = target;

        target.mIvPicture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'mIvPicture'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvReadNumber = Utils.findRequiredViewAsType(source, R.id.tv_read_number, "field 'mTvReadNumber'", TextView.class);
        target.mTvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'mTvSource'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // unbind can run only once; target is nulled below, so a repeat call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIvPicture = null;
        target.mTvTitle = null;
        target.mTvReadNumber = null;
        target.mTvSource = null;

        this.target = null;
    }
}
