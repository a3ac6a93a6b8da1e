/*
 * Checks the wallet screens against the test server: the earnings balance and its withdrawal, the
 * withdrawal history, and the coin top-up paid through WeChat. Screens started for a result get it
 * passed back by hand: the child screen presses back, then the test hands its result intent to the
 * parent with receiveResult, or for the top-up it calls onActivityResult directly. What the app
 * posted is read back from server.holds, and pay outcomes are fed in through PayResp objects built
 * by payResult.
 */
package com.fenlatec.media.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenlatec.media.JobTestBase;
import com.fenlatec.media.R;
import com.fenlatec.media.activity.MainActivity;
import com.fenlatec.media.activity.mine.topup.MineCattleCurrencyActivity;
import com.fenlatec.media.activity.mine.withdraw.EarnAssistantActivity;
import com.fenlatec.media.activity.mine.withdraw.EarningHistoryActivity;
import com.fenlatec.media.activity.mine.withdraw.MineEarningsActivity;
import com.fenlatec.media.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.net.URL;

/** The mine tab's wallet: earnings, withdraw and its history, and the coin top-up through WeChat Pay. */
public class WalletJobsTest extends JobTestBase {

    @Test
    public void earningsAreWithdrawnAndListedInTheHistory() throws Exception {
        MainActivity home = mineTab("13800000001", "abc12345");
        // The home shows 35 diamonds, and the earnings screen shows 35.00 with the withdraw button
        // enabled.
        assertEquals("35钻石", text(home, R.id.tv_mymoney));
        click(home, R.id.rl_my_earnings);
        Intent toEarnings = nextScreen(MineEarningsActivity.class);
        MineEarningsActivity earnings = open(toEarnings);
        settle(1000);
        assertEquals("35.00", text(earnings, R.id.tv_money));
        assertEquals("35", text(earnings, R.id.tv_balance));
        assertTrue(earnings.findViewById(R.id.btn_we_chat).isEnabled());

        // The question icon and the assistant link each open a popup; the assistant popup's copy
        // button puts its account on the clipboard.
        click(earnings, R.id.img_question);
        View tips = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(text(tips, R.id.tv_content).startsWith("收益来自直播中观众赠送的礼物"));
        click(earnings, R.id.tv_assistant);
        View assist = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assist.findViewById(R.id.tv_copy).performClick();
        assertEquals("demo_account01", clipboard());

        // Withdrawing posts the full 35.00 for user 10001 and starts the assistant screen for a
        // result.
        click(earnings, R.id.btn_we_chat);
        JsonObject withdrawal = server.holds("withdrawals").get(0);
        assertEquals(10001L, withdrawal.get("userid").getAsLong());
        assertEquals("35.00", withdrawal.get("money").getAsString());
        Intent toAssistant = nextScreen(EarnAssistantActivity.class);
        EarnAssistantActivity assistant = open(toAssistant);
        settle(1000);
        click(assistant, R.id.tv_copy);
        assertEquals("example_helper01", clipboard());
        // Back on the assistant sets its result, which receiveResult hands to earnings under the
        // same intent; earnings then shows 0.00 with the button relabelled and disabled.
        assistant.onBackPressed();
        shadowOf(earnings).receiveResult(toAssistant, Activity.RESULT_OK, shadowOf(assistant).getResultIntent());
        assertEquals("0.00", text(earnings, R.id.tv_money));
        assertEquals("兑换中", text(earnings, R.id.btn_we_chat));
        assertFalse(earnings.findViewById(R.id.btn_we_chat).isEnabled());
        assertEquals(View.VISIBLE, earnings.findViewById(R.id.tv_process).getVisibility());

        click(earnings, R.id.btn_sure);
        EarningHistoryActivity history = openNext(EarningHistoryActivity.class);
        settle(1000);
        assertEquals("累计提现：28.00元", text(history, R.id.tv_total_money));
        RecyclerView rows = list(history);
        // The history holds four rows: the new 35.00 withdrawal under review first, then a
        // success, then a failure with its reason.
        assertEquals(4, rows.getChildCount());
        assertEquals("提现35.00元", text(rows.getChildAt(0), R.id.tv_earning_num));
        assertEquals("审核中", text(rows.getChildAt(0), R.id.tv_withdraw_status));
        assertEquals("提现成功", text(rows.getChildAt(1), R.id.tv_withdraw_status));
        assertEquals("提现失败", text(rows.getChildAt(2), R.id.tv_withdraw_status));
        assertEquals("微信账户未实名认证", text(rows.getChildAt(2), R.id.tv_reason));

        earnings.onBackPressed();
        // The earnings screen's result reaches the home, which then shows the balance as 0
        // diamonds.
        shadowOf(home).receiveResult(toEarnings, Activity.RESULT_OK, shadowOf(earnings).getResultIntent());
        assertEquals("0钻石", text(home, R.id.tv_mymoney));
    }

    @Test
    public void withNoMoneyTheWithdrawButtonStaysOff() throws Exception {
        MainActivity home = mineTab("13800000002", "123456");
        click(home, R.id.rl_my_earnings);
        MineEarningsActivity earnings = openNext(MineEarningsActivity.class);
        settle(1000);
        assertEquals("0.00", text(earnings, R.id.tv_money));
        // With a zero balance the button stays disabled, and nothing is posted to the server.
        assertFalse(earnings.findViewById(R.id.btn_we_chat).isEnabled());
        assertTrue(server.holds("withdrawals").isEmpty());
    }

    @Test
    public void aTopUpOrderStaysUnpaidUntilItsPaymentIsNoticed() throws Exception {
        MainActivity home = mineTab("13800000003", "fund2024");
        assertEquals("10财币", text(home, R.id.tv_myzcc));
        click(home, R.id.rl_cattle_currency);
        Intent toTopUp = nextScreen(MineCattleCurrencyActivity.class);
        // Keeps the request code now, because the result must be delivered by hand under it at the
        // end.
        int request = shadowOf(home).getNextStartedActivityForResult().requestCode;
        // Built through a controller so that newIntent can later deliver the success intent to
        // this same instance.
        ActivityController<MineCattleCurrencyActivity> screen = Robolectric.buildActivity(MineCattleCurrencyActivity.class, toTopUp).setup();
        MineCattleCurrencyActivity topUp = screen.get();
        settle(1000);
        assertEquals("10", text(topUp, R.id.tv_cattle_balance));
        RecyclerView combos = list(topUp, R.id.rv_cattle);
        assertEquals(6, combos.getChildCount());
        assertEquals("¥30", text(combos.getChildAt(1), R.id.tv_money));
        assertEquals("300财币", text(combos.getChildAt(1), R.id.tv_cattle));
        // The pay button stays disabled until a combo is picked; combo 1 is ¥30 for 300.
        assertFalse(topUp.findViewById(R.id.btn_pay).isEnabled());

        combos.getChildAt(1).performClick();
        assertEquals("支付金额：¥30", text(topUp, R.id.tv_pay_money));
        click(topUp, R.id.btn_pay);
        // Paying creates an unpaid order for user 10003 with combo 402, and because WeChat cannot
        // be launched, a toast is shown.
        JsonObject order = server.holds("orders").get(0);
        assertEquals(10003L, order.get("userid").getAsLong());
        assertEquals(402, order.get("comboId").getAsInt());
        assertFalse(order.get("paid").getAsBoolean());
        // no WeChat here to take the order: nothing is paid and the balance stays
        assertEquals("未能调起微信支付，请确认已安装微信", ShadowToast.getTextOfLatestToast());
        WXPayEntryActivity callback = open(WXPayEntryActivity.class);
        // The callback screen maps errCode -2 to a cancel toast and finishes, and -3 to a failure
        // toast; the balance stays at 10.
        callback.onResp(payResult(-2));
        assertEquals("充值取消", ShadowToast.getTextOfLatestToast());
        assertTrue(callback.isFinishing());
        open(WXPayEntryActivity.class).onResp(payResult(-3));
        assertEquals("充值失败", ShadowToast.getTextOfLatestToast());
        assertEquals("10", text(topUp, R.id.tv_cattle_balance));

        // the payment service's notice (the test's own call) pays the order; WeChat then reports success
        new URL(server.url() + "/pay-v3/recharge/wechatNotify?orderId=" + order.get("orderId").getAsString()).openStream().close();
        // Once the order is paid, errCode 0 shows success and starts the top-up screen with "wx"
        // set to "success".
        open(WXPayEntryActivity.class).onResp(payResult(0));
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
        Intent success = nextScreen(MineCattleCurrencyActivity.class);
        assertEquals("success", success.getStringExtra("wx"));
        screen.newIntent(success); // singleTask: the open top-up screen takes it
        settle(1000);
        // The reloaded balance is 10 + 300 = 310.
        assertEquals("310", text(topUp, R.id.tv_cattle_balance));

        topUp.onBackPressed();
        // the result by its request code: WXPayEntryActivity's start of the same screen hides it from receiveResult
        ReflectionHelpers.callInstanceMethod(Activity.class, home, "onActivityResult", ClassParameter.from(int.class, request),
                ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, shadowOf(topUp).getResultIntent()));
        assertEquals("310财币", text(home, R.id.tv_myzcc));
    }

    // ---- helpers ----

    private static MainActivity mineTab(String phone, String password) throws Exception {
        // Logs in, then switches to the personal tab where the wallet entries are.
        MainActivity home = homeLoggedInAs(phone, password);
        click(home, R.id.tv_personal);
        return home;
    }

    private static RecyclerView list(Activity screen) {
        return list(screen, R.id.swipe_target);
    }

    private static RecyclerView list(Activity screen, int id) {
        RecyclerView list = screen.findViewById(id);
        // Lays out 8000 high, so all rows are attached before they are counted or read.
        layout(list, 360, 8000);
        return list;
    }

    private static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the first item of the primary clip and throws if nothing has been copied.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** WeChat's answer to a payment, as its OpenSDK hands it to the app's callback screen. */
    private static PayResp payResult(int errCode) {
        PayResp resp = new PayResp();
        // errCode is the only field the callback screen is given.
        resp.errCode = errCode;
        return resp;
    }

    @Test
    public void aRetryAfterAFailedLoadShowsTheEarnings() throws Exception {
        MainActivity home = mineTab("13800000002", "123456");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // Removes the active network so the first load fails and shows the error view; the saved
        // network is restored before the retry click reloads the earnings.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        click(home, R.id.rl_my_earnings);
        MineEarningsActivity earnings = openNext(MineEarningsActivity.class);
        settle(1000);
        View error = earnings.findViewById(R.id.empty_view);
        assertEquals(View.VISIBLE, error.getVisibility());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        error.findViewById(R.id.iv_error).performClick();
        settle(1000);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals("0.00", text(earnings, R.id.tv_money));
    }
}
