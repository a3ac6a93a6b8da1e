/*
 * Robolectric tests that follow a tap from a list row, a banner, the splash image or a settings
 * row into RecommendWebActivity or WebActivity, then drive the WebView through its shadow. They
 * read the last loaded URL, call the WebViewClient and WebChromeClient by hand, and call the
 * JsBridge registered as "sendToApp" directly, as page script would. The test server's held
 * records ("browses", "uploads") are counted before and after an action, so each test checks only
 * what its own action added. The local layout helper lays lists out 320x4000, tall enough that the
 * rows needed are bound without scrolling.
 */
package com.fenlatec.media.activity.news;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlatec.media.JobTestBase;
import com.fenlatec.media.R;
import com.fenlatec.media.activity.CropImgActivity;
import com.fenlatec.media.activity.LoginActivity;
import com.fenlatec.media.activity.MainActivity;
import com.fenlatec.media.activity.SplashActivity;
import com.fenlatec.media.activity.mine.MineSettingsActivity;
import com.fenlatec.media.activity.asset.overview.AssetsIntroduceActivity;
import com.fenlatec.media.activity.capital.organdetail.OrganizationDetailsActivity;
import com.fenlatec.media.activity.live.CreateLiveActivity;
import com.fenlatec.media.activity.live.LiveActivity;
import com.fenlatec.media.activity.news.recommend.RecommendWebActivity;
import com.fenlatec.media.activity.square.PictureScaleActivity;
import com.fenlatec.media.data.bean.OrganizationListBean;
import com.fenlatec.media.views.ShareDialog;
import com.fenlatec.media.web.ExtendsWebView;
import com.fenlatec.media.web.WebActivity;
import com.youth.banner.Banner;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The web pages: a news item read from the find tab (its page, the browse report, share, download and
 * the page's JS bridge), and the in-app web page (title, share button, H5 image upload).
 */
public class WebJobsTest extends JobTestBase {

    @Test
    public void aNewsRowOfTheFindTabOpensItsPageAndThePageLeadsOn() throws Exception {
        MainActivity home = homeLoggedInAs("13800000001", "abc12345");
        // Counted first because earlier requests in the run may already have stored browses.
        int read = server.holds("browses").size();
        RecyclerView feed = findTabList(home);
        layout(feed);
        // Position 1 is the first news row; the tall layout has it bound without scrolling.
        View row = feed.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("央行开展MLF操作，资金面维持合理充裕", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        row.findViewById(R.id.rl_item).performClick();

        RecommendWebActivity page = openNext(RecommendWebActivity.class);
        settle(1500); // the panel grows out of the row, then the page loads
        ExtendsWebView web = page.findViewById(R.id.web_view_news);
        assertEquals(server.url() + "/h5/news-9001.html", shadowOf(web).getLastLoadedUrl());
        // The WebViewClient is handed an outside URL; the app answers by starting an activity with
        // that URI as its data.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.other.org/a.html");
        assertEquals(Uri.parse("https://www.other.org/a.html"), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData());
        List<JsonObject> browses = server.holds("browses");
        // A logged-in read of one news adds exactly one browse, carrying the user id 10001 and
        // news id 9001.
        assertEquals(read + 1, browses.size());
        JsonObject browse = browses.get(browses.size() - 1);
        assertEquals(10001, browse.get("userid").getAsLong());
        assertEquals(9001, browse.get("newsId").getAsLong());

        // share: the button asks the page, and the page answers through the bridge with what to share
        click(page, R.id.iv_share);
        // The share button only loads javascript:webShare() into the page; the sheet comes once
        // the page answers.
        assertEquals("javascript:webShare()", shadowOf(web).getLastLoadedUrl());
        ExtendsWebView.JsBridge bridge = (ExtendsWebView.JsBridge) shadowOf(web).getJavascriptInterface("sendToApp");
        // The arguments are the share's title, text, image URL and link, as the page would send
        // them.
        bridge.share("央行开展MLF操作", "资金面维持合理充裕", server.url() + "/img/news-mlf-240x160.png", server.url() + "/h5/news-9001.html");
        settle(500);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(sheet), sheet instanceof ShareDialog && sheet.isShowing());
        sheet.dismiss();

        // loadImagesUrl with two URLs and index 1 opens PictureScaleActivity at KEY_POSITION 1;
        // the default -1 would show a missing extra.
        bridge.loadImagesUrl(new String[]{server.url() + "/img/a-300x200.png", server.url() + "/img/b-300x200.png"}, 1);
        assertEquals(1, nextScreen(PictureScaleActivity.class).getIntExtra(PictureScaleActivity.KEY_POSITION, -1));
        bridge.createLive();
        nextScreen(CreateLiveActivity.class);
        // The fourth argument, 7001, is the one that arrives as live_id.
        bridge.enterRoom(1, 2, 0, 7001, 10001, 0, 1);
        assertEquals(7001L, nextScreen(LiveActivity.class).getLongExtra("live_id", 0));
        // closeToOrgan builds an OrganListBean from its strings, with "201" read as the organ id,
        // and closes the page.
        bridge.closeToOrgan("201", "华信证券", "券商固收", server.url() + "/img/organ-201-96x96.png", "固收", "1");
        OrganizationListBean.OrganListBean organ = nextScreen(OrganizationDetailsActivity.class).getParcelableExtra("big_organ_bean");
        assertEquals(201, organ.getOrganId());
        assertEquals("华信证券", organ.getOrganName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void aReportsFileDownloadsTheServersBytesAndThenOpens() throws Exception {
        MainActivity home = homeLoggedInAs("13800000001", "abc12345");
        // A report read is expected to add no browse, so the count is taken before opening it.
        int browses = server.holds("browses").size();
        click(home, R.id.tv_asset);
        RecyclerView bonds = home.findViewById(R.id.swipe_target);
        layout(bonds);
        // findContainingItemView climbs from the name text to the bond's row, whose rel_introduce
        // opens the company's introduction.
        View bond = bonds.findContainingItemView(withText(bonds, "19华信01", R.id.tv_asset_name));
        bond.findViewById(R.id.rel_introduce).performClick();
        AssetsIntroduceActivity company = openNext(AssetsIntroduceActivity.class);
        settle(1500);
        // tap climbs to the nearest clickable parent of the found text, so a label inside a tab or
        // row is enough.
        tap(withText(company.getWindow().getDecorView(), "深度解读", 0));
        tap(withText(company.getWindow().getDecorView(), "华信控股信用分析", R.id.tv_content));

        RecommendWebActivity page = openNext(RecommendWebActivity.class);
        settle(1500);
        assertEquals(server.url() + "/h5/read-huaxin-credit.html", shadowOf((ExtendsWebView) page.findViewById(R.id.web_view_news)).getLastLoadedUrl());
        // Opening a report leaves the browse count as it was.
        assertEquals(browses, server.holds("browses").size()); // a report is no news read
        View download = page.findViewById(R.id.download);
        assertEquals(View.VISIBLE, download.getVisibility());
        // The first tap starts the download with a toast; the loop then waits up to 100 rounds of
        // 100 ms for the result dialog.
        download.performClick();
        assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 100 && !(ShadowDialog.getLatestDialog() instanceof AlertDialog); i++) {
            settle(100);
        }
        assertEquals("下载成功!", shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());

        // A second tap on the same button opens the downloaded file instead of fetching it again.
        download.performClick();
        settle(500);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the downloaded file did not open", open);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        // The served file and the content behind the opened intent's URI are read whole and
        // compared byte for byte; both streams close at the end of the block.
        try (InputStream served = new URL(server.url() + "/files/huaxin-credit-12k.pdf").openStream();
             InputStream opened = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(open.getData())) {
            assertArrayEquals(readAll(served), readAll(opened));
        }
    }

    @Test
    public void aBannerOpensTheWebPageWithItsTitleShareButtonAndImageUpload() throws Exception {
        MainActivity home = homeLoggedInAs("13800000001", "abc12345");
        click(home, R.id.tv_asset);
        settle(1000);
        Banner banner = home.findViewById(R.id.banner);
        // Auto play is stopped so the pager doesn't move between choosing page 0 and the click.
        banner.stopAutoPlay();
        // The Banner's first child is its ViewPager.
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        pager.setCurrentItem(0, false);
        settle(100);
        // The pager keeps neighbours beside the shown page, so only the child whose left edge
        // equals the pager's scrollX is clicked.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performClick();
            }
        }
        WebActivity page = openNext(WebActivity.class);
        ExtendsWebView web = page.findViewById(R.id.webview);
        assertEquals(server.url() + "/h5/forum.html", shadowOf(web).getLastLoadedUrl());
        // a link to another site opens in the browser, not in this page beside its bridge
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.other.org/a.html");
        assertEquals(Uri.parse("https://www.other.org/a.html"), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData());
        // The outside link didn't replace the page in this WebView.
        assertEquals(server.url() + "/h5/forum.html", shadowOf(web).getLastLoadedUrl());

        // the page's title shows in the title bar, as the page's WebChromeClient hears it
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "2024债市年度论坛");
        assertEquals("2024债市年度论坛", ((TextView) page.findViewById(R.id.title_text)).getText().toString());

        // the page asks for the share button; a tap asks the page for what to share, and its answer opens the share sheet
        ExtendsWebView.JsBridge bridge = (ExtendsWebView.JsBridge) shadowOf(web).getJavascriptInterface("sendToApp");
        // ib_more stays hidden until the page calls shareBtnVisible(1), and settle lets that take
        // effect.
        assertEquals(View.GONE, page.findViewById(R.id.ib_more).getVisibility());
        bridge.shareBtnVisible(1);
        settle(100);
        assertEquals(View.VISIBLE, page.findViewById(R.id.ib_more).getVisibility());
        click(page, R.id.ib_more);
        // Here the tap goes through evaluated JavaScript, sendShareInfo(), where the news page
        // loaded a javascript: URL.
        assertEquals("javascript:sendShareInfo()", shadowOf(web).getLastEvaluatedJavascript());
        bridge.share("2024债市年度论坛", "年度论坛报名中", server.url() + "/img/banner-forum-720x300.png", server.url() + "/h5/forum.html");
        settle(300);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(sheet), sheet instanceof ShareDialog && sheet.isShowing());
        sheet.dismiss();

        // the page's image upload: pick, crop, upload, and the page's callback gets both URLs
        int uploaded = server.holds("uploads").size();
        // uploadImage takes the page's callback name and a number, and shows a chooser dialog.
        bridge.uploadImage("onImage", 0.75f);
        settle(300);
        // The album option starts an ACTION_PICK intent, whose result is given back by hand below.
        tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从本地相册选取", 0));
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no picker", pick);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // An 800x600 JPEG written to the page's cache dir with ImageIO acts as the picked photo.
        File photo = new File(page.getCacheDir(), "photo.jpg");
        BufferedImage image = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB);
        ImageIO.write(image, "jpg", photo);
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        CropImgActivity crop = openNext(CropImgActivity.class);
        settle(300);
        // Confirming the crop finishes the crop screen with a result.
        click(crop, R.id.btn_crop_img_ok);
        assertTrue(crop.isFinishing());
        ImageView picture = (ImageView) ((ViewGroup) crop.findViewById(R.id.clip_img)).getChildAt(0);
        assertFalse(((BitmapDrawable) picture.getDrawable()).getBitmap().isRecycled()); // still drawn while the screen closes
        // The crop screen's result code and intent are handed to the page through receiveResult,
        // as the system would on return.
        shadowOf(page).receiveResult(crop.getIntent(), shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        settle(1500);
        List<JsonObject> uploads = server.holds("uploads");
        assertEquals(uploaded + 1, uploads.size());
        JsonObject upload = uploads.get(uploads.size() - 1);
        assertEquals(10001, upload.get("userid").getAsLong());
        // The page's callback is loaded as javascript:onImage('thumb','original'), both URLs as
        // the server stored them for the upload.
        assertEquals("javascript:onImage('" + upload.get("thumbUrl").getAsString() + "','"
                + upload.get("originalUrl").getAsString() + "')", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void theSplashImageAndSettingsHelpOpenTheWebPage() throws Exception {
        homeAsVisitor(); // the first start keeps the server's start page and its image
        SplashActivity splash = open(SplashActivity.class);
        View image = splash.findViewById(R.id.splash_img);
        assertEquals(View.VISIBLE, image.getVisibility());
        image.performClick();
        // Tapping the splash image opens WebActivity with the start page under EXTRA_URL_KEY.
        assertEquals(server.url() + "/h5/start.html", nextScreen(WebActivity.class).getStringExtra(WebActivity.EXTRA_URL_KEY));

        MainActivity home = homeLoggedInAs("13800000001", "abc12345");
        click(home, R.id.tv_personal);
        home.findViewById(R.id.iv_setting).performClick();
        MineSettingsActivity settings = openNext(MineSettingsActivity.class);
        click(settings, R.id.rl_setting_help);
        // The help URL is a fixed address, not one built on the test server.
        assertEquals("http://app.example/h5/help.html", nextScreen(WebActivity.class).getStringExtra(WebActivity.EXTRA_URL_KEY));
    }

    @Test
    public void aVisitorsNewsPageReportsNoBrowseAndCreateLiveAsksForLogin() throws Exception {
        MainActivity home = homeAsVisitor();
        int browses = server.holds("browses").size();
        RecyclerView feed = findTabList(home);
        layout(feed);
        // Position 2 is the second news, id 9002.
        feed.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.rl_item).performClick();
        RecommendWebActivity page = openNext(RecommendWebActivity.class);
        settle(1500);
        ExtendsWebView web = page.findViewById(R.id.web_view_news);
        assertEquals(server.url() + "/h5/news-9002.html", shadowOf(web).getLastLoadedUrl());
        // A visitor's read adds no browse.
        assertEquals(browses, server.holds("browses").size());

        ((ExtendsWebView.JsBridge) shadowOf(web).getJavascriptInterface("sendToApp")).createLive();
        nextScreen(LoginActivity.class);
    }

    // ---- helpers ----

    /** Taps a view, or the nearest clickable parent of it. */
    private static void tap(View view) throws InterruptedException {
        // A null view fails at once; otherwise parents are climbed until one is clickable, so the
        // view needs a clickable ancestor.
        assertNotNull(view);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle(1000);
    }

    private static void layout(View list) {
        // 320 wide by 4000 tall binds many rows at once, so positions can be read straight from
        // findViewHolderForAdapterPosition.
        layout(list, 320, 4000);
    }
}
