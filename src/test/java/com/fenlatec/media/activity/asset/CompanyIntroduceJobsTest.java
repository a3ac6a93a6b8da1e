/*
 * End-to-end checks of the company introduce screen against the stub server: each test logs in and
 * reaches the screen through openIntroduce, then reads the banner, the tabs, the overview facts,
 * the depth reading rows and the disclosure lists, or drives the apply, bargain and call actions.
 * Small view-tree walkers find what a user would see: find matches a TextView depth-first by id
 * and by whole or partial text, visibleTexts gathers the text of visible views only, and rowOf and
 * clickRow climb from a label to its row. Records sent to the server are read back with
 * server.holds by kind and counted before an action, so a check does not depend on what earlier
 * tests stored.
 */
package com.fenlatec.media.activity.asset;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenlatec.media.JobTestBase;
import com.fenlatec.media.R;
import com.fenlatec.media.activity.MainActivity;
import com.fenlatec.media.activity.asset.details.AssetsDetailsActivity;
import com.fenlatec.media.activity.asset.overview.AssetsIntroduceActivity;
import com.fenlatec.media.activity.live.LiveActivity;
import com.fenlatec.media.activity.news.recommend.RecommendWebActivity;
import com.fenlatec.media.data.bean.AssetsListBean;
import com.fenlatec.media.data.bean.ReportBean;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The company introduce screen, reached from a bond row's introduce link on the asset tab: the
 * company's icon banner, its overview (facts and controlling persons), depth reading and
 * disclosures (files that download, and the bonds it issued), against the stub server.
 */
public class CompanyIntroduceJobsTest extends JobTestBase {

    /** Logs in, opens the asset tab and taps the introduce link of the bond row named debt. */
    private static AssetsIntroduceActivity openIntroduce(String phone, String password, String debt) throws Exception {
        MainActivity home = homeLoggedInAs(phone, password);
        click(home, R.id.tv_asset);
        RecyclerView list = home.findViewById(R.id.swipe_target);
        View row = null;
        // Up to 20 rounds: each one settles, then looks for the name among the list's views, and
        // scrolls 300 px down when it is not there yet; the loop ends as soon as a row is found,
        // and the assertion below fails if all 20 rounds miss.
        for (int i = 0; row == null && i < 20; i++) {
            settle(500);
            TextView name = withText(list, debt, R.id.tv_asset_name);
            if (name == null) {
                list.scrollBy(0, 300);
            } else {
                // findContainingItemView climbs from the name to the list's own item view, so the
                // introduce link is looked up within that bond's row only.
                row = list.findContainingItemView(name);
            }
        }
        assertNotNull("no bond row " + debt, row);
        row.findViewById(R.id.rel_introduce).performClick();
        AssetsIntroduceActivity screen = openNext(AssetsIntroduceActivity.class);
        settle(1500);
        return screen;
    }

    @Test
    public void aBondsIntroduceShowsItsCompanysBannerFactsAndControllingPersons() throws Exception {
        AssetsIntroduceActivity screen = openIntroduce("13800000001", "abc12345", "19华信01");
        View root = screen.getWindow().getDecorView();
        assertEquals("华信控股集团", text(screen, R.id.tv_company_name));
        // The banner's first child is taken as its pager, and the page count is the number of
        // icons the company has.
        ViewPager banner = (ViewPager) ((ViewGroup) screen.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());
        // tabTitles also asserts that the pager has exactly one page per title.
        assertEquals(Arrays.asList("企业概况", "深度解读", "信息披露"), tabTitles(screen));

        assertEquals("王振华", text(screen, R.id.tv_represent_content));
        assertEquals("500000", text(screen, R.id.tv_capital_content));
        assertEquals("上海市浦东新区世纪大道88号", text(screen, R.id.tv_address_content));
        assertEquals("地方国有企业", text(screen, R.id.tv_property_content));
        // Tapping a controlling person's row shows a popup; Robolectric's shadow of the
        // application gives the popup window shown most recently.
        clickRow(withText(root, "李晓梅", R.id.tv_name));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no controlling person popup", pop);
        assertEquals("金融学博士，主管集团固收业务", ((TextView) pop.getContentView().findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void aDepthReadingItemOpensItsReportOrItsLiveRoom() throws Exception {
        AssetsIntroduceActivity screen = openIntroduce("13800000001", "abc12345", "19华信01");
        View root = screen.getWindow().getDecorView();
        withText(root, "深度解读", 0).performClick();
        settle(500);
        // The message of a failed check lists every visible text, to show what the tab held
        // instead.
        assertNotNull(visibleTexts(root).toString(), withText(root, "研究报告", R.id.tv_read_type));
        // a live room still to come shows how long until it starts
        TextView upcoming = rowOf(contains(root, "城投债化债进展解读", R.id.tv_content), R.id.tv_source).findViewById(R.id.tv_source);
        assertEquals("1天", upcoming.getText().toString());

        clickRow(withText(root, "华信控股信用分析", R.id.tv_content));
        ReportBean report = nextScreen(RecommendWebActivity.class).getParcelableExtra(RecommendWebActivity.EXTRA_ORGAN_BEAN);
        // The report handed to the web screen carries its target as a path on the stub server.
        assertEquals(server.url() + "/h5/read-huaxin-credit.html", report.getTarget());

        // the list drops a tap within 600 ms (real time) of the last one: the user comes back a moment later
        Thread.sleep(700);
        // Only part of the title is matched, because the row shows more text around it.
        clickRow(contains(root, "2024下半年信用债投资策略", R.id.tv_content));
        // A default of 0 makes a missing live id fail the check instead of throwing.
        assertEquals(7001, nextScreen(LiveActivity.class).getLongExtra("live_id", 0));
    }

    @Test
    public void theDisclosureTabListsTheFilesAndIssuedBondsAndABondOpensItsDetails() throws Exception {
        AssetsIntroduceActivity screen = openIntroduce("13800000001", "abc12345", "19华信01");
        View root = screen.getWindow().getDecorView();
        withText(root, "信息披露", 0).performClick();
        settle(1500);
        List<String> texts = visibleTexts(screen.findViewById(R.id.viewpager));
        // Disclosed files and issued bonds show on the same tab, so one gathered list holds both
        // file names and bond names.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("华信控股评级报告.pdf", "19华信01", "22华信02", "AAA")));
        // The empty placeholder must not show while the company has files.
        assertTrue(texts.toString(), !texts.contains("暂无披露文件"));

        clickRow(withText(root, "22华信02", R.id.tv_bonds_name));
        AssetsDetailsActivity details = openNext(AssetsDetailsActivity.class);
        // The details screen receives the tapped bond under the extra key assetsDetails.
        AssetsListBean.AssetsBean debt = details.getIntent().getParcelableExtra("assetsDetails");
        assertEquals(1009, debt.getDebtId());
        assertEquals("22华信02", ((TextView) details.findViewById(R.id.title_text)).getText().toString());
    }

    @Test
    public void aDisclosureFileDownloadsTheServersBytesAndThenOpens() throws Exception {
        AssetsIntroduceActivity screen = openIntroduce("13800000001", "abc12345", "19华信01");
        View root = screen.getWindow().getDecorView();
        withText(root, "信息披露", 0).performClick();
        settle(1500);
        View row = rowOf(withText(root, "华信控股评级报告.pdf", R.id.tv_file_name), R.id.button_download);
        TextView button = row.findViewById(R.id.button_download);
        View progress = row.findViewById(R.id.progress);
        button.performClick();
        assertTrue("no progress shown", progressShownUntilDownloaded(progress, button));
        // After the download ends the button is visible again, in place of the progress ring.
        assertEquals(View.VISIBLE, button.getVisibility());

        // A second tap on a downloaded file opens it instead of downloading it again.
        button.performClick();
        settle(500);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the downloaded file did not open", open);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        Uri file = open.getData();
        // the viewer gets a content URI that it is allowed to read, not a file path
        assertEquals("content", file.getScheme());
        assertTrue((open.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The same file is fetched directly from the stub server and compared byte for byte with
        // what the content URI yields, so the whole saved file is checked, not only its name.
        try (InputStream served = new URL(server.url() + "/files/huaxin-rating-32k.pdf").openStream();
             InputStream opened = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(file)) {
            assertArrayEquals(readAll(served), readAll(opened));
        }
    }

    @Test
    public void applyingAndBargainingOnTheIntroduceGoToThisCompanyAndBond() throws Exception {
        AssetsIntroduceActivity screen = openIntroduce("13800000001", "abc12345", "19华信01");
        // Counting first means the new application sits at index applied, whatever earlier tests
        // left in the list.
        int applied = server.holds("applications").size();
        click(screen, R.id.tv_send_project);
        View popView = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        clickRow(withText(popView, "现场调研", R.id.tv_title));
        popView.findViewById(R.id.tv_submit).performClick();
        settle(1500);
        List<JsonObject> applications = server.holds("applications");
        assertEquals(applied + 1, applications.size());
        // The application names the company of this screen, and the chosen service is sent as code
        // 4.
        assertEquals("301", applications.get(applied).get("companyId").getAsString());
        assertEquals("4", applications.get(applied).get("interestContent").getAsString());

        click(screen, R.id.tv_apply_bargain);
        Dialog bargain = ShadowDialog.getLatestDialog();
        assertEquals("票面利率区间：3.80% - 4.60%", ((TextView) bargain.findViewById(R.id.tv_range)).getText().toString());
        ((TextView) bargain.findViewById(R.id.et_price)).setText("4.2");
        bargain.findViewById(R.id.tv_submit).performClick();
        settle(1500);
        // The newest bid is the last one the server holds.
        JsonObject bid = server.holds("bids").get(server.holds("bids").size() - 1);
        assertEquals(10001, bid.get("userid").getAsLong());
        assertEquals("1001", bid.get("relationId").getAsString());
        assertEquals("DEBENTURE", bid.get("type").getAsString());
        assertEquals("您的报价4.2%已提交，客户经理会尽快与您联系",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());

        click(screen, R.id.tv_call_manager);
        // The call action first asks for confirmation; only its submit starts the dialer.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008000000", dial.getDataString());
    }

    @Test
    public void aCompanyWithoutReadingPersonsOrFilesShowsTwoTabsAndAnUncertifiedUserCannotBid() throws Exception {
        // A second user opens a bond of another company that has no depth reading, no controlling
        // persons and no files.
        AssetsIntroduceActivity screen = openIntroduce("13800000002", "123456", "21南交03");
        View root = screen.getWindow().getDecorView();
        assertEquals(Arrays.asList("企业概况", "信息披露"), tabTitles(screen));
        // With no controlling persons, the presenter area shows its placeholder text.
        assertTrue(visibleTexts(screen.findViewById(R.id.ll_real_presenter)).contains("暂无介绍"));

        withText(root, "信息披露", 0).performClick();
        settle(1500);
        List<String> texts = visibleTexts(screen.findViewById(R.id.viewpager));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("暂无披露文件", "21南交03", "23南交01")));

        // The bid count is taken before the tap; it must stay the same, because an uncertified
        // user only gets a prompt.
        int bids = server.holds("bids").size();
        click(screen, R.id.tv_apply_bargain);
        assertEquals("您还未完成认证，认证通过后才能使用该功能",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        assertEquals(bids, server.holds("bids").size());
    }

    /** The tab titles, after checking that the pager has a page for each. */
    private static List<String> tabTitles(AssetsIntroduceActivity screen) {
        // Titles are read from the indicator's visible texts, one per tab.
        List<String> titles = visibleTexts(screen.findViewById(R.id.magic_indicator));
        assertEquals(titles.size(), ((ViewPager) screen.findViewById(R.id.viewpager)).getAdapter().getCount());
        return titles;
    }

    /** Taps the row (the nearest clickable parent) of a view. */
    private static void clickRow(View view) throws InterruptedException {
        assertNotNull(view);
        // Climbs from the label until a view takes clicks, which is how a user's tap on the text
        // reaches the row.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle(1000);
    }

    /** The nearest parent of view that holds a view of the id. */
    private static View rowOf(View view, int id) {
        // findViewById also checks the view itself, so the view is returned unchanged when it
        // already holds the id.
        while (view.findViewById(id) == null) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static TextView contains(View root, String text, int id) {
        return find(root, text, id, false);
    }

    /**
     * Depth-first search in child order that returns the first match; an id of 0 matches a
     * TextView of any id, and whole chooses between equal text and contained text, so with whole
     * false a search for "华信" matches a row showing "华信控股信用分析".
     */
    private static TextView find(View root, String text, int id, boolean whole) {
        if (root instanceof TextView && (id == 0 || root.getId() == id)) {
            String shown = ((TextView) root).getText().toString();
            if (whole ? text.equals(shown) : shown.contains(text)) {
                return (TextView) root;
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text, id, whole);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        // A hidden view is skipped together with everything under it, so texts in a GONE tab page
        // or row never reach the list.
        if (root.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (root instanceof TextView) {
            texts.add(((TextView) root).getText().toString());
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(visibleTexts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }
}
