/*
 * Connects the view fields of an OrganizationDetailsAdapter.ViewHolder to the views in its row
 * layout, and clears them again. The constructor stores the holder and assigns each field from a
 * required, typed lookup by id under the given root view. Calling unbind nulls the same five
 * fields and drops the holder, so calling it twice throws.
 */
package com.fenlatec.media.activity.capital.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;
import com.fenlatec.media.views.EmojiTextView;

public class OrganizationDetailsAdapter$ViewHolder_ViewBinding<T extends OrganizationDetailsAdapter.ViewHolder> implements Unbinder {
	protected T target;

	@UiThread
	public OrganizationDetailsAdapter$ViewHolder_ViewBinding(T target, View source) {
		this.target = target;

		target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", RelativeLayout.class);
		target.radioImg = Utils.findRequiredViewAsType(source, R.id.radio_img, "field 'radioImg'", ImageView.class);
		// The content field is typed as the app's EmojiTextView, so the tv_content view in the
		// layout must be of that class.
		target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", EmojiTextView.class);
		target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
		target.mLiveIcon = Utils.findRequiredViewAsType(source, R.id.iv_live_icon, "field 'mLiveIcon'", ImageView.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		T target = this.target;
		// A cleared target shows that unbind already ran, and a repeat call fails here.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mRootView = null;
		target.radioImg = null;
		target.tvContent = null;
		target.tvTime = null;
		target.mLiveIcon = null;

		this.target = null;
	}
}
