/*
 * Connects AssetsRateDetailsActivity to its layout. The constructor looks up each bound view in
 * source by id, casts it to the field's type, stores it on the target, and wires five clickable
 * views to the activity's onClick. unbind reverses all of this and can succeed only once per
 * instance. The clickable views are also kept in fields of their own so unbind can detach their
 * listeners.
 */
package com.fenlatec.media.activity.asset.details;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlatec.media.R;
import com.fenlatec.media.views.CommonEmptyView;
import com.fenlatec.media.widget.AutoToolbar;
import com.fenlatec.media.widget.ExpandableLinearLayout;

public class AssetsRateDetailsActivity_ViewBinding<T extends AssetsRateDetailsActivity> implements Unbinder {
    /**
     * Becomes null after unbind, and a second unbind relies on that to throw.
     */
    protected T target;

    /**
     * These five fields hold the clickable views only so unbind can remove their listeners.
     */
    private View view2131624137;
    private View view2131624138;
    private View view2131624140;
    private View view2131624145;
    private View view2131624151;

    @UiThread
    public AssetsRateDetailsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails at bind time if the id is absent or the view is of another
        // type, and the quoted text names the field in the error.
        target.mEllRead = Utils.findRequiredViewAsType(source, R.id.ell_read, "field 'mEllRead'", ExpandableLinearLayout.class);
        target.mTvAssetFull = Utils.findRequiredViewAsType(source, R.id.tv_asset_full, "field 'mTvAssetFull'", TextView.class);
        target.mTvFullContent = Utils.findRequiredViewAsType(source, R.id.tv_full_content, "field 'mTvFullContent'", TextView.class);
        target.mTvShortContent = Utils.findRequiredViewAsType(source, R.id.tv_short_content, "field 'mTvShortContent'", TextView.class);
        target.mTvTypeContent = Utils.findRequiredViewAsType(source, R.id.tv_type_content, "field 'mTvTypeContent'", TextView.class);
        target.mTvMethodContent = Utils.findRequiredViewAsType(source, R.id.tv_method_content, "field 'mTvMethodContent'", TextView.class);
        target.mTvDressContent = Utils.findRequiredViewAsType(source, R.id.tv_dress_content, "field 'mTvDressContent'", TextView.class);
        target.mTvSizeContent = Utils.findRequiredViewAsType(source, R.id.tv_size_content, "field 'mTvSizeContent'", TextView.class);
        target.mTvRateContent = Utils.findRequiredViewAsType(source, R.id.tv_rate_content, "field 'mTvRateContent'", TextView.class);
        target.mTvStartContent = Utils.findRequiredViewAsType(source, R.id.tv_start_content, "field 'mTvStartContent'", TextView.class);
        target.mTvTermContent = Utils.findRequiredViewAsType(source, R.id.tv_term_content, "field 'mTvTermContent'", TextView.class);
        target.mTvDateContent = Utils.findRequiredViewAsType(source, R.id.tv_date_content, "field 'mTvDateContent'", TextView.class);
        target.mTvAssetUses = Utils.findRequiredViewAsType(source, R.id.tv_asset_use, "field 'mTvAssetUses'", TextView.class);
        // Views that have both a field and a click handler use findRequiredView and then castView,
        // so one View object serves both the field and the listener.
        View view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        view2131624151 = view;
        // DebouncingOnClickListener ignores clicks that arrive before an earlier debounced click
        // is reset. Otherwise it passes the view to onClick, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_follow, "field 'mTvFollow' and method 'onClick'");
        target.mTvFollow = Utils.castView(view, R.id.tv_follow, "field 'mTvFollow'", TextView.class);
        view2131624145 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", AutoToolbar.class);
        view = Utils.findRequiredView(source, R.id.tv_send_project, "field 'mTvApply' and method 'onClick'");
        target.mTvApply = Utils.castView(view, R.id.tv_send_project, "field 'mTvApply'", TextView.class);
        view2131624137 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_call_manager, "field 'mTvCallManager' and method 'onClick'");
        target.mTvCallManager = Utils.castView(view, R.id.tv_call_manager, "field 'mTvCallManager'", TextView.class);
        view2131624138 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mToolbarView = Utils.findRequiredView(source, R.id.toolbar_view, "field 'mToolbarView'");
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", CommonEmptyView.class);
        target.mTvFiles = Utils.findRequiredViewAsType(source, R.id.tv_files, "field 'mTvFiles'", TextView.class);
        target.mTvNoFiles = Utils.findRequiredViewAsType(source, R.id.tv_no_files, "field 'mTvNoFiles'", TextView.class);
        target.mExpandLl = Utils.findRequiredViewAsType(source, R.id.expand_ll, "field 'mExpandLl'", ExpandableLinearLayout.class);
        // tv_apply_bargain has no field and is looked up only to attach its click listener.
        view = Utils.findRequiredView(source, R.id.tv_apply_bargain, "method 'onClick'");
        view2131624140 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Checking target first makes a second call fail before it can touch views that were
        // already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // After these assignments the activity's view fields are null, so activity code must not
        // use them after unbind.
        target.mEllRead = null;
        target.mTvAssetFull = null;
        target.mTvFullContent = null;
        target.mTvShortContent = null;
        target.mTvTypeContent = null;
        target.mTvMethodContent = null;
        target.mTvDressContent = null;
        target.mTvSizeContent = null;
        target.mTvRateContent = null;
        target.mTvStartContent = null;
        target.mTvTermContent = null;
        target.mTvDateContent = null;
        target.mTvAssetUses = null;
        target.mIvBack = null;
        target.mTitleText = null;
        target.mTvFollow = null;
        target.mToolbar = null;
        target.mTvApply = null;
        target.mTvCallManager = null;
        target.mToolbarView = null;
        target.mEmptyView = null;
        target.mTvFiles = null;
        target.mTvNoFiles = null;
        target.mExpandLl = null;

        // Removing the listeners means the views no longer hold the anonymous listeners that
        // capture target.
        view2131624151.setOnClickListener(null);
        view2131624151 = null;
        view2131624145.setOnClickListener(null);
        view2131624145 = null;
        view2131624137.setOnClickListener(null);
        view2131624137 = null;
        view2131624138.setOnClickListener(null);
        view2131624138 = null;
        view2131624140.setOnClickListener(null);
        view2131624140 = null;

        // Cleared last, because this is the value the guard at the top of unbind tests.
        this.target = null;
    }
}
