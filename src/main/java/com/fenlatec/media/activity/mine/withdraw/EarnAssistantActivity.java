/*
 * Shows a screen with a back button and a copy action, fetches the user's asset figures from the
 * server when created, and hands them back to the caller on exit. onCreate sets up the toolbar and
 * starts loadAssets. A non-null response is kept in assets and written by updateUserAssets into
 * the locally stored current user. onBackPressed later reads the same assets field to put status,
 * money and diamond extras on the result Intent, so those extras appear only once a non-null
 * response has arrived.
 */
package com.fenlatec.media.activity.mine.withdraw;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenlatec.media.R;
import com.fenlatec.media.app.BaseApplication;
import com.fenlatec.media.common.ToastUtils;
import com.fenlatec.media.base.BaseActivity;
import com.fenlatec.media.data.bean.PersonalAssets;
import com.fenlatec.media.data.bean.UserInfoBean;
import com.fenlatec.media.data.http.RespCallback;
import com.fenlatec.media.data.http.mycenter.MineApi;
import com.fenlatec.media.utils.UserInfoUtils;
import com.fenlatec.media.widget.AutoToolbar;

import okhttp3.Call;

/**
 * 赚钱助手 activity
 */

public class EarnAssistantActivity extends BaseActivity {
    /**
     * Result extra keys for the caller; onBackPressed fills each of them from the last loaded
     * PersonalAssets.
     */
    public static final String EXTRA_EARNING_STATUS = "MineEaringStatus";
    public static final String EXTRA_EARNING_NUMBER = "MineEaringNumber";
    public static final String EXTRA_EARNING_DIAMOND = "MineEaringDiamond";


    @BindView(R.id.ib_black_back)
    ImageButton mIbBlackBack;
    @BindView(R.id.title_text)
    TextView mTitleText;
    @BindView(R.id.view_line)
    View mViewLine;
    @BindView(R.id.toolbar)
    AutoToolbar mToolbar;

    /**
     * Last non-null server response. It stays null until loadAssets succeeds, and while it is null
     * onBackPressed returns no extras.
     */
    PersonalAssets assets;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarDarkFont();
        setContentView(R.layout.activity_earn_assist);
        initToolbarWithBack(mToolbar, false, getString(R.string.mine_withdraw), false);

        // Styles the toolbar for a white background: dark back button, visible divider line and
        // title colour.
        mIbBlackBack.setVisibility(View.VISIBLE);
        mToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        mViewLine.setVisibility(View.VISIBLE);
        mTitleText.setTextColor(ContextCompat.getColor(this, R.color.color_title));
        mIbBlackBack.setVisibility(View.VISIBLE);

        // Fetches the asset figures once per creation; the result only changes local storage and
        // the back result, not any view on this screen.
        loadAssets();
    }

    @OnClick({R.id.tv_copy, R.id.ib_black_back})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_copy:
                // Copies a fixed plain-text value to the system clipboard and confirms with a
                // toast; the "text" argument is only the clip's label.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("text", "example_helper01");
                cm.setPrimaryClip(clipData);
                showToast("复制成功");
                break;
            case R.id.ib_black_back:
                // Goes through onBackPressed rather than finish so that the result Intent is set.
                onBackPressed();
                break;
        }
    }

    public void loadAssets() {
        // Shows a loading indicator; the success, server-error and transport-error paths each
        // dismiss it.
        showLoading2();
        MineApi.getAssetManage(new RespCallback<PersonalAssets>() {
            @Override
            public void onServerError(int code, String msg, PersonalAssets data, int id) {
                handleServerError(code, msg, data, id);
            }

            @Override
            public void onSuccess(@Nullable PersonalAssets response) {
                handleAssets(response);
            }

            public void handleAssets(@Nullable PersonalAssets bean) {
                dismissLoading();
                // A null body only dismisses the indicator, and assets keeps its previous value.
                if (bean != null) {
                    assets = bean;
                    updateUserAssets(bean);
                }
            }

            public void handleServerError(int code, String msg, PersonalAssets data, int id) {
                dismissLoading();
                // Server errors show a generic system-error toast; code and msg are not shown to
                // the user.
                ToastUtils.showShort(EarnAssistantActivity.this, getString(R.string.system_err));
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Transport failures dismiss the indicator without any message.
                dismissLoading();
            }
        });
    }

    /**
     * 更新个人资产  保存到本地
     */
    public void updateUserAssets(PersonalAssets bean) {
        // Copies the four fetched figures into the current user's asset object and saves the whole
        // user; coin takes the value returned by getIcon.
        UserInfoBean userInfoBean = UserInfoUtils.getInstance().getCurrentUser();
        userInfoBean.getAssetVo().setCoin(bean.getIcon());
        userInfoBean.getAssetVo().setMoney(bean.getMoney());
        userInfoBean.getAssetVo().setDiamond(bean.getDiamond());
        userInfoBean.getAssetVo().setStatus(bean.getStatus());
        UserInfoUtils.getInstance(BaseApplication.getAppContext()).saveCurrentUser(userInfoBean);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        if (assets != null) {
            intent.putExtra(EXTRA_EARNING_STATUS, assets.getStatus());
            intent.putExtra(EXTRA_EARNING_NUMBER, assets.getMoney());
            intent.putExtra(EXTRA_EARNING_DIAMOND, assets.getDiamond());
        }
        // RESULT_OK is set on every back press, even when nothing was loaded, so the caller has to
        // check whether the extras are present.
        setResult(Activity.RESULT_OK, intent);
        super.onBackPressed();
    }
}
