/*
 * Links each view field of MessageFragmentVPAdapter.RecyclerViewHolder to its view in the row
 * layout, and clears those fields again on unbind. The holder's ButterKnife.bind call reaches this
 * class by its name, so its constructor runs once for each new holder.
 */
package com.fenlatec.media.activity.news.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;
import com.fenlatec.media.views.ExpandableTextView;

public class MessageFragmentVPAdapter$RecyclerViewHolder_ViewBinding<T extends MessageFragmentVPAdapter.RecyclerViewHolder> implements Unbinder {
    protected T target;

    /**
     * Each required lookup fails with an exception that names the field if the id is absent from
     * the row or the view has another type. The fields must therefore match the layout used by
     * onCreateViewHolder.
     */
    @UiThread
    public MessageFragmentVPAdapter$RecyclerViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.mTvStickyHeaderView = Utils.findRequiredViewAsType(source, R.id.tv_sticky_header_view, "field 'mTvStickyHeaderView'", RelativeLayout.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mExpandableText = Utils.findRequiredViewAsType(source, R.id.expandable_text, "field 'mExpandableText'", TextView.class);
        target.mExpandCollapse = Utils.findRequiredViewAsType(source, R.id.expand_collapse, "field 'mExpandCollapse'", TextView.class);
        target.mExpandableTextView = Utils.findRequiredViewAsType(source, R.id.expandable_textView, "field 'mExpandableTextView'", ExpandableTextView.class);
        target.mRlContentWrapper = Utils.findRequiredViewAsType(source, R.id.rl_content_wrapper, "field 'mRlContentWrapper'", RelativeLayout.class);
        target.mTvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'mTvShare'", TextView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mLayoutW = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'mLayoutW'", LinearLayout.class);
        // mHeadLine is declared as a plain View, so it is found without a type check.
        target.mHeadLine = Utils.findRequiredView(source, R.id.head_line, "field 'mHeadLine'");
        target.mHeadTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mHeadTitle'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of unbind, so a second call lands here and throws instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvStickyHeaderView = null;
        target.mTvTime = null;
        target.mExpandableText = null;
        target.mExpandCollapse = null;
        target.mExpandableTextView = null;
        target.mRlContentWrapper = null;
        target.mTvShare = null;
        target.mTvTitle = null;
        target.mLayoutW = null;
        target.mHeadLine = null;
        target.mHeadTitle = null;

        // Releases the holder so this binding no longer keeps its views reachable.
        this.target = null;
    }
}
