/*
 * Drives the capital tab end to end under Robolectric against the shared test server. A logged-in
 * user opens the tab, pages and filters the organisation list, then opens an organisation's
 * details screen and acts on it. Each action is checked both on screen and in what the server
 * holds for that user id. Rows are read through row, which forces a layout so view holders exist,
 * and server records are matched with count by user id and field pairs. The sending tests depend
 * on each other through the server's project records: the first test leaves one project for user
 * 10003, and the daily-limit test counts from what is already there.
 */
package com.fenlatec.media.activity.capital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenlatec.media.JobTestBase;
import com.fenlatec.media.R;
import com.fenlatec.media.activity.MainActivity;
import com.fenlatec.media.activity.capital.organdetail.OrganizationDetailsActivity;
import com.fenlatec.media.activity.news.recommend.RecommendWebActivity;
import com.fenlatec.media.views.SwipeLayout;
import com.fenlatec.media.widget.pop.CapitalPop;
import com.google.gson.JsonObject;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The capital tab: organisations by type, paged at 20; an organisation's reports, follow, send project and call.
 * The tests share the server, and the daily-limit test uses up the fund user's day, so it runs last (by name).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CapitalJobsTest extends JobTestBase {

    /**
     * Walks one fund user's whole path: 20 organisations on the first page and two more after one
     * load-more (20 to 22). The bond filter narrows the list to six securities houses, and the
     * first of those, recorded by the server as id 201, is followed, sent a project and called.
     */
    @Test
    public void fundUserFindsABondOrganisationFollowsItAndSendsAProject() throws Exception {
        MainActivity home = homeLoggedInAs("13800000003", "fund2024");
        click(home, R.id.tv_capital);
        View tab = capitalTab(home);
        RecyclerView organs = tab.findViewById(R.id.swipe_target);
        assertEquals(20, organs.getAdapter().getItemCount());
        ((SwipeLayout) tab.findViewById(R.id.swipe_layout)).setLoadingMore(true);
        settle(1000);
        assertEquals(22, organs.getAdapter().getItemCount());

        tab.findViewById(R.id.tv_filtrate).performClick();
        // The filter choices live in the popup's content view, not in the tab's view, so they are
        // reached through popupOf after the filter tap.
        popupOf(tab).findViewById(R.id.tv_bond).performClick();
        settle(1000);
        // List.toString gives the bracketed, comma-joined form, so one comparison checks both the
        // six names and their order.
        assertEquals("[华信证券, 北辰证券, 东岳证券, 南山证券, 国泰恒通证券, 华盛证券]", texts(organs, R.id.tv_organ_name).toString());

        row(organs, 0).performClick();
        OrganizationDetailsActivity organ = openNext(OrganizationDetailsActivity.class);
        settle(1000);
        assertEquals("华信证券", text(organ, R.id.tv_detail_organ_name));
        RecyclerView reports = organ.findViewById(R.id.swipe_target);
        // One row sits on top of the 20 reports of the first page.
        assertEquals(1 + 20, reports.getAdapter().getItemCount());

        click(organ, R.id.tv_follow);
        assertEquals("已关注", text(organ, R.id.tv_follow));
        // The server record is matched on user 10003, type 1 and id 201, so exactly one follow of
        // this organisation must exist after the tap.
        assertEquals(1, count(server.holds("follows"), "10003", "type", "1", "id", "201"));

        click(organ, R.id.tv_send_project);
        Dialog ask = ShadowDialog.getLatestDialog();
        // The confirm dialog names the project to send; the send reaches the server only after its
        // submit button is tapped.
        assertEquals("确定向该机构发送项目“24华信债权融资计划”吗？", text(ask, R.id.tv_content));
        ask.findViewById(R.id.tv_submit).performClick();
        settle(1000);
        // Once the server accepts, the button's label switches to the sent-today text, and one
        // project record for organisation 201 with that name is held.
        assertEquals("今日已发送", text(organ, R.id.tv_send_project));
        assertEquals(1, count(server.holds("projects"), "10003", "organId", "201", "projectName", "24华信债权融资计划"));

        click(organ, R.id.tv_call_manager);
        // Confirming the call dialog must start a dial intent with the number as a tel URI;
        // Robolectric only records the started intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008000000", dial.getDataString());
    }

    /**
     * Opens the first organisation unfiltered and loads a second page of reports (21 to 24 rows,
     * so that page holds three). It then taps report row 2, which opens a web page, and row 1,
     * which must fetch the details of live 7001.
     */
    @Test
    public void reportsPageAndOpenTheirWebPageOrLiveRoom() throws Exception {
        // Recording starts before login, so every request of the test goes through the
        // interceptor.
        List<String> requests = recordRequests();
        MainActivity home = homeLoggedInAs("13800000003", "fund2024");
        click(home, R.id.tv_capital);
        row(capitalTab(home).findViewById(R.id.swipe_target), 0).performClick();
        OrganizationDetailsActivity organ = openNext(OrganizationDetailsActivity.class);
        settle(1000);
        RecyclerView reports = organ.findViewById(R.id.swipe_target);
        ((SwipeLayout) organ.findViewById(R.id.swipe_layout)).setLoadingMore(true);
        settle(1000);
        assertEquals(1 + 23, reports.getAdapter().getItemCount());

        row(reports, 2).performClick();
        nextScreen(RecommendWebActivity.class);
        Thread.sleep(700); // ClickUtil takes taps within 600 ms of wall time for one
        row(reports, 1).performClick();
        settle(1000);
        // The request list is the failure message, so a miss shows every URL sent; the path and
        // the liveId parameter must appear in the same URL.
        assertTrue(requests.toString(), requests.stream().anyMatch(u -> u.contains("/app-v3/live/getLiveDetail?") && u.contains("liveId=7001")));
    }

    /**
     * Uses user 10001 and the second organisation, recorded as 202, so its follow records stay
     * apart from the fund user's.
     */
    @Test
    public void followFromTheCollapsedToolbarFollowsAndStops() throws Exception {
        MainActivity home = homeLoggedInAs("13800000001", "abc12345");
        click(home, R.id.tv_capital);
        row(capitalTab(home).findViewById(R.id.swipe_target), 1).performClick();
        OrganizationDetailsActivity organ = openNext(OrganizationDetailsActivity.class);
        settle(1000);
        ((AppBarLayout) organ.findViewById(R.id.appbar_layout)).setExpanded(false, false);
        settle(500);
        assertEquals(View.VISIBLE, organ.findViewById(R.id.title_text).getVisibility());

        click(organ, R.id.tv_follow);
        assertEquals("已关注", text(organ, R.id.tv_follow));
        assertEquals(1, count(server.holds("follows"), "10001", "type", "1", "id", "202"));

        // a second tap stops following
        click(organ, R.id.tv_follow);
        assertEquals("关注", text(organ, R.id.tv_follow));
        // The server must drop the record as well as change the label: zero matches for user 10001
        // and id 202.
        assertEquals(0, count(server.holds("follows"), "10001", "type", "1", "id", "202"));
    }

    /**
     * Sends to organisations in rows 1 onward until the fund user holds five projects today, then
     * checks the daily cap and the per-organisation lock.
     */
    @Test
    public void sendingIsLimitedToOneProjectAnOrganisationAndFiveADay() throws Exception {
        MainActivity home = homeLoggedInAs("13800000003", "fund2024");
        click(home, R.id.tv_capital);
        RecyclerView organs = capitalTab(home).findViewById(R.id.swipe_target);
        // Starts from what the server already holds for user 10003, which includes the project
        // sent by the earlier test when the suite runs in name order.
        long sent = count(server.holds("projects"), "10003");
        // i and sent step together, and the body runs while sent, the count before this send, is
        // at most 5. Example: starting at 1, it runs for sent 1 to 5 at rows 1 to 5. The first
        // four sends succeed and bring the total to 5, and the fifth is refused.
        for (int i = 1; sent <= 5; i++, sent++) {
            row(organs, i).performClick();
            OrganizationDetailsActivity organ = openNext(OrganizationDetailsActivity.class);
            settle(1000);
            click(organ, R.id.tv_send_project);
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
            settle(1000);
            // A send accepted while under five shows the sent-today label; the refused one leaves
            // the button's send label.
            assertEquals(sent < 5 ? "今日已发送" : "发送项目", text(organ, R.id.tv_send_project));
        }
        // The refused send's toast states the five-a-day cap, and the server still holds exactly
        // five.
        assertEquals("每天最多发送5个项目", ShadowToast.getTextOfLatestToast());
        assertEquals(5, count(server.holds("projects"), "10003"));

        // Row 1 already got a project today, so reopening it shows the sent label, and the button
        // no longer takes taps.
        row(organs, 1).performClick();
        OrganizationDetailsActivity again = openNext(OrganizationDetailsActivity.class);
        settle(1000);
        assertEquals("今日已发送", text(again, R.id.tv_send_project));
        assertFalse(again.findViewById(R.id.tv_send_project).isClickable());
    }

    // ---- helpers ----

    static View capitalTab(MainActivity home) {
        // Finds the tab's view by fragment type; an AssertionError names the missing tab when no
        // such fragment is present.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CapitalFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no capital tab");
    }

    /**
     * Reads the fragment's private mFiltratePopup field by reflection, so it returns whatever
     * popup the fragment holds at call time; the test calls it right after tapping the filter.
     */
    static View popupOf(View tab) throws Exception {
        for (Fragment fragment : ((MainActivity) tab.getContext()).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CapitalFragment) {
                Field pop = CapitalFragment.class.getDeclaredField("mFiltratePopup");
                pop.setAccessible(true);
                return ((CapitalPop) pop.get(fragment)).getContentView();
            }
        }
        throw new AssertionError("no capital tab");
    }

    /**
     * RecyclerView has view holders only for laid-out positions, so the list is measured and laid
     * out at 320 by 4000 pixels before the lookup.
     */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads one TextView per adapter item, laying out the list again for each through row; every
     * item's layout must contain a view with this id.
     */
    static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) row(list, i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Counts the held JSON records of one user that match every pair in fields, given as
     * alternating name and value. Example: count(held, "10003", "type", "1", "id", "201") keeps
     * records whose userid is 10003, type is 1 and id is 201. Values are compared as strings via
     * getAsString, so JSON numbers match their text; with no pairs, it counts all of the user's
     * records.
     */
    static long count(List<JsonObject> held, String userid, String... fields) {
        return held.stream().filter(h -> {
            if (!h.get("userid").getAsString().equals(userid)) {
                return false;
            }
            // Steps by two: fields[i] is the key and fields[i + 1] its expected value, so fields
            // must have even length.
            for (int i = 0; i < fields.length; i += 2) {
                if (!h.get(fields[i]).getAsString().equals(fields[i + 1])) {
                    return false;
                }
            }
            return true;
        }).count();
    }

    /** The URLs the app requests from now on. */
    static List<String> recordRequests() {
        // A copy-on-write list, because the interceptor adds to it from OkHttp's threads while the
        // test thread reads it.
        List<String> urls = new CopyOnWriteArrayList<>();
        // Replaces the shared client with one built from the current client plus an interceptor.
        // Earlier settings carry over, and every later request is recorded, then sent on
        // unchanged.
        OkHttpUtils.initClient(OkHttpUtils.getInstance().getOkHttpClient().newBuilder().addInterceptor(chain -> {
            urls.add(chain.request().url().toString());
            return chain.proceed(chain.request());
        }).build());
        return urls;
    }

    /** A load-more of reports that fails for want of network is asked again by the next one: no page is skipped. */
    @Test
    public void reportsPageThatFailedToLoadComesWithTheNextLoadMore() throws Exception {
        AtomicBoolean offline = offlineSwitch();
        MainActivity home = homeLoggedInAs("13800000001", "abc12345");
        click(home, R.id.tv_capital);
        row(capitalTab(home).findViewById(R.id.swipe_target), 0).performClick();
        OrganizationDetailsActivity organ = openNext(OrganizationDetailsActivity.class);
        settle(1000);
        RecyclerView reports = organ.findViewById(R.id.swipe_target);
        SwipeLayout swipe = organ.findViewById(R.id.swipe_layout);
        assertEquals(1 + 20, reports.getAdapter().getItemCount());

        offline.set(true);
        swipe.setLoadingMore(true);
        settle(1000);
        assertEquals(1 + 20, reports.getAdapter().getItemCount());
        offline.set(false);
        swipe.setLoadingMore(true);
        settle(1000);
        assertEquals(1 + 23, reports.getAdapter().getItemCount());
    }
}
