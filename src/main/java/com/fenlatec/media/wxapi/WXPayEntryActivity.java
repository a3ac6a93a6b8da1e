/*
 * Receives the outcome of a WeChat Pay request: the launching intent, and any later one, goes to
 * IWXAPI.handleIntent, which reports back through onResp. Only pay responses are acted on. Success
 * (0) shows a toast and opens MineCattleCurrencyActivity with extra "wx" set to "success"; cancel
 * (-2) and failure (-3) only show a toast. All three finish this screen, while any other code
 * leaves it open.
 */
package com.fenlatec.media.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.fenlatec.media.R;
import com.fenlatec.media.activity.mine.topup.MineCattleCurrencyActivity;
import com.fenlatec.media.common.ToastUtils;

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the newest one rather than the
        // launch intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Responses of any other type are ignored.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (baseResp.errCode) {
                case 0:
                    ToastUtils.showShort(WXPayEntryActivity.this, "充值成功");
                    Intent intent = new Intent(WXPayEntryActivity.this, MineCattleCurrencyActivity.class);
                    intent.putExtra("wx", "success");
                    startActivity(intent);
                    // Called after startActivity so this result screen closes once the currency
                    // screen has been launched.
                    finish();
                    break;

                case -2:
                    ToastUtils.showShort(WXPayEntryActivity.this, "充值取消");
                    finish();
                    break;

                case -3:
                    ToastUtils.showShort(WXPayEntryActivity.this, "充值失败");
                    finish();
                    break;
            }

        }

    }

}
