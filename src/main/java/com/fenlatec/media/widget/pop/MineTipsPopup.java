/*
 * Shows a popup built from the popup_normal layout, scaled by AutoUtils, with its tv_content text
 * set from the mine_tips string and no show animation supplied. The constructor's bindTips reads
 * contentView, so it relies on createContentView having filled that field while super(activity)
 * ran.
 */
package com.fenlatec.media.widget.pop;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.fenlatec.media.R;

import popup.base.BasePopup;

public class MineTipsPopup extends BasePopup {

    /**
     * Has no initializer, so a value stored here during the superclass constructor survives; an
     * explicit "= null" would run after super() returns and clear it.
     */
    private View contentView;

    public MineTipsPopup(Activity activity) {
        super(activity);
        bindTips(activity);
    }

    private void bindTips(Context context) {
        ((TextView)contentView.findViewById(R.id.tv_content)).setText(context.getString(R.string.mine_tips));
    }

    @Override
    public View createContentView() {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.popup_normal, null);
        com.zhy.autolayout.utils.AutoUtils.auto(contentView);
        return contentView;
    }

    @Override
    protected Animation createShowAnimation() {
        return null;
    }

    public void dismissWithAnimation(Animation anim){
        applyAnimation(anim);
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
