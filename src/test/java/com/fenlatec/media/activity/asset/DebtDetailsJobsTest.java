/*
 * Drives the bond detail screen and the rate detail screen, both opened from the asset tab,
 * against the stub backend. The tests cover the table fields and analysis rows, a follow kept by
 * the server and undone from the mine tab's attention list, the apply popup, the bargain range
 * check, the dialer, a slow file download whose record is kept, and refusals for a visitor, an
 * uncertified user and an application over the daily limit. assetRow scrolls the asset list until
 * a row's name matches, layOut gives popup lists a size so that their rows exist, and heldBy and
 * last read the records the stub server holds by kind.
 */
package com.fenlatec.media.activity.asset;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlatec.media.JobTestBase;
import com.fenlatec.media.R;
import com.fenlatec.media.activity.LoginActivity;
import com.fenlatec.media.activity.MainActivity;
import com.fenlatec.media.activity.asset.details.AssetsDetailsActivity;
import com.fenlatec.media.activity.asset.details.AssetsRateDetailsActivity;
import com.fenlatec.media.activity.mine.CertifyActivity;
import com.fenlatec.media.activity.mine.attention.MineAttentionActivity;
import com.fenlatec.media.data.http.Global;
import com.fenlatec.media.download.DownloadInfo;
import com.fenlatec.media.download.DownloadManager2;
import com.fenlatec.media.utils.FileUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;

/** The debt detail screens (kind 1 and kind 2) reached from the Asset tab, against the stub backend. */
public class DebtDetailsJobsTest extends JobTestBase {

    @Test
    public void bondDetailsShowTableAndAnalysisAndFollowReachesMineAttention() throws Exception {
        MainActivity home = homeLoggedInAs("13800000001", "abc12345");
        // The detail link of a row opens the bond detail screen, while a tap on the whole row (as
        // in the rate tests) opens the rate detail screen.
        assetRow(home, "19华信01").findViewById(R.id.rel_detail).performClick();
        AssetsDetailsActivity details = openNext(AssetsDetailsActivity.class);
        settle(1500);
        assertEquals("华信控股集团2019年公开发行公司债券(第一期)", text(details, R.id.tv_full_content));
        assertEquals("公募", text(details, R.id.tv_method_content));
        assertEquals("中诚信国际", text(details, R.id.tv_agency_content));
        assertEquals("5年", text(details, R.id.tv_term_content));
        assertEquals("募集资金用途：偿还有息债务及补充流动资金", text(details, R.id.tv_asset_use));
        // four analysis rows of the company: three show, and "more"
        ViewGroup analysis = (ViewGroup) details.findViewById(R.id.ell_read);
        // The company has four analysis rows; the folded list holds three child views, and the
        // "more" tip shows for the rest.
        assertEquals(3, analysis.getChildCount());
        assertTrue(((TextView) analysis.getChildAt(0).findViewById(R.id.tv_content)).getText().toString()
                .endsWith("华信控股估值分析：杠杆下行，偿债能力稳健"));
        assertEquals(View.VISIBLE, details.findViewById(R.id.tv_tip_more).getVisibility());

        click(details, R.id.tv_follow);
        assertEquals("已关注", text(details, R.id.tv_follow));
        // The follow is checked as the exact record the server stored: this user, type 2 and the
        // bond's id 1001.
        assertTrue(server.holds("follows").toString().contains("{\"userid\":10001,\"type\":2,\"id\":1001}"));

        // Finishing the details screen brings the home screen back, so its tab bar can be used.
        details.finish();
        click(home, R.id.tv_personal);
        click(home, R.id.rl_mine_attention);
        MineAttentionActivity attention = openNext(MineAttentionActivity.class);
        settle(1500);
        // the followed bond is listed; opened from there it shows as followed, and a tap unfollows it
        rowNamed((RecyclerView) attention.findViewById(R.id.swipe_target), "19华信01").findViewById(R.id.rel_detail).performClick();
        details = openNext(AssetsDetailsActivity.class);
        settle(1500);
        assertEquals("已关注", text(details, R.id.tv_follow));
        click(details, R.id.tv_follow);
        assertEquals("关注", text(details, R.id.tv_follow));
        // Unfollowing removes that record from what the server holds.
        assertFalse(server.holds("follows").toString().contains("{\"userid\":10001,\"type\":2,\"id\":1001}"));
    }

    @Test
    public void rateDetailsApplyBargainAndCallManager() throws Exception {
        MainActivity home = homeLoggedInAs("13800000001", "abc12345");
        assetRow(home, "21西能01").performClick();
        AssetsRateDetailsActivity details = openNext(AssetsRateDetailsActivity.class);
        settle(1500);
        assertEquals("中小企业私募债", text(details, R.id.tv_type_content));
        assertEquals("私募", text(details, R.id.tv_method_content));
        assertEquals(2, ((ViewGroup) details.findViewById(R.id.ell_read)).getChildCount());

        // apply to learn more: pick a service and submit
        click(details, R.id.tv_send_project);
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView services = (RecyclerView) pop.findViewById(R.id.recycler_view);
        // Without a layout pass the popup's list has no child views, so there would be no service
        // row to tap.
        layOut(services);
        // The third service row is picked, and it is sent as interest code 3.
        services.getChildAt(2).performClick();
        pop.findViewById(R.id.tv_submit).performClick();
        settle(1000);
        assertEquals("申请已提交，客户经理会尽快与您联系", dialogText(R.id.tv_content));
        JsonObject apply = last(server.holds("applications"));
        assertEquals("304", apply.get("companyId").getAsString());
        assertEquals("3", apply.get("interestContent").getAsString());
        // The confirmation dialog is closed before the next action opens its own dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();

        // bargain within the coupon range
        click(details, R.id.tv_apply_bargain);
        Dialog bargain = ShadowDialog.getLatestDialog();
        assertEquals("票面利率区间：5.00% - 5.80%", ((TextView) bargain.findViewById(R.id.tv_range)).getText().toString());
        ((TextView) bargain.findViewById(R.id.et_price)).setText("6.5");
        bargain.findViewById(R.id.tv_submit).performClick();
        assertEquals("报价需在5.00% - 5.80%之间", ((TextView) bargain.findViewById(R.id.tv_error)).getText().toString());
        assertEquals(0, heldBy(10001, "bids"));
        ((TextView) bargain.findViewById(R.id.et_price)).setText("5.5");
        bargain.findViewById(R.id.tv_submit).performClick();
        settle(1000);
        assertEquals("您的报价5.5%已提交，客户经理会尽快与您联系", dialogText(R.id.tv_content));
        JsonObject bid = last(server.holds("bids"));
        assertEquals("1004", bid.get("relationId").getAsString());
        assertEquals("5.5", bid.get("price").getAsString());
        assertEquals("DEBENTURE", bid.get("type").getAsString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();

        // call the manager: the dialer opens with the number
        click(details, R.id.tv_call_manager);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008000000", dial.getDataString());
    }

    @Test
    public void rateDetailsFileDownloadsShowsProgressAndOpens() throws Exception {
        MainActivity home = homeLoggedInAs("13800000001", "abc12345");
        assetRow(home, "21西能01").performClick();
        AssetsRateDetailsActivity details = openNext(AssetsRateDetailsActivity.class);
        settle(1500);
        ViewGroup files = (ViewGroup) details.findViewById(R.id.expand_ll);
        assertEquals(2, files.getChildCount());
        View pdf = files.getChildAt(0);
        assertEquals("西岭能源2023年度报告.pdf", ((TextView) pdf.findViewById(R.id.tv_file_name)).getText().toString());

        // the download is sent slowly: the ring shows in place of the button until it ends
        pdf.findViewById(R.id.button_download).performClick();
        assertTrue("no progress shown", progressShownUntilDownloaded(pdf.findViewById(R.id.progress),
                (TextView) pdf.findViewById(R.id.button_download)));
        assertEquals(View.GONE, pdf.findViewById(R.id.progress).getVisibility());
        File saved = new File(FileUtils.getDownloadDir(), "西岭能源2023年度报告.pdf");
        // The saved file has the server file's full size, 40 × 1024 = 40960 bytes.
        assertEquals(40 * 1024, saved.length());
        // The download record is looked up by the file's name and keeps the status, the percent
        // and the source URL.
        DownloadInfo record = DownloadManager2.getInstance(details).getDownloadDao().load("西岭能源2023年度报告.pdf");
        assertEquals(Integer.valueOf(5), record.getStatus());
        assertEquals(100f, record.getPercent(), 0f);
        assertEquals(server.url() + "/files/xineng-annual-2023-40k.pdf", record.getUrl());

        pdf.findViewById(R.id.button_download).performClick();
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The viewer gets a URI whose last path segment is the saved file's name.
        assertEquals(saved.getName(), view.getData().getLastPathSegment());
        try (InputStream opened = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(view.getData())) {
            // Bytes read through the content resolver must equal the file on disk.
            assertArrayEquals(Files.readAllBytes(saved.toPath()), readAll(opened));
        }

        // back and in again: the kept record shows the file as downloaded
        details.finish();
        assetRow(home, "21西能01").performClick();
        details = openNext(AssetsRateDetailsActivity.class);
        settle(1500);
        pdf = ((ViewGroup) details.findViewById(R.id.expand_ll)).getChildAt(0);
        // The reopened screen reads the kept record, so the button offers to view the file instead
        // of downloading it.
        assertEquals("查看", ((TextView) pdf.findViewById(R.id.button_download)).getText().toString());
    }

    @Test
    public void visitorFollowGetsLoginAndUncertifiedActionsGetCertifyPrompts() throws Exception {
        MainActivity home = homeAsVisitor();
        assetRow(home, "19华信01").findViewById(R.id.rel_detail).performClick();
        AssetsDetailsActivity details = openNext(AssetsDetailsActivity.class);
        settle(1000);
        click(details, R.id.tv_follow);
        // A visitor who taps follow is sent to the login screen.
        nextScreen(LoginActivity.class);

        // The visitor's user is cleared before the second account logs in.
        Global.clearUser();
        home = homeLoggedInAs("13800000002", "123456");
        assetRow(home, "19华信01").findViewById(R.id.rel_detail).performClick();
        details = openNext(AssetsDetailsActivity.class);
        settle(1000);
        // applying asks an enterprise user to certify; its confirm opens the certification
        click(details, R.id.tv_send_project);
        assertEquals("该功能仅对认证企业用户开放，是否现在去认证？", dialogText(R.id.tv_content));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        nextScreen(CertifyActivity.class);
        // bargaining tells the user they are not certified
        click(details, R.id.tv_apply_bargain);
        assertEquals("尚未认证", dialogText(R.id.tv_title));
        // Neither the prompts nor the dialog's confirm sent anything for user 10002.
        assertEquals(0, heldBy(10002, "applications") + heldBy(10002, "bids"));
    }

    @Test
    public void fourthApplicationOfTheDayIsRefused() throws Exception {
        MainActivity home = homeLoggedInAs("13800000003", "fund2024");
        assetRow(home, "19华信01").findViewById(R.id.rel_detail).performClick();
        AssetsDetailsActivity details = openNext(AssetsDetailsActivity.class);
        settle(1000);
        // Four applications are submitted in a row from the same screen, each choosing the first
        // service.
        for (int i = 0; i < 4; i++) {
            click(details, R.id.tv_send_project);
            View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            RecyclerView services = (RecyclerView) pop.findViewById(R.id.recycler_view);
            layOut(services);
            services.getChildAt(0).performClick();
            Thread.sleep(600); // the popup drops a submit within 600 ms (wall clock) of the last one
            pop.findViewById(R.id.tv_submit).performClick();
            settle(1000);
        }
        // The fourth submit is refused with a toast and closes the popup, while the server keeps
        // three applications from this user.
        assertEquals("申请授权额度不足，提交失败", ShadowToast.getTextOfLatestToast());
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertEquals(3, heldBy(10003, "applications"));
    }

    // ---- steps ----

    /** Scrolls the Asset tab's list down to the bond row named debtShort and returns it, as a user finds it. */
    private static View assetRow(MainActivity home, String debtShort) throws InterruptedException {
        RecyclerView list = (RecyclerView) home.findViewById(R.id.swipe_target);
        // Up to 30 passes: each one checks the rows on screen, then scrolls half the list's height
        // (500 px for a 1000 px list) and settles before the next pass; an AssertionError reports
        // a row never found.
        for (int scrolls = 0; scrolls < 30; scrolls++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView name = (TextView) list.getChildAt(i).findViewById(R.id.tv_asset_name);
                if (name != null && debtShort.equals(name.getText().toString())) {
                    return list.getChildAt(i);
                }
            }
            list.scrollBy(0, list.getHeight() / 2);
            settle(100);
        }
        throw new AssertionError("no row " + debtShort);
    }

    /** The row of a list whose tv_asset_name shows name. */
    private static View rowNamed(RecyclerView list, String name) {
        // Unlike assetRow this does not scroll; it lays the list out once and searches only the
        // rows that the layout creates.
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shown = (TextView) list.getChildAt(i).findViewById(R.id.tv_asset_name);
            if (shown != null && name.equals(shown.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** A list in a popup window or a pager page is laid out as the screen shows it. */
    private static void layOut(View view) {
        // The width is fixed at 720 and the height may grow up to 1280; the view is then laid out
        // at the height it measured.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 720, view.getMeasuredHeight());
    }

    private static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    private static JsonObject last(List<JsonObject> held) {
        return held.get(held.size() - 1);
    }

    private static int heldBy(long userid, String kind) {
        int count = 0;
        for (JsonObject record : server.holds(kind)) {
            // Each record counts once when its userid equals the given one.
            count += record.get("userid").getAsLong() == userid ? 1 : 0;
        }
        return count;
    }
}
