/*
 * Shows a pop-up where the user picks a free-time length on a SeekBar and at most one of six price
 * options, then submits the choice. onCreatePopupView binds the layout, builds the two label
 * arrays, wires the six mutually exclusive check boxes, starts the price-list request and hooks
 * the SeekBar. The boolean selected array and the fetched comboList share indexes, so check box i
 * maps to comboList entry i. On OK, submitSetting reads both, then either warns, posts an
 * UpdatePaySettingEvent on EventBus, or sends the setting to LiveApi first and posts the event
 * when that succeeds.
 */
package com.fenlatec.media.widget.pop;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenlatec.media.R;
import com.fenlatec.media.common.Logger;
import com.fenlatec.media.common.ToastUtils;
import com.fenlatec.media.data.bean.ComboListBean;
import com.fenlatec.media.data.bean.UpdatePaySettingEvent;
import com.fenlatec.media.data.http.RespCallback;
import com.fenlatec.media.data.http.live.LiveApi;
import com.fenlatec.media.interpolator.Easings;
import com.fenlatec.media.utils.DateUtils;
import com.fenlatec.media.utils.DensityUtils;
import com.fenlatec.media.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class PaySettingPop extends razerdp.basepopup.BasePopupWindow implements View.OnClickListener {

    private static final String     TAG         = "PaySettingPop";
    /**
     * Sentinel combo id returned by findSelectedComboId when nothing usable is selected; it is
     * also the id put in the event when both free time and price are left empty.
     */
    public static final  int        NO_SELECTION= -1;

    @BindView(R.id.iv_collapse)
    ImageView  mIvCollapse;
    @BindView(R.id.btn_ok)
    Button     mBtnOk;
    @BindView(R.id.sb_free_time)
    SeekBar    mSbFreeTime;
    @BindView(R.id.tv_progress)
    TextView   mTvProgress;
    @BindView(R.id.tv_all_progress)
    TextView   mTvAllProgress;
    @BindView(R.id.cb_pay_money_1)
    CheckBox  cbPayMoney1;
    @BindView(R.id.cb_pay_money_2)
    CheckBox  cbPayMoney2;
    @BindView(R.id.cb_pay_money_3)
    CheckBox  cbPayMoney3;
    @BindView(R.id.cb_pay_money_4)
    CheckBox  cbPayMoney4;
    @BindView(R.id.cb_pay_money_5)
    CheckBox  cbPayMoney5;
    @BindView(R.id.cb_pay_money_6)
    CheckBox  cbPayMoney6;

    /**
     * Last value reported by the SeekBar listener; stays 0 until the user or setMaxProgress moves
     * the bar, and submitSetting branches on it.
     */
    private int                             freeTimeProgress;

    /**
     * Set in onCreatePopupView; getClickToDismissView and initAnimaView look views up in it, so
     * they need that method to have run.
     */
    private View  rootView;

    /**
     * Sent with the price setting request; remains 0 if setUserId is never called.
     */
    private long  userId;

    private TextView[]  moneyTexts;

    private TextView[]  rmbTexts;

    /**
     * One flag per check box, kept in step by the check listeners; entry i pairs with comboList
     * entry i.
     */
    private boolean[]   selected    = new boolean[6];

    /**
     * Filled by the price-list callback; stays empty if the request fails or returns no list.
     */
    private List<ComboListBean.ComboBean>   comboList   = new ArrayList<ComboListBean.ComboBean>();

    public PaySettingPop(Activity context, int w, int h) {
        super(context, w, h);
    }

    public PaySettingPop(Activity context) {
        super(context);
    }

    @Override
    protected Animation initShowAnimation() {
        // Scales only vertically from 0 to 1, with the pivot at the top edge, so the panel unrolls
        // downward; the x pivot has no effect because x scale stays 1.
        Animation animation = new ScaleAnimation(1f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(500);
        animation.setInterpolator(Easings.elasticOutWithPeriod(1));
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        return animation;
    }

    @Override
    protected Animation initExitAnimation() {
        AnimationSet set = new AnimationSet(true);
        // Reverse of the show animation: height shrinks to 0 toward the top edge while the alpha
        // animation below fades to 0.35 over the same 280 ms.
        Animation animation = new ScaleAnimation(1f, 1f, 1f, 0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(280);
        animation.setInterpolator(Easings.accelerateWithFactor(1.4f));
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        set.addAnimation(animation);
        Animation alpha = new AlphaAnimation(1f, 0.35f);
        alpha.setDuration(280);
        alpha.setFillEnabled(true);
        alpha.setInterpolator(Easings.accelerateWithFactor(1.5f));
        alpha.setFillAfter(true);
        set.addAnimation(alpha);
        return set;
    }

    @Override
    public View getClickToDismissView() {
        return rootView.findViewById(R.id.iv_collapse);
    }

    @Override
    public View onCreatePopupView() {
        // Binding must precede initViews because the check-box listeners there use the bound
        // fields; initViews must create the label arrays before showComboList writes into them.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.pop_pay_setting, null);
        ButterKnife.bind(this, rootView);
        initViews(rootView);
        loadComboList();
        initSeekBar();
        mBtnOk.setOnClickListener(this);
        return rootView;
    }

    private void initSeekBar() {
        mSbFreeTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Stored for submitSetting, which uses only this field and never reads the bar
                // back.
                freeTimeProgress    = progress;
                Logger.logDebug(TAG, "onProgressChanged: " + progress);
                int x;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    x = seekBar.getThumb().getBounds().centerX();
                } else {
                    // Older platforms have no getThumb, so the thumb centre is estimated from the
                    // track width scaled by progress/max. Example: track 600 px, progress 30, max
                    // 120 gives 150 px plus the thumb offset.
                    int available = seekBar.getRight() - seekBar.getPaddingRight() - (seekBar.getLeft() + seekBar.getPaddingLeft());
                    x = Math.round((float) (available * seekBar.getProgress()) / seekBar.getMax()) + seekBar.getThumbOffset();
                }
                int screenWidth = DisplayUtils.getRealScreenWidth(getContext());
                // keep the progress label inside the screen
                int labelX = x - mTvProgress.getWidth() / 2 < DensityUtils.dpToPxInt(10) ? DensityUtils.dpToPxInt(10)
                        : (x + mTvProgress.getWidth() / 2 > screenWidth ? (screenWidth - mTvProgress.getWidth()) : (x - mTvProgress.getWidth() / 2));
                mTvProgress.setX(labelX);
                mTvProgress.setText(DateUtils.formatHms(progress));
                Logger.logDebug(TAG, "ThumbPosX: " + x);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void initViews(View rootView) {
        moneyTexts  = new TextView[6];
        moneyTexts[0]   = (TextView) rootView.findViewById(R.id.tv_money_1);
        moneyTexts[1]   = (TextView) rootView.findViewById(R.id.tv_money_2);
        moneyTexts[2]   = (TextView) rootView.findViewById(R.id.tv_money_3);
        moneyTexts[3]   = (TextView) rootView.findViewById(R.id.tv_money_4);
        moneyTexts[4]   = (TextView) rootView.findViewById(R.id.tv_money_5);
        moneyTexts[5]   = (TextView) rootView.findViewById(R.id.tv_money_6);

        rmbTexts        = new TextView[6];
        rmbTexts[0]     = (TextView) rootView.findViewById(R.id.tv_rmb_1);
        rmbTexts[1]     = (TextView) rootView.findViewById(R.id.tv_rmb_2);
        rmbTexts[2]     = (TextView) rootView.findViewById(R.id.tv_rmb_3);
        rmbTexts[3]     = (TextView) rootView.findViewById(R.id.tv_rmb_4);
        rmbTexts[4]     = (TextView) rootView.findViewById(R.id.tv_rmb_5);
        rmbTexts[5]     = (TextView) rootView.findViewById(R.id.tv_rmb_6);

        cbPayMoney1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking one box unchecks the other five; each of those fires its own listener,
                // which clears its flag and resets its colours. At most one flag stays true.
                if (isChecked) {
                    selected    [0] = true;
                    highlightMoney(0);
                    cbPayMoney2.setChecked(false);
                    cbPayMoney3.setChecked(false);
                    cbPayMoney4.setChecked(false);
                    cbPayMoney5.setChecked(false);
                    cbPayMoney6.setChecked(false);
                } else {
                    // Unchecking resets only this option's colours to the unselected pair that
                    // highlightMoney uses for all other options.
                    selected    [0] = false;
                    moneyTexts[0].setTextColor(ContextCompat.getColor(getContext(), R.color.color_title));
                    rmbTexts[0].setTextColor(ContextCompat.getColor(getContext(), R.color.color_sub_text));
                }
            }
        });


        cbPayMoney2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selected    [1] = true;
                    highlightMoney(1);
                    cbPayMoney1.setChecked(false);
                    cbPayMoney3.setChecked(false);
                    cbPayMoney4.setChecked(false);
                    cbPayMoney5.setChecked(false);
                    cbPayMoney6.setChecked(false);
                } else {
                    selected    [1] = false;
                    moneyTexts[1].setTextColor(ContextCompat.getColor(getContext(), R.color.color_title));
                    rmbTexts[1].setTextColor(ContextCompat.getColor(getContext(), R.color.color_sub_text));
                }
            }
        });

        cbPayMoney3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selected    [2] = true;
                    highlightMoney(2);
                    cbPayMoney1.setChecked(false);
                    cbPayMoney2.setChecked(false);
                    cbPayMoney4.setChecked(false);
                    cbPayMoney5.setChecked(false);
                    cbPayMoney6.setChecked(false);
                } else {
                    selected    [2] = false;
                    moneyTexts[2].setTextColor(ContextCompat.getColor(getContext(), R.color.color_title));
                    rmbTexts[2].setTextColor(ContextCompat.getColor(getContext(), R.color.color_sub_text));
                }
            }
        });

        cbPayMoney4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selected    [3] = true;
                    highlightMoney(3);
                    cbPayMoney1.setChecked(false);
                    cbPayMoney2.setChecked(false);
                    cbPayMoney3.setChecked(false);
                    cbPayMoney5.setChecked(false);
                    cbPayMoney6.setChecked(false);
                } else {
                    selected    [3] = false;
                    moneyTexts[3].setTextColor(ContextCompat.getColor(getContext(), R.color.color_title));
                    rmbTexts[3].setTextColor(ContextCompat.getColor(getContext(), R.color.color_sub_text));
                }
            }
        });

        cbPayMoney5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selected    [4] = true;
                    highlightMoney(4);
                    cbPayMoney1.setChecked(false);
                    cbPayMoney2.setChecked(false);
                    cbPayMoney3.setChecked(false);
                    cbPayMoney4.setChecked(false);
                    cbPayMoney6.setChecked(false);
                } else {
                    selected    [4] = false;
                    moneyTexts[4].setTextColor(ContextCompat.getColor(getContext(), R.color.color_title));
                    rmbTexts[4].setTextColor(ContextCompat.getColor(getContext(), R.color.color_sub_text));
                }
            }
        });

        cbPayMoney6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selected    [5] = true;
                    highlightMoney(5);
                    cbPayMoney1.setChecked(false);
                    cbPayMoney2.setChecked(false);
                    cbPayMoney3.setChecked(false);
                    cbPayMoney4.setChecked(false);
                    cbPayMoney5.setChecked(false);
                } else {
                    selected    [5] = false;
                    moneyTexts[5].setTextColor(ContextCompat.getColor(getContext(), R.color.color_title));
                    rmbTexts[5].setTextColor(ContextCompat.getColor(getContext(), R.color.color_sub_text));
                }
            }
        });
    }

    /**
     * Gives the chosen option's two labels the highlight colour and resets every other option's
     * labels to their default colours.
     */
    private void highlightMoney(int index) {
        for (int i = 0; i < moneyTexts.length; i++) {
            if (i == index) {
                moneyTexts[i].setTextColor(ContextCompat.getColor(getContext(), R.color.color_a5862d));
                rmbTexts[i].setTextColor(ContextCompat.getColor(getContext(), R.color.color_a5862d));
            } else {
                moneyTexts[i].setTextColor(ContextCompat.getColor(getContext(), R.color.color_title));
                rmbTexts[i].setTextColor(ContextCompat.getColor(getContext(), R.color.color_sub_text));
            }
        }
    }

    private void loadComboList() {
        // Requests a list with argument 6, matching the six check boxes.
        LiveApi.getLivePriceComboList(6, new RespCallback<ComboListBean>() {

            @Override
            public void onServerError(int errorCode, String message, ComboListBean data, int outErrorTip) {
                handleServerError(errorCode, message, data, outErrorTip);
            }

            @Override
            public void onSuccess(@Nullable ComboListBean response) {
                handleSuccess(response);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.logDebug(TAG, "onError: " + e.getMessage());
            }

            public void handleSuccess(@Nullable ComboListBean response) {
                // A null response leaves the labels as inflated; an empty list adds nothing but
                // still runs showComboList, which then does nothing.
                if (response != null) {
                    Logger.logDebug(TAG, "onSuccess");
                    if (response.getList() != null && response.getList().size() > 0) {
                        // Appends rather than replaces, so entries from earlier loads would stay
                        // ahead of new ones.
                        comboList.addAll(response.getList());
                    }
                    showComboList();
                }
            }

            public void handleServerError(int errorCode, String message, ComboListBean data, int outErrorTip) {
                Logger.logDebug(TAG, "onServerError code:" + errorCode + " message: " + message);
            }

        });
    }

    private void showComboList() {
        // Fills labels by index, so entry i shows on option i; options past the list size keep
        // their layout text.
        for (int i = 0; i < comboList.size(); i++) {
            moneyTexts[i].setText(String.valueOf(comboList.get(i).getCoin()));
            rmbTexts[i].setText(comboList.get(i).getMoney());
        }
    }

    /**
     * Sets the SeekBar range and the total-time label; it uses the bound SeekBar, so the popup
     * view must already exist.
     */
    public void setMaxProgress(int progress) {
        mSbFreeTime.setMax(progress);
        mTvAllProgress.setText(DateUtils.formatHms(progress));
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    public View initAnimaView() {
        return rootView.findViewById(R.id.popup_anima);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                submitSetting();
                break;
            default:
                break;
        }
    }

    private void submitSetting() {
        final int comboId = findSelectedComboId();
        // Free time without a price is rejected with a toast and the pop-up stays open. Both empty
        // closes it without a request, posting an event whose combo id is NO_SELECTION. Any
        // selected price is sent to the server, even when free time is 0.
        if (freeTimeProgress > 0 && comboId == NO_SELECTION) {
            ToastUtils.showShortRes(getContext(), R.string.remember_set_money);
        } else if (freeTimeProgress == 0 && comboId == NO_SELECTION) {
            UpdatePaySettingEvent   event   = new UpdatePaySettingEvent();
            event.setComboId(comboId);
            EventBus.getDefault().post(event);
            dismiss();
        } else {
            LiveApi.postLivePriceSetting(userId, comboId, freeTimeProgress, new RespCallback<Object>() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Logger.logDebug(TAG, "onError: " + e.getMessage());
                    // Every request outcome calls dismiss(), the same call as the no-request branch.
                    dismiss();
                }

                @Override
                public void onSuccess(@Nullable Object response) {
                    Logger.logDebug(TAG, "onSuccess ");
                    UpdatePaySettingEvent   event   = new UpdatePaySettingEvent();
                    event.setComboId(comboId);
                    // Coin comes from the local comboList, not from the server response, and is 0
                    // if no entry has this id.
                    event.setSettingTime(DateUtils.formatHms(freeTimeProgress));
                    event.setCoin(findCoinByComboId(comboId));
                    EventBus.getDefault().post(event);
                    dismiss();
                }

                @Override
                public void onServerError(int errorCode, String message, Object data, int outErrorTip) {
                    Logger.logDebug(TAG, "onServerError code: " + errorCode + " message: " + message);
                    dismiss();
                }
            });
        }
    }

    /**
     * Scans the whole list, so if ids repeat the last matching entry wins; returns 0 when none
     * matches.
     */
    private int findCoinByComboId(int comboId) {
        int coin    = 0;
        for (int i = 0; i < comboList.size(); i++) {
            if (comboList.get(i).getComboId() == comboId) {
                coin    = comboList.get(i).getCoin();
            }
        }
        return coin;
    }

    /**
     * Returns the combo id for the first true flag. An index with no loaded entry yields
     * NO_SELECTION: with four combos loaded and option 5 checked, 4 < 4 fails and the result is
     * -1.
     */
    private int findSelectedComboId() {
        for (int i = 0; i < selected.length; i++) {
            if (selected[i]) {
                return i < comboList.size() ? comboList.get(i).getComboId() : NO_SELECTION;
            }
        }
        return NO_SELECTION;
    }
}
