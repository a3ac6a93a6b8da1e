/*
 * Runs the search screens end to end under Robolectric: each test logs in through the base class,
 * reaches search from a home tab's search box or opens a screen straight by intent, then checks
 * what the screens show and what the test server recorded. Keywords are entered through searchFor,
 * which fires the keyboard's search action. Lists are read through row and texts, which lay the
 * RecyclerView out before looking up holders. Popups and dialogs are read back as the latest one
 * Robolectric saw shown.
 */
package com.fenlatec.media.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenlatec.media.JobTestBase;
import com.fenlatec.media.R;
import com.fenlatec.media.activity.asset.AssetsFragment;
import com.fenlatec.media.activity.capital.CapitalFragment;
import com.fenlatec.media.activity.find.LiveFragment;
import com.fenlatec.media.views.SwipeLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Search: from the search box of a home tab, by keyword, hot label or history; the users found (paged) with
 * the send-card button and the user card; the lives found; the history and its deletion.
 */
public class SearchJobsTest extends JobTestBase {

    @Test
    public void aKeywordTypedOnTheFindTabShowsTheMatchingLiveAndIsRemembered() throws Exception {
        // The tab whose box is tapped decides where search starts; this test starts from the find
        // tab.
        MainActivity home = homeLoggedInAs("13800000001", "abc12345");
        click(home, R.id.tv_live);
        tab(home, LiveFragment.class).findViewById(R.id.tv_search).performClick();
        SearchActivity search = openNext(SearchActivity.class);
        settle(1000);
        // The four hot labels arrive from the server, which is why the check follows the settle
        // and not the screen opening.
        assertEquals("[城投债, 鼎泰资本, 华信, 可转债]", texts(search.findViewById(R.id.hot_search), R.id.tv_content).toString());

        searchFor(search, "城投");
        SearchResultActivity result = openNext(SearchResultActivity.class);
        settle(1000);
        assertEquals("[城投债化债进展解读, 城投平台转型案例研究]", texts(result.findViewById(R.id.search_radio), R.id.tv_content).toString());
        // The user section stays hidden when the keyword matches lives but no users.
        assertEquals(View.GONE, result.findViewById(R.id.tv_user).getVisibility());
        // The last entry of the server's searches record is taken, so earlier searches from other
        // steps cannot satisfy the check. It must carry the logged-in user's id and the typed
        // keyword.
        JsonObject reported = server.holds("searches").get(server.holds("searches").size() - 1);
        assertEquals("10001 城投", reported.get("userid").getAsString() + " " + reported.get("keyword").getAsString());

        // A second search from the result screen refreshes that screen in place; no new activity
        // is awaited here.
        searchFor(result, "华信");
        settle(1000);
        assertEquals("[陈债研, 周承投]", texts(result.findViewById(R.id.search_user), R.id.tv_nick).toString());
        assertEquals("华信证券固收分析师", ((TextView) row(result.findViewById(R.id.search_user), 0).findViewById(R.id.tv_position)).getText().toString());
        // With only two users found, neither the more-users link nor the empty view shows.
        assertEquals(View.GONE, result.findViewById(R.id.load_more).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void aHotLabelOnTheCapitalTabFindsUsersPagedAndACertifiedUserSendsACard() throws Exception {
        MainActivity home = homeLoggedInAs("13800000001", "abc12345");
        click(home, R.id.tv_capital);
        tab(home, CapitalFragment.class).findViewById(R.id.tv_search).performClick();
        SearchActivity search = openNext(SearchActivity.class);
        settle(1000);
        // Row 1 is the second hot label; tapping it opens the result screen directly, without
        // typing.
        row(search.findViewById(R.id.hot_search), 1).performClick();
        SearchResultActivity result = openNext(SearchResultActivity.class);
        settle(1000);
        assertEquals("[鼎泰研究员01, 鼎泰研究员02, 鼎泰研究员03]", texts(result.findViewById(R.id.search_user), R.id.tv_nick).toString());

        // The result screen shows only the first three users; the link opens the paged list.
        click(result, R.id.load_more);
        SearchUserActivity users = openNext(SearchUserActivity.class);
        settle(1000);
        RecyclerView list = users.findViewById(R.id.swipe_target);
        // The first page holds 20 users, and one load-more brings the count to 22. The row at
        // position 21 must then be the 22nd user in server order.
        assertEquals(20, list.getAdapter().getItemCount());
        ((SwipeLayout) users.findViewById(R.id.swipe_layout)).setLoadingMore(true);
        settle(1000);
        assertEquals(22, list.getAdapter().getItemCount());
        assertEquals("鼎泰研究员22", ((TextView) row(list, 21).findViewById(R.id.tv_nick)).getText().toString());

        // Row 2 is the third user, whose id the server record must show as ouid 10103.
        row(list, 2).findViewById(R.id.btn_send_card).performClick();
        View card = latestPopup().getContentView();
        ((TextView) card.findViewById(R.id.edt_message)).setText("想了解鼎泰的债券业务");
        card.findViewById(R.id.btn_send).performClick();
        settle(1000);
        // Exactly one card may match sender, receiver and message, so a double send would fail
        // here as well as a missing one.
        assertEquals(1, server.holds("cards").stream().filter(c -> c.get("userid").getAsLong() == 10001
                && c.get("ouid").getAsLong() == 10103 && c.get("message").getAsString().equals("想了解鼎泰的债券业务")).count());

        // Tapping a row's head image opens the user card popup, not a new screen. The card shows
        // the fifth user's name and certification line.
        row(list, 4).findViewById(R.id.head_img).performClick();
        settle(1000);
        View userCard = latestPopup().getContentView();
        assertEquals("鼎泰研究员05", ((TextView) userCard.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("鼎泰资本 研究员", ((TextView) userCard.findViewById(R.id.tv_cert)).getText().toString());
    }

    @Test
    public void theHistoryKeepsSearchesUntilDeletedAndAnEmptyKeywordOpensNothing() throws Exception {
        MainActivity home = homeLoggedInAs("13800000002", "123456");
        click(home, R.id.tv_asset);
        tab(home, AssetsFragment.class).findViewById(R.id.tv_search).performClick();
        SearchActivity search = openNext(SearchActivity.class);
        settle(1000);
        // A fresh account has no history yet, so the history section starts hidden.
        assertEquals(View.GONE, search.findViewById(R.id.rl_search).getVisibility());

        searchFor(search, "");
        // An empty keyword only shows a toast; the null check proves no activity was started.
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        searchFor(search, "没有这个词");
        SearchResultActivity result = openNext(SearchResultActivity.class);
        settle(1000);
        // A keyword with no match shows the empty view and hides the lives header.
        assertEquals(View.VISIBLE, result.findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.tv_radio).getVisibility());
        searchFor(result, "可转债");
        settle(1000);
        assertEquals("[可转债打新实操分享, 可转债估值方法拆解]", texts(result.findViewById(R.id.search_radio), R.id.tv_content).toString());

        result.findViewById(R.id.iv_back).performClick();
        assertTrue(result.isFinishing());
        // The history section is reloaded on restart, which is why the test calls it directly
        // after the result screen finishes.
        new Instrumentation().callActivityOnRestart(search);
        assertEquals(View.VISIBLE, search.findViewById(R.id.rl_search).getVisibility());
        // History is newest first and holds only the two keywords that were searched. The empty
        // keyword was never stored.
        assertEquals("[可转债, 没有这个词]", texts(search.findViewById(R.id.search_history), R.id.tv_content).toString());

        // Row 1 is the older keyword; the new result screen must open with it already in the box.
        row(search.findViewById(R.id.search_history), 1).performClick();
        SearchResultActivity again = openNext(SearchResultActivity.class);
        settle(1000);
        assertEquals("没有这个词", ((TextView) again.findViewById(R.id.edt_search)).getText().toString());

        click(search, R.id.delete_history);
        // Deleting hides the section at once, and the restart proves the stored history is empty
        // too.
        assertEquals(View.GONE, search.findViewById(R.id.rl_search).getVisibility());
        new Instrumentation().callActivityOnRestart(search);
        assertEquals(0, ((RecyclerView) search.findViewById(R.id.search_history)).getAdapter().getItemCount());
    }

    @Test
    public void anUncertifiedUserIsAskedToCertifyInsteadOfSendingACard() throws Exception {
        homeLoggedInAs("13800000002", "123456");
        // The card count is taken before the attempt, so cards stored by earlier steps do not
        // matter.
        int cards = server.holds("cards").size();
        SearchUserActivity users = open(new Intent(RuntimeEnvironment.getApplication(), SearchUserActivity.class)
                .putExtra(SearchResultActivity.EXTRA_CONTENT, "鼎泰资本"));
        settle(1000);
        // This account is not certified, so the send-card button shows a dialog instead of the
        // card popup. After waiting, the server must hold no new card.
        row(users.findViewById(R.id.swipe_target), 0).findViewById(R.id.btn_send_card).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        settle(500);
        assertEquals(cards, server.holds("cards").size());
    }

    // ---- helpers ----

    /** Types the keyword and presses the keyboard's search key. */
    private static void searchFor(Activity screen, String keyword) throws InterruptedException {
        // Only for screens whose layout has an edt_search TextView; otherwise the call fails.
        TextView box = screen.findViewById(R.id.edt_search);
        box.setText(keyword);
        // Calling onEditorAction with IME_ACTION_SEARCH runs the box's editor-action listener as
        // the keyboard's search key would. setText alone would start nothing.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle(500);
    }

    private static View tab(MainActivity home, Class<? extends Fragment> type) {
        // The first fragment of the given type wins. An AssertionError naming the type is thrown
        // when the tab has not been added.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    private static PopupWindow latestPopup() {
        // Reads the popup from Robolectric's shadow application, so it finds the last popup shown
        // anywhere, not one tied to a screen.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static View row(View list, int position) {
        RecyclerView recycler = (RecyclerView) list;
        // Laying out 320 by 4000 pixels makes every row of these short lists get a holder. A
        // position beyond that height would give a null holder and a NullPointerException.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 320, 4000);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> texts(View list, int id) {
        List<String> texts = new ArrayList<>();
        // Lays the list out again for each row, and every row must have a TextView with the given
        // id. The result follows adapter order, for example [a, b] for two rows.
        for (int i = 0; i < ((RecyclerView) list).getAdapter().getItemCount(); i++) {
            texts.add(((TextView) row(list, i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    @Test
    public void aSearchWithNoMatchClearsTheEarlierResults() throws Exception {
        homeLoggedInAs("13800000001", "abc12345");
        SearchResultActivity result = open(new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class)
                .putExtra(SearchResultActivity.EXTRA_CONTENT, "城投"));
        settle(1000);
        // Two lives match the first keyword before the second search.
        assertEquals(2, ((RecyclerView) result.findViewById(R.id.search_radio)).getAdapter().getItemCount());

        searchFor(result, "没有这个词");
        settle(1000);
        assertEquals(View.VISIBLE, result.findViewById(R.id.empty_view).getVisibility());
        // The no-match answer must empty the list, not leave the two earlier entries under the
        // empty view.
        assertEquals(0, ((RecyclerView) result.findViewById(R.id.search_radio)).getAdapter().getItemCount());
        assertEquals(View.GONE, result.findViewById(R.id.tv_radio).getVisibility());
    }
}
