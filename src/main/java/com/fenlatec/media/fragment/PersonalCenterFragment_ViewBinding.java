/*
 * Connects the views of an inflated personal-center layout to the fields of a
 * PersonalCenterFragment, and later disconnects them. The constructor looks up each view in source
 * by its resource id and assigns it to the matching target field. unbind sets those same fields
 * back to null and drops the target reference. The constructor runs once after the layout exists,
 * and unbind may follow once; a second unbind throws.
 */
package com.fenlatec.media.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatec.media.R;
import com.fenlatec.media.views.PileLayout;
import com.fenlatec.media.widget.RedTipTextView;
import com.fenlatec.media.widget.VipTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalCenterFragment_ViewBinding<T extends PersonalCenterFragment> implements Unbinder {
  /**
   * Set only between construction and unbind. A null here is what marks the bindings as already
   * cleared.
   */
  protected T target;

  /**
   * Runs on the main thread after source has been inflated, since it reads the view tree directly.
   * Each findRequiredViewAsType call throws if the id is missing from source or if the view is not
   * of the given class, so the fragment is never left holding a null field. The quoted field name
   * is used only in that exception message.
   */
  @UiThread
  public PersonalCenterFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rlCarte = Utils.findRequiredViewAsType(source, R.id.rl_carte, "field 'rlCarte'", RelativeLayout.class);
    target.rlRadio = Utils.findRequiredViewAsType(source, R.id.rl_radio, "field 'rlRadio'", RelativeLayout.class);
    target.rlCollection = Utils.findRequiredViewAsType(source, R.id.rl_collection, "field 'rlCollection'", RelativeLayout.class);
    target.rl_file_download = Utils.findRequiredViewAsType(source, R.id.rl_file_download, "field 'rl_file_download'", RelativeLayout.class);
    target.rl_cattle_currency = Utils.findRequiredViewAsType(source, R.id.rl_cattle_currency, "field 'rl_cattle_currency'", RelativeLayout.class);
    target.rl_my_earnings = Utils.findRequiredViewAsType(source, R.id.rl_my_earnings, "field 'rl_my_earnings'", RelativeLayout.class);
    target.rl_account_binding = Utils.findRequiredViewAsType(source, R.id.rl_account_binding, "field 'rl_account_binding'", RelativeLayout.class);
    target.mTvZCC = Utils.findRequiredViewAsType(source, R.id.tv_myzcc, "field 'mTvZCC'", TextView.class);
    target.mMyMoney = Utils.findRequiredViewAsType(source, R.id.tv_mymoney, "field 'mMyMoney'", TextView.class);
    target.rlShare = Utils.findRequiredViewAsType(source, R.id.rl_share, "field 'rlShare'", RelativeLayout.class);
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", CircleImageView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", VipTextView.class);
    target.carteNum = Utils.findRequiredViewAsType(source, R.id.carte_num, "field 'carteNum'", TextView.class);
    target.tvCardTip = Utils.findRequiredViewAsType(source, R.id.tv_card_tip, "field 'tvCardTip'", RedTipTextView.class);
    target.tvProfessor = Utils.findRequiredViewAsType(source, R.id.tv_professor, "field 'tvProfessor'", TextView.class);
    target.carteArrow = Utils.findRequiredViewAsType(source, R.id.carte_arrow, "field 'carteArrow'", ImageView.class);
    target.radioArrow = Utils.findRequiredViewAsType(source, R.id.radio_arrow, "field 'radioArrow'", ImageView.class);
    target.ll_test = Utils.findRequiredViewAsType(source, R.id.ll_test, "field 'll_test'", LinearLayout.class);
    // The id, not the field name, decides which view is assigned. Here and for the two red-dot
    // images the names differ from the ids, so renaming an id in the layout must be matched in
    // these lookups.
    target.mRlAttention = Utils.findRequiredViewAsType(source, R.id.rl_mine_attention, "field 'mRlAttention'", RelativeLayout.class);
    target.mReceiveProject = Utils.findRequiredViewAsType(source, R.id.rl_receive_project, "field 'mReceiveProject'", RelativeLayout.class);
    target.mLookMe = Utils.findRequiredViewAsType(source, R.id.rl_look_me, "field 'mLookMe'", RelativeLayout.class);
    target.mMineTop = Utils.findRequiredViewAsType(source, R.id.ll_mine_top, "field 'mMineTop'", LinearLayout.class);
    target.mSetting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'mSetting'", ImageView.class);
    target.pileLayout = Utils.findRequiredViewAsType(source, R.id.pile_layout, "field 'pileLayout'", PileLayout.class);
    target.mIvReceiveProjectRedDot = Utils.findRequiredViewAsType(source, R.id.iv_receive_project_red_dot, "field 'mIvReceiveProjectRedDot'", ImageView.class);
    target.mIvCompanyVisitorRedDot = Utils.findRequiredViewAsType(source, R.id.iv_company_visitor_read_dot, "field 'mIvCompanyVisitorRedDot'", ImageView.class);
    // These last three use findRequiredView, which only checks that the id exists. The fields
    // therefore receive a plain View with no type check.
    target.mToolbarView = Utils.findRequiredView(source, R.id.toolbar_view, "field 'mToolbarView'");
    target.mAttentionTopLine = Utils.findRequiredView(source, R.id.attention_top_line, "field 'mAttentionTopLine'");
    target.mLookMeTopLine = Utils.findRequiredView(source, R.id.lookme_top_line, "field 'mLookMeTopLine'");
  }

  /**
   * Clears every field the constructor set, so the fragment stops referencing views of a discarded
   * layout. Overrides must call this method. Calling it again after a successful unbind fails the
   * null check below.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlCarte = null;
    target.rlRadio = null;
    target.rlCollection = null;
    target.rl_file_download = null;
    target.rl_cattle_currency = null;
    target.rl_my_earnings = null;
    target.rl_account_binding = null;
    target.mTvZCC = null;
    target.mMyMoney = null;
    target.rlShare = null;
    target.headImg = null;
    target.tvNick = null;
    target.carteNum = null;
    target.tvCardTip = null;
    target.tvProfessor = null;
    target.carteArrow = null;
    target.radioArrow = null;
    target.ll_test = null;
    target.mRlAttention = null;
    target.mReceiveProject = null;
    target.mLookMe = null;
    target.mMineTop = null;
    target.mSetting = null;
    target.pileLayout = null;
    target.mIvReceiveProjectRedDot = null;
    target.mIvCompanyVisitorRedDot = null;
    target.mToolbarView = null;
    target.mAttentionTopLine = null;
    target.mLookMeTopLine = null;

    // Nulling target last is what makes the earlier check reject any repeat call.
    this.target = null;
  }
}
