/*
 * Drives entry into live rooms under Robolectric, against the test server that JobTestBase
 * provides. A user who is logged in, a visitor or an uncertified user taps a row in the find tab
 * or in the special study list. Each test then asserts which screen the tap started and with which
 * extras, or which prompt appeared instead. tapRow is given the screen class that should open, or
 * null where a prompt is expected. open, confirm, settle and nextScreen move the UI on. Effects on
 * the server are checked through server.holds, which gives the records the server kept under a
 * name, and through asset, which reads the wallet with the app's own session.
 */
package com.fenlatec.media.activity.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenlatec.media.JobTestBase;
import com.fenlatec.media.R;
import com.fenlatec.media.activity.LoginActivity;
import com.fenlatec.media.activity.MainActivity;
import com.fenlatec.media.activity.SpecialStudyActivity;
import com.fenlatec.media.activity.mine.CertifyActivity;
import com.fenlatec.media.activity.mine.topup.MineCattleCurrencyActivity;
import com.fenlatec.media.utils.SpUtils;
import com.google.gson.JsonObject;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/** Entering a live room: from a find-tab row and from the special study list (EnterLiveRoomManager). */
public class EnterRoomJobsTest extends JobTestBase {

    /**
     * Six rooms of different type and status each open their own screen. A live type-2 room opens
     * LiveActivity. A type-3 room that has not started opens PlayActivity with status 1 and a play
     * time. An ended type-2 room opens LiveEndActivity with EXTRA_TYPE 1, the viewer's end screen.
     * A type-1 replay opens PlayActivity with status 4.
     */
    @Test
    public void eachRoomOpensWhereItsTypeAndStatusSay() throws Exception {
        MainActivity home = homeLoggedInAs("13800000001", "abc12345");
        RecyclerView feed = findTabList(home);
        // tapRow hands back the Intent of the screen it saw started, so its extras can be read in
        // place.
        assertEquals(7001L, tapRow(feed, "2024下半年信用债投资策略", LiveActivity.class).getLongExtra("live_id", 0)); // type 2, live
        Intent coming = tapRow(feed, "城投债化债进展解读", PlayActivity.class); // type 3, not started
        assertEquals(7002L, coming.getLongExtra("live_id", 0));
        assertEquals(1, coming.getIntExtra("status", 0));
        assertTrue(coming.hasExtra("play_time"));
        assertEquals(1, tapRow(feed, "可转债打新实操分享", LiveEndActivity.class).getIntExtra("EXTRA_TYPE", 0)); // type 2, ended
        assertEquals(4, tapRow(feed, "债券交易员沙龙（上海站）", PlayActivity.class).getIntExtra("status", 0)); // type 1, replay

        RecyclerView study = specialStudy(home);
        assertEquals(1, tapRow(study, "可转债估值方法拆解", LiveEndActivity.class).getIntExtra("EXTRA_TYPE", 0)); // detail of 7010: type 2, ended
        Intent replay = tapRow(study, "信用利差的季节性规律", PlayActivity.class); // type 1, replay
        assertEquals(7007L, replay.getLongExtra("live_id", 0));
    }

    @Test
    public void aVisitorIsAskedToLogIn() throws Exception {
        MainActivity home = homeAsVisitor();
        tapRow(findTabList(home), "城投债化债进展解读", null); // needReg
        // getLatestDialog gives the last dialog created in the test, so the prompt must be the one
        // this tap opened.
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您还未登录，是否现在登录？", ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        confirm(prompt);
        nextScreen(LoginActivity.class);

        SpecialStudyActivity study = openSpecialStudy(home);
        tapRow(list(study), "城投平台转型案例研究", null); // needReg + needAuth
        // The row that needs both login and certification shows a tip fragment, not an
        // AlertDialog, so its title is read from the fragment's view.
        assertEquals("登录提示", tipTitle(study));
    }

    /**
     * The row that asks a visitor to log in asks this logged-in but uncertified user to certify
     * instead; tv_submit on that tip leads to CertifyActivity.
     */
    @Test
    public void anUncertifiedUserIsAskedToCertify() throws Exception {
        MainActivity home = homeLoggedInAs("13800000002", "123456");
        SpecialStudyActivity study = openSpecialStudy(home);
        tapRow(list(study), "城投平台转型案例研究", null);
        assertEquals("认证提示", tipTitle(study));
        tipView(study).findViewById(R.id.tv_submit).performClick();
        nextScreen(CertifyActivity.class);
    }

    /**
     * Typing a full password starts the check with no button, since only setText and settle
     * follow. The wrong 1357 turns the title red with the error and keeps the dialog open. The
     * right 2468 opens room 7006 and stores the password under a key built from live id 7006 and
     * user id 10001. A later tap goes straight to PlayActivity.
     */
    @Test
    public void aPrivateRoomRefusesAWrongPasswordAndRemembersTheRightOne() throws Exception {
        MainActivity home = homeLoggedInAs("13800000001", "abc12345");
        SpecialStudyActivity study = openSpecialStudy(home);
        tapRow(list(study), "利率债久期策略复盘", null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView title = dialog.findViewById(R.id.private_live_input_title);
        assertEquals("请输入直播间密码", title.getText().toString());

        ((TextView) dialog.findViewById(R.id.private_live_full_password_et)).setText("1357");
        // The wait lets the password check return before the title is read.
        settle(1000);
        assertEquals("密码错误，请重新输入", title.getText().toString());
        assertEquals(Color.RED, title.getCurrentTextColor());
        assertTrue(dialog.isShowing());

        ((TextView) dialog.findViewById(R.id.private_live_full_password_et)).setText("2468");
        assertEquals(7006L, nextScreen(PlayActivity.class).getLongExtra("live_id", 0));
        assertEquals("2468", SpUtils.get(study, "pwd_7006_10001", ""));

        tapRow(list(study), "利率债久期策略复盘", PlayActivity.class);
        // No new dialog was created, so the stored password skipped the prompt.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    /**
     * Replay 7009 costs 100 coins. Opening it records the user as a viewer, and two dialogs
     * follow: the price notice, then the payment confirmation. The purchase record holds exactly
     * userid, liveId and price, and the wallet afterwards shows icon 20. Leaving the room removes
     * the viewer record, and reopening it after the purchase shows no dialog.
     */
    @Test
    public void aUserBuysAPaidRoomWithCoins() throws Exception {
        MainActivity home = homeLoggedInAs("13800000001", "abc12345");
        SpecialStudyActivity study = openSpecialStudy(home);
        // The Intent goes to buildActivity rather than open, so the test keeps the controller and
        // can pause, stop and destroy the room itself.
        ActivityController<PlayActivity> room = Robolectric.buildActivity(PlayActivity.class,
                tapRow(list(study), "地产债违约处置跟踪", PlayActivity.class)).setup();
        settle(1000);
        assertEquals(10001, viewer(7009).get("userid").getAsLong());
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("本回放为付费内容，观看需支付100牛币", message(ask));
        confirm(ask);
        AlertDialog pay = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("观看需支付100牛币，确定支付吗？", message(pay));
        confirm(pay);
        settle(1000);
        JsonObject purchase = server.holds("purchases").get(0);
        assertEquals("{\"userid\":10001,\"liveId\":7009,\"price\":100}", purchase.toString());
        // The wallet body is the failure message, so a mismatch prints what the server returned.
        assertTrue(asset(), asset().contains("\"icon\":20"));
        // Back is pressed and the leave request is given 500 ms before the lifecycle ends. The
        // null viewer record then shows that the server dropped this user from the room.
        room.get().onBackPressed(); // leaves the room
        settle(500);
        room.pause().stop().destroy();
        assertNull(viewer(7009));

        // bought now: the room plays without asking
        Robolectric.buildActivity(PlayActivity.class, tapRow(list(study), "地产债违约处置跟踪", PlayActivity.class)).setup();
        settle(1000);
        assertSame(pay, ShadowDialog.getLatestDialog());
    }

    /**
     * A user with 10 coins confirms the price notice of a paid replay. The test checks that the
     * short balance is reported, that confirming leads to top-up, and that nothing is bought.
     */
    @Test
    public void tooFewCoinsLeadToTopUp() throws Exception {
        MainActivity home = homeLoggedInAs("13800000003", "fund2024"); // 10 coins
        SpecialStudyActivity study = openSpecialStudy(home);
        open(tapRow(list(study), "信用利差的季节性规律", PlayActivity.class));
        settle(1000);
        confirm(((AlertDialog) ShadowDialog.getLatestDialog()));
        AlertDialog charge = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("牛币余额不足，请先充值", message(charge));
        confirm(charge);
        nextScreen(MineCattleCurrencyActivity.class);
        // Purchases by other users may be held, so the loop fails only on a record with userid
        // 10003.
        for (JsonObject purchase : server.holds("purchases")) {
            assertTrue(purchase.toString(), purchase.get("userid").getAsLong() != 10003);
        }
    }

    // ---- helpers ----

    private static JsonObject viewer(long liveId) {
        // Returns the first viewer record held for the live, or null when there is none, which the
        // paid-room test reads as the user having left.
        for (JsonObject viewer : server.holds("viewers")) {
            if (viewer.get("liveId").getAsLong() == liveId) {
                return viewer;
            }
        }
        return null;
    }

    /** The user's wallet as the server now tells it, asked with the app's own session. */
    private static String asset() throws java.io.IOException {
        // Uses the OkHttpUtils client and the cookie from Global, so the server answers for the
        // session the login created. execute runs synchronously on the test thread.
        return com.zhy.http.okhttp.OkHttpUtils.getInstance().getOkHttpClient()
                .newCall(new okhttp3.Request.Builder().url("http://pay.service.example/pay-v3/assetManage/asset")
                        .addHeader("cookie", com.fenlatec.media.data.http.Global.getCookie()).build()).execute().body().string();
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static View tipView(Activity screen) {
        // The tips are platform fragments, so the platform FragmentManager is asked, not the
        // support one; the last fragment in its list is taken as the tip just shown.
        List<android.app.Fragment> fragments = screen.getFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1).getView();
    }

    private static String tipTitle(Activity screen) {
        return ((TextView) tipView(screen).findViewById(R.id.tv_title)).getText().toString();
    }

    private static SpecialStudyActivity openSpecialStudy(MainActivity home) throws Exception {
        RecyclerView feed = findTabList(home);
        // The find list is laid out first, so that its ll_place4 entry exists as a view that can
        // be clicked.
        layout(feed);
        feed.findViewById(R.id.ll_place4).performClick();
        SpecialStudyActivity study = openNext(SpecialStudyActivity.class);
        // Gives the study list a second to load its rows from the server before a row is looked
        // up.
        settle(1000);
        return study;
    }

    private static RecyclerView specialStudy(MainActivity home) throws Exception {
        return list(openSpecialStudy(home));
    }

    private static RecyclerView list(Activity screen) {
        return screen.findViewById(R.id.swipe_target);
    }

    private static void layout(View list) {
        // A 320 by 8000 box is tall enough for the list to lay out rows far down, so tapRow can
        // find them without scrolling.
        layout(list, 320, 8000);
    }

    /**
     * While the flag from offlineSwitch is set, the password check fails with a network-error
     * toast. The title keeps its prompt and does not show the wrong-password error. Typing the
     * same password again once the flag is cleared opens room 7006.
     */
    @Test
    public void aPasswordCheckLostOnTheNetworkCanBeTriedAgain() throws Exception {
        AtomicBoolean offline = offlineSwitch();
        MainActivity home = homeLoggedInAs("13800000001", "abc12345");
        SpecialStudyActivity study = openSpecialStudy(home);
        tapRow(list(study), "利率债久期策略复盘", null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView title = dialog.findViewById(R.id.private_live_input_title);

        offline.set(true);
        ((TextView) dialog.findViewById(R.id.private_live_full_password_et)).setText("2468");
        settle(1000);
        assertEquals("网络错误，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertEquals("请输入直播间密码", title.getText().toString());

        offline.set(false);
        ((TextView) dialog.findViewById(R.id.private_live_full_password_et)).setText("2468");
        assertEquals(7006L, nextScreen(PlayActivity.class).getLongExtra("live_id", 0));
    }
}
