/*
 * End-to-end Robolectric tests of PlayActivity, opened from a live row in the home screen's find
 * tab. The tests run against the test server provided by JobTestBase, whose stored records are
 * read through server.holds. Each test logs in or enters as a visitor, then calls player(), which
 * maps the live id to a feed row, taps it and waits for the screen to load. After that the test
 * taps views, lets time settle, and checks both the screen and the server's records. The tests
 * cover playback, seeking, pausing, orientation, subscription, collect, share, the viewer list
 * with its cards, documents, and a subscribe tap that arrives before the live's detail.
 */
package com.fenlatec.media.activity.live;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.support.v4.app.FragmentActivity;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenlatec.media.JobTestBase;
import com.fenlatec.media.R;
import com.fenlatec.media.activity.LoginActivity;
import com.fenlatec.media.activity.MainActivity;
import com.fenlatec.media.activity.find.LiveFragment;
import com.fenlatec.media.dialog.CommomDialog;
import com.fenlatec.media.fragment.live.InteractionFragment;
import com.fenlatec.media.fragment.live.LiveDocumentFragment;
import com.fenlatec.media.fragment.live.OnlineListFragment;
import com.fenlatec.media.views.ShareDialog;
import com.fenlatec.media.views.player.ZqfVideoView;
import com.google.gson.JsonObject;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The player from the find tab's lives: a replay and a running live, 预约 of a coming one, collect and share, its tabs. */
public class PlayerJobsTest extends JobTestBase {

    @Test
    public void aReplayPlaysSeeksPausesAndTurnsToLandscape() throws Exception {
        // Live 7011 is opened from feed row 4 + (7011 − 7001) = 14.
        PlayActivity player = player("13800000001", "abc12345", 7011);
        ZqfVideoView video = player.findViewById(R.id.video_view);
        assertTrue(video.isPlaying());
        settle(3000);
        assertEquals("10:00", text(player, R.id.video_duration_tv));
        String playedTo = text(player, R.id.video_current_progress_tv);
        // A string comparison is enough here because both values are zero-padded mm:ss, so "00:03"
        // sorts after "00:02" just as it does numerically. After 3000 of settling, at least two
        // seconds must have played, which leaves slack for startup.
        assertTrue(playedTo, playedTo.compareTo("00:02") >= 0);
        // The playback button is selected while the video plays and unselected once a tap pauses
        // it.
        assertTrue(player.findViewById(R.id.iv_video_playback).isSelected());

        // the user drags the bar to half way
        SeekBar bar = player.findViewById(R.id.seekbar_video_progress);
        assertTrue(bar.isEnabled());
        // The listener comes from the bar's shadow, so the start, progress and stop sequence
        // matches what a real drag delivers to the player.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        bar.setProgress(bar.getMax() / 2);
        drag.onStopTrackingTouch(bar);
        settle(100);
        // Half of a 10:00 recording is 05:00, and "05:0" allows up to nine seconds past that
        // point.
        assertTrue(text(player, R.id.video_current_progress_tv).startsWith("05:0"));

        // pause: the time stands still
        player.findViewById(R.id.iv_video_playback).performClick();
        assertFalse(player.findViewById(R.id.iv_video_playback).isSelected());
        assertFalse(video.isPlaying());
        String paused = text(player, R.id.video_current_progress_tv);
        settle(2000);
        // The time is unchanged after 2000 more of settling, which shows that the progress ticker
        // stops while playback is paused.
        assertEquals(paused, text(player, R.id.video_current_progress_tv));
        player.findViewById(R.id.iv_video_playback).performClick();
        assertTrue(video.isPlaying());

        // full screen: landscape, with the interaction overlay
        player.findViewById(R.id.iv_video_fullscreen).performClick();
        settle(500);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        // The overlay is looked up among the activity's fragments, and fragment() returns null
        // when none is present, hence the null check first.
        InteractionFragment overlay = fragment(player, InteractionFragment.class);
        assertNotNull("no overlay", overlay);
        assertTrue(overlay.isAdded());
        assertEquals("陈债研", text(overlay.getView(), R.id.tv_nickname));
        // back leaves full screen
        player.onBackPressed();
        settle(500);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
        // Back in full screen only restores portrait; it is consumed and does not finish the
        // screen.
        assertFalse(player.isFinishing());
    }

    /** A seek while paused plays on, and the button shows it: the next tap pauses. */
    @Test
    public void aSeekWhilePausedPlaysOnAndTheButtonPausesAgain() throws Exception {
        PlayActivity player = player("13800000001", "abc12345", 7011);
        ZqfVideoView video = player.findViewById(R.id.video_view);
        View button = player.findViewById(R.id.iv_video_playback);
        // Playback is paused first, so the seek below starts from the paused state.
        button.performClick();
        assertFalse(video.isPlaying());
        SeekBar bar = player.findViewById(R.id.seekbar_video_progress);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        bar.setProgress(bar.getMax() / 2);
        drag.onStopTrackingTouch(bar);
        settle(100);
        assertTrue(video.isPlaying());
        // Both the video and the button state must show playing after the seek, so the next tap
        // pauses instead of starting playback.
        assertTrue(button.isSelected());
        button.performClick();
        assertFalse(video.isPlaying());
    }

    /** Seeded replays that had no recording, a plain and an interactive one, play theirs. */
    @Test
    public void seededReplaysPlayTheirRecordings() throws Exception {
        MainActivity home = homeLoggedInAs("13800000001", "abc12345");
        // These ids open feed rows 8 and 18. Back returns to the same home screen, so the next
        // iteration starts from it.
        for (long liveId : new long[] {7005, 7015}) {
            PlayActivity player = player(home, liveId);
            assertFalse(player.isFinishing());
            assertTrue(((ZqfVideoView) player.findViewById(R.id.video_view)).isPlaying());
            player.onBackPressed();
        }
    }

    /** 预约 of a live not yet started: the server holds it, the next visit shows it, and its cancel drops it. */
    @Test
    public void subscribeToAComingLiveAndCancel() throws Exception {
        MainActivity home = homeLoggedInAs("13800000001", "abc12345");
        // Live 7004, at feed row 7, has not started yet, so the screen offers 预约 instead of
        // playback.
        PlayActivity player = player(home, 7004);
        assertEquals("预约", text(player, R.id.btn_subscribe));
        player.findViewById(R.id.btn_subscribe).performClick();
        settle(1000);
        assertEquals("已预约", text(player, R.id.btn_subscribe));
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "预约成功"));
        List<JsonObject> subscriptions = server.holds("subscriptions");
        assertEquals(1, subscriptions.size());
        // The stored subscription names both the logged-in user's id and the live's id.
        assertEquals(10001, subscriptions.get(0).get("userid").getAsLong());
        assertEquals(7004, subscriptions.get(0).get("liveId").getAsLong());
        player.onBackPressed();

        // Reopening the screen reads the subscription back from the server, so the button already
        // shows 已预约.
        player = player(home, 7004);
        assertEquals("已预约", text(player, R.id.btn_subscribe));
        player.findViewById(R.id.btn_subscribe).performClick();
        settle(1000);
        assertEquals("预约", text(player, R.id.btn_subscribe));
        assertEquals("已取消预约", ShadowToast.getTextOfLatestToast());
        // Cancelling deletes the stored record rather than marking it.
        assertEquals(0, server.holds("subscriptions").size());
    }

    @Test
    public void aRunningLivePlaysItsStreamWithoutSeeking() throws Exception {
        PlayActivity player = player("13800000001", "abc12345", 7013);
        ZqfVideoView video = player.findViewById(R.id.video_view);
        assertTrue(video.isPlaying());
        // A running live cannot be seeked or paused: the bar is disabled and the playback button
        // is hidden.
        assertFalse(player.findViewById(R.id.seekbar_video_progress).isEnabled());
        assertEquals(View.GONE, player.findViewById(R.id.iv_video_playback).getVisibility());
        // the time since the live began (20 minutes ago)
        assertTrue(text(player, R.id.video_current_progress_tv).startsWith("20:0"));
    }

    /** A replay of an interactive live (type 2) plays full screen with the overlay and a close button. */
    @Test
    public void anInteractiveLivesReplayPlaysFullScreenUnderItsOverlay() throws Exception {
        PlayActivity player = player("13800000001", "abc12345", 7012);
        assertTrue(((ZqfVideoView) player.findViewById(R.id.video_view)).isPlaying());
        // The interactive replay hides the full-screen button and the title bar, and iv_close is
        // the only way out.
        assertEquals(View.GONE, player.findViewById(R.id.iv_video_fullscreen).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.ll_title_bar).getVisibility());
        InteractionFragment overlay = fragment(player, InteractionFragment.class);
        assertNotNull("no overlay", overlay);
        assertEquals("周承投", text(overlay.getView(), R.id.tv_nickname));
        player.findViewById(R.id.iv_close).performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void aVisitorIsAskedToLogInToCollect() throws Exception {
        MainActivity home = homeAsVisitor();
        PlayActivity player = player(home, 7011);
        player.findViewById(R.id.ib_collect).performClick();
        nextScreen(LoginActivity.class);
        // The tap from a visitor leads to login and stores nothing on the server.
        assertEquals(0, server.holds("collects").size());
    }

    @Test
    public void collectCancelAndShare() throws Exception {
        PlayActivity player = player("13800000001", "abc12345", 7011);
        player.findViewById(R.id.ib_collect).performClick();
        settle(1000);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        List<JsonObject> collects = server.holds("collects");
        assertEquals(1, collects.size());
        assertEquals(7011, collects.get(0).get("liveId").getAsLong());
        assertEquals(10001, collects.get(0).get("userid").getAsLong());
        // A second tap on the same button removes the record that the first tap stored.
        player.findViewById(R.id.ib_collect).performClick();
        settle(1000);
        assertEquals(0, server.holds("collects").size());

        // in landscape the overlay's menu collects too
        player.findViewById(R.id.iv_video_fullscreen).performClick();
        settle(500);
        fragment(player, InteractionFragment.class).getView().findViewById(R.id.iv_menu).performClick();
        // The overlay menu opens a popup, and its collect icon stores the record again.
        latestPopup().getContentView().findViewById(R.id.iv_collect).performClick();
        settle(1000);
        assertEquals(1, server.holds("collects").size());
        player.onBackPressed();
        settle(500);
        player.findViewById(R.id.ib_collect).performClick();
        settle(1000);
        // The portrait button reflects the collect made from the overlay, so its next tap cancels
        // it. Both paths therefore share one collected state.
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.holds("collects").size());

        player.findViewById(R.id.ib_share).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof ShareDialog);
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.button_weibo_share).performClick();
        settle(500);
        // The share sheet's weibo button ends with a toast containing 取消分享, and no share record is
        // stored.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("取消分享"));
        assertEquals(0, server.holds("shares").size());
    }

    @Test
    public void theOnlineTabListsTheViewersOpensAUserCardAndSendsACard() throws Exception {
        PlayActivity player = player("13800000001", "abc12345", 7011);
        RecyclerView viewers = fragment(player, OnlineListFragment.class).getView().findViewById(R.id.swipe_target);
        // the seed's two viewers and the user, who entered the room
        assertEquals(3, viewers.getAdapter().getItemCount());
        assertEquals("陈债研", text(row(viewers, 2), R.id.tv_nick));
        View row = row(viewers, 1);
        assertEquals("周承投", text(row, R.id.tv_nick));

        row.findViewById(R.id.tv_nick).performClick();
        settle(1000);
        View userCard = latestPopup().getContentView();
        assertEquals("周承投", text(userCard, R.id.tv_name));
        // The user card is dismissed here so that latestPopup below returns the card form, not
        // this popup.
        latestPopup().dismiss();

        row.findViewById(R.id.btn_send_card).performClick();
        View card = latestPopup().getContentView();
        ((TextView) card.findViewById(R.id.edt_message)).setText("想听二永债的配置建议");
        card.findViewById(R.id.btn_send).performClick();
        settle(1000);
        // Only the newest card record is checked, so cards already in the store do not affect the
        // result.
        JsonObject sent = server.holds("cards").get(server.holds("cards").size() - 1);
        assertEquals(10001, sent.get("userid").getAsLong());
        // ouid is the id of the viewer in row 1, the one the card was sent to.
        assertEquals(10003, sent.get("ouid").getAsLong());
        assertEquals("想听二永债的配置建议", sent.get("message").getAsString());
    }

    @Test
    public void anUncertifiedViewerIsAskedToCertifyBeforeSendingACard() throws Exception {
        PlayActivity player = player("13800000002", "123456", 7011);
        // The card count is taken before the tap, so the equality below proves that the
        // uncertified account's tap stored no card.
        int cards = server.holds("cards").size();
        RecyclerView viewers = fragment(player, OnlineListFragment.class).getView().findViewById(R.id.swipe_target);
        row(viewers, 1).findViewById(R.id.btn_send_card).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof CommomDialog);
        assertTrue(ask.isShowing());
        settle(500);
        assertEquals(cards, server.holds("cards").size());
    }

    @Test
    public void theDocumentsTabDownloadsAFileAndOpensIt() throws Exception {
        PlayActivity player = player("13800000001", "abc12345", 7011);
        // The documents tab is chosen by tapping its title text in the indicator.
        tapText(player.findViewById(R.id.vp_indicator), "文档");
        settle(500);
        RecyclerView files = fragment(player, LiveDocumentFragment.class).getView().findViewById(R.id.rec_view);
        assertEquals(2, files.getAdapter().getItemCount());
        View row = row(files, 0);
        assertEquals("二永债配置价值.pdf", text(row, R.id.tv_file_name));
        TextView button = row.findViewById(R.id.button_download);
        button.performClick();
        // The first tap starts the download, and the progress view must appear before the file is
        // reported as downloaded.
        assertTrue("no progress shown", progressShownUntilDownloaded(row.findViewById(R.id.progress), button));

        // The second tap on the same button opens the file that was downloaded instead of
        // downloading it again.
        button.performClick();
        settle(500);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the downloaded file did not open", open);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        // The served bytes are compared with what the content resolver returns for the intent's
        // URI, so the opened file must match the server's file exactly.
        try (InputStream served = new URL(server.url() + "/files/live-7011-slides-24k.pdf").openStream();
             InputStream opened = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(open.getData())) {
            assertArrayEquals(readAll(served), readAll(opened));
        }
    }

    // ---- helpers ----

    private static View row(RecyclerView list, int position) {
        // Layout runs both before and after the scroll so that the row at the requested position
        // is bound and has a view holder.
        layout(list);
        list.scrollToPosition(position);
        layout(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    private static PopupWindow latestPopup() {
        // Returns the popup the application shadow most recently recorded, so each caller must
        // read it right after the tap that opened it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** From the home screen: the find tab, then the row of a live (rows 4.. are lives 7001..). */
    private static PlayActivity player(String phone, String password, long liveId) throws Exception {
        return player(homeLoggedInAs(phone, password), liveId);
    }

    private static PlayActivity player(MainActivity home, long liveId) throws Exception {
        click(home, R.id.tv_live);
        RecyclerView feed = fragment(home, LiveFragment.class).getView().findViewById(R.id.swipe_target);
        // Feed row 4 holds live 7001 and each later row holds the next id, so 7011 maps to row 14
        // and 7002 to row 5.
        int position = 4 + (int) (liveId - 7001);
        layout(feed);
        feed.scrollToPosition(position);
        layout(feed);
        // The row must be bound after the second layout pass, or the tap cannot be made.
        feed.findViewHolderForAdapterPosition(position).itemView.performClick();
        PlayActivity player = openNext(PlayActivity.class);
        // the orientation that the manifest declares, as the system requests it at launch (Robolectric leaves it unset)
        player.setRequestedOrientation(player.getPackageManager().getActivityInfo(player.getComponentName(), 0).screenOrientation);
        // Confirms that the tapped row opened the expected live; a missing extra reads as 0 and
        // fails the check.
        assertEquals(liveId, player.getIntent().getLongExtra("live_id", 0));
        settle(1500);
        return player;
    }

    private static <T extends Fragment> T fragment(FragmentActivity screen, Class<T> kind) {
        // Searches only the activity's own fragment manager, not child fragments, and returns the
        // first fragment of the requested class.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(fragment)) {
                return kind.cast(fragment);
            }
        }
        return null;
    }

    private static void layout(View list) {
        // The default size is 720 by 1280 pixels.
        layout(list, 720, 1280);
    }

    /** 预约 tapped while the coming live's detail is still on its way does nothing. */
    @Test
    public void subscribeTappedBeforeTheDetailArrives() throws Exception {
        MainActivity home = homeLoggedInAs("13800000001", "abc12345");
        CountDownLatch detail = new CountDownLatch(1);
        // The shared client is replaced for the rest of this test with one that holds any
        // /getLiveDetail request for up to ten seconds, until the latch is released. An interrupt
        // is rethrown as InterruptedIOException because an interceptor may only throw IOException.
        OkHttpUtils.initClient(OkHttpUtils.getInstance().getOkHttpClient().newBuilder().addInterceptor(chain -> {
            if (chain.request().url().encodedPath().endsWith("/getLiveDetail")) {
                try {
                    detail.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new InterruptedIOException();
                }
            }
            return chain.proceed(chain.request());
        }).build());
        // Live 7002 opens from row 5, and the 1500 of settling inside player() passes while the
        // detail request is still held.
        PlayActivity player = player(home, 7002);
        player.findViewById(R.id.btn_subscribe).performClick();
        settle(500);
        // The detail is released only after the tap, so the tap is checked against a screen with
        // no detail loaded: the screen stays open and no subscription is stored.
        detail.countDown();
        assertFalse(player.isFinishing());
        assertEquals(0, server.holds("subscriptions").size());
    }
}
