/*
 * Shows the user's earnings screen: cash amount, diamond balance and a withdraw button whose state
 * follows a server status. onCreate sets up the status bar and toolbar, records the withdraw
 * label, wires the clicks and asks a WithdrawPresenter to load the assets. The presenter answers
 * through showAssets, showErrorPage, onWithdrawSuccess or onWithdrawFailed. After a successful
 * withdraw, EarnAssistantActivity is opened for a result, and the money, status and diamonds it
 * returns go through the same updateWithdrawState path as loaded assets. The last diamond count
 * shown is handed back to the caller when the screen is left through onBackPressed.
 */
package com.fenlatec.media.activity.mine.withdraw;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.barlibrary.ImmersionBar;
import com.fenlatec.media.R;
import com.fenlatec.media.base.BaseActivity;
import com.fenlatec.media.data.bean.PersonalAssets;
import com.fenlatec.media.interpolator.Easings;
import com.fenlatec.media.views.CommonEmptyView;
import com.fenlatec.media.widget.AutoToolbar;
import com.fenlatec.media.widget.pop.MineTipsPopup;
import com.fenlatec.media.widget.pop.WithdrawAssistPopup;

public class MineEarningsActivity extends BaseActivity implements View.OnClickListener, WithdrawContract.View2 {


    @BindView(R.id.btn_sure)
    Button mBtnSure;
    @BindView(R.id.toolbar)
    AutoToolbar mToolbar;
    @BindView(R.id.img_question)
    ImageView mImgQuestion;
    @BindView(R.id.tv_balance)
    TextView mTvBalance;
    @BindView(R.id.btn_we_chat)
    TextView mBtnWeChat;
    @BindView(R.id.tv_assistant)
    TextView mTvAssistant;
    @BindView(R.id.ib_back)
    ImageButton mIbBack;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.tv_process)
    TextView mTvProcess;
    @BindView(R.id.toolbar_view)
    View mToolbarView;
    @BindView(R.id.empty_view)
    CommonEmptyView mEmptyView;

    /**
     * Created in onCreate and kept for the activity's life; the presenter holds only a weak
     * reference back to this view.
     */
    private WithdrawPresenter presenter;
    /**
     * Both popups are created on their first tap and reused on later taps; onDestroy drops the
     * references.
     */
    private WithdrawAssistPopup assistantPopup;
    private MineTipsPopup questionPopup;
    /**
     * Used when EarnAssistantActivity is started after a successful withdraw; onActivityResult
     * handles only results carrying this code.
     */
    private static final int REQUEST_CODE = 272;
    /**
     * Extra key under which onBackPressed returns the diamond count to the activity that opened
     * this screen.
     */
    public static final String DIAMOND_NUMBER_EXTRA = "mineDiamondNumber";
    /**
     * Set by showAssets or onActivityResult; stays 0 if neither has run before the user goes back.
     */
    private int diamondNumber;
    /**
     * Withdraw button label from the layout, restored when the button leaves the in-exchange state.
     */
    private CharSequence withdrawText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, which reads the withdraw button's text as laid
        // out.
        setContentView(R.layout.activity_earnings);
        setupStatusBar();
        ImmersionBar.with(this).statusBarView(mToolbarView)
                .init();
        initToolbarWithBack(mToolbar, false, getString(R.string.mine_earning), false);
        initViews();
        setListeners();
        presenter = new WithdrawPresenter(this);
        // Starts the first asset load; the result arrives later through showAssets or the error
        // callbacks.
        presenter.refresh();
    }

    private void setListeners() {
        mIbBack.setOnClickListener(this);
        mBtnSure.setOnClickListener(this);
        mBtnWeChat.setOnClickListener(this);
        mTvProcess.setOnClickListener(this);
        mImgQuestion.setOnClickListener(this);
        mTvAssistant.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (questionPopup != null) questionPopup = null;
        if (assistantPopup != null) assistantPopup = null;
    }

    private void initViews() {
        mToolbar.setBackgroundResource(R.color.transparent);
        mIbBack.setVisibility(View.VISIBLE);
        mBtnSure.setVisibility(View.VISIBLE);
        // The toolbar's right-hand button is reused as the entry to the earning history.
        mBtnSure.setText(getString(R.string.mine_history));
        // Recorded here, before updateWithdrawState can replace the text with the in-exchange
        // label.
        withdrawText = mBtnWeChat.getText();
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                onBackPressed();
                break;
            case R.id.btn_sure:
                startActivity(new Intent(this, EarningHistoryActivity.class));
                break;
            case R.id.tv_assistant:
                if (assistantPopup == null) {
                    assistantPopup = new WithdrawAssistPopup(this);
                }
                assistantPopup.onShow();
                break;
            case R.id.tv_process:
                startActivity(new Intent(this, EarnAssistantActivity.class));
                break;
            case R.id.btn_we_chat:
                // Only sends the request; the button is updated later from the assistant screen's
                // result, not here.
                if (presenter != null) presenter.requestWithdraw();
                break;
            case R.id.img_question:
                if (questionPopup == null) {
                    questionPopup = new MineTipsPopup(this);
                }
                // Grows from zero to full size on both axes around the view's top-right corner
                // (pivot x 1.0, y 0.0 of its own size) over 180 ms with accelerating easing,
                // keeping the last frame; the popup receives it before being shown.
                Animation animation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                        Animation.RELATIVE_TO_SELF, 1.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f);
                animation.setDuration(180);
                animation.setInterpolator(Easings.accelerateWithFactor(1.8f));
                animation.setFillEnabled(true);
                animation.setFillAfter(true);
                questionPopup.dismissWithAnimation(animation);
                questionPopup.onShow();
                break;
        }

    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // The result is set before super.onBackPressed finishes the activity, so the caller gets
        // RESULT_OK and the latest diamond count even when nothing changed.
        intent.putExtra(DIAMOND_NUMBER_EXTRA, diamondNumber);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    /**
     * Status 0 means a withdraw is in progress: the button is disabled, grayed and relabelled, and
     * the progress link is shown. Any other status restores the original label and hides the link.
     * The button is then enabled only if money parses to at least 0.01. For example, an empty
     * string or "0.00" keeps it disabled, while "1.5" enables it.
     */
    private void updateWithdrawState(String money, int withdrawState) {
        if (withdrawState == 0) {
            mBtnWeChat.setEnabled(false);
            mBtnWeChat.setBackgroundResource(R.mipmap.mine_withdraw_gray);
            mBtnWeChat.setText(getString(R.string.mine_in_exchange));
            mTvProcess.setVisibility(View.VISIBLE);
        } else {
            mBtnWeChat.setText(withdrawText);
            if(mTvProcess.getVisibility() == View.VISIBLE)
                mTvProcess.setVisibility(View.GONE);
            if (TextUtils.isEmpty(money) || Double.valueOf(money) < 0.01) {
                mBtnWeChat.setEnabled(false);
                mBtnWeChat.setBackgroundResource(R.mipmap.mine_withdraw_gray);
            } else {
                mBtnWeChat.setEnabled(true);
                mBtnWeChat.setBackgroundResource(R.mipmap.mine_withdraw_nomal);
            }
        }
    }

    @Override
    public void hideLoading() {
        // do nothing
    }

    @Override
    public void showErrorPage() {
        showEmptyView();
    }

    private void showEmptyView() {
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyView.showErrorState();
        // Retry reloads through the same presenter; a successful load hides this view again in
        // showAssets.
        mEmptyView.setTryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.refresh();
            }
        });
    }

    @Override
    public void onWithdrawSuccess() {
        // 点击提现成功后跳转到帮赚
        startActivityForResult(new Intent(this, EarnAssistantActivity.class), REQUEST_CODE);
    }

    @Override
    public void onWithdrawFailed() {
        showToast(getString(R.string.mine_net_err));
    }

    @Override
    public void showAssets(@NonNull PersonalAssets assets) {
        // Clears an error page left from an earlier failed load.
        mEmptyView.setVisibility(View.GONE);
        String money = assets.getMoney();
        diamondNumber = assets.getDiamond();
        mTvMoney.setText(money);
        mTvBalance.setText(String.valueOf(assets.getDiamond()));
        updateWithdrawState(money, assets.getStatus());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            // If the status extra is missing it reads as 0, which shows the in-exchange state; a
            // missing diamond extra resets diamondNumber to 0.
            String money = data.getStringExtra("MineEaringNumber");
            int status = data.getIntExtra("MineEaringStatus", 0);
            diamondNumber = data.getIntExtra("MineEaringDiamond", 0);
            mTvMoney.setText(money);
            mTvBalance.setText(String.valueOf(diamondNumber));
            updateWithdrawState(money, status);
        }

    }
}
