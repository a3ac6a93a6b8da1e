/*
 * Robolectric tests that log in through the JobTestBase helpers and drive the find tab and the
 * news screen's three tabs. Each tab is driven by calling its SwipeLayout's load-more and refresh
 * setters, waiting with settle, and checking adapter counts and bound row text against what the
 * test server serves. Rows are read through row(), which lays the RecyclerView out at 720x1280,
 * scrolls to the position and lays it out again so the holder is bound. newsScreen reaches the
 * news screen as a user would, through the find tab's "更多" button. The last test swaps the shared
 * OkHttp client for one that fails only the recommended-news request.
 */
package com.fenlatec.media.activity.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlatec.media.JobTestBase;
import com.fenlatec.media.R;
import com.fenlatec.media.activity.MainActivity;
import com.fenlatec.media.activity.find.LiveFragment;
import com.fenlatec.media.activity.news.message.NewsFlashFragment;
import com.fenlatec.media.activity.news.recommend.RecommendFragment;
import com.fenlatec.media.activity.news.recommend.RecommendWebActivity;
import com.fenlatec.media.activity.news.report.ReportFragment;
import com.fenlatec.media.data.bean.BannerListBean;
import com.fenlatec.media.data.bean.NewsBean;
import com.fenlatec.media.data.bean.ReportBean;
import com.fenlatec.media.views.ShareDialog;
import com.fenlatec.media.views.SwipeLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.locks.LockSupport;

/** The find tab's lives and news rows, and the news screen's three tabs: recommended news, news flashes, reports. */
public class NewsJobsTest extends JobTestBase {

    @Test
    public void findTabPagesTheLivesAndOpensTheNews() throws Exception {
        MainActivity home = homeLoggedInAs("13800000001", "abc12345");
        // The find tab is reached by clicking tv_live on the home screen; its list and swipe
        // layout are looked up inside the LiveFragment's view.
        click(home, R.id.tv_live);
        View find = fragmentView(home, LiveFragment.class);
        RecyclerView feed = find.findViewById(R.id.swipe_target);
        SwipeLayout swipe = find.findViewById(R.id.swipe_layout);
        // the icon row, the top 3 news, then the first 20 lives
        assertEquals(1 + 3 + 20, feed.getAdapter().getItemCount());
        // Loading more takes the live count from 20 to 25, so the second page holds only 5 lives,
        // fewer than a full page.
        swipe.setLoadingMore(true);
        settle(1000);
        assertEquals(1 + 3 + 25, feed.getAdapter().getItemCount());
        // With 1 icon row, 3 news and 25 lives there are 29 items, so index 28 is the last live.
        assertEquals("年度违约率统计与展望", text(row(feed, 28), R.id.tv_roadshow_title));
        // A further load-more after the short page adds nothing, and the count stays at 29.
        swipe.setLoadingMore(true);
        settle(1000);
        assertEquals(1 + 3 + 25, feed.getAdapter().getItemCount());
        // A refresh drops the extra page and goes back to the first 20 lives, 24 rows in all.
        swipe.setRefreshing(true);
        settle(1000);
        assertEquals(1 + 3 + 20, feed.getAdapter().getItemCount());

        // Positions 1 and 2 are the first two of the three news rows that follow the icon row at
        // 0.
        assertEquals("央行开展MLF操作，资金面维持合理充裕", text(row(feed, 1), R.id.tv_title));
        assertEquals("信用债一级发行回暖，城投占比回升", text(row(feed, 2), R.id.tv_title));
        // Tapping rl_item on a news row opens RecommendWebActivity with the NewsBean parcelled
        // under "news_bean"; the second news carries id 9002.
        row(feed, 2).findViewById(R.id.rl_item).performClick();
        NewsBean news = nextScreen(RecommendWebActivity.class).getParcelableExtra("news_bean");
        assertEquals(9002, news.getNewsId());
        settle(1000);
        // tv_more on the first news row opens NewActivity with the tag extra "1".
        row(feed, 1).findViewById(R.id.tv_more).performClick();
        assertEquals("1", nextScreen(NewActivity.class).getStringExtra("tag"));
    }

    /** The find tab's view goes when the user is two tabs away; back on it, it loads the first pages again. */
    @Test
    public void findTabShownAgainLoadsTheFirstPages() throws Exception {
        MainActivity home = homeLoggedInAs("13800000001", "abc12345");
        click(home, R.id.tv_live);
        // Going to the asset tab and back makes the list found below a new one, not the one paged
        // in another test.
        click(home, R.id.tv_asset);
        click(home, R.id.tv_live);
        RecyclerView feed = fragmentView(home, LiveFragment.class).findViewById(R.id.swipe_target);
        // Only the first pages are back: 1 + 3 + 20 rows.
        assertEquals(1 + 3 + 20, feed.getAdapter().getItemCount());
        assertEquals("央行开展MLF操作，资金面维持合理充裕", text(row(feed, 1), R.id.tv_title));
        // Position 4 is the first live, right after the icon row and the three news.
        assertEquals("2024下半年信用债投资策略", text(row(feed, 4), R.id.tv_title));
    }

    @Test
    public void recommendedNewsShowBannersPageAndOpen() throws Exception {
        NewActivity screen = newsScreen();
        // tapText picks the indicator tab labelled "推荐", and settle lets that tab's first page
        // arrive.
        tapText(screen.findViewById(R.id.magic_indicator), "推荐");
        settle(1000);
        // fragmentView finds the RecommendFragment among the support fragment manager's fragments.
        View tab = fragmentView(screen, RecommendFragment.class);
        RecyclerView list = tab.findViewById(R.id.swipe_target);
        SwipeLayout swipe = tab.findViewById(R.id.swipe_layout);
        // the banner header, then 20 news a page
        assertEquals(1 + 20, list.getAdapter().getItemCount());
        // The second page holds 4 news, so the count goes from 21 to 25.
        swipe.setLoadingMore(true);
        settle(1000);
        assertEquals(1 + 24, list.getAdapter().getItemCount());
        // Index 24 is the last news: the banner header at 0, then 24 news.
        assertEquals("年末资金面展望", text(row(list, 24), R.id.tv_title));
        row(list, 24).performClick();
        assertEquals(9024, nextScreen(RecommendWebActivity.class).<NewsBean>getParcelableExtra("news_bean").getNewsId());
        settle(1000);
        // Refreshing returns to the banner plus the first 20 news.
        swipe.setRefreshing(true);
        settle(1000);
        assertEquals(1 + 20, list.getAdapter().getItemCount());

        settle(1000);
        // The banner header row's first child is itself a RecyclerView; it is laid out so that its
        // child 0 exists.
        RecyclerView banners = (RecyclerView) ((ViewGroup) row(list, 0)).getChildAt(0);
        layout(banners);
        View banner = banners.getChildAt(0);
        String title = text(banner, R.id.tv_banner_title);
        // Which banner comes first isn't fixed, so the title is matched against the three served
        // ones and passed as the failure message.
        assertTrue(title, title.equals("2025债市展望专题") || title.equals("信用债风险排查指南") || title.equals("绿色金融周"));
        banner.performClick();
        BannerListBean.BannerBean bean = nextScreen(RecommendWebActivity.class).getParcelableExtra("banner_bean");
        assertEquals(title, bean.getTitle());
        // The banner's target is built on the test server's address, under /h5/newsbanner-.
        assertTrue(bean.getTarget(), bean.getTarget().startsWith(server.url() + "/h5/newsbanner-"));
    }

    /** Real text measuring, so that a long flash runs past its collapsed lines. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void newsFlashesShowDaysExpandLinkAndShare() throws Exception {
        NewActivity screen = newsScreen();
        // The flash tab is the one shown first, so no tab tap is needed before reading it.
        View tab = fragmentView(screen, NewsFlashFragment.class);
        RecyclerView list = tab.findViewById(R.id.swipe_target);
        assertEquals(20, list.getAdapter().getItemCount());
        // stickyTitle reads the header pinned over the list, not the ones inside rows.
        assertEquals("今天", stickyTitle(tab));
        // a day header over the first flash of each day
        assertEquals("今天", header(row(list, 0)));
        // null means this row's own header view isn't visible, as for every flash after the first
        // of its day.
        assertEquals(null, header(row(list, 1)));
        // Day breaks at rows 6 and 12: six flashes today and six yesterday.
        assertEquals("昨天", header(row(list, 6)));
        assertEquals("前天", header(row(list, 12)));
        ((SwipeLayout) tab.findViewById(R.id.swipe_layout)).setLoadingMore(true);
        settle(1000);
        // The second page adds 4 flashes, giving 24.
        assertEquals(24, list.getAdapter().getItemCount());
        assertEquals(null, header(row(list, 20)));
        // Days older than the day before yesterday are headed by a yyyy-MM-dd date; here that is
        // now minus 4 * 86400000 ms, and row 22 begins that day while row 20 continues the day
        // before.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(System.currentTimeMillis() - 4 * 86400000L),
                header(row(list, 22)));
        ((SwipeLayout) tab.findViewById(R.id.swipe_layout)).setRefreshing(true);
        settle(1000);
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals("今天", header(row(list, 0)));
        // the title expands the long text
        View first = row(list, 0);
        // The first flash is long enough that its toggle shows; the native graphics mode gives the
        // real line measurement this needs.
        TextView toggle = first.findViewById(R.id.expand_collapse);
        assertEquals(View.VISIBLE, toggle.getVisibility());
        assertEquals("展开", toggle.getText().toString());
        // Tapping the title flips the toggle label from "展开" to "收起".
        first.findViewById(R.id.tv_title).performClick();
        settle(1000);
        assertEquals("收起", toggle.getText().toString());

        // "原文链接" opens the original in the browser
        TextView content = first.findViewById(R.id.expandable_text);
        assertTrue(content.getText().toString().endsWith("原文链接"));
        Spanned spanned = (Spanned) content.getText();
        // The first ClickableSpan in the text is the link, and calling its onClick directly avoids
        // locating it by touch position.
        spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0].onClick(content);
        // The browser intent is read from the application's shadow, which records started
        // activities.
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(server.url() + "/h5/flash-8001.html", browser.getDataString());

        // share opens the share sheet; the Umeng stand-in cancels
        first.findViewById(R.id.tv_share).performClick();
        // The latest dialog is the one the share tap just showed.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof ShareDialog);
        assertTrue(sheet.isShowing());
        // A platform button is tapped; the share ends cancelled, which the app reports with a
        // toast containing "取消分享".
        sheet.findViewById(R.id.button_weibo_share).performClick();
        settle(500);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("取消分享"));

        // the sticky header over the list follows it
        LinearLayoutManager rows = (LinearLayoutManager) list.getLayoutManager();
        // Row 6 is put at the top, and a small scrollBy after layout moves the list so that the
        // pinned header takes that row's day.
        rows.scrollToPositionWithOffset(6, 0);
        layout(list);
        list.scrollBy(0, 10);
        assertEquals("昨天", stickyTitle(tab));
        rows.scrollToPositionWithOffset(12, 0);
        layout(list);
        list.scrollBy(0, 10);
        assertEquals("前天", stickyTitle(tab));
    }

    @Test
    public void reportsPageAndOpenWithTheirFile() throws Exception {
        NewActivity screen = newsScreen();
        // The reports tab is chosen by its indicator label "研报".
        tapText(screen.findViewById(R.id.magic_indicator), "研报");
        settle(1000);
        View tab = fragmentView(screen, ReportFragment.class);
        RecyclerView list = tab.findViewById(R.id.swipe_target);
        assertEquals(20, list.getAdapter().getItemCount());
        ((SwipeLayout) tab.findViewById(R.id.swipe_layout)).setLoadingMore(true);
        settle(1000);
        // The second page of reports holds only 2, so 22 in all and 21 is the last index.
        assertEquals(22, list.getAdapter().getItemCount());
        View last = row(list, 21);
        assertEquals("远帆基金：地方债观察（第3期）", text(last, R.id.tv_organ_title));
        assertEquals("远帆基金", text(last, R.id.tv_organ_name));
        last.performClick();
        // A report opens RecommendWebActivity with the ReportBean under "organ_bean", carrying the
        // file URL and type served for it.
        ReportBean report = nextScreen(RecommendWebActivity.class).getParcelableExtra("organ_bean");
        assertEquals("远帆基金：地方债观察（第3期）", report.getTitle());
        assertEquals(server.url() + "/files/report-6022-20k.pdf", report.getFileUrl());
        assertEquals("PDF", report.getFileType());
    }

    // ---- helpers ----

    /** From the home screen: the find tab, then "更多" over its news rows. */
    private static NewActivity newsScreen() throws Exception {
        // Each news test starts from a new login and the find tab, then tv_more on the first news
        // row.
        MainActivity home = homeLoggedInAs("13800000001", "abc12345");
        click(home, R.id.tv_live);
        RecyclerView feed = fragmentView(home, LiveFragment.class).findViewById(R.id.swipe_target);
        row(feed, 1).findViewById(R.id.tv_more).performClick();
        // openNext returns the NewActivity just started, and settle lets its first tab load.
        NewActivity screen = openNext(NewActivity.class);
        settle(1000);
        return screen;
    }

    /**
     * Returns the view of the first fragment of the given class in the support fragment manager,
     * or fails naming the class when none is there.
     */
    private static View fragmentView(FragmentActivity screen, Class<? extends Fragment> kind) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + kind.getSimpleName());
    }

    /** The row at an adapter position, laid out on a phone-sized list. */
    private static View row(RecyclerView list, int position) throws InterruptedException {
        // The list is laid out before scrolling so it has a size, and again after so the holder at
        // that position is bound; a missing holder fails with the position.
        layout(list);
        list.scrollToPosition(position);
        layout(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    private static void layout(View list) {
        // 720x1280 is a phone-sized area, so only part of a list is bound at a time and row() has
        // to scroll.
        layout(list, 720, 1280);
    }

    /** The day header a flash row shows, or null. */
    private static String header(View row) {
        // The row's header view being visible decides whether it starts a day; its head_title then
        // gives the label.
        return row.findViewById(R.id.tv_sticky_header_view).getVisibility() == View.VISIBLE ? text(row, R.id.head_title) : null;
    }

    /** The title of the day header that stays over the list (the rows have their own). */
    private static String stickyTitle(View tab) {
        // Only the tab's direct children are searched, because rows also hold a view with the id
        // tv_sticky_header_view; the first direct child with it is the pinned header.
        for (int i = 0; i < ((ViewGroup) tab).getChildCount(); i++) {
            View child = ((ViewGroup) tab).getChildAt(i);
            if (child.getId() == R.id.tv_sticky_header_view) {
                return text(child, R.id.head_title);
            }
        }
        throw new AssertionError("no sticky header");
    }

    /** Only the news fail, a while after the lives came: the find tab keeps its lives, with no error page over them. */
    @Test
    public void findTabKeepsItsLivesWhenOnlyTheNewsFail() throws Exception {
        // The shared OkHttp client is replaced before login by a copy with an interceptor: a
        // request whose path contains /news/getRecommendNewsList waits 500 ms and then throws an
        // IOException, and every other request passes on.
        OkHttpUtils.initClient(OkHttpUtils.getInstance().getOkHttpClient().newBuilder().addInterceptor(chain -> {
            if (chain.request().url().encodedPath().contains("/news/getRecommendNewsList")) {
                LockSupport.parkNanos(500_000_000L);
                throw new IOException("offline");
            }
            return chain.proceed(chain.request());
        }).build());
        MainActivity home = homeLoggedInAs("13800000001", "abc12345");
        click(home, R.id.tv_live);
        // settle(1000) outlasts the 500 ms wait, so the failure has come in by the checks.
        settle(1000);
        View find = fragmentView(home, LiveFragment.class);
        // The error view stays GONE though one of the tab's requests failed.
        assertEquals(View.GONE, find.findViewById(R.id.empty_view).getVisibility());
        RecyclerView feed = find.findViewById(R.id.swipe_target);
        // More than 20 rows shows the lives are still listed.
        assertTrue(feed.getAdapter().getItemCount() > 20);
    }
}
