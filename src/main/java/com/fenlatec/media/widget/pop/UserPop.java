/*
 * Shows another user's profile card in a centered pop-up, with avatar, name and certification
 * text, plus buttons to send a business card or report the user. show records the anchor, user id
 * and animation flag. For the logged-in user's own id nothing appears. For any other id, focus
 * info is fetched, and only the success callback opens the popup, after fillData has filled the
 * views. animateOut dismisses the window when its slide-down ends. Sending a card first checks the
 * current user's certification state and contact info, and shows a dialog that leads to
 * certification screens when either is missing.
 */
package com.fenlatec.media.widget.pop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenlatec.media.R;
import com.fenlatec.media.activity.mine.CertifyActivity;
import com.fenlatec.media.activity.mine.CertifyResultActivity;
import com.fenlatec.media.activity.square.ReportActivity;
import com.fenlatec.media.common.ToastUtils;
import com.fenlatec.media.data.bean.FocusInfoMe;
import com.fenlatec.media.data.bean.UserInfoBean;
import com.fenlatec.media.data.http.Global;
import com.fenlatec.media.data.http.RespCallback;
import com.fenlatec.media.data.http.SquareApi;
import com.fenlatec.media.data.http.mycenter.MineApi;
import com.fenlatec.media.dialog.CommomDialog;
import com.fenlatec.media.image.ImageUtils;
import com.fenlatec.media.interpolator.Easings;
import com.fenlatec.media.utils.DisplayUtils2;
import com.fenlatec.media.utils.UserInfoUtils;
import com.fenlatec.media.views.SendCardPopup;
import com.fenlatec.media.widget.VipTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import okhttp3.Call;

public class UserPop implements View.OnClickListener, PopupWindow.OnDismissListener {
    private static final String TAG = "UserPop";
    private static final float NORMAL_SCALE = 1.0f;

    private static final float HIDE_SCALE = 0.4f;

    /**
     * POPUP_HEIGHT_PX is computed once, at class load, from the dp value.
     */
    private static int POPUP_HEIGHT_DP = 68;
    private static int POPUP_HEIGHT_PX = DisplayUtils2.dpToPxInt((float) POPUP_HEIGHT_DP);

    private Activity activity;
    private long userId;
    private boolean isPending;
    private boolean animate;
    private PopupWindow popupWindow;
    private View contentView;
    private View anchorView;
    /**
     * Set by the focus-info request and read by fillData, updateButtons and the send-card
     * callback; it stays null until a request succeeds.
     */
    private FocusInfoMe focusInfo;

    UserPopCallback listener = null;

    /**
     * ButterKnife.bind in initData assigns these views through UserPop_ViewBinding, which is why
     * they are package-private rather than private.
     */
    @BindView(R.id.btn_send_card)
    Button btnSendCard;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_user_icon)
    CircleImageView ivUserIcon;
    @BindView(R.id.tv_name)
    VipTextView tvName;

    @BindView(R.id.tv_cert)
    TextView tvCert;
    private UserInfoBean currentUser = null;
    private int sendType = 1; // portrait, as LookMeActivity and OnlineListFragment pass on a portrait screen

    public interface UserPopCallback {
        public void onResult(boolean condition);
    }

    @BindView(R.id.tv_report)
    TextView tv_report;

    @BindView(R.id.popup_anima)
    RelativeLayout mPopupAnima;

    /**
     * initData must run before initPopup, because the window is built around contentView and its
     * layout params.
     */
    public UserPop(Activity activity) {
        this.activity = activity;
        initData();
        initPopup();
    }

    /**
     * 视图初始化
     */
    private void initData() {
        // Inflating against the decor view without attaching keeps the root's XML width and
        // height, which initPopup uses to size the window.
        FrameLayout rootView = (FrameLayout) activity.getWindow().getDecorView();
        final LayoutInflater inflater = LayoutInflater.from(activity);
        contentView = inflater.inflate(R.layout.new_pup_user, rootView, false);
        com.zhy.autolayout.utils.AutoUtils.auto(contentView);
        ButterKnife.bind(this, contentView);
        btnSendCard.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        ivUserIcon.setOnClickListener(this);
        tvName.setOnClickListener(this);
        tvCert.setOnClickListener(this);
        tv_report.setOnClickListener(this);
        // The root view also routes to onClick, whose switch acts only on the ids it lists.
        contentView.setOnClickListener(this);

    }

    /**
     * 个人信息展示
     */
    private void initPopup() {
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        popupWindow = new PopupWindow(contentView, params.width, params.height);
        popupWindow.setOnDismissListener(this);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

    }

    // 入口案件
    public void show(View anchor, long userId) {
        // The one-argument form always uses the animated entrance.
        show(anchor, userId, true);
    }

    /**
     * 用户id
     */
    public void show(View anchor, long userId, boolean animate) {
        // The animate flag is kept for showPopup, which runs later from the network callback.
        anchorView = anchor;
        this.userId = userId;
        this.animate = animate;
        checkAndFetch();
    }

    /**
     * 检查和拉去信息
     */
    private void checkAndFetch() {
        // 如果是自己, 不需要显示任何进一步的内容
        long me = Global.getUserId();
        // For the user's own id nothing is fetched, so the popup is not shown.
        if (userId != me) {
            currentUser = UserInfoUtils.getInstance(activity).getCurrentUser();
            fetchFocusInfo();
        }
    }

    /**
     * Centers the window relative to the anchor's window; the entrance animation runs only when
     * animate was true.
     */
    private void showPopup() {
        popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
        if (animate) {
            animateIn();
        }
    }

    private void fetchFocusInfo() {
        // The result arrives asynchronously. Only non-null success data reaches fillData, which
        // then shows the window; a null body shows nothing, and both failure paths show a toast.
        SquareApi.getFocusInfoMe(userId, new RespCallback<FocusInfoMe>() {
            @Override
            public void onServerError(int errorCode, String errorMsg, FocusInfoMe errorData, int id) {
                handleFailure(errorCode, errorMsg, errorData, id);
            }

            @Override
            public void onSuccess(@Nullable FocusInfoMe data) {
                handleFocusInfo(data);
            }

            public void handleFocusInfo(@Nullable FocusInfoMe data) {
                if (data!= null) {
                    focusInfo = data;
                    fillData();
                }
            }

            public void handleFailure(int code, String message, FocusInfoMe data, int id) {
                showNetworkError();
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                showNetworkError();
            }
        });
    }

    private void showNetworkError() {
        ToastUtils.showShort(activity, "你的网络好像有问题哦");
    }

    /**
     * The entrance has two stages. First the container slides up in 195 ms from 1.6 times its own
     * height below its final place; when that ends, a 450 ms elastic scale from 0.8 to 1 around
     * its center runs. clearAnimation stops any earlier animation before the slide starts.
     */
    private void animateIn() {
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1.6f, Animation.RELATIVE_TO_SELF,
                0f);

        translateAnimation.setDuration(195L);
        translateAnimation.setInterpolator(Easings.accelerateWithFactor(1.0f));
        translateAnimation.setFillEnabled(true);
        translateAnimation.setFillAfter(true);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1f, 0.8f, 1f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(450L);
                scaleAnimation.setInterpolator(Easings.elasticOutWithPeriod(0.7f));
                scaleAnimation.setFillEnabled(true);
                scaleAnimation.setFillAfter(true);
                mPopupAnima.startAnimation(scaleAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mPopupAnima.clearAnimation();
        mPopupAnima.startAnimation(translateAnimation);
    }

    /**
     * Slides the container down by 1.6 times its height over 200 ms and dismisses the window only
     * in onAnimationEnd, so the slide is seen before the window closes.
     */
    private void animateOut() {


        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                1.6f);

        translateAnimation.setDuration(200);
        translateAnimation.setFillEnabled(true);
        translateAnimation.setFillAfter(true);
        translateAnimation.setInterpolator(Easings.accelerateWithFactor(1.1f));
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                popupWindow.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mPopupAnima.clearAnimation();
        mPopupAnima.startAnimation(translateAnimation);
    }

    private void fillData() {
        ImageUtils.displayAvatarFallback(ivUserIcon, focusInfo.getAvatar());
        if (focusInfo.isIsauth()) {
            tvName.setVip(true);
        } else {
            tvName.setVip(false);
        }
        tvName.setText(focusInfo.getNickname());
        if (focusInfo.isIsauth()) {
            tvCert.setVisibility(View.VISIBLE);
            tvCert.setGravity(Gravity.CENTER);
            // Company and position share one line when their combined length is at most 17
            // characters; above that, a line break splits them. For example, 10 plus 8 characters
            // gives 18, so two lines.
            if ((focusInfo.getCompany().length()+focusInfo.getPosition().length()) > 17) {
                tvCert.setText(focusInfo.getCompany() + "\n" + focusInfo.getPosition());
            } else {
                tvCert.setText(focusInfo.getCompany() + " " + focusInfo.getPosition());
            }
        } else {
            // An uncertified user still gets a visible line, with a fixed message in place of
            // company and position.
            tvCert.setVisibility(View.VISIBLE);
            tvCert.setText("该用户还未进行认证");
        }
        updateButtons();
        // Showing comes last, after every view is filled, so the card never appears empty.
        showPopup();
    }

    private void updateButtons() {
        if (focusInfo.isIsauth()) {
            if (focusInfo.isIsfocus()) {
                btnSendCard.setVisibility(View.VISIBLE);
            } else {
                btnSendCard.setVisibility(View.VISIBLE);
            }
        } else {
                btnSendCard.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onDismiss() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                animateOut();
                break;
            case R.id.btn_send_card:
                // currentUser is read again on each tap, so a certification change made since the
                // popup opened is seen.
                currentUser = UserInfoUtils.getInstance(activity).getCurrentUser();
                if (checkCertifiedForCard()) {
                    if (UserInfoUtils.hasContactInfo(currentUser)) {
                        SendCardPopup pop = new SendCardPopup(activity, currentUser,sendType);
                        pop.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                        pop.setListener(new SendCardPopup.OnSendListener() {
                            @Override
                            public void onSend(String sendType) {
                                // This String sendType shadows the int field. It is the value
                                // SendCardPopup hands back, and it is sent as the reason together
                                // with the target id.
                                sendCard(focusInfo.getUserid() + "", sendType);
                            }
                        });
                        // This popup closes as soon as the card sheet is shown; the send itself
                        // happens later, from the sheet's callback.
                        popupWindow.dismiss();
                    } else {
                        showCertDialog(activity.getString(R.string.find_eitor_use_send_card),2, false,activity.getString(R.string.find_no_deitor_card));
                    }
                }
                break;
            case R.id.pop_view:
                animateOut();
                break;

            case R.id.tv_report:

                animateOut();

                Intent intent = new Intent();
                intent.setClass(activity, ReportActivity.class);
                intent.putExtra("targetUid", userId);
                activity.startActivity(intent);
                popupWindow.dismiss();
                break;

            default:
                break;
        }
    }

    /**
     * Maps the current user's isauth value. 0 or 3 prompt the user to start certification (dialog
     * type 0). 1 shows an acknowledgement-only dialog (type 1) and blocks. 2 allows sending. Any
     * other value blocks without a dialog.
     */
    private boolean checkCertifiedForCard() {
        if (currentUser.getIsauth() == 0 ||
                currentUser.getIsauth() == 3) {
            showCertDialog(activity.getString(R.string.find_cert_can_user_sendcard), 0, false, activity.getString(R.string.organ_dialog_text_no_cert_user));
            return false;
        } else if (currentUser.getIsauth() == 1) {
            showCertDialog(activity.getString(R.string.find_cert_success_will_message_for_you), 1, true,activity.getString(R.string.find_no_deitor_card));
            return false;
        } else if (currentUser.getIsauth() == 2) {
            return true;
        }
        return false;
    }

    /**
     * type decides where confirm leads: 0 opens CertifyActivity, 2 opens CertifyResultActivity,
     * and any other value only closes the dialog. isThinking gives a single acknowledgement
     * button; otherwise a cancel button is added and the submit text depends on type. The user
     * popup is dismissed right after the dialog is shown.
     */
    private void showCertDialog(String tips, final int type, boolean isThinking,String title) {
        CommomDialog dialog = new CommomDialog(activity, R.style.dialog, tips,
                new CommomDialog.OnDialogButtonListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm){
                            if (type == 0) {
                                activity.startActivity(new Intent(activity, CertifyActivity.class));
                            } else if (type == 2){
                                activity.startActivity(new Intent(activity, CertifyResultActivity.class));
                            }
                            dialog.dismiss();
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
        if (isThinking) {
            dialog.setTitle(title);
            dialog.setSubmitText(activity.getString(R.string.organ_dialog_text_i_know));
        } else {
            dialog.setTitle(title);
            dialog.setCancelText(activity.getString(R.string.organ_dialog_text_no));
            if (type==2){
                dialog.setSubmitText(activity.getString(R.string.find_go_editor_cert));
            } else {
                dialog.setSubmitText(activity.getString(R.string.organ_dialog_text_go_certification));
            }
        }
        dialog.show();
        popupWindow.dismiss();
    }



    /**
     * The target id travels as a string, and the caller converts it with + "". Success and failure
     * each give feedback, as a toast.
     */
    private void sendCard(String userid, String reason) {
        MineApi.sendCard(userid, reason, new RespCallback<Object>() {
            @Override

            public void onSuccess(Object response) {
                ToastUtils.showShort(activity, "发送成功");
            }

            @Override
            public void onServerError(int errorCode, String message, Object data, int id) {
                ToastUtils.showShort(activity, "发送失败");
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                ToastUtils.showShort(activity, "发送失败");
            }
        });
    }

    public void setListener(UserPopCallback listener) {
        this.listener = listener;
    }

    /**
     * The stored int goes to SendCardPopup's constructor on the next send-card tap.
     */
    public void setSendType(int sendType) {
        this.sendType = sendType;
    }

    /**
     * update applies the new focus and outside-touch flags to a window that is already showing.
     */
    public void setCancelable(boolean isCancelable) {
        cancelable = isCancelable;
        popupWindow.setFocusable(isCancelable);
        popupWindow.setOutsideTouchable(isCancelable);
        popupWindow.update();
    }

    private boolean cancelable = true;

    /**
     * The null check lets this be called at any time.
     */
    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }
}
