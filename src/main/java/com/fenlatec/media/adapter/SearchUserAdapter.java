/*
 * Backs a RecyclerView of user search results, with one optional footer row after them. Each row
 * shows an avatar and a nickname with a VIP mark; authenticated users also get a
 * company-and-position line. Tapping the avatar opens a user popup, or the login screen, and the
 * popup's follow result is written back into the item before that row is redrawn. Tapping the
 * send-card button checks login, then certification status, then contact info, and finally shows a
 * shared SendCardPopup whose onSend callback posts the card. The fields targetUserId and
 * currentUser carry state from the tap to those later checks and the send.
 */
package com.fenlatec.media.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenlatec.media.R;
import com.fenlatec.media.activity.LoginActivity;
import com.fenlatec.media.activity.mine.CertifyActivity;
import com.fenlatec.media.activity.mine.CertifyResultActivity;
import com.fenlatec.media.base.BaseListAdapter;
import com.fenlatec.media.common.ToastUtils;
import com.fenlatec.media.data.bean.SearchBean;
import com.fenlatec.media.data.bean.UserInfoBean;
import com.fenlatec.media.data.http.Global;
import com.fenlatec.media.data.http.RespCallback;
import com.fenlatec.media.data.http.mycenter.MineApi;
import com.fenlatec.media.dialog.CommomDialog;
import com.fenlatec.media.image.ImageUtils;
import com.fenlatec.media.utils.UserInfoUtils;
import com.fenlatec.media.views.SendCardPopup;
import com.fenlatec.media.widget.VipTextView;
import com.fenlatec.media.widget.pop.UserPop;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import okhttp3.Call;

public class SearchUserAdapter extends BaseListAdapter<SearchBean.SearchUserBean, RecyclerView.ViewHolder>
    implements SendCardPopup.OnSendListener {

  private final int TYPE_ITEM = 0;
  private final int TYPE_FOOTER = 1;

  /**
   * Setting the flag only changes the count and view type answers; nothing here redraws the list,
   * so the footer appears or disappears on the next notify or layout pass.
   */
  private boolean showFooter = false;

  public SearchUserAdapter(Context context, List<SearchBean.SearchUserBean> datas) {
    super(context, datas);
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // The footer gets its own layout, and its holder binds nothing.
    if (viewType == TYPE_FOOTER) {
      View footerView = inflater.inflate(R.layout.search_live_footer, parent, false);
      return new FooterHolder(footerView);
    } else {
      View view = inflater.inflate(R.layout.item_search_user, parent, false);
      return new ViewHolder(view);
    }
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    // Footer holders fall through untouched; only item rows are filled.
    if (holder instanceof ViewHolder) {
      final ViewHolder viewHolder = (ViewHolder) holder;

      SearchBean.SearchUserBean bean = items.get(position);

      ImageUtils.displayAvatarFallback(viewHolder.headImg, bean.getUserAvatar());

      viewHolder.tvNick.setText(bean.getUserNickname());
      // Status 2 counts as authenticated. Both branches set the VIP flag and the position line's
      // visibility because holders are recycled and would otherwise keep the previous row's state.
      // The company and position are joined with no separator, so "A" and "B" show as "AB".
      if (bean.getUserAuthStatus() == 2) {
        viewHolder.tvNick.setVip(true);
        viewHolder.tvPosition.setVisibility(View.VISIBLE);
        String post = bean.getCompany() + bean.getPosition();
        viewHolder.tvPosition.setText(post);
      } else {
        viewHolder.tvNick.setVip(false);
        viewHolder.tvPosition.setVisibility(View.GONE);
      }

      viewHolder.btn_send_card.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          onSendCardClick(view);
        }
      });

      // onSendCardClick reads this tag back to find which item was tapped.
      viewHolder.btn_send_card.setTag(position);

      viewHolder.headImg.setOnClickListener(new View.OnClickListener() {

        @Override public void onClick(View v) {
          // A user id of 0 means nobody is logged in. The context is cast to Activity, so the
          // adapter must be built with an Activity or this tap throws ClassCastException.
          if (Global.getUserId() == 0) {
            LoginActivity.start((Activity)context);
          } else {
            showUserPop(((Activity)context).getWindow().getDecorView(), position);
          }
        }
      });
    }
  }

  /**
   * Shows the popup for the item's user. When the popup reports a follow change, the item's
   * isFollowed is set to 1 or 0 and only that row is redrawn. The position is the one captured at
   * bind time.
   */
  private void showUserPop(View view, final int position) {
    UserPop userPop = new UserPop((Activity)context);

    userPop.show(view, items.get(position).getUserId());

    userPop.setListener(new UserPop.UserPopCallback() {
      @Override public void onResult(boolean isFollowed) {
        items.get(position).setIsFollowed(isFollowed ? 1 : 0);
        notifyItemChanged(position);
      }
    });
  }

  @Override public int getItemCount() {
    if (showFooter) {
      return items.size() + 1;
    }
    return items.size();
  }

  @Override public int getItemViewType(int position) {
    // The footer sits exactly one past the last item, e.g. at index 5 for five items.
    if (showFooter && position == items.size()) {
      return TYPE_FOOTER;
    }

    return TYPE_ITEM;
  }

  public void setShowFooter(boolean showFooter) {
    this.showFooter = showFooter;
  }

  /**
   * AutoUtils scales the row layout, and ButterKnife fills the four fields through the generated
   * binding class.
   */
  public class ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.head_img) CircleImageView headImg;
    @BindView(R.id.tv_nick) VipTextView tvNick;
    @BindView(R.id.tv_position) TextView tvPosition;
    @BindView(R.id.btn_send_card) Button btn_send_card;

    public ViewHolder(View itemView) {
      super(itemView);

      com.zhy.autolayout.utils.AutoUtils.auto(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  public class FooterHolder extends RecyclerView.ViewHolder {

    public FooterHolder(View itemView) {
      super(itemView);

      com.zhy.autolayout.utils.AutoUtils.auto(itemView);
    }
  }

  /**
   * Refreshed on every send-card tap before checkCertified reads it.
   */
  private UserInfoBean currentUser;

  /**
   * Maps isauth to a result. 0 or 3 shows a two-button dialog of type 0 that leads to
   * CertifyActivity. 1 shows a single-button notice whose confirm only dismisses. 2 returns true.
   * Any other value returns false without a dialog.
   */
  private boolean checkCertified() {
    if (currentUser.getIsauth() == 0 || currentUser.getIsauth() == 3) {//未认证
      showCertifyDialog(context.getString(R.string.find_cert_can_user_sendcard), 0, false,
          context.getString(R.string.organ_dialog_text_no_cert_user));
      return false;
    } else if (currentUser.getIsauth() == 1) {//已提交认证,审核中
      showCertifyDialog(context.getString(R.string.find_cert_success_will_message_for_you), 1, true,
          context.getString(R.string.find_no_deitor_card));
      return false;
    } else if (currentUser.getIsauth() == 2) {//已通过认证
      return true;
    }
    return false;
  }

  /**
   * type picks where confirm leads: 0 opens CertifyActivity, 2 opens CertifyResultActivity, and
   * any other type only closes the dialog. With isSingleBtn, only the submit text is set. The
   * two-button form also sets a cancel label and picks its submit label by type.
   */
  private void showCertifyDialog(String content, final int type, boolean isSingleBtn, String title) {
    CommomDialog certifyDialog =
        new CommomDialog(context, R.style.dialog, content, new CommomDialog.OnDialogButtonListener() {
          @Override public void onClick(Dialog dialog, boolean confirm) {
            if (confirm) {
              if (type == 0) {
                context.startActivity(new Intent(context, CertifyActivity.class));
              } else if (type == 2) {
                context.startActivity(new Intent(context, CertifyResultActivity.class));
              }
              dialog.dismiss();
            } else {
              dialog.dismiss();
            }
          }
        });
    if (isSingleBtn) {
      certifyDialog.setTitle(title);
      certifyDialog.setSubmitText(context.getString(R.string.organ_dialog_text_i_know));
    } else {
      certifyDialog.setTitle(title);
      certifyDialog.setCancelText(context.getString(R.string.organ_dialog_text_no));

      if (type == 2) {
        certifyDialog.setSubmitText(context.getString(R.string.find_go_editor_cert));
      } else {
        certifyDialog.setSubmitText(context.getString(R.string.organ_dialog_text_go_certification));
      }
    }
    certifyDialog.show();
  }

  /**
   * Written on each send-card tap and read later by onSend, so a send always goes to the most
   * recently tapped user.
   */
  private long targetUserId;

  private void onSendCardClick(View view) {
    int position = (Integer) view.getTag();
    targetUserId = items.get(position).getUserId();
    // Without login, only an Activity context gets the login screen; any other context makes the
    // tap do nothing.
    if (!UserInfoUtils.getInstance().isLoggedIn()) {
      if (context instanceof Activity) {
        LoginActivity.start((Activity)context);
      }
    } else {
      currentUser = UserInfoUtils.getInstance(context).getCurrentUser();
      if (checkCertified()) {
        // Certified users also need contact info; without it, a type 2 dialog points them to
        // CertifyResultActivity.
        if (!UserInfoUtils.hasContactInfo(currentUser)) {
          showCertifyDialog(context.getString(R.string.find_eitor_use_send_card), 2, false,
              context.getString(R.string.find_no_deitor_card));
        } else {
          // The popup is built once, with the user returned at that moment, and is reused for
          // every later tap. onSend is its callback.
          if (cardPop == null) {
            cardPop = new SendCardPopup(context, UserInfoUtils.getInstance().getCurrentUser(), 1);
            cardPop.setListener(this);
          }

          cardPop.showAtLocation(view, Gravity.CENTER, 0, 0);
        }
      }
    }
  }

  private SendCardPopup cardPop;

  /**
   * Sends the card with the popup's message to targetUserId. Success and failure each give
   * feedback, as a toast.
   */
  @Override public void onSend(String msg) {
    // The target id goes to the API as a string, and the message text comes from the popup.
    MineApi.sendCard(String.valueOf(targetUserId), msg, new RespCallback<Object>() {

      @Override public void onSuccess(Object data) {
        ToastUtils.showShort(context, context.getString(R.string.send_success));
      }

      // Network failures and server-reported errors show the same short failure toast.
      @Override public void onError(Call call, Exception e, int id) {
        ToastUtils.showShort(context, "发送失败");
      }

      @Override public void onServerError(int code, String msg, Object data, int id) {
        ToastUtils.showShort(context, "发送失败");
      }
    });
  }
}
