/*
 * Exercises the asset tab of the home screen under Robolectric, through its visible views and, in
 * some tests, directly through AssetsAdapter and AssetPresenter. The bond list's first three
 * adapter rows sit ahead of the bonds, so a count of 3 + n means n bonds. Helpers find views by
 * their shown text (find, texts, tapClickable), scroll a row into place before reading it
 * (rowTexts), and show and tap one banner page (tapBanner). Each step that triggers loading is
 * followed by a settle, and screens started by taps are checked through nextScreen's intent
 * extras.
 */
package com.fenlatec.media.activity.asset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlatec.media.JobTestBase;
import com.fenlatec.media.R;
import com.fenlatec.media.activity.MainActivity;
import com.fenlatec.media.activity.asset.adapter.AssetsAdapter;
import com.fenlatec.media.activity.asset.details.AssetsDetailsActivity;
import com.fenlatec.media.activity.asset.details.AssetsRateDetailsActivity;
import com.fenlatec.media.activity.asset.news.AssetNewsActivity;
import com.fenlatec.media.activity.asset.potential.AssetPotentialActivity;
import com.fenlatec.media.activity.asset.potential.AssetsPotentialListActivity;
import com.fenlatec.media.activity.capital.organdetail.OrganizationDetailsActivity;
import com.fenlatec.media.activity.live.LiveActivity;
import com.fenlatec.media.data.bean.AssetsListBean;
import com.fenlatec.media.data.bean.AssetsPreDebtListBean;
import com.fenlatec.media.data.bean.OrganizationListBean;
import com.fenlatec.media.views.MarqueeView;
import com.fenlatec.media.views.SwipeLayout;
import com.fenlatec.media.web.WebActivity;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/** The asset tab: the bond list with refresh, load-more and filters, the banner, the news and the pre-issue strip. */
public class AssetTabJobsTest extends JobTestBase {

    @Test
    public void bondListLoadsMoreAndRefreshes() throws Exception {
        // assetTab waits once the fragment is found, so the first page of ten bonds is already
        // shown.
        View tab = assetTab(homeLoggedInAs("13800000001", "abc12345"));
        RecyclerView list = (RecyclerView) tab.findViewById(R.id.swipe_target);
        SwipeLayout swipe = (SwipeLayout) tab.findViewById(R.id.swipe_layout);
        assertEquals(3 + 10, list.getAdapter().getItemCount());

        // The first load-more adds two bonds, 13 to 15; the second adds none, so the count stays
        // 15. isLoadingMore going false shows the layout was released both times.
        swipe.setLoadingMore(true);
        settle(1500);
        assertFalse(swipe.isLoadingMore());
        assertEquals(3 + 12, list.getAdapter().getItemCount());
        assertTrue(rowTexts(list, 14).contains("23南交01"));
        swipe.setLoadingMore(true);
        settle(1500);
        assertFalse(swipe.isLoadingMore());
        assertEquals(3 + 12, list.getAdapter().getItemCount());

        // A refresh drops the extra page and returns to the first ten bonds, 15 to 13. The first
        // bond row, position 3, shows the first bond again.
        swipe.setRefreshing(true);
        settle(1500);
        assertFalse(swipe.isRefreshing());
        assertEquals(3 + 10, list.getAdapter().getItemCount());
        assertTrue(rowTexts(list, 3).contains("19华信01"));
    }

    @Test
    public void filterNarrowsBondListAndResets() throws Exception {
        View tab = assetTab(homeLoggedInAs("13800000001", "abc12345"));
        RecyclerView list = (RecyclerView) tab.findViewById(R.id.swipe_target);
        // The filter button lives in a list row, so it is found under the list, not the tab.
        list.findViewById(R.id.tv_filter).performClick();
        settle(1500);
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        List<String> shown = texts(pop);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("行业", "交通运输", "债券类型", "利率债", "票面利率", "4.5%-5%")));

        tapClickable(pop, "交通运输");
        tapClickable(pop, "4.5%-5%");
        // The submit label counts the chosen options, here two.
        assertEquals("确定(2)", ((TextView) pop.findViewById(R.id.tv_submit)).getText().toString());
        pop.findViewById(R.id.tv_submit).performClick();
        settle(1500);
        // of the transport bonds, 21南交03 (4.65) and 23南交01 (4.55) pay 4.5% to 5%
        assertEquals(3 + 2, list.getAdapter().getItemCount());
        List<String> rows = rowTexts(list, 3);
        rows.addAll(rowTexts(list, 4));
        assertTrue(rows.toString(), rows.contains("21南交03") && rows.contains("23南交01"));

        // none of them is a rate bond: the empty list offers a reset, which brings back the whole list
        list.scrollToPosition(0);
        settle(300);
        // The same popup content view is reused on the second opening, which is why pop is not
        // read again. The earlier choices are still ticked when the rate-bond option is added.
        list.findViewById(R.id.tv_filter).performClick();
        settle(500);
        tapClickable(pop, "利率债");
        pop.findViewById(R.id.tv_submit).performClick();
        settle(1500);
        // Only the three leading rows remain when no bond matches.
        assertEquals(3, list.getAdapter().getItemCount());
        tapClickable(list, "重置筛选");
        settle(1000);
        assertEquals(3 + 10, list.getAdapter().getItemCount());
        // The reset also clears the popup's choices, shown by the label losing its count.
        assertEquals("确定", ((TextView) pop.findViewById(R.id.tv_submit)).getText().toString());
    }

    @Test
    public void filterGroupsThatFailedToLoadComeWithTheNextOpening() throws Exception {
        // The switch is taken before login so that logging in and the first load still succeed
        // while it is off.
        AtomicBoolean offline = offlineSwitch();
        RecyclerView list = (RecyclerView) assetTab(homeLoggedInAs("13800000001", "abc12345")).findViewById(R.id.swipe_target);
        offline.set(true);
        list.findViewById(R.id.tv_filter).performClick();
        settle(1500);
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // With the switch on, the filter groups fail to load and the popup opens without them.
        assertFalse(texts(pop).contains("交通运输"));
        pop.findViewById(R.id.iv_close).performClick();
        offline.set(false);
        list.findViewById(R.id.tv_filter).performClick();
        settle(1500);
        // The failed groups are not cached as empty; closing and reopening with the switch off
        // loads them.
        assertTrue(texts(pop).toString(), texts(pop).contains("交通运输"));
    }

    @Test
    public void bannerOpensTheScreenOfEachLink() throws Exception {
        View tab = assetTab(homeLoggedInAs("13800000001", "abc12345"));
        settle(1500);

        // Each banner index maps to a different target, and the extras show which item was opened.
        // For example, the fourth page opens live 7001 and the fifth opens the bond with id 1001.
        tapBanner(tab, 0);
        assertEquals(server.url() + "/h5/forum.html", nextScreen(WebActivity.class).getStringExtra("EXTRA_URL"));
        tapBanner(tab, 2);
        assertEquals(server.url() + "/h5/report-2024.html", nextScreen(WebActivity.class).getStringExtra("EXTRA_URL"));
        tapBanner(tab, 3);
        assertEquals(7001L, nextScreen(LiveActivity.class).getLongExtra("live_id", 0));
        tapBanner(tab, 4);
        AssetsListBean.AssetsBean debt = nextScreen(AssetsDetailsActivity.class).getParcelableExtra("assetsDetails");
        assertEquals(1001, debt.getDebtId());
        assertEquals("19华信01", debt.getDebtShort());
        tapBanner(tab, 5);
        debt = nextScreen(AssetsRateDetailsActivity.class).getParcelableExtra("assetsDetails");
        assertEquals(1004, debt.getDebtId());
        tapBanner(tab, 6);
        OrganizationListBean.OrganListBean organ = nextScreen(OrganizationDetailsActivity.class).getParcelableExtra("big_organ_bean");
        assertEquals("远帆基金", organ.getOrganName());
    }

    @Test
    public void newsMarqueeAndMoreOpenThePagedNews() throws Exception {
        View tab = assetTab(homeLoggedInAs("13800000001", "abc12345"));
        MarqueeView marquee = (MarqueeView) tab.findViewById(R.id.marquee_view);
        // The fourth news line is shown first so that its text is visible to find, which skips
        // hidden views.
        marquee.setDisplayedChild(3);
        tapClickable(marquee, "信用债投资沙龙（上海站）");
        assertEquals(server.url() + "/h5/salon-shanghai.html", nextScreen(WebActivity.class).getStringExtra("EXTRA_URL"));

        tab.findViewById(R.id.tv_more).performClick();
        AssetNewsActivity news = openNext(AssetNewsActivity.class);
        settle(1500);
        RecyclerView rows = (RecyclerView) news.findViewById(R.id.swipe_target);
        // The news list pages like the bond list: ten, then twelve after one load-more.
        assertEquals(10, rows.getAdapter().getItemCount());
        ((SwipeLayout) news.findViewById(R.id.swipe_layout)).setLoadingMore(true);
        settle(1500);
        assertEquals(12, rows.getAdapter().getItemCount());
        // Row 11 is scrolled into view so its holder exists before its text is searched.
        rows.scrollToPosition(11);
        settle(300);
        tapClickable(rows, "城投债秋季路演报名开启");
        assertEquals(server.url() + "/h5/roadshow-autumn.html", nextScreen(WebActivity.class).getStringExtra("EXTRA_URL"));
    }

    @Test
    public void preIssueStripOpensItsListAndCards() throws Exception {
        View tab = assetTab(homeLoggedInAs("13800000001", "abc12345"));
        RecyclerView list = (RecyclerView) tab.findViewById(R.id.swipe_target);
        // Tapping a pre-issue card opens that entry with its id as a long extra, here 502.
        tapClickable(list, "东海港务控股");
        Intent card = nextScreen(AssetPotentialActivity.class);
        assertEquals(502L, card.getLongExtra("type_potential", 0));

        list.findViewById(R.id.tv_tip_more).performClick();
        AssetsPotentialListActivity more = openNext(AssetsPotentialListActivity.class);
        settle(1500);
        RecyclerView rows = (RecyclerView) more.findViewById(R.id.swipe_target);
        // The message passed with the count lists what was shown, to help when the count is off.
        assertEquals(texts(rows).toString(), 3, rows.getAdapter().getItemCount());
        tapClickable(rows, "西岭能源股份");
        card = nextScreen(AssetPotentialActivity.class);
        assertEquals(503L, card.getLongExtra("type_potential", 0));
        assertEquals("西岭能源股份", card.getStringExtra("type_company_name"));
    }

    /** The pre-issue strip keeps the cards of a list handed in again, and a new row holder builds them too. */
    @Test
    public void thePreIssueStripKeepsAListHandedInAgainAndShowsInANewRow() throws Exception {
        RecyclerView list = (RecyclerView) assetTab(homeLoggedInAs("13800000001", "abc12345")).findViewById(R.id.swipe_target);
        AssetsAdapter adapter = (AssetsAdapter) list.getAdapter();
        List<AssetsPreDebtListBean.PreDebBean> entries = new ArrayList<>(Arrays.asList(new AssetsPreDebtListBean.PreDebBean(), new AssetsPreDebtListBean.PreDebBean()));
        // Handing the same list in twice must not double or drop cards; two entries give two cards
        // plus the hint.
        adapter.setPotentialList(entries);
        adapter.setPotentialList(entries);
        settle(300);
        assertEquals(3, ((ViewGroup) list.findViewById(R.id.ll_potential)).getChildCount()); // two cards and the swipe hint
        // View type 1 bound at position 1 gives a brand-new holder, so its cards must come from
        // the list the adapter stored.
        RecyclerView.ViewHolder fresh = adapter.createViewHolder(list, 1);
        adapter.bindViewHolder(fresh, 1);
        assertEquals(3, ((ViewGroup) fresh.itemView.findViewById(R.id.ll_potential)).getChildCount());
    }

    /** A row that showed a rate bond and is bound again to an issuer's bond opens nothing of the earlier bond. */
    @Test
    public void aRowReboundFromARateBondDropsItsTap() throws Exception {
        RecyclerView list = (RecyclerView) assetTab(homeLoggedInAs("13800000001", "abc12345")).findViewById(R.id.swipe_target);
        AssetsAdapter adapter = (AssetsAdapter) list.getAdapter();
        // Copies the served bonds before the adapter's list is replaced, so later sublists still
        // index the original order.
        List<AssetsListBean.AssetsBean> served = new ArrayList<>(adapter.getAssetsList());
        // One bond per list puts it at position 3, right after the three leading rows. The same
        // holder is then bound to a different kind of bond.
        adapter.setAssetsList(new ArrayList<>(served.subList(3, 4))); // 21西能01, a rate bond
        assertTrue(rowTexts(list, 3).contains("21西能01"));
        adapter.setAssetsList(new ArrayList<>(served.subList(4, 5))); // 21南交03, an issuer's bond
        assertTrue(rowTexts(list, 3).contains("21南交03"));
        // Earlier started activities are cleared, so a null next activity proves only that this
        // click started nothing.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** A header set on the shown list takes the first row; the bonds keep their rows. */
    @Test
    public void aNewHeaderLeavesTheBondRowsInPlace() throws Exception {
        RecyclerView list = (RecyclerView) assetTab(homeLoggedInAs("13800000001", "abc12345")).findViewById(R.id.swipe_target);
        // Position 4 is the second bond row, and the header must not shift it.
        assertTrue(rowTexts(list, 4).contains("20江城02"));
        ((AssetsAdapter) list.getAdapter()).setHeaderView(new View(list.getContext()));
        settle(500);
        assertTrue(rowTexts(list, 4).contains("20江城02"));
    }

    /** Answers that come after the asset tab is gone, with its view collected, are dropped. */
    @Test
    public void answersAfterTheTabIsGoneAreDropped() throws Exception {
        homeLoggedInAs("13800000001", "abc12345");
        // The fragment is never attached to an activity, so its view is never created. The
        // presenter's requests answer into a view that was never built.
        AssetsFragment tab = new AssetsFragment();
        AssetPresenter presenter = new AssetPresenter(tab);
        presenter.refresh();
        presenter.loadAssets(new HashMap<String, String>(), 0);
        presenter.loadDebtDetails(1001);
        presenter.loadOrganDetails(202);
        WeakReference<AssetsFragment> gone = new WeakReference<>(tab);
        tab = null;
        // Up to fifty gc calls are made, stopping once the reference clears. assertNull then fails
        // if anything still reachable holds the fragment strongly, including the presenter's
        // pending requests.
        for (int i = 0; i < 50 && gone.get() != null; i++) {
            System.gc();
        }
        assertNull(gone.get());
        // No assertion follows. The test fails only if the four answers, arriving after the
        // fragment is collected, throw while being handled.
        settle(1500);
    }

    private static View assetTab(MainActivity home) throws InterruptedException {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AssetsFragment) {
                // The wait happens only after the fragment is found, so the returned view already
                // holds the first answers. With no asset fragment, an AssertionError is thrown.
                settle(1500);
                return fragment.getView();
            }
        }
        throw new AssertionError("no asset tab");
    }

    /** Scrolls the list to a row and gives the texts it shows. */
    private static List<String> rowTexts(RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        settle(300);
        // A null holder after the scroll would throw, so positions past the list's end fail here.
        return texts(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** Shows a banner's page and taps it. */
    private static void tapBanner(View tab, int index) throws InterruptedException {
        Banner banner = (Banner) tab.findViewById(R.id.banner);
        // Autoplay would move the pager between the jump and the tap, so the tapped page could
        // differ from the one asked for.
        banner.stopAutoPlay(); // the user's finger holds the banner
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        pager.setCurrentItem(index, false);
        settle(100);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The page whose left edge equals the pager's scroll offset is the one in view.
            // setCurrentItem with smooth scroll off puts it there at once.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("banner page " + index + " not shown");
    }

    /** Taps the view that shows a text (or the nearest clickable parent of it). */
    private static void tapClickable(View root, String text) throws InterruptedException {
        View view = find(root, text);
        if (view == null) {
            // The failure message lists every visible text under the root, to show what was there
            // instead.
            throw new AssertionError("no \"" + text + "\" in " + texts(root));
        }
        // Climbs until a clickable view or the top of the view tree; if none is clickable, the
        // topmost view reached is clicked.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle(500);
    }

    private static View find(View view, String text) {
        // Hidden views and everything under them are skipped, so text on a hidden page or row is
        // not found.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Depth first in child order, so the first match in layout order wins when a text
                // appears twice.
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts that show under a view, in order. */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        // A TextView's own text comes before its children's, though plain TextViews have none.
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
