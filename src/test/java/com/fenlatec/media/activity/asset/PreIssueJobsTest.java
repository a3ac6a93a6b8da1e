/*
 * Checks the pre-issue bond screen opened from a card of the pre-issue strip on the asset tab,
 * against the stub server. tapCard waits for the card named COMPANY, taps it and returns the
 * screen, and openPreIssue first logs in, so each test starts from the bond's info tab. The tests
 * cover its info texts, a disclosure download that is kept between visits, a follow kept by the
 * server and listed in the mine tab, the apply and bargain records, the certify prompt for an
 * uncertified user, and a bond id the server does not have. follows counts the server's follow
 * records for a user and a bond, and texts gathers every text under a view, hidden or not.
 */
package com.fenlatec.media.activity.asset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenlatec.media.JobTestBase;
import com.fenlatec.media.R;
import com.fenlatec.media.activity.MainActivity;
import com.fenlatec.media.activity.asset.details.AssetsDetailsActivity;
import com.fenlatec.media.activity.asset.potential.AssetPotentialActivity;
import com.fenlatec.media.activity.mine.CertifyActivity;
import com.fenlatec.media.activity.mine.attention.MineAttentionActivity;
import com.fenlatec.media.utils.FileUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The pre-issue bond screen, reached from a card of the pre-issue strip on the asset tab: its info
 * and disclosure tabs, follow (and the mine tab's list of follows), apply to learn more and bargain, against the stub server.
 */
public class PreIssueJobsTest extends JobTestBase {
    /**
     * The card name to look for, which is also the title the screen shows.
     */
    private static final String COMPANY = "江南城建投资集团";

    /** Logs in and opens the pre-issue bond of COMPANY from the home screen. */
    private static AssetPotentialActivity openPreIssue(String phone, String password) throws Exception {
        return tapCard(homeLoggedInAs(phone, password));
    }

    /** Opens the asset tab and taps the pre-issue card of COMPANY. */
    private static AssetPotentialActivity tapCard(MainActivity home) throws Exception {
        click(home, R.id.tv_asset);
        View card = null;
        // Polls in 500 ms steps for at most 5000 ms, that is ten rounds, until the card's company
        // name shows.
        for (int waited = 0; card == null && waited < 5000; waited += 500) {
            settle(500);
            TextView name = withText(home.getWindow().getDecorView(), COMPANY, R.id.tv_company_name);
            // The card is taken to be the direct parent of its name label.
            card = name == null ? null : (View) name.getParent();
        }
        assertNotNull("no pre-issue card of " + COMPANY, card);
        card.performClick();
        AssetPotentialActivity screen = openNext(AssetPotentialActivity.class);
        settle(1500);
        return screen;
    }

    @Test
    public void aPreIssueCardShowsTheBondsInfoAndItsDisclosures() throws Exception {
        MainActivity home = homeLoggedInAs("13800000001", "abc12345");
        AssetPotentialActivity screen = tapCard(home);
        assertEquals(COMPANY, ((TextView) screen.findViewById(R.id.title_text)).getText().toString());
        // texts keeps hidden views as well, so labels and values of the info tab are all included.
        List<String> texts = texts(screen.findViewById(R.id.ll_bond_info));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList(
                "发行人", COMPANY, "城投", "江苏南京", "企业债", "公募", "12", "5年", "4.8-5.2", "中诚信国际", "城市基础设施建设及补充流动资金")));

        View row = fileRow(screen, "江南城建预发行公告.pdf");
        row.findViewById(R.id.button_download).performClick();
        assertTrue("no progress shown", progressShownUntilDownloaded(row.findViewById(R.id.progress),
                (TextView) row.findViewById(R.id.button_download)));
        // The saved file holds the full 16 × 1024 = 16384 bytes.
        assertEquals(16 * 1024, new File(FileUtils.getDownloadDir(), "江南城建预发行公告.pdf").length());

        // the download is remembered: the bond opened again offers to view the file
        screen.finish();
        // The same home screen opens the card again, and the disclosure row now reads the kept
        // download.
        row = fileRow(tapCard(home), "江南城建预发行公告.pdf");
        assertEquals("查看", ((TextView) row.findViewById(R.id.button_download)).getText().toString());
    }

    /** Opens the disclosure tab and returns the row of the file named name. */
    private static View fileRow(AssetPotentialActivity screen, String name) throws InterruptedException {
        View root = screen.getWindow().getDecorView();
        withText(root, "信息披露", 0).performClick();
        settle(1500);
        View row = withText(root, name, R.id.tv_file_name);
        assertNotNull(texts(root).toString(), row);
        // Climbs from the file name until the parent is the list, so the returned view is the
        // list's item view for that file.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    @Test
    public void followingAPreIssueBondIsKeptAndShownWhenTheBondIsOpenedAgain() throws Exception {
        MainActivity home = homeLoggedInAs("13800000001", "abc12345");
        AssetPotentialActivity screen = tapCard(home);
        click(screen, R.id.tv_follow);
        assertEquals("已关注", ((TextView) screen.findViewById(R.id.tv_follow)).getText().toString());
        // Exactly one matching follow record, so following twice would be caught.
        assertEquals(1, follows(10001, 501));

        screen.finish();
        AssetPotentialActivity again = tapCard(home);
        assertEquals("已关注", ((TextView) again.findViewById(R.id.tv_follow)).getText().toString());
        click(again, R.id.tv_follow);
        assertEquals("关注", ((TextView) again.findViewById(R.id.tv_follow)).getText().toString());
        // The second tap removes the record on the server.
        assertEquals(0, follows(10001, 501));
    }

    /** A followed pre-issue bond is listed in the mine tab's 我的关注 beside a followed listed one (another user's, whose follows no other test reads). */
    @Test
    public void aFollowedPreIssueBondIsListedInMineAttentionWithTheListedOnes() throws Exception {
        MainActivity home = homeLoggedInAs("13800000003", "fund2024");
        AssetPotentialActivity screen = tapCard(home);
        click(screen, R.id.tv_follow);
        assertEquals("已关注", ((TextView) screen.findViewById(R.id.tv_follow)).getText().toString());
        screen.finish();
        RecyclerView bonds = home.findViewById(R.id.swipe_target);
        // The bond list is laid out with a tall height before the search, instead of being
        // scrolled.
        layout(bonds, 320, 4000);
        bonds.findContainingItemView(withText(bonds, "19华信01", R.id.tv_asset_name)).findViewById(R.id.rel_detail).performClick();
        AssetsDetailsActivity details = openNext(AssetsDetailsActivity.class);
        settle(1500);
        click(details, R.id.tv_follow);
        assertEquals("已关注", ((TextView) details.findViewById(R.id.tv_follow)).getText().toString());
        details.finish();

        click(home, R.id.tv_personal);
        click(home, R.id.rl_mine_attention);
        MineAttentionActivity attention = openNext(MineAttentionActivity.class);
        settle(1500);
        RecyclerView followed = attention.findViewById(R.id.swipe_target);
        layout(followed, 320, 4000);
        // This user follows exactly these two: the pre-issue bond and the listed bond.
        assertEquals(2, followed.getAdapter().getItemCount());
        assertNotNull(withText(followed, "19华信01", R.id.tv_asset_name));
        View row = followed.findContainingItemView(withText(followed, COMPANY, R.id.tv_potential_name));
        // The pre-issue row shows the bond's rating from the server.
        assertEquals("AA+", ((TextView) row.findViewById(R.id.tv_potential_level)).getText().toString());
        row.performClick();
        // The row opens the pre-issue screen with bond id 501 under TYPE_POTENTIAL; a default of 0
        // makes a missing extra fail.
        assertEquals(501, nextScreen(AssetPotentialActivity.class).getLongExtra(AssetPotentialActivity.TYPE_POTENTIAL, 0));
    }

    @Test
    public void applyingToLearnMoreSendsTheChosenInterestForThisBond() throws Exception {
        AssetPotentialActivity screen = openPreIssue("13800000001", "abc12345");
        int before = server.holds("applications").size();
        click(screen, R.id.tv_send_project);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no apply popup", pop);
        View popView = pop.getContentView();
        ((View) withText(popView, "现场调研", R.id.tv_title).getParent()).performClick();
        settle(300);
        popView.findViewById(R.id.tv_submit).performClick();
        settle(1500);

        List<JsonObject> applications = server.holds("applications");
        assertEquals(before + 1, applications.size());
        JsonObject apply = applications.get(applications.size() - 1);
        // The pre-issue application names the bond by debtId, and the chosen service is sent as
        // code 4.
        assertEquals("501", apply.get("debtId").getAsString());
        assertEquals("4", apply.get("interestContent").getAsString());
        assertEquals("申请已提交，客户经理会尽快与您联系", dialogText(R.id.tv_content));
    }

    @Test
    public void aBidWithinThePreIssueCouponRangeIsSaved() throws Exception {
        AssetPotentialActivity screen = openPreIssue("13800000001", "abc12345");
        click(screen, R.id.tv_apply_bargain);
        Dialog bargain = ShadowDialog.getLatestDialog();
        // The coupon range shows the pre-issue bond's bounds with one decimal.
        assertEquals("票面利率区间：4.8% - 5.2%", ((TextView) bargain.findViewById(R.id.tv_range)).getText().toString());
        ((TextView) bargain.findViewById(R.id.et_price)).setText("5.0");
        bargain.findViewById(R.id.tv_submit).performClick();
        settle(1500);

        JsonObject bid = server.holds("bids").get(server.holds("bids").size() - 1);
        assertEquals(10001, bid.get("userid").getAsLong());
        assertEquals("501", bid.get("relationId").getAsString());
        assertEquals("5.0", bid.get("price").getAsString());
        // Pre-issue bids carry the type DEBENTURE_EXT, not the DEBENTURE of listed bonds.
        assertEquals("DEBENTURE_EXT", bid.get("type").getAsString());
        assertEquals("您的报价5.0%已提交，客户经理会尽快与您联系", dialogText(R.id.tv_content));
    }

    @Test
    public void anUncertifiedUserIsSentToCertifyAndNothingIsSent() throws Exception {
        AssetPotentialActivity screen = openPreIssue("13800000002", "123456");
        int applications = server.holds("applications").size();
        int bids = server.holds("bids").size();
        click(screen, R.id.tv_apply_bargain);
        // Bargain and apply both show the same certify prompt.
        assertEquals("您还未完成认证，认证通过后才能使用该功能", dialogText(R.id.tv_content));
        click(screen, R.id.tv_send_project);
        assertEquals("您还未完成认证，认证通过后才能使用该功能", dialogText(R.id.tv_content));
        // Confirming the prompt opens the certify screen, and the counts below show that no
        // application or bid was sent.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        nextScreen(CertifyActivity.class);
        assertEquals(applications, server.holds("applications").size());
        assertEquals(bids, server.holds("bids").size());
    }

    @Test
    public void aBondTheServerNoLongerHasKeepsTheCardsNameAndShowsTheErrorView() throws Exception {
        homeLoggedInAs("13800000001", "abc12345");
        // The screen is opened directly with bond id 599 and a card name, as a card would open it.
        AssetPotentialActivity screen = open(new Intent(RuntimeEnvironment.getApplication(), AssetPotentialActivity.class)
                .putExtra(AssetPotentialActivity.TYPE_POTENTIAL, 599L).putExtra(AssetPotentialActivity.TYPE_COMPANY_NAME, "南方交通建设"));
        settle(1500);
        // The title keeps the name passed in the intent.
        assertEquals("南方交通建设", ((TextView) screen.findViewById(R.id.title_text)).getText().toString());
        // Two levels up from the info list is the container that also holds the error view.
        View bondInfo = (View) screen.findViewById(R.id.ll_bond_info).getParent().getParent();
        assertEquals(View.VISIBLE, bondInfo.findViewById(R.id.empty_view).getVisibility());
        int bids = server.holds("bids").size();
        click(screen, R.id.tv_apply_bargain);
        // A bargain tap on the missing bond sends no bid.
        assertEquals(bids, server.holds("bids").size());
    }

    private static int follows(long userid, long debtId) {
        int count = 0;
        for (JsonObject follow : server.holds("follows")) {
            // A record matches only on this user, type 2 and this bond id together.
            if (follow.get("userid").getAsLong() == userid && follow.get("type").getAsInt() == 2
                    && follow.get("id").getAsLong() == debtId) {
                count++;
            }
        }
        return count;
    }

    private static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    private static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        // Unlike a visibility-aware walk, this adds the text of every TextView, shown or hidden.
        if (root instanceof TextView) {
            texts.add(((TextView) root).getText().toString());
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }
}
