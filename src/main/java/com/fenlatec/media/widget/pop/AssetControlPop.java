/*
 * Shows a card with one person's avatar, name, position and introduction, which slides in from
 * below and drops out on close. The host creates the popup and then calls showPerson() with a
 * bean, whose fields are written into the bound views. The close icon dismisses the popup through
 * onClick. The root view is both a click target of this listener and the click-to-dismiss view.
 */
package com.fenlatec.media.widget.pop;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import razerdp.basepopup.BasePopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenlatec.media.R;
import com.fenlatec.media.data.bean.AssetControlPersonListBean;
import com.fenlatec.media.image.ImageUtils;
import com.fenlatec.media.interpolator.Easings;

import de.hdodenhof.circleimageview.CircleImageView;

public class AssetControlPop extends BasePopupWindow implements View.OnClickListener {

    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.iv_user_icon)
    CircleImageView mIvUserIcon;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_professor)
    TextView mTvProfessor;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.popup_anima)
    LinearLayout mPopupAnima;
    @BindView(R.id.pop_view)
    RelativeLayout mPopView;
    private View rootView;

    public AssetControlPop(Activity context) {
        super(context);
    }

    @Override
    public View onCreatePopupView() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.pop_asset_control, null);
        com.zhy.autolayout.utils.AutoUtils.auto(rootView);
        ButterKnife.bind(this, rootView);
        initListeners();
        return rootView;
    }

    @Override
    public View initAnimaView() {
        return mPopupAnima;
    }

    private void initListeners() {
        mIvClose.setOnClickListener(this);
        // Clicks on the root reach onClick but fall to the default case, which does nothing there.
        rootView.setOnClickListener(this);
    }

    public void showPerson(AssetControlPersonListBean.AssetControlPersonBean data) {
        // A null bean leaves the views as they were. onCreatePopupView() must have run first, because bindPerson
        // writes to the bound fields.
        if (data != null) {
            bindPerson(data);
        }
    }

    private void bindPerson(AssetControlPersonListBean.AssetControlPersonBean data) {
        // The avatar goes through ImageUtils, and the three text views take the bean's name,
        // position and intro as they are.
        ImageUtils.displayWithDefault(mIvUserIcon, data.getAvatar());
        mTvName.setText(data.getName());
        mTvProfessor.setText(data.getPosition());
        mTvContent.setText(data.getIntro());
    }

    @Override
    public View getClickToDismissView() {
        return rootView;
    }

    @Override
    protected Animation initShowAnimation() {
        // Slides up over 470 ms from 0.8 of the card's own height below its place to its final
        // position, with an elastic settle and no horizontal motion.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.8f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(470);
        animation.setInterpolator(Easings.elasticShortWithPeriod(1.06f));
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        return animation;
    }

    @Override
    protected Animation initExitAnimation() {
        // Drops the card by 1.6 times its own height over 240 ms while fading to 25% opacity over
        // 200 ms, so the fade ends before the slide.
        AnimationSet set = new AnimationSet(true);

        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.6f);
        translateAnimation.setDuration(240);
        translateAnimation.setFillEnabled(true);
        translateAnimation.setFillAfter(true);
        translateAnimation.setInterpolator(Easings.accelerateWithFactor(1.1f));

        set.addAnimation(translateAnimation);

        Animation fadeOutAnima = new AlphaAnimation(1.0F, 0.25f);
        fadeOutAnima.setDuration(200);
        fadeOutAnima.setFillEnabled(true);
        fadeOutAnima.setInterpolator(Easings.accelerateWithFactor(1.5f));
        fadeOutAnima.setFillAfter(true);
        set.addAnimation(fadeOutAnima);
        return set;
    }

    @Override
    public void onClick(View v) {
        // Only the close icon acts here, and every other id falls through to the default case.
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            default:
                break;
        }
    }
}
