/*
 * Connects a SquareDynamicAdapter.VH holder to the views of one inflated list item, and later
 * releases them. The constructor looks up every annotated view under the item's root and stores it
 * in the matching holder field. unbind then clears those same fields and drops the holder
 * reference. The two must run in that order and once each, because a second unbind finds no holder
 * and throws.
 */
package com.fenlatec.media.activity.square.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;
import com.fenlatec.media.views.EmojiTextView;
import utils.ui.RoundImageView;
import com.fenlatec.media.widget.VipTextView;

public class SquareDynamicAdapter$VH_ViewBinding<T extends SquareDynamicAdapter.VH> implements Unbinder {
   /**
    * The holder whose fields are filled. The constructor sets it and unbind nulls it, and unbind
    * treats that null as its "already cleared" marker.
    */
   protected T target;

   /**
    * Must run on the UI thread. Every lookup is required: findRequiredViewAsType throws when an id
    * is missing under source or the view is not of the given class, and the quoted field name goes
    * into that error so the failing binding can be found.
    */
   @UiThread
   public SquareDynamicAdapter$VH_ViewBinding(T target, View source) {
      this.target = target;
      target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", RoundImageView.class);
      target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
      target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", VipTextView.class);
      target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", EmojiTextView.class);
      target.flDynamicContainer = Utils.findRequiredViewAsType(source, R.id.fl_dynamic_container, "field 'flDynamicContainer'", FrameLayout.class);
      target.tvTag1 = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_tag_1, "field 'tvTag1'", TextView.class);
      target.tvTag2 = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_tag_2, "field 'tvTag2'", TextView.class);
      target.tvTag3 = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_tag_3, "field 'tvTag3'", TextView.class);
      target.llTagContainer = Utils.findRequiredViewAsType(source, R.id.ll_tag_container, "field 'llTagContainer'", LinearLayout.class);
      target.ivTranspond = Utils.findRequiredViewAsType(source, R.id.iv_transpond, "field 'ivTranspond'", ImageView.class);
      target.tvTranspond = Utils.findRequiredViewAsType(source, R.id.tv_transpond, "field 'tvTranspond'", TextView.class);
      target.llTranspond = Utils.findRequiredViewAsType(source, R.id.ll_transpond, "field 'llTranspond'", LinearLayout.class);
      target.ivPraise = Utils.findRequiredViewAsType(source, R.id.iv_praise, "field 'ivPraise'", ImageView.class);
      target.tvPraise = Utils.findRequiredViewAsType(source, R.id.tv_praise, "field 'tvPraise'", TextView.class);
      target.llPraise = Utils.findRequiredViewAsType(source, R.id.ll_praise, "field 'llPraise'", LinearLayout.class);
      target.ivComment = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'ivComment'", ImageView.class);
      target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
      target.rlComment = Utils.findRequiredViewAsType(source, R.id.rl_comment, "field 'rlComment'", RelativeLayout.class);
      target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
   }

   /**
    * Clears exactly the fields the constructor set, so the item's views can be released while the
    * holder object lives on.
    */
   @Override
   @CallSuper
   public void unbind() {
      T boundTarget = this.target;
      // A null target means unbind already ran, so a second call throws instead of doing nothing.
      if(boundTarget == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         boundTarget.ivIcon = null;
         boundTarget.tvTime = null;
         boundTarget.tvName = null;
         boundTarget.tvContent = null;
         boundTarget.flDynamicContainer = null;
         boundTarget.tvTag1 = null;
         boundTarget.tvTag2 = null;
         boundTarget.tvTag3 = null;
         boundTarget.llTagContainer = null;
         boundTarget.ivTranspond = null;
         boundTarget.tvTranspond = null;
         boundTarget.llTranspond = null;
         boundTarget.ivPraise = null;
         boundTarget.tvPraise = null;
         boundTarget.llPraise = null;
         boundTarget.ivComment = null;
         boundTarget.tvComment = null;
         boundTarget.rlComment = null;
         boundTarget.rootView = null;
         // Clearing target last is what makes a repeated call reach the exception above.
         this.target = null;
      }
   }
}
