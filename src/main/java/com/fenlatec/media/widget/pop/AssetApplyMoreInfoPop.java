/*
 * Shows a popup with a list of options, a cancel button and a submit button, and sends the chosen
 * option to the server. The host calls setTarget() before the user submits, and
 * onCreatePopupView() binds the views, builds the list adapter and wires both buttons. On submit,
 * the adapter's selected index decides the path: index 0 just closes the popup, and any other
 * index puts the target id into applyParams and posts it through AssetsApi. On success the
 * callback notifies the ApplySuccessListener and closes the popup; on server error 3501 it closes
 * the popup and shows a toast.
 */
package com.fenlatec.media.widget.pop;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import razerdp.basepopup.BasePopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenlatec.media.R;
import com.fenlatec.media.activity.asset.adapter.AssetApplyMoreInfoAdapter;
import com.fenlatec.media.common.ToastUtils;
import com.fenlatec.media.data.http.RespCallback;
import com.fenlatec.media.data.http.asset.AssetsApi;
import com.fenlatec.media.interpolator.Easings;
import com.fenlatec.media.utils.ClickUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class AssetApplyMoreInfoPop extends BasePopupWindow implements View.OnClickListener {

    /**
     * Values for targetType in setTarget(). TYPE_COMPANY sends the id as companyId, and any other
     * value, TYPE_DEBT included, sends it as debtId.
     */
    public static final int TYPE_COMPANY = 1;
    public static final int TYPE_DEBT = 2;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.popup_anima)
    RelativeLayout mPopupAnima;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;

    private View rootView;

    /**
     * Request parameters kept across submits. onClick leaves at most one of companyId and debtId
     * in the map before each request.
     */
    private Map<String, String> applyParams = new HashMap<>();
    private ApplySuccessListener listener;
    private int targetType;
    private int targetId;

    private AssetApplyMoreInfoAdapter adapter;

    public AssetApplyMoreInfoPop(Activity context) {
        super(context);
    }

    private void initClickListeners() {
        mTvCancel.setOnClickListener(this);
        mTvSubmit.setOnClickListener(this);
    }

    /**
     * Call this before any submit. Without it, targetType and targetId stay 0, so a submit would
     * send debtId "0". A null listener means a successful submit only dismisses the popup.
     */
    public void setTarget(int targetId, int targetType, ApplySuccessListener listener) {
        this.targetId = targetId;
        this.targetType = targetType;
        this.listener = listener;
    }

    // 初始化控件
    private void initRecyclerView() {
        adapter = new AssetApplyMoreInfoAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public View onCreatePopupView() {
        // Binding must come before initRecyclerView() and initClickListeners(), because both read
        // the fields that ButterKnife fills from rootView.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.pop_asset_apply, null);
        ButterKnife.bind(this, rootView);
        com.zhy.autolayout.utils.AutoUtils.auto(rootView);
        initRecyclerView();
        initClickListeners();
        return rootView;
    }

    @Override
    public View initAnimaView() {
        return mPopupAnima;
    }

    @Override
    public View getClickToDismissView() {
        return rootView;
    }

    @Override
    protected Animation initShowAnimation() {
        // Grows from nothing to full size around the view's centre over 460 ms. Fill-after holds
        // the final full-size frame once the animation ends.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(460);
        scaleAnimation.setInterpolator(Easings.elasticShortWithPeriod(1.1f));
        scaleAnimation.setFillEnabled(true);
        scaleAnimation.setFillAfter(true);
        return scaleAnimation;
    }

    @Override
    protected Animation initExitAnimation() {
        // A short 160 ms exit that shrinks the view only to 98% and fades it only to 95% opacity,
        // with both run together in one set.
        AnimationSet set = new AnimationSet(true);

        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.98f, 1.0f, 0.98f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(160);
        scaleAnimation.setInterpolator(Easings.elasticShortWithPeriod(1.1f));
        set.addAnimation(scaleAnimation);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.95f);
        alphaAnimation.setDuration(160);

        set.addAnimation(alphaAnimation);
        return set;
    }

    // 点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel: // 点击取消
                dismiss();
                break;
            case R.id.tv_submit: // 点击提交
                if (adapter != null) {
                    int selection = adapter.getSelectedIndex();
                    // Index 0 sends no request and only calls dismiss(). Any other index is passed to
                    // submitApply as the selection.
                    if (selection == 0) { // 选中项为0时关闭弹框
                        dismiss();
                    } else {
                        // A tap that ClickUtil reports as a fast repeat is ignored, so one press
                        // does not send two requests.
                        if (!ClickUtil.isFastClick()) {
                            // The other key is removed first because applyParams lives across
                            // taps. For example, after a company submit with id 12, a later debt
                            // target with id 7 leaves only debtId="7" in the map.
                            if (targetType == TYPE_COMPANY) {
                                applyParams.remove("debtId");
                                applyParams.put("companyId", String.valueOf(targetId));
                            } else {
                                applyParams.remove("companyId");
                                applyParams.put("debtId", String.valueOf(targetId));
                            }
                            submitApply(selection);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 提交信息
     * @param selection 选中项
     */
    private void submitApply(int selection) {
        // The selection is sent along with the map. The popup stays open until one of the
        // callbacks below dismisses it.
        AssetsApi.postApplyAboutMore(applyParams, selection, new RespCallback<Object>() {
            @Override
            public void onSuccess(@Nullable Object data) {
                if (listener != null) {
                    listener.onApplySuccess();
                }
                dismiss();
            }

            // Only code 3501 is handled: the popup closes and a toast with asset_apply_limit
            // appears. Any other server error leaves the popup open with no message.
            @Override
            public void onServerError(int errorCode, String message, Object data, int extraData) {
               /*
                * 3501 申请授权额度不足   ----提交失败
                */
                if (errorCode == 3501) {
                    dismiss();
                    ToastUtils.showShort(getContext(), getContext().getString(R.string.asset_apply_limit));
                }
            }

            // Request failures are ignored here, so the popup stays open and submit can be tapped
            // again.
            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }

    /**
     * 接口申请接口
     */
    public interface ApplySuccessListener {
        /**
         * Called on a successful submit, just before dismiss().
         */
        void onApplySuccess();
    }
}
