/*
 * Checks both end screens of LiveEndActivity against the test server. A viewer reaches the screen
 * by tapping an ended live in the LiveFragment list. The host's screen is opened directly by
 * hostEnd, with the extras a closing host room passes. Clicks on its check boxes and buttons are
 * followed by reads of server.holds and of getLiveDetail through read, so the assertions see what
 * the server stored, not only what the screen shows. Some tests set the flag from offlineSwitch to
 * check what a failed follow, collect, delete or price-list load leaves on screen and on the
 * server.
 */
package com.fenlatec.media.activity.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenlatec.media.JobTestBase;
import com.fenlatec.media.R;
import com.fenlatec.media.activity.MainActivity;
import com.fenlatec.media.activity.find.LiveFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicBoolean;

/** The end screens of a live: the viewer's (follow the anchor, collect the replay) and the host's (keep or delete, pay setting). */
public class LiveEndJobsTest extends JobTestBase {

    /**
     * The viewer's screen for live 7003 has EXTRA_TYPE TYPE_FANS and anchor 10002. Follow and
     * collect each store one record and change their labels. A second screen from a copy of the
     * same Intent shows the follow as checked, and unfollowing there empties the server's follows.
     */
    @Test
    public void aViewerOfAnEndedLiveFollowsTheAnchorAndCollectsTheReplay() throws Exception {
        MainActivity home = homeLoggedInAs("13800000001", "abc12345");
        // tv_live switches the home screen to the find tab, whose LiveFragment list feed() then
        // lays out.
        click(home, R.id.tv_live);
        rowTitled(feed(home), "可转债打新实操分享").performClick();
        Intent end = nextScreen(LiveEndActivity.class);
        assertEquals(LiveEndActivity.TYPE_FANS, end.getIntExtra(LiveEndActivity.EXTRA_TYPE, -1));
        assertEquals(10002L, end.getLongExtra("anchor_id", 0));
        assertEquals(7003L, end.getLongExtra("live_id", 0));
        LiveEndActivity screen = open(end);
        settle(1000);
        assertEquals("直播已结束", text(screen, R.id.tv_title));
        assertEquals("关注主播", text(screen, R.id.tv_focus));

        click(screen, R.id.ib_focus);
        click(screen, R.id.ib_collect);
        assertEquals("已关注", text(screen, R.id.tv_focus));
        assertEquals("已收藏", text(screen, R.id.tv_collect));
        assertEquals(1, server.holds("focuses").size());
        assertEquals(10002L, server.holds("focuses").get(0).get("uid").getAsLong());
        assertEquals(7003L, server.holds("collects").get(0).get("liveId").getAsLong());

        // The copied Intent starts a fresh screen, which has to read the follow state from the
        // server rather than from the first screen's views.
        LiveEndActivity again = open(new Intent(end));
        settle(1000);
        assertTrue(((CheckBox) again.findViewById(R.id.ib_focus)).isChecked());
        assertEquals("已关注", text(again, R.id.tv_focus));
        click(again, R.id.ib_focus);
        assertEquals("关注主播", text(again, R.id.tv_focus));
        assertTrue(server.holds("focuses").isEmpty());
    }

    /**
     * Both host screens get 62 viewers, 5 shares, 9 praises and 3723000 ms. That duration is 3723
     * s, or 1 h 2 min 3 s, and shows as 01:02:03. Leaving without touching ib_save deletes
     * nothing. Toggling ib_save first makes the back button delete 7020, whose detail then answers
     * rtn 1 while the kept 7019 still answers 0.
     */
    @Test
    public void aHostKeepsOneRecordingAndDeletesAnother() throws Exception {
        homeLoggedInAs("13800000001", "abc12345");
        LiveEndActivity kept = hostEnd(7019L, 3723000L);
        assertEquals("62", text(kept, R.id.tv_watch_count));
        assertEquals("5", text(kept, R.id.tv_share_count));
        assertEquals("9", text(kept, R.id.tv_praise));
        assertEquals("01:02:03", text(kept, R.id.tv_video_length));
        click(kept, R.id.btn_back_to_main);
        assertTrue(kept.isFinishing());
        assertTrue(server.holds("deletedLives").isEmpty());

        LiveEndActivity deleted = hostEnd(7020L, 3723000L);
        click(deleted, R.id.ib_save);
        click(deleted, R.id.btn_back_to_main);
        assertTrue(deleted.isFinishing());
        assertEquals(7020L, server.holds("deletedLives").get(0).get("liveId").getAsLong());
        assertEquals(1, read("/app-v3/live/getLiveDetail?liveId=7020").get("rtn").getAsInt());
        assertEquals(0, read("/app-v3/live/getLiveDetail?liveId=7019").get("rtn").getAsInt());
    }

    /**
     * The popup lists prices from 6 up to a sixth price of 328. Checking the second price and
     * moving the free-time bar to 120 sends comboId 302 and freePlayLen 120. The detail then holds
     * price 18 and freeplaylen 120, and the label reads 00:02:00 followed by the price, so 120
     * counts seconds. The user of 13800000003 on 7021 does not see the setting at all.
     */
    @Test
    public void aPermittedHostSetsAPriceAndAnotherHostIsNotOffered() throws Exception {
        homeLoggedInAs("13800000001", "abc12345");
        LiveEndActivity screen = hostEnd(7023L, 600000L);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_pay_setting).getVisibility());
        click(screen, R.id.tv_pay_setting);
        // The price list is a PopupWindow, not a dialog, so it is taken from the application's
        // shadow.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("00:08:00", text(pop, R.id.tv_all_progress));
        assertEquals("6", text(pop, R.id.tv_money_1));
        assertEquals("328", text(pop, R.id.tv_money_6));
        pop.findViewById(R.id.cb_pay_money_2).performClick();
        ((SeekBar) pop.findViewById(R.id.sb_free_time)).setProgress(120);
        pop.findViewById(R.id.btn_ok).performClick();
        settle(1000);
        assertEquals("00:02:00（18牛币）", text(screen, R.id.tv_pay_setting));
        JsonObject setting = server.holds("priceSettings").get(0);
        assertEquals(7023L, setting.get("liveId").getAsLong());
        assertEquals(302, setting.get("comboId").getAsInt());
        assertEquals(120, setting.get("freePlayLen").getAsInt());
        JsonObject detail = read("/app-v3/live/getLiveDetail?liveId=7023").getAsJsonObject("data");
        assertEquals(18, detail.get("price").getAsInt());
        assertEquals(120, detail.get("freeplaylen").getAsInt());

        // Logging in again in the same test switches the user whose end screen is checked next.
        homeLoggedInAs("13800000003", "fund2024");
        assertEquals(View.GONE, hostEnd(7021L, 600000L).findViewById(R.id.tv_pay_setting).getVisibility());
    }

    /** The price list did not load: a checked price and OK ask for a price again, and nothing is set. */
    @Test
    public void aHostWhosePriceListFailedToLoadIsAskedForAPrice() throws Exception {
        AtomicBoolean offline = offlineSwitch();
        homeLoggedInAs("13800000001", "abc12345");
        LiveEndActivity screen = hostEnd(7023L, 600000L);
        // The count is taken before going offline, so the check is only that this test adds no
        // setting, whatever earlier tests left.
        int settings = server.holds("priceSettings").size();
        offline.set(true);
        click(screen, R.id.tv_pay_setting);
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pop.findViewById(R.id.cb_pay_money_2).performClick();
        ((SeekBar) pop.findViewById(R.id.sb_free_time)).setProgress(120);
        pop.findViewById(R.id.btn_ok).performClick();
        assertEquals(screen.getString(R.string.remember_set_money), ShadowToast.getTextOfLatestToast());
        assertEquals(settings, server.holds("priceSettings").size());
    }

    /**
     * The user of 13800000003 toggles save on live 7022 and presses back. The screen stays open,
     * no delete of 7022 is held, and its detail still answers rtn 0.
     */
    @Test
    public void onlyTheLivesCreatorMayDeleteIt() throws Exception {
        homeLoggedInAs("13800000003", "fund2024");
        LiveEndActivity screen = hostEnd(7022L, 600000L);
        click(screen, R.id.ib_save);
        click(screen, R.id.btn_back_to_main);
        assertFalse(screen.isFinishing());
        for (JsonObject deleted : server.holds("deletedLives")) {
            assertFalse(deleted.toString(), deleted.get("liveId").getAsLong() == 7022L);
        }
        assertEquals(0, read("/app-v3/live/getLiveDetail?liveId=7022").get("rtn").getAsInt());
    }

    // ---- helpers ----

    /**
     * The host's end screen as LiveActivity opens it when the host closes his room (only that
     * reaches it; HostRoomJobsTest closes the room itself): the counts of its room info and the time
     * since it began.
     */
    private static LiveEndActivity hostEnd(long liveId, long duration) throws Exception {
        // EXTRA_TYPE 0 marks the host's screen; the counts 62, 9 and 5 are fixed, so tests can
        // assert them as shown.
        LiveEndActivity screen = open(new Intent(RuntimeEnvironment.getApplication(), LiveEndActivity.class)
                .putExtra("EXTRA_TYPE", 0).putExtra("live_id", liveId).putExtra("audience", 62)
                .putExtra("praise", 9).putExtra("duration", duration).putExtra("share", 5));
        // Lets the screen's own server requests, such as the detail and price list, finish before
        // the test reads it.
        settle(1000);
        return screen;
    }

    private static RecyclerView feed(MainActivity home) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LiveFragment) {
                // The list is measured and laid out at exactly 320 by 8000, so that its rows exist
                // as children when rowTitled walks them.
                RecyclerView feed = fragment.getView().findViewById(R.id.swipe_target);
                feed.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
                feed.layout(0, 0, 320, 8000);
                return feed;
            }
        }
        // Reached when no LiveFragment is attached, for example if tv_live was not clicked first.
        throw new AssertionError("no find tab");
    }

    private static View rowTitled(RecyclerView feed, String title) {
        // Only rows that are laid out are searched, and rows without a tv_title are skipped by the
        // null check. contentEquals compares the title with the view's CharSequence without
        // building a String.
        for (int i = 0; i < feed.getChildCount(); i++) {
            TextView text = feed.getChildAt(i).findViewById(R.id.tv_title);
            if (text != null && title.contentEquals(text.getText())) {
                return feed.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** A later read of the server, as any client reads it. */
    private static JsonObject read(String path) throws Exception {
        // The delimiter \A makes next() return the whole reply as one token, and both streams are
        // closed by the try block. An empty reply makes next() throw NoSuchElementException.
        try (InputStream in = new URL(server.url() + path).openStream(); Scanner all = new Scanner(in, StandardCharsets.UTF_8.name())) {
            return new JsonParser().parse(all.useDelimiter("\\A").next()).getAsJsonObject();
        }
    }

    /** A delete that fails on the network leaves the host on his end screen, told so; back again deletes it. */
    @Test
    public void aHostWhoseDeleteFailsIsToldAndTriesAgain() throws Exception {
        AtomicBoolean offline = offlineSwitch();
        homeLoggedInAs("13800000001", "abc12345");
        LiveEndActivity screen = hostEnd(7025L, 600000L);
        // Save is toggled while online, so that only the delete request at back is cut off.
        click(screen, R.id.ib_save);
        offline.set(true);
        click(screen, R.id.btn_back_to_main);
        assertFalse(screen.isFinishing());
        // A dialog was shown during the attempt, since getLatestDialog is not null, and it is
        // closed again after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
        offline.set(false);
        click(screen, R.id.btn_back_to_main);
        assertTrue(screen.isFinishing());
        assertEquals(1, read("/app-v3/live/getLiveDetail?liveId=7025").get("rtn").getAsInt());
    }

    /** A follow or a collect that fails on the network shows the anchor unfollowed and the replay uncollected. */
    @Test
    public void aViewersFailedFollowAndCollectAreShownUndone() throws Exception {
        AtomicBoolean offline = offlineSwitch();
        MainActivity home = homeLoggedInAs("13800000001", "abc12345");
        click(home, R.id.tv_live);
        rowTitled(feed(home), "可转债打新实操分享").performClick();
        LiveEndActivity screen = open(nextScreen(LiveEndActivity.class));
        settle(1000);
        offline.set(true);
        click(screen, R.id.ib_focus);
        click(screen, R.id.ib_collect);
        // The check boxes themselves are unchecked again, not only their labels set back.
        assertFalse(((CheckBox) screen.findViewById(R.id.ib_focus)).isChecked());
        assertEquals("关注主播", text(screen, R.id.tv_focus));
        assertFalse(((CheckBox) screen.findViewById(R.id.ib_collect)).isChecked());
        assertEquals("收藏视频", text(screen, R.id.tv_collect));
        offline.set(false);
    }
}
