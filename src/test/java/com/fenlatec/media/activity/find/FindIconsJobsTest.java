/*
 * Opens the find tab's header icons as a logged-in user or as a visitor, and checks each screen's
 * list, paging and taps under Robolectric. openIcon goes from the home screen through the find
 * tab's feed to the opened screen and checks its title. The tests then read rows through row,
 * which needs layout to have run first. Taps are checked by the screen that comes next and the
 * extras it carries, such as a report parcel or a live id, and the last test switches the network
 * off and on to check the error view and its retry.
 */
package com.fenlatec.media.activity.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenlatec.media.JobTestBase;
import com.fenlatec.media.R;
import com.fenlatec.media.activity.LoginActivity;
import com.fenlatec.media.activity.MainActivity;
import com.fenlatec.media.activity.SpecialStudyActivity;
import com.fenlatec.media.activity.TradeActivity;
import com.fenlatec.media.activity.find.newsreading.NewReadingActivity;
import com.fenlatec.media.activity.live.LiveActivity;
import com.fenlatec.media.activity.live.PlayActivity;
import com.fenlatec.media.activity.news.recommend.RecommendWebActivity;
import com.fenlatec.media.data.bean.ReportBean;
import com.fenlatec.media.views.SwipeLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/** The find tab's icons "新闻解读", "交易活动" and "专题研究": their paged lists, the article page, the live room, the user card. */
public class FindIconsJobsTest extends JobTestBase {

    /**
     * News readings mix item kinds: row 0 is a live shown with a relative age, and row 1 is an
     * article with a source label. The article opens a web page with its report, and the live
     * opens a play screen for live 7002.
     */
    @Test
    public void userPagesNewsReadingsAndOpensAnArticleAndALive() throws Exception {
        MainActivity home = homeLoggedInAs("13800000001", "abc12345");
        NewReadingActivity readings = openIcon(home, R.id.ll_place1, "新闻解读", NewReadingActivity.class);
        RecyclerView list = readings.findViewById(R.id.swipe_target);
        assertEquals(20, list.getAdapter().getItemCount());
        loadMore(readings);
        assertEquals(22, list.getAdapter().getItemCount());

        // row does not lay out, so the list is laid out once here before rows are read; the live
        // row's view is kept and tapped later.
        layout(list);
        View live = row(list, 0);
        assertEquals("{v} 城投债化债进展解读", ((TextView) live.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("1天", ((TextView) live.findViewById(R.id.tv_source)).getText().toString());
        View article = row(list, 1);
        assertEquals("分析记录", ((TextView) article.findViewById(R.id.tv_source)).getText().toString());
        article.findViewById(R.id.root_view).performClick();
        // The opened intent carries the report as a parcel under organ_bean; only the endings of
        // its page and file URLs are checked.
        ReportBean report = nextScreen(RecommendWebActivity.class).getParcelableExtra("organ_bean");
        assertTrue(report.getTarget(), report.getTarget().endsWith("/h5/reading-8101.html"));
        assertTrue(report.getFileUrl(), report.getFileUrl().endsWith("/files/reading-8101-20k.pdf"));

        Thread.sleep(600); // ClickUtil drops a second tap within 600 ms of real time
        live.findViewById(R.id.root_view).performClick();
        Intent room = nextScreen(PlayActivity.class);
        assertEquals(7002L, room.getLongExtra("live_id", 0));
    }

    @Test
    public void userOpensTradeActivitiesAndEntersARoom() throws Exception {
        MainActivity home = homeLoggedInAs("13800000001", "abc12345");
        TradeActivity trade = openIcon(home, R.id.ll_place3, "交易活动", TradeActivity.class);
        RecyclerView list = trade.findViewById(R.id.swipe_target);
        assertEquals(3, list.getAdapter().getItemCount());
        layout(list);
        assertEquals("交易所债券通业务推介会", ((TextView) row(list, 1).findViewById(R.id.tv_roadshow_title)).getText().toString());
        row(list, 2).performClick();
        assertEquals(7005L, nextScreen(PlayActivity.class).getLongExtra("live_id", 0));
    }

    @Test
    public void userPagesSpecialStudiesSeesAnAuthorsCardAndEntersARoom() throws Exception {
        MainActivity home = homeLoggedInAs("13800000001", "abc12345");
        SpecialStudyActivity study = openIcon(home, R.id.ll_place4, "专题研究", SpecialStudyActivity.class);
        RecyclerView list = study.findViewById(R.id.swipe_target);
        assertEquals(20, list.getAdapter().getItemCount());
        loadMore(study);
        assertEquals(22, list.getAdapter().getItemCount());

        layout(list);
        View first = row(list, 0);
        assertEquals("利率债久期策略复盘", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        first.findViewById(R.id.head_image).performClick();
        settle(1000);
        // The card is a PopupWindow, found as the latest one Robolectric recorded, not as a view
        // of the list.
        PopupWindow card = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(card.isShowing());
        assertEquals("周承投", ((TextView) card.getContentView().findViewById(R.id.tv_name)).getText().toString());
        assertEquals("华信控股集团 融资部经理", ((TextView) card.getContentView().findViewById(R.id.tv_cert)).getText().toString());
        card.dismiss();

        // The list is laid out again after the card is dismissed, before row 1 is looked up.
        layout(list);
        row(list, 1).performClick();
        assertEquals(7001L, nextScreen(LiveActivity.class).getLongExtra("live_id", 0));
    }

    @Test
    public void aVisitorTappingAnAuthorGetsTheLoginScreen() throws Exception {
        MainActivity home = homeAsVisitor();
        SpecialStudyActivity study = openIcon(home, R.id.ll_place4, "专题研究", SpecialStudyActivity.class);
        RecyclerView list = study.findViewById(R.id.swipe_target);
        layout(list);
        row(list, 0).findViewById(R.id.head_image).performClick();
        nextScreen(LoginActivity.class);
    }

    @Test
    public void aRetryAfterAFailedRefreshShowsTheFirstPageOnce() throws Exception {
        AtomicBoolean offline = offlineSwitch();
        SpecialStudyActivity study = open(new Intent(RuntimeEnvironment.getApplication(), SpecialStudyActivity.class)
                .putExtra("icon_title", "专题研究"));
        settle(1000);
        RecyclerView list = study.findViewById(R.id.swipe_target);
        assertEquals(20, list.getAdapter().getItemCount());

        offline.set(true);
        ((SwipeLayout) study.findViewById(R.id.swipe_layout)).setRefreshing(true);
        settle(1000);
        View error = study.findViewById(R.id.empty_view);
        assertEquals(View.VISIBLE, error.getVisibility());
        offline.set(false);
        error.findViewById(R.id.iv_error).performClick();
        settle(1000);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(20, list.getAdapter().getItemCount());
    }

    // ---- helpers ----

    /** Clicks an icon of the find tab's header and opens the screen it starts. */
    private static <T extends android.app.Activity> T openIcon(MainActivity home, int slot, String title, Class<T> screen) throws Exception {
        // The find tab is shown through the tv_live button, and its view is taken from the
        // LiveFragment. The icons sit inside the tab's RecyclerView, so the feed is laid out
        // before the slot is found by id.
        click(home, R.id.tv_live);
        View find = null;
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LiveFragment) {
                find = fragment.getView();
            }
        }
        RecyclerView feed = find.findViewById(R.id.swipe_target);
        layout(feed);
        feed.findViewById(slot).performClick();
        T opened = openNext(screen);
        settle(1000);
        // The opened screen's title must match the icon's label, which confirms that the intended
        // icon was tapped.
        assertEquals(title, ((TextView) opened.findViewById(R.id.title_text)).getText().toString());
        return opened;
    }

    private static void loadMore(android.app.Activity screen) throws InterruptedException {
        ((SwipeLayout) screen.findViewById(R.id.swipe_layout)).setLoadingMore(true);
        settle(1000);
    }

    private static View row(RecyclerView list, int position) {
        // Call layout on the list first, because view holders exist only for laid-out positions.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void layout(View list) {
        // Every list in these tests is laid out at 320 wide by 4000 tall.
        layout(list, 320, 4000);
    }
}
