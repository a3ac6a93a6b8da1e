/*
 * Shows the pop_withdraw_assist popup: its close icon dismisses it, and its tv_copy view puts a
 * fixed account string on the clipboard and shows a toast. Both listeners are wired in the
 * constructor after super(activity), relying on createContentView having set contentView by then.
 * On show the content widens from its centre; on dismiss it narrows while fading. Alongside each,
 * the close icon spins forty turns, forward on show and backward on dismiss.
 */
package com.fenlatec.media.widget.pop;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.fenlatec.media.R;
import com.fenlatec.media.common.ToastUtils;
import com.fenlatec.media.interpolator.Easings;

import popup.base.BasePopup;

public class WithdrawAssistPopup extends BasePopup {

    /**
     * No initializer, so the view assigned by createContentView during the superclass constructor
     * is not reset afterwards.
     */
    private View contentView;
    private ImageView closeButton;

    public WithdrawAssistPopup(Activity activity) {
        super(activity);
        initViews(activity);
    }

    private void initViews(final Context context) {
        closeButton = (ImageView) contentView.findViewById(R.id.iv_close);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        contentView.findViewById(R.id.tv_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CLIPBOARD_SERVICE is a static constant of Context, reached here through the
                // instance; the label "text" is the clip's description, not its content.
                ClipboardManager cm = (ClipboardManager)context.getSystemService(context.CLIPBOARD_SERVICE);
                cm.setPrimaryClip(ClipData.newPlainText("text", "demo_account01"));
                ToastUtils.showShort(context, "复制成功");
            }
        });
    }


    @Override
    public void onShow() {
        super.onShow();
        // Spin the close button after the popup appears
        Animation rotate = new RotateAnimation(0, 14400, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // 14400 degrees over 600 ms is 40 full turns about the icon's centre, starting 220 ms
        // after the animation begins; 14400 is a multiple of 360, so the icon ends at its original
        // angle.
        rotate.setDuration(600);
        rotate.setStartOffset(220);
        rotate.setInterpolator(Easings.accelerateWithFactor(2));
        rotate.setFillEnabled(true);
        rotate.setFillAfter(true);
        // Stops any rotation still running so the new one starts from 0 degrees.
        closeButton.clearAnimation();
        closeButton.startAnimation(rotate);
    }

    @Override
    public boolean onDismiss() {
        // The reverse spin is -14400 degrees in 300 ms, again 40 turns, with no start offset and
        // no fill-after.
        Animation rotate = new RotateAnimation(0, -14400, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(300);
        rotate.setFillEnabled(true);
        rotate.setInterpolator(Easings.decelerateWithFactor(1));
        closeButton.clearAnimation();
        closeButton.startAnimation(rotate);
        super.onDismiss();
        return false;
    }

    @Override
    public View createContentView() {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.pop_withdraw_assist, null);
        com.zhy.autolayout.utils.AutoUtils.auto(contentView);
        return contentView;
    }

    @Override
    protected Animation createShowAnimation() {
        // X scale goes from 0 to 1 while Y stays at 1, pivoting at the centre, so the content
        // widens outward from the middle over 260 ms and keeps its full width afterwards.
        Animation set = new ScaleAnimation(
                0, 1,
                1, 1,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        set.setDuration(260);
        set.setInterpolator(Easings.accelerateWithFactor(1.5f));
        set.setFillEnabled(true);
        set.setFillAfter(true);
        return set;
    }

    @Override
    protected Animation createDismissAnimation() {
        AnimationSet set = new AnimationSet(true);
        // The shrink and the fade both begin 280 ms after the set starts and, each lasting 200 ms,
        // finish together at 480 ms.
        set.setStartOffset(280);

        Animation n = new ScaleAnimation(
                1, 0,
                1, 1,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        n.setDuration(200);
        n.setInterpolator(Easings.accelerateWithFactor(1.5f));
        n.setFillEnabled(true);
        n.setFillAfter(true);

        set.addAnimation(n);

        n = new AlphaAnimation(1, 0);
        n.setDuration(200);
        n.setFillEnabled(true);
        n.setInterpolator(Easings.accelerateWithFactor(1.5f));
        n.setFillAfter(true);
        set.addAnimation(n);
        return set;
    }

    @Override
    public View getDismissView() {
        return contentView.findViewById(R.id.click_to_dismiss);
    }

    @Override
    public View getAnimaView() {
        return contentView.findViewById(R.id.popup_anima);
    }

}
