/*
 * Presents a pop-up filter of six capital categories, indices 0 to 5, and reports the chosen index
 * to a CapitalFilterListener. createPopupView inflates the layout and routes the six text views to
 * onClick. showPopupWindow highlights the remembered index. Each click stores the new index, moves
 * the highlight and notifies the listener. selectedIndex is the one piece of state that
 * showPopupWindow and onClick share, so reopening the same instance highlights the last choice.
 */
package com.fenlatec.media.widget.pop;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenlatec.media.R;
import com.fenlatec.media.interpolator.Easings;

import popup.base.BasePopup;

public class CapitalPop extends BasePopup implements View.OnClickListener {
    private static final String TAG = "CapitalPop";
    /**
     * These indices serve both as selectedIndex values and as the argument to onFilterSelected;
     * selectItem and onClick each map one index to one text view.
     */
    public static final int TYPE_ALL = 0; // 全部
    public static final int TYPE_BOND = 1; // 债券
    public static final int TYPE_FUND = 2; // 基金
    public static final int TYPE_BANK = 3; // 银行
    public static final int TYPE_ASSET_MANAGEMENT = 4; // 资管
    public static final int TYPE_OTHER = 5; // 其他


    /**
     * A value outside 0 to 5 leaves every item unselected, because selectItem clears all views
     * first and its default case selects none.
     */
    private int selectedIndex;

    private CapitalFilterListener listener;
    private View contentView;
    private TextView tvAll;
    private TextView tvBond;
    private TextView tvFund;
    private TextView tvBank;
    private TextView tvAssetManagement;
    private TextView tvOther;
    private LinearLayout llCapital;

    /**
     * The starting index is only stored here; it reaches the views in showPopupWindow, once they
     * exist.
     */
    public CapitalPop(Activity activity, int selectedIndex) {
        super(activity);
        this.selectedIndex = selectedIndex;
    }

    /**
     * Scales only vertically, from 0 to 1, with the pivot at the view's top-left, so the panel
     * unrolls downward from its top edge over 400 ms. The elastic easing lets it overshoot and
     * settle, and fill-after keeps the final frame instead of snapping back.
     */
    @Override
    protected Animation getShowAnimation() {
        Animation anim = new ScaleAnimation(1f, 1f,
                0f, 1f,
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                0f);
        anim.setDuration(400);
        anim.setInterpolator(Easings.elasticOutWithPeriod(1f));
        anim.setFillEnabled(true);
        anim.setFillAfter(true);
        return anim;
    }

    /**
     * Plays two 180 ms animations together: a vertical collapse from full height to 0, pivoted on
     * the top-right corner, and a fade from full opacity to 0.35. Both hold their last frame.
     */
    @Override
    protected Animation getExitAnimation() {
        AnimationSet set = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1f,
                1f, 0f,
                Animation.RELATIVE_TO_SELF,
                1f,
                Animation.RELATIVE_TO_SELF,
                0f);
        scaleAnimation.setDuration(180);
        scaleAnimation.setInterpolator(Easings.accelerateWithFactor(1.4f));
        scaleAnimation.setFillEnabled(true);
        scaleAnimation.setFillAfter(true);
        set.addAnimation(scaleAnimation);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0.35f);
        alphaAnimation.setDuration(180);
        alphaAnimation.setFillEnabled(true);
        alphaAnimation.setInterpolator(Easings.accelerateWithFactor(1.4f));
        alphaAnimation.setFillAfter(true);
        set.addAnimation(alphaAnimation);
        return set;
    }


    /**
     * selectItem uses the text views that initViews assigns, so createPopupView must have run
     * before this is called.
     */
    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
        selectItem(selectedIndex);
    }

    @Override
    public View getContentView() {
        return contentView;
    }

    /**
     * Inflation must come first, because auto-scaling, binding and initViews all work on
     * contentView.
     */
    @Override
    public View createPopupView() {
        contentView = LayoutInflater.from(getContext())
                .inflate(R.layout.pop_capital_filtrate, null);
        com.zhy.autolayout.utils.AutoUtils.auto(contentView);
        ButterKnife.bind(this, contentView);
        initViews();

        return contentView;
    }

    private void initViews() {
        tvAll = (TextView) contentView.findViewById(R.id.tv_all);
        tvBond = (TextView) contentView.findViewById(R.id.tv_bond);
        tvFund = (TextView) contentView.findViewById(R.id.tv_fund);
        tvBank = (TextView) contentView.findViewById(R.id.tv_bank);
        tvAssetManagement = (TextView) contentView.findViewById(R.id.tv_asset_management);
        tvOther = (TextView) contentView.findViewById(R.id.tv_other);
        llCapital = (LinearLayout) contentView.findViewById(R.id.ll_capital);

        tvAll.setOnClickListener(this);
        tvBond.setOnClickListener(this);
        tvFund.setOnClickListener(this);
        tvBank.setOnClickListener(this);
        tvAssetManagement.setOnClickListener(this);
        tvOther.setOnClickListener(this);
    }

    /**
     * The show and exit animations play on the inner ll_capital container rather than on the whole
     * content view.
     */
    @Override
    public View getAnimationView() {
        return contentView.findViewById(R.id.ll_capital);
    }

    /**
     * listener is called without a null check, so setListener must be called before the popup is
     * dismissed.
     */
    @Override
    public boolean onDismiss() {
        super.onDismiss();
        listener.onDismissed();
        return false;
    }

    /**
     * Each case stores the index first, so a later showPopupWindow restores it, then moves the
     * highlight, then informs the listener, which must already be set. Example: tapping tv_fund
     * sets selectedIndex to 2, selects only tvFund and calls onFilterSelected(2).
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_all:
                selectedIndex = TYPE_ALL;
                selectItem(selectedIndex);
                listener.onFilterSelected(TYPE_ALL);
                break;
            case R.id.tv_bond:
                selectedIndex = TYPE_BOND;
                selectItem(selectedIndex);
                listener.onFilterSelected(TYPE_BOND);
                break;
            case R.id.tv_fund:
                selectedIndex = TYPE_FUND;
                selectItem(selectedIndex);
                listener.onFilterSelected(TYPE_FUND);
                break;
            case R.id.tv_bank:
                selectedIndex = TYPE_BANK;
                selectItem(selectedIndex);
                listener.onFilterSelected(TYPE_BANK);
                break;
            case R.id.tv_asset_management:
                selectedIndex = TYPE_ASSET_MANAGEMENT;
                selectItem(selectedIndex);
                listener.onFilterSelected(TYPE_ASSET_MANAGEMENT);
                break;
            case R.id.tv_other:
                selectedIndex = TYPE_OTHER;
                selectItem(selectedIndex);
                listener.onFilterSelected(TYPE_OTHER);
                break;

            default:
                break;
        }
    }

    /**
     * Clearing first keeps at most one item selected at a time.
     */
    private void selectItem(int index) {
        clearSelection();
        switch (index) {
            case TYPE_ALL:
                tvAll.setSelected(true);
                break;
            case TYPE_BOND:
                tvBond.setSelected(true);
                break;
            case TYPE_FUND:
                tvFund.setSelected(true);
                break;
            case TYPE_BANK:
                tvBank.setSelected(true);
                break;
            case TYPE_ASSET_MANAGEMENT:
                tvAssetManagement.setSelected(true);
                break;
            case TYPE_OTHER:
                tvOther.setSelected(true);
                break;
            default:
                break;
        }

    }

    private void clearSelection() {
        tvAll.setSelected(false);
        tvBond.setSelected(false);
        tvFund.setSelected(false);
        tvBank.setSelected(false);
        tvAssetManagement.setSelected(false);
        tvOther.setSelected(false);
    }

    public void setListener(CapitalFilterListener listener) {
        this.listener = listener;
    }

    /**
     * onFilterSelected receives one of the TYPE_ constants; onDismissed fires from onDismiss.
     */
    public interface CapitalFilterListener {
        void onFilterSelected(int index);
        void onDismissed();
    }

    /**
     * Annotated for API 17 because of the relative compound-drawable setter. When condition is
     * true, the ok icon goes on the start side with 4 px padding; otherwise all four compound
     * drawables are removed.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void setCertIcon(boolean condition,TextView textView) {
        if (condition) {
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_asset_ok, 0, 0, 0);
            textView.setCompoundDrawablePadding(4);
        } else {
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }

    }
}
