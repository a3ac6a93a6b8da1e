/*
 * Shows a centred popup card for another user, fetched by id, with actions to follow or unfollow,
 * send a card, open the user's profile page or report the user. show or showWithDim records the
 * anchor and id, and prepareFor requests the follow info. Only a successful, non-null reply
 * reaches bindFocusInfo, which fills the views and then displays the window. While the card is up,
 * the activity window's alpha is animated from 1.0 down to 0.4, and onDismiss animates it back. A
 * completed follow request updates the shared focusInfo, notifies the optional FocusListener and
 * posts an UpdateFocusStatusBean on the default EventBus.
 */
package com.fenlatec.media.widget;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvolio.kankan.player.util.image.ImageLoader;
import com.fenlatec.media.R;
import com.fenlatec.media.activity.mine.UserProfileActivity;
import com.fenlatec.media.activity.square.ReportActivity;
import com.fenlatec.media.common.ToastUtil;
import com.fenlatec.media.data.bean.FocusInfoMe;
import com.fenlatec.media.data.bean.UpdateFocusStatusBean;
import com.fenlatec.media.data.bean.UserInfoBean;
import com.fenlatec.media.data.http.Global;
import com.fenlatec.media.data.http.RespCallback;
import com.fenlatec.media.data.http.SquareApi;
import com.fenlatec.media.data.http.mycenter.MineApi;
import com.fenlatec.media.utils.DensityUtil;
import com.fenlatec.media.utils.UserManager;
import com.fenlatec.media.views.SendCardPopup;

import de.hdodenhof.circleimageview.CircleImageView;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class UserPop implements View.OnClickListener, PopupWindow.OnDismissListener {

    private static final String TAG = "UserPop";
    private static final float ALPHA_SHOWN = 1.0f;
    private static final float ALPHA_DIMMED = 0.4f;
    private static final int STATE_NONE = 0;
    private static final int STATE_BUSY = 1;
    private static int ITEM_SIZE_DP = 68;
    private static int ITEM_SIZE_PX = DensityUtil.dpToPx(ITEM_SIZE_DP);
    @BindView(R.id.btn_focus)
    Button btnFocus;
    @BindView(R.id.btn_send_card)
    Button btnSendCard;
    /**
     * Optional; when set, it is told the new follow state after each successful toggle.
     */
    FocusListener focusListener = null;
    private Activity activity;
    private View popupView;
    private PopupWindow popupWindow;
    private long targetUserId;
    /**
     * Set only by a successful fetch; the popup is shown only after that, so every click handler
     * can read it.
     */
    private FocusInfoMe focusInfo;
    private UserInfoBean currentUser = null;
    private View anchorView;
    @BindView(R.id.tv_name)
    VipTextView tvName;
    @BindView(R.id.tv_cert)
    TextView tvCert;
    @BindView(R.id.btn_main_page)
    Button btnMainPage;
    @BindView(R.id.btn_report)
    Button btnReport;

    @BindView(R.id.iv_user_icon)
    CircleImageView ivIcon;
    /**
     * Blocks a second follow request until the first one's callback, success or failure, clears
     * it.
     */
    private boolean focusRequestPending;
    /**
     * Built on the first send-card click and reused afterwards, so it keeps the currentUser it was
     * created with.
     */
    private SendCardPopup sendCardDialog = null;
    /**
     * STATE_BUSY from showWithDim until the own-id shortcut, a failed fetch or a dismiss sets it
     * back to STATE_NONE.
     */
    private int loadState = 0;
    @BindView(R.id.focuse_line)
    View line;



    public UserPop(Activity context) {
        this.activity = context;
        //初始化
        popupView = LayoutInflater.from(context).inflate(R.layout.pop_user, (FrameLayout) context.getWindow().getDecorView(), false);
        // Binding has to come first, because it fills the button fields that the next lines use.
        ButterKnife.bind(this, popupView);
        com.zhy.autolayout.utils.AutoUtils.auto(popupView);
        btnMainPage.setOnClickListener(this);
        btnReport.setOnClickListener(this);
        btnSendCard.setOnClickListener(this);
        btnFocus.setOnClickListener(this);

        ViewGroup.LayoutParams params = popupView.getLayoutParams();
        popupWindow = new PopupWindow(popupView, params.width, params.height);
        popupWindow.setAnimationStyle(R.style.UserPopAnim);
        popupWindow.setOnDismissListener(this);
        //设置背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // The transparent background together with focusable and outside-touchable lets touches
        // outside the card and the back key dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
    }

    public void show(View anchor, long userId) {
        showWithDim(anchor, userId, true);
    }

    /**
     * dim adds FLAG_DIM_BEHIND to the activity window, not to the popup; the popup itself appears
     * only later, from bindFocusInfo.
     */
    public void showWithDim(View anchor, long userId, boolean dim) {
        if (dim) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        loadState = STATE_BUSY;
        anchorView = anchor;
        targetUserId = userId;
        prepareFor();
    }

    private void prepareFor() {
        long userId = Global.getUserId();
        // Targeting the signed-in user's own id ends here: no request is made and the popup is not
        // shown.
        if (targetUserId == userId) {
            loadState = STATE_NONE;
        } else {
            // currentUser decides whether the send-card button shows, and it is the user the
            // SendCardPopup is built with.
            currentUser = UserManager.getInstance((Context)activity).getUserInfo();
            requestFocusInfo();
        }
    }

    private void showAtCenter() {
        //这里位置以中间为定位
        popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
        // Fades the activity window from 1.0 to 0.4 over 200 ms; onDismiss runs the reverse.
        animateAlpha(ALPHA_SHOWN, ALPHA_DIMMED);
    }

    private void requestFocusInfo() {
        SquareApi.getFocusInfoMe(targetUserId, new RespCallback<FocusInfoMe>() {

            @Override
            public void onSuccess(@Nullable FocusInfoMe result) {
                // A null result is ignored: no views are bound and the popup stays hidden.
                if (result != null) {
                    focusInfo = result;
                    bindFocusInfo();
                }
            }

            @Override
            public void onServerError(int code, String msg, FocusInfoMe result, int what) {
                // Server errors and transport errors both reset the state and show the same toast;
                // the popup is not shown.
                showNetworkError();
            }

            @Override
            public void onError(Call call, Exception e, int what) {
                showNetworkError();
            }
        });
    }

    private void showNetworkError() {
        loadState = STATE_NONE;
        ToastUtil.show(activity, "你的网络好像有问题哦");
    }

    private void animateAlpha(float srcAlpha, float toAlpha) {
        // Each call starts its own animator, and every frame writes the animated value into the
        // window's alpha.
        ValueAnimator va = ValueAnimator.ofFloat(srcAlpha, toAlpha);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = (Float) animation.getAnimatedValue();
                setWindowAlpha(alpha);
            }
        });
        va.setDuration(200);
        va.start();
    }

    private void setWindowAlpha(float alpha) {
        // 此处可设置系统默认的dim效果，数值0（全透明）~1（原始显示不透明度）
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Fills every view from focusInfo and then shows the window, so it needs focusInfo set first;
     * it is the only path in this class that displays the popup.
     */
    private void bindFocusInfo() {
        ImageLoader.loadImage(ivIcon,focusInfo.getAvatar());
        if(focusInfo.isIsauth()){
                    tvName.setVip(true);
                } else {
                    tvName.setVip(false);
                }
        tvName.setText(focusInfo.getNickname());

        // The certificate line is visible in both branches; only its text differs, and for
        // authenticated users it joins company and position.
        if(focusInfo.isIsauth()){
            tvCert.setVisibility(View.VISIBLE);
            tvCert.setText("认证信息:"+focusInfo.getCompany()+focusInfo.getPosition());
        }else{
            tvCert.setVisibility(View.VISIBLE);
            tvCert.setText("该用户还未进行认证");
        }
        updateSendCardVisibility();
        // The selected state is the inverse of following, so a user not yet followed gets the
        // selected style.
        if (focusInfo.isIsfocus()) {
            btnFocus.setText("取消关注");
            btnFocus.setSelected(false);
        } else {
            btnFocus.setText("关注");
            btnFocus.setSelected(true);
        }
        //switchhome 是否允许访问主页
        if(!focusInfo.isSwitchhome()){
            btnMainPage.setEnabled(false);
        }else {
            btnMainPage.setEnabled(true);
        }

        showAtCenter();
    }

    private void updateSendCardVisibility() {
        // The send button and its divider show only when UserManager allows the signed-in user to
        // send cards and that user follows the target; this is checked again after each follow
        // toggle.
        if (UserManager.canSendCard(currentUser)&& focusInfo.isIsfocus()) {
            btnSendCard.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        } else {
            btnSendCard.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send_card:
                // The send listener is set on every click and sends to the id from focusInfo
                // rather than to targetUserId.
                if (sendCardDialog == null) {
                    sendCardDialog = new SendCardPopup(activity, currentUser, 1);
                }
                sendCardDialog.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                sendCardDialog.setListener(new SendCardPopup.OnSendListener() {
                    @Override
                    public void onSend(String s) {
                        sendCard(focusInfo.getUserid() + "", s);
                    }
                });
                //弹出SendCardPopup后，将UserPop消失
                popupWindow.dismiss();
                break;
            case R.id.btn_focus:
                // Action 1 is sent while already following and 2 otherwise; on success the
                // callback flips isfocus locally instead of fetching again.
                final int focusAct = (focusInfo.isIsfocus())
                        ? 1
                        : 2;
                // A click while a request is in flight does nothing, not even dismissing the
                // popup.
                if (!focusRequestPending) {
                    focusRequestPending = true;
                    MineApi.focusAction(String.valueOf(focusInfo.getUserid()), focusAct, new RespCallback() {

                        @Override
                        public void onSuccess(@Nullable Object result) {
                            // This runs after the popup was already dismissed below, so the view
                            // updates land on the hidden card; the listener, the event and the
                            // toast are what reach the user.
                            focusInfo.setIsfocus(!focusInfo.isIsfocus());
                            if (focusListener != null) {
                                focusListener.onFocusChanged(focusInfo.isIsfocus());
                            }
                            //将关注事件的状态发送出去
                            UpdateFocusStatusBean bean = new UpdateFocusStatusBean();
                            bean.setUserId(focusInfo.getUserid());
                            bean.setFocus(focusInfo.isIsfocus());
                            EventBus.getDefault().post(bean);

                            String str;
                            if (focusInfo.isIsfocus()) {
                                btnFocus.setText("取消关注");
                                str = "关注成功";
                            } else {
                                btnFocus.setText("关注");
                                str = "取消关注成功";
                            }
                            //修改关注状态后需要进行判断是否隐藏或显示
                            updateSendCardVisibility();
                            focusRequestPending = false;
                            ToastUtil.show(activity, str);
                        }

                        @Override
                        public void onServerError(int code, String msg, Object result, int what) {
                            focusRequestPending = false;
                            ToastUtil.show(activity, "网络较差，请稍后重试");
                        }

                        @Override
                        public void onError(Call call, Exception e, int what) {
                            focusRequestPending = false;
                            ToastUtil.show(activity, "网络较差，请稍后重试");
                        }
                    });
                    //将该弹窗消失
                    popupWindow.dismiss();
                }
                break;
            case R.id.btn_main_page:
                // A disabled button normally receives no clicks, so this repeats the rule from
                // bindFocusInfo; in either branch the popup closes.
                if(!focusInfo.isSwitchhome()){
                    ToastUtil.show(activity, "该用户尚未开通主页");

                }else{
                    Intent intent=new Intent(activity, UserProfileActivity.class);
                    intent.putExtra("userid",(long) focusInfo.getUserid());
                    activity.startActivity(intent);
                }
                popupWindow.dismiss();
                break;
            case R.id.btn_report:
                popupWindow.dismiss();
                // Report passes targetUserId, while the profile and send-card actions use the id
                // returned in focusInfo.
                activity.startActivity(new Intent(activity,ReportActivity.class).putExtra("targetUid", targetUserId));
                break;
        }
    }

    private void sendCard(String userId, String text) {
        // Success and both failure callbacks each show a toast.
        MineApi.sendCard(userId, text, new RespCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                ToastUtil.show(activity, "发送成功");
            }

            @Override
            public void onServerError(int code, String msg, Object result, int what) {
                ToastUtil.show(activity, "网络较差，请稍后重试");
            }

            @Override
            public void onError(Call call, Exception e, int what) {
                ToastUtil.show(activity, "网络较差，请稍后重试");
            }
        });
    }

    public void setFocusListener(FocusListener focusListener) {
        this.focusListener = focusListener;
    }

    @Override
    public void onDismiss() {
        // Runs for every dismissal, whether from a button, an outside touch or back, so the window
        // alpha returns to 1.0 each time.
        loadState = STATE_NONE;
        animateAlpha(ALPHA_DIMMED, ALPHA_SHOWN);
    }

    public boolean isShowing() {
        return (popupWindow != null && popupWindow.isShowing());
    }

    //  个人信息被关注状态
    public interface FocusListener {
        /**
         * Receives the new state after a follow or unfollow succeeds, just before the EventBus
         * event is posted.
         */
        public void onFocusChanged(boolean isFocus);
    }
}
