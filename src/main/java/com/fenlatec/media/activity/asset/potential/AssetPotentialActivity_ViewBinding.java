/*
 * Binds AssetPotentialActivity's views to its fields by resource id and routes taps on five of
 * them to its onClick. The constructor looks up each view and fails if one is missing or of the
 * wrong type. It keeps the clickable views so unbind can remove their listeners. unbind clears
 * every field and listener and drops the target, so a second call throws IllegalStateException.
 */
package com.fenlatec.media.activity.asset.potential;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlatec.media.R;
import com.fenlatec.media.widget.AutoToolbar;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class AssetPotentialActivity_ViewBinding<T extends AssetPotentialActivity> implements Unbinder {
    /**
     * Null after unbind; unbind uses this to detect that bindings were already cleared.
     */
    protected T target;
    private View viewFollow;
    private View viewSendProject;
    private View viewCallManager;
    private View viewApplyBargain;
    private View viewBack;

    @UiThread
    public AssetPotentialActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
        View view;
        // Each clickable view is looked up once and used for both its field and its listener.
        // DebouncingOnClickListener drops rapid repeated taps before they reach onClick.
        view = Utils.findRequiredView(source, R.id.tv_follow, "field 'mTvFollow' and method 'onClick'");
        target.mTvFollow = Utils.castView(view, R.id.tv_follow, "field 'mTvFollow'", TextView.class);
        viewFollow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", AutoToolbar.class);
        // Bound without a cast, since the field's type is plain View.
        target.mToolbarView = Utils.findRequiredView(source, R.id.toolbar_view, "field 'mToolbarView'");
        view = Utils.findRequiredView(source, R.id.tv_send_project, "field 'mTvKnowMore' and method 'onClick'");
        target.mTvKnowMore = Utils.castView(view, R.id.tv_send_project, "field 'mTvKnowMore'", TextView.class);
        viewSendProject = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_call_manager, "field 'mTvCallManager' and method 'onClick'");
        target.mTvCallManager = Utils.castView(view, R.id.tv_call_manager, "field 'mTvCallManager'", TextView.class);
        viewCallManager = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_apply_bargain, "field 'mTvApplyBargain' and method 'onClick'");
        target.mTvApplyBargain = Utils.castView(view, R.id.tv_apply_bargain, "field 'mTvApplyBargain'", TextView.class);
        viewApplyBargain = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mLineApplyBargain = Utils.findRequiredView(source, R.id.view_apply_bargain, "field 'mLineApplyBargain'");
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // A local copy serves both the already-cleared check and the field clearing.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mMagicIndicator = null;
        target.mViewPager = null;
        target.mTitleText = null;
        target.mTvFollow = null;
        target.mToolbar = null;
        target.mToolbarView = null;
        target.mTvKnowMore = null;
        target.mTvCallManager = null;
        target.mTvApplyBargain = null;
        target.mLineApplyBargain = null;
        target.mIvBack = null;

        // Listeners are removed through the stored views, because the target's fields have just
        // been set to null.
        viewFollow.setOnClickListener(null);
        viewFollow = null;
        viewSendProject.setOnClickListener(null);
        viewSendProject = null;
        viewCallManager.setOnClickListener(null);
        viewCallManager = null;
        viewApplyBargain.setOnClickListener(null);
        viewApplyBargain = null;
        viewBack.setOnClickListener(null);
        viewBack = null;

        this.target = null;
    }
}
