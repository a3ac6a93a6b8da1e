/*
 * Drives the coin top-up screen. It first shows the balance cached on the current user, then
 * refreshes that balance and the combo grid from the server. Tapping a combo leaves it as the only
 * selected row and enables pay; pay requests a WeChat order for that combo and sends the returned
 * parameters to WeChat Pay. A paid order comes back through onNewIntent and triggers another
 * balance refresh, which also writes the new coin count into the saved user. The coin field holds
 * the balance throughout and is what back returns.
 */
package com.fenlatec.media.activity.mine.topup;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.fenlatec.media.R;
import com.fenlatec.media.base.BaseActivity;
import com.fenlatec.media.data.bean.CattleBean;
import com.fenlatec.media.data.bean.PersonalAssets;
import com.fenlatec.media.data.bean.UserInfoBean;
import com.fenlatec.media.data.http.Global;
import com.fenlatec.media.data.http.RespCallback;
import com.fenlatec.media.data.http.mycenter.MineApi;
import com.fenlatec.media.utils.UserInfoUtils;
import com.fenlatec.media.widget.AutoToolbar;

import org.json.JSONObject;

import java.util.List;

import okhttp3.Call;

/**
 * 财币充值: shows the coin balance and the top-up combos; a chosen combo is ordered through the
 * WeChat order call and handed to WeChat Pay. WXPayEntryActivity comes back here with "wx" =
 * "success" after a paid order, and the balance is then reloaded from the server. Back returns the
 * balance under MINE_CATTLE_NUMBER.
 */
public class MineCattleCurrencyActivity extends BaseActivity implements View.OnClickListener,
        MineCattleAdapter.CattleSelectListener {

    /**
     * Result extra with the coin balance, read by the personal center tab.
     */
    public static final String MINE_CATTLE_NUMBER = "mineCattleNumber";
    /**
     * Passed as the size of the combo list request; six combos fill two rows of the three-column
     * grid.
     */
    private static final int COMBO_MAX_SIZE = 6;

    private TextView mTvBalance;
    private TextView mTvPayMoney;
    private Button mBtnPay;
    private MineCattleAdapter adapter;
    private IWXAPI wxApi;
    /**
     * Balance shown on screen and returned on back; it stays 0 until the cached user or the server
     * supplies one.
     */
    private int coin;
    /**
     * comboId of the selected row, null until a row is tapped.
     */
    private String selectedCombo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarDarkFont();
        setContentView(R.layout.activity_mine_cattle_currency);
        AutoToolbar toolbar = (AutoToolbar) findViewById(R.id.toolbar);
        initToolbarWithBack(toolbar, false, getString(R.string.mine_cattle_title), false);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        findViewById(R.id.view_line).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.title_text)).setTextColor(ContextCompat.getColor(this, R.color.color_17181a));
        ImageButton back = (ImageButton) findViewById(R.id.ib_black_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        mTvBalance = (TextView) findViewById(R.id.tv_cattle_balance);
        mTvPayMoney = (TextView) findViewById(R.id.tv_pay_money);
        mBtnPay = (Button) findViewById(R.id.btn_pay);
        mBtnPay.setOnClickListener(this);
        // Pay stays disabled until onCattleSelected records a combo.
        mBtnPay.setEnabled(false);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_cattle);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new MineCattleAdapter(this);
        recyclerView.setAdapter(adapter);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        // The cached balance shows first, so the screen is not blank while loadAssets runs. A
        // missing user or asset record leaves coin at 0.
        UserInfoBean user = UserInfoUtils.getInstance(this).getCurrentUser();
        if (user != null && user.getAssetVo() != null) {
            coin = user.getAssetVo().getCoin();
        }
        showBalance();
        loadAssets();
        loadCombos();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest extras.
        setIntent(intent);
        // WXPayEntryActivity reports a paid order; the server holds the new balance.
        if ("success".equals(intent.getStringExtra("wx"))) {
            loadAssets();
        }
    }

    private void showBalance() {
        mTvBalance.setText(String.valueOf(coin));
    }

    private void loadAssets() {
        MineApi.getAssetManage(new RespCallback<PersonalAssets>() {
            @Override
            public void onSuccess(@Nullable PersonalAssets assets) {
                if (assets == null) {
                    return;
                }
                // The server reports the balance through getIcon. It is copied into coin and then
                // into the saved user, so later reads of that user get the new balance.
                coin = assets.getIcon();
                showBalance();
                UserInfoBean user = UserInfoUtils.getInstance(MineCattleCurrencyActivity.this).getCurrentUser();
                if (user != null && user.getAssetVo() != null) {
                    user.getAssetVo().setCoin(coin);
                    UserInfoUtils.getInstance(MineCattleCurrencyActivity.this).saveCurrentUser(user);
                }
            }

            // A failed refresh leaves the balance already shown.
            @Override
            public void onServerError(int code, String msg, PersonalAssets data, int id) {
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }

    private void loadCombos() {
        // Each of the three outcomes below dismisses this loading indicator.
        showLoading();
        MineApi.getChargeComboList(COMBO_MAX_SIZE, new RespCallback<CattleBean>() {
            @Override
            public void onSuccess(@Nullable CattleBean cattleBean) {
                dismissLoading();
                // A null result or a null list leaves the adapter as it was.
                if (cattleBean != null && cattleBean.getList() != null) {
                    adapter.setCattleBean(cattleBean);
                }
            }

            @Override
            public void onServerError(int code, String msg, CattleBean data, int id) {
                dismissLoading();
                // The server's message is shown when it has one; otherwise a generic error text is
                // shown.
                showToast(TextUtils.isEmpty(msg) ? getString(R.string.system_err) : msg);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoading();
                showToast(getString(R.string.mine_net_err));
            }
        });
    }

    @Override
    public void onCattleSelected(String cattle, String money, String id, int position) {
        List<CattleBean.ListBean> list = adapter.getCattleList();
        // A position outside the adapter's current list is ignored, leaving the selection and the
        // pay button unchanged.
        if (list == null || position < 0 || position >= list.size()) {
            return;
        }
        // Exactly one row ends up selected. For example, tapping position 2 of 6 clears rows 0, 1,
        // 3, 4 and 5 and sets row 2.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSelect(i == position);
        }
        adapter.notifyDataSetChanged();
        // This combo id is what the pay button orders.
        selectedCombo = id;
        mTvPayMoney.setText(String.format(getString(R.string.mine_cattle_pay_money), money));
        mBtnPay.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_black_back:
                onBackPressed();
                break;
            case R.id.btn_pay:
                // Guards against a tap before any combo has been chosen.
                if (selectedCombo != null) {
                    orderWeChat(selectedCombo);
                }
                break;
        }
    }

    /**
     * Asks the server for a WeChat order of the combo and hands its fields to WeChat Pay. The
     * balance changes only when WeChat reports the order paid.
     */
    private void orderWeChat(String combo) {
        showLoading();
        // The order is placed for the user id from Global together with the chosen combo id.
        MineApi.getWeChatOrderGenerate(Global.getUserId(), combo, new RespCallback<String>() {
            @Override
            public void onSuccess(@Nullable String order) {
                dismissLoading();
                // A null or unreadable order, or a request WeChat will not take, shows the
                // pay-failed toast.
                if (!sendPayReq(order)) {
                    showToast(getString(R.string.mine_cattle_pay_failed));
                }
            }

            @Override
            public void onServerError(int code, String msg, String data, int id) {
                dismissLoading();
                showToast(TextUtils.isEmpty(msg) ? getString(R.string.system_err) : msg);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoading();
                showToast(getString(R.string.mine_net_err));
            }
        });
    }

    /**
     * The order string is WeChat's app payment parameters as JSON (appid, partnerid, prepayid,
     * package, noncestr, timestamp, sign). Returns false when it cannot be read or WeChat does
     * not take the request.
     */
    private boolean sendPayReq(String order) {
        if (TextUtils.isEmpty(order)) {
            return false;
        }
        PayReq req = new PayReq();
        try {
            // optString turns missing keys into empty strings, so only malformed JSON reaches the
            // catch.
            JSONObject json = new JSONObject(order);
            req.appId = json.optString("appid");
            req.partnerId = json.optString("partnerid");
            req.prepayId = json.optString("prepayid");
            req.packageValue = json.optString("package");
            req.nonceStr = json.optString("noncestr");
            req.timeStamp = json.optString("timestamp");
            req.sign = json.optString("sign");
        } catch (Exception e) {
            return false;
        }
        // sendReq reports only whether the request was handed to WeChat. The payment result
        // arrives later through WXPayEntryActivity.
        return wxApi.sendReq(req);
    }

    /**
     * Always answers RESULT_OK with the balance shown, changed or not.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra(MINE_CATTLE_NUMBER, coin);
        setResult(RESULT_OK, intent);
        // setResult has to come before super, which finishes the activity.
        super.onBackPressed();
    }
}
