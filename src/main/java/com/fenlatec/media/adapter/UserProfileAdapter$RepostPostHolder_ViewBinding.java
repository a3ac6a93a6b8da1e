/*
 * Connects a RepostPostHolder to its item layout. The constructor finds ten child views by id and
 * writes them into the holder, including two EmojiTextView fields and the RelativeLayout behind
 * llContent. unbind() clears the same ten fields and then its own target reference. That target
 * field is the only state: it is set once in the constructor and nulled at the end of unbind(),
 * which lets a second call be detected.
 */
package com.fenlatec.media.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenlatec.media.R;
import com.fenlatec.media.views.EmojiTextView;

public class UserProfileAdapter$RepostPostHolder_ViewBinding<T extends UserProfileAdapter.RepostPostHolder> implements Unbinder {
    protected T target;

    @UiThread
    public UserProfileAdapter$RepostPostHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.tvDay = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
        target.tvMonth = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
        // tvMineContent and tvContent are both requested as EmojiTextView, so both ids in the
        // layout must use that view class or the lookup throws.
        target.tvMineContent = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_mine_content, "field 'tvMineContent'", EmojiTextView.class);
        target.tvContent = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", EmojiTextView.class);
        target.contentImg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.content_img, "field 'contentImg'", ImageView.class);
        target.tvTime = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvPost = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_post, "field 'tvPost'", TextView.class);
        target.tvPraise = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_praise, "field 'tvPraise'", TextView.class);
        target.tvCommit = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tvCommit'", TextView.class);
        target.llContent = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvDay = null;
        target.tvMonth = null;
        target.tvMineContent = null;
        target.tvContent = null;
        target.contentImg = null;
        target.tvTime = null;
        target.tvPost = null;
        target.tvPraise = null;
        target.tvCommit = null;
        target.llContent = null;

        // Clearing target last lets the null check at the top of unbind() reject any later call
        // with IllegalStateException.
        this.target = null;
    }
}
