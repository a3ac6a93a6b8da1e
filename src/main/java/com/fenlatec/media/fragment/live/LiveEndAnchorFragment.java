/*
 * Shows the anchor a summary after a live session ends: audience, share and praise counts, the
 * session length, a toggle for keeping the recording, and a pay-setting entry. initViews first
 * calls onLazyLoad, which copies the fragment arguments into fields and starts a permission
 * request, then attaches listeners and writes the counts and duration into the bound views. The
 * back button either leaves directly or deletes the live session first, depending on the toggle.
 * Pay-setting changes come back as EventBus events, received from the end of initViews until
 * onDestroy.
 */
package com.fenlatec.media.fragment.live;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;

import com.fenlatec.media.R;
import com.fenlatec.media.base.BaseFragment;
import com.fenlatec.media.common.Logger;
import com.fenlatec.media.common.ToastUtils;
import com.fenlatec.media.data.bean.UpdatePaySettingEvent;
import com.fenlatec.media.data.bean.UserSetPricePermissionBean;
import com.fenlatec.media.data.http.RespCallback;
import com.fenlatec.media.data.http.live.LiveApi;
import com.fenlatec.media.utils.StringUtils;
import com.fenlatec.media.widget.pop.PaySettingPop;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveEndAnchorFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "LiveEndAnchorFragment";

    @BindView(R.id.btn_back_to_main)
    Button btnBackMain;
    @BindView(R.id.ib_save)
    CheckBox ibSave;
    @BindView(R.id.tv_watch_count)
    TextView tvWatchCount;
    @BindView(R.id.tv_share_count)
    TextView tvShareCount;
    @BindView(R.id.tv_praise)
    TextView tvPraiseCount;
    @BindView(R.id.tv_video_length)
    TextView tvVideoLength;
    @BindView(R.id.tv_save)
    TextView tv_save;
    @BindView(R.id.tv_pay_setting)
    TextView mTvPaySetting;
    /**
     * Built on the first tap of the pay-setting view and reused afterwards.
     */
    private PaySettingPop paySettingPop;
    /**
     * Starts true and changes only through the checkbox listener. Until the box is toggled, back
     * therefore leaves without deleting anything.
     */
    private boolean saveChecked = true;
    private int shareCount;
    private int praiseCount;
    private int audienceCount;
    /**
     * Session length in milliseconds, read from the arguments. It drives the displayed length, the
     * one-minute check for showing pay setting, and the popup's maximum.
     */
    private long duration;
    private long liveId;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_end_anchor;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Must come first, because the counts and duration written below are only filled in by
        // onLazyLoad.
        onLazyLoad();
        ibSave.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                saveChecked = isChecked;
                if (isChecked) {
                    tv_save.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_checked, 0, 0, 0);
                    // The padding value is in pixels. The unchecked branch removes the icon but
                    // leaves this padding in place.
                    tv_save.setCompoundDrawablePadding(10);

                } else {
                    tv_save.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                }
            }
        });
        btnBackMain.setOnClickListener(this);
        mTvPaySetting.setOnClickListener(this);
        tvPraiseCount.setText(StringUtils.formatCountWan(praiseCount));
        tvShareCount.setText(StringUtils.formatCountWan(shareCount));
        tvWatchCount.setText(StringUtils.formatCountWan(audienceCount));
        // Format the live duration (milliseconds) as hh:mm:ss
        long h = duration / 1000 / 60 / 60;
        // Example: duration 3,725,000 ms gives 3725 s, so h = 1, m = 62 % 60 = 2, s = 3725 % 60 =
        // 5. This is shown as 01:02:05.
        long m = duration / 1000 / 60 % 60;
        long s = duration / 1000 % 60;
        String hour = String.valueOf(h);
        // Values under 10 get a leading zero. Hours of 100 or more simply print as three or more
        // digits.
        hour = h - 10 < 0 ? "0".concat(hour) : hour;
        String min = String.valueOf(m);
        min = m - 10 < 0 ? "0".concat(min) : min;
        String sec = String.valueOf(s);
        sec = s - 10 < 0 ? "0".concat(sec) : sec;
        tvVideoLength.setText(hour + ":" + min + ":" + sec);
        // Registered here and unregistered in onDestroy, so onMessageEvent only fires between
        // those two points.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onLazyLoad() {
        // With no arguments, all fields keep their zero defaults. The counts are then formatted
        // from 0, the length reads 00:00:00, and pay setting never appears because the duration is
        // under a minute.
        Bundle bundle = getArguments();
        if (bundle != null) {
            liveId = bundle.getLong("live_id");
            audienceCount = bundle.getInt("audience");
            shareCount = bundle.getInt("share");
            praiseCount = bundle.getInt("praise");
            duration = bundle.getLong("duration");
        }
        loadPricePermission();
    }

    private void loadPricePermission() {
        LiveApi.getUserSetPricePermission(
                new RespCallback<UserSetPricePermissionBean>() {
                    @Override
                    public void onSuccess(@Nullable UserSetPricePermissionBean response) {
                        if (response != null) {
                            Logger.logDebug(TAG, "onSuccess ");
                            // Pay setting appears only when getBool() is 0 and the session lasted
                            // at least one whole minute. Integer division makes 59,999 ms count as
                            // 0 minutes, while 60,000 ms counts as 1. Otherwise the view keeps its
                            // layout visibility.
                            if (response.getBool() == 0 && duration / 1000 / 60 >= 1) {
                                mTvPaySetting.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures are only logged, so the pay-setting view keeps whatever
                        // visibility the layout gave it.
                        Logger.logDebug(TAG,"onError: "+e.getMessage());
                    }

                    @Override
                    public void onServerError(int code, String msg, UserSetPricePermissionBean response, int id) {
                        Logger.logDebug(TAG, "onServerError code: " + code + " message: " + msg);
                    }
                }
        );
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back_to_main:
                handleBackAction();
                break;
            case R.id.tv_pay_setting:
                if (paySettingPop == null) {
                    paySettingPop = new PaySettingPop(activity, ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);

                }
                paySettingPop.setUserId(liveId);
                // The popup's maximum is 80% of the session in whole seconds, truncated by the int
                // cast. For example, 100,000 ms × 0.8 / 1000 gives 80.
                paySettingPop.setMaxProgress((int)(duration*0.8/1000));
                paySettingPop.showPopupWindow();
                break;
        }
    }

    private void handleBackAction() {
        // Keeping the recording just leaves the screen. Discarding it first deletes the live
        // session on the server and leaves only once that succeeds.
        if (saveChecked) {
            activity.onBackPressed();
        } else {
            // The loading indicator is dismissed in every callback below, so it never stays up
            // after the request finishes.
            showLoadingOnUi("");
            LiveApi.deleteLive(liveId, new RespCallback<Object>() {

                @Override
                public void onSuccess(@Nullable Object response) {
                    ToastUtils.showCenter(activity, getString(R.string.delete_success));
                    dismissLoading();
                    activity.onBackPressed();
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    // On a network or server error the user stays on this screen with a toast and
                    // can tap back again to retry the delete.
                    dismissLoading();
                    ToastUtils.showCenter(activity, getString(R.string.mine_net_err));
                }

                @Override
                public void onServerError(int code, String msg, Object response, int id) {
                    dismissLoading();
                    ToastUtils.showCenter(activity, msg);
                }
            });

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdatePaySettingEvent event) {
        // A combo id of -1 restores the default icon and pay-setting label. Any other id shows the
        // chosen time followed by the unit string formatted with the coin amount, with no icon.
        if (event.getComboId() != -1) {
            String time = event.getSettingTime()+String.format(getString(R.string.unit),event.getCoin());
            mTvPaySetting.setText(time);
            mTvPaySetting.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            mTvPaySetting.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_pay_setting, 0, 0, 0);
            mTvPaySetting.setText(R.string.pay_setting);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call at the end of initViews. Without it, the bus would keep
        // delivering events to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
