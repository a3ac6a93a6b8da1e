/*
 * Exercises the 互动 tab of PlayActivity. messagesTab walks from the home screen through the find
 * tab to a live's row and returns the LiveMessageFragment's view. Pulling down the SwipeLayout
 * loads older comments, and the send button posts a text. Holding tv_recorder records through the
 * Microphone shadow, which writes a fixed clip when the recorder stops; the clip is then uploaded,
 * posted as a comment and played back. Each test checks the rows through the list adapter and
 * checks the comments and voices the server holds.
 */
package com.fenlatec.media.activity.live;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaRecorder;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlatec.media.JobTestBase;
import com.fenlatec.media.R;
import com.fenlatec.media.activity.MainActivity;
import com.fenlatec.media.activity.find.LiveFragment;
import com.fenlatec.media.adapter.live.LiveMessageAdapter;
import com.fenlatec.media.common.StoragePaths;
import com.fenlatec.media.data.http.upload.UploadUtil;
import com.fenlatec.media.fragment.live.LiveMessageFragment;
import com.fenlatec.media.views.SwipeLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

/** The player's messages tab ("互动"): the announcement, comments paged back by time, a text and a voice comment sent. */
public class LiveMessagesJobsTest extends JobTestBase {
    /** The find tab's rows: the icon row, the top 3 news, then the lives from 7001. */
    private static final int FIRST_LIVE_ROW = 1 + 3;

    /**
     * The list starts with the announcement alone. The first pull brings 10 comments, oldest at
     * the top. The second adds the 3 older ones, for 13. The third changes nothing, so the start
     * of the history has been reached. The sent text lands last, at index 13, as TYPE_SEND_TEXT,
     * and clears the input. The server holds it once, with live, user and text. Reopening the room
     * and pulling once shows it as the tenth and newest.
     */
    @Test
    public void userReadsTheAnnouncementPagesBackAndSendsAComment() throws Exception {
        MainActivity home = homeLoggedInAs("13800000001", "abc12345");
        View tab = messagesTab(home, 7017, "地方专项债发行节奏");
        ListView list = tab.findViewById(R.id.swipe_target);
        assertEquals(1, count(list));
        assertEquals("直播公告", text(list, 0, R.id.tv_nickname));
        assertEquals("请文明发言，理性讨论，勿发布投资建议与广告。", text(list, 0, R.id.tv_content));

        pullDown(tab); // the newest 10 take the announcement's place, oldest first
        assertEquals(10, count(list));
        assertEquals("发行节奏会不会前置到一季度", text(list, 0, R.id.tv_content));
        assertEquals("鼎泰研究员05", text(list, 0, R.id.tv_nickname));
        assertEquals("匿名用户", text(list, 3, R.id.tv_nickname));
        assertEquals("周承投", text(list, 7, R.id.tv_nickname));
        // A voice comment's row shows its length in seconds with ″ and 点击收听 instead of text.
        assertEquals("4″ 点击收听", text(list, 7, R.id.tv_content));
        assertEquals("什么时候有回放？", text(list, 9, R.id.tv_content));
        pullDown(tab);
        assertEquals(13, count(list));
        assertEquals("各位好，直播马上开始", text(list, 0, R.id.tv_content));
        pullDown(tab);
        assertEquals(13, count(list));

        TextView input = tab.findViewById(R.id.live_room_comment_et);
        input.setText("专项债提前批什么时候下达？");
        tab.findViewById(R.id.live_room_send_comment_btn).performClick();
        settle(1000);
        assertEquals(14, count(list));
        assertEquals("陈债研", text(list, 13, R.id.tv_nickname));
        assertEquals("专项债提前批什么时候下达？", text(list, 13, R.id.tv_content));
        assertEquals(LiveMessageAdapter.TYPE_SEND_TEXT, list.getAdapter().getItemViewType(13));
        assertEquals("", input.getText().toString());
        // Filtered to live 7017, a size of 1 shows the send was posted exactly once.
        List<JsonObject> held = comments(7017);
        assertEquals(1, held.size());
        assertEquals(7017, held.get(0).get("liveId").getAsLong());
        assertEquals(10001, held.get(0).get("userId").getAsLong());
        assertEquals("专项债提前批什么时候下达？", held.get(0).get("content").getAsString());

        View again = messagesTab(home, 7017, "地方专项债发行节奏"); // the room opened again reads it back
        pullDown(again);
        ListView later = again.findViewById(R.id.swipe_target);
        assertEquals(10, count(later));
        assertEquals("专项债提前批什么时候下达？", text(later, 9, R.id.tv_content));
        assertEquals("什么时候有回放？", text(later, 8, R.id.tv_content));
    }

    /**
     * Storage is set as mounted so the recorder has a place for its file. A press on tv_recorder
     * shows the recording overlay. A release on the button after more than a second sends the
     * clip. The upload's size must equal the Microphone clip's length. The comment has type 2 with
     * the upload URL as its content, and its row shows the duration. Tapping the row plays the
     * fetched clip, and the animation runs only while it plays.
     */
    @Test
    @Config(shadows = Microphone.class)
    public void userRecordsSendsAndPlaysAVoiceComment() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a phone with its storage
        MainActivity home = homeLoggedInAs("13800000001", "abc12345");
        View tab = messagesTab(home, 7016, "银行理财净值化与债市"); // a replay
        PlayActivity play = (PlayActivity) tab.getContext();
        ((CompoundButton) tab.findViewById(R.id.cb_send_sound)).setChecked(true);
        TextView recorder = tab.findViewById(R.id.tv_recorder);
        assertEquals(View.VISIBLE, recorder.getVisibility());
        assertEquals("按住 说话", recorder.getText().toString());

        recorder.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
        assertEquals("松开手指，取消发送", recorder.getText().toString());
        assertEquals(View.VISIBLE, play.findViewById(R.id.recording_container).getVisibility());
        assertEquals("手指上滑，取消发送", ((TextView) play.findViewById(R.id.recording_hint)).getText().toString());
        Thread.sleep(1000); // the recorder times the clip by the wall clock
        settle(2000);
        recorder.dispatchTouchEvent(MotionEvent.obtain(0, 3000, MotionEvent.ACTION_UP, 20, 20, 0));
        settle(1500);
        assertEquals(View.GONE, play.findViewById(R.id.recording_container).getVisibility());

        ListView list = tab.findViewById(R.id.swipe_target);
        assertEquals(1, count(list));
        assertEquals("陈债研", text(list, 0, R.id.tv_nickname));
        assertEquals(LiveMessageAdapter.TYPE_SEND_VOICE, list.getAdapter().getItemViewType(0));
        List<JsonObject> voices = server.holds("voices");
        assertEquals(1, voices.size());
        // The clip is 6 + 32 × 50 = 1606 bytes, so the uploaded size must be 1606.
        assertEquals(Microphone.CLIP.length, voices.get(0).get("size").getAsInt());
        String url = voices.get(0).get("url").getAsString();
        List<JsonObject> comments = comments(7016);
        assertEquals(1, comments.size());
        assertEquals(2, comments.get(0).get("type").getAsInt());
        assertEquals(url, comments.get(0).get("content").getAsString());
        assertEquals(comments.get(0).get("duration").getAsInt() + "″ 点击收听", text(list, 0, R.id.tv_content));

        // the player decodes the fetched clip as 2 s long
        String local = UploadUtil.getLocalRecordPath(url);
        // Registered before the tap, because the shadow player looks up the data source's info
        // when playback begins. The 0 is the preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(local), new ShadowMediaPlayer.MediaInfo(2000, 0));
        layout(list);
        // The child index of adapter position 0 is 0 minus the first visible position; with the
        // list at the top, that is child 0.
        View row = list.getChildAt(-list.getFirstVisiblePosition());
        row.findViewById(R.id.ll_length).performClick();
        settle(500);
        // The fetched file holds the same bytes the microphone wrote, so download and upload
        // round-trip the clip unchanged.
        assertArrayEquals(Microphone.CLIP, Files.readAllBytes(new File(local).toPath()));
        ImageView anim = row.findViewById(R.id.iv_voice_anim);
        assertTrue(((AnimationDrawable) anim.getBackground()).isRunning());
        // 2500 ms is longer than the 2000 ms clip, so playback has ended and the animation has
        // stopped.
        settle(2500);
        assertFalse(((AnimationDrawable) anim.getBackground()).isRunning());
        assertEquals(R.mipmap.voice_right, shadowOf(anim.getDrawable()).getCreatedFromResId());
    }

    /** A comment is at most 160 bytes (60 Chinese characters are not sent); an anonymous one shows and is kept as such. */
    @Test
    public void longCommentsAreRefusedAndAnonymousOnesStayAnonymous() throws Exception {
        // Each repetition of 城投债化债进展如何？ is 10 characters, so six give 60. At three UTF-8 bytes
        // each, that is 180 bytes.
        MainActivity home = homeLoggedInAs("13800000001", "abc12345");
        View tab = messagesTab(home, 7019, "央行流动性工具解读");
        ListView list = tab.findViewById(R.id.swipe_target);
        TextView input = tab.findViewById(R.id.live_room_comment_et);
        StringBuilder sixty = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            sixty.append("城投债化债进展如何？");
        }
        input.setText(sixty);
        tab.findViewById(R.id.live_room_send_comment_btn).performClick();
        settle(1000);
        assertEquals("输入的消息过长", ShadowToast.getTextOfLatestToast());
        // Nothing refused reaches the list, and the input keeps all 60 characters, so the user can
        // shorten the text.
        assertEquals(0, count(list));
        assertEquals(60, input.getText().length());

        ((CompoundButton) tab.findViewById(R.id.cb_anonymous)).setChecked(true);
        input.setText("城投债化债进展如何？");
        tab.findViewById(R.id.live_room_send_comment_btn).performClick();
        settle(1000);
        assertEquals(1, count(list));
        assertEquals("匿名用户", text(list, 0, R.id.tv_nickname));
        List<JsonObject> held = comments(7019);
        assertEquals(1, held.size());
        // The anonymous flag is stored as anonymity 1 next to the unchanged text.
        assertEquals(1, held.get(0).get("anonymity").getAsInt());
        assertEquals("城投债化债进展如何？", held.get(0).get("content").getAsString());
    }

    /** A recording under a second, or released above the button, is not sent. */
    @Test
    @Config(shadows = Microphone.class)
    public void shortOrCancelledRecordingsAreNotSent() throws Exception {
        // The first press is released 300 ms later by event time, with no sleep, which is too
        // short. The overlay hides after its hint. The second press waits a second, then moves to
        // y = -40, above the button. The hint switches to cancel, and releasing there deletes the
        // clip and sends nothing.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity home = homeLoggedInAs("13800000001", "abc12345");
        View tab = messagesTab(home, 7019, "央行流动性工具解读");
        PlayActivity play = (PlayActivity) tab.getContext();
        ((CompoundButton) tab.findViewById(R.id.cb_send_sound)).setChecked(true);
        TextView recorder = tab.findViewById(R.id.tv_recorder);
        int voices = server.holds("voices").size();

        recorder.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
        recorder.dispatchTouchEvent(MotionEvent.obtain(0, 300, MotionEvent.ACTION_UP, 20, 20, 0));
        assertEquals("说话时间太短", ((TextView) play.findViewById(R.id.recording_hint)).getText().toString());
        settle(1500);
        assertEquals(View.GONE, play.findViewById(R.id.recording_container).getVisibility());

        File audioDir = new File(StoragePaths.getAudioDir());
        // Files are counted after the short try, so the later comparison concerns only the
        // cancelled clip.
        int clips = audioDir.list().length;
        recorder.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
        Thread.sleep(1000);
        recorder.dispatchTouchEvent(MotionEvent.obtain(0, 200, MotionEvent.ACTION_MOVE, 20, -40, 0));
        assertEquals("松开手指，取消发送", ((TextView) play.findViewById(R.id.recording_hint)).getText().toString());
        recorder.dispatchTouchEvent(MotionEvent.obtain(0, 1200, MotionEvent.ACTION_UP, 20, -40, 0));
        assertEquals("按住 说话", recorder.getText().toString());
        assertEquals(clips, audioDir.list().length); // the cancelled clip is deleted
        settle(1500);
        assertEquals(voices, server.holds("voices").size());
        assertEquals(0, count(tab.findViewById(R.id.swipe_target)));
    }

    /** The microphone: the recorder's file gets a clip when the recording stops. */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        /**
         * Built once and shared by the shadow and the assertions that compare sizes and bytes.
         */
        static final byte[] CLIP = clip();

        @Implementation
        @Override
        protected void stop() {
            // super.stop runs first, then the clip is written to the output path, so the file
            // holds the clip once the app's stop returns. An IOException fails the test there as
            // an IllegalStateException.
            super.stop();
            try {
                Files.write(new File(getOutputPath()).toPath(), CLIP);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        private static byte[] clip() {
            // A 6-byte "#!AMR\n" header followed by 1600 bytes of i × 31 cut to a byte. For
            // example, i = 6 gives 186, stored as -70.
            byte[] clip = new byte[6 + 32 * 50];
            System.arraycopy("#!AMR\n".getBytes(), 0, clip, 0, 6);
            for (int i = 6; i < clip.length; i++) {
                clip[i] = (byte) (i * 31);
            }
            return clip;
        }
    }

    // ---- helpers ----

    /** From the home screen: the find tab, a live's row (7017 a roadshow on air, 7016 its replay), the player's tab "互动". */
    private static View messagesTab(MainActivity home, int liveId, String title) throws Exception {
        click(home, R.id.tv_live);
        RecyclerView feed = fragmentView(home, LiveFragment.class).findViewById(R.id.swipe_target);
        // The row index is FIRST_LIVE_ROW plus the live's offset from 7001: for 7017, that is 4 +
        // 16 = 20. The title check fails early if the feed's order is not as expected.
        View row = row(feed, FIRST_LIVE_ROW + liveId - 7001);
        assertEquals(title, ((TextView) row.findViewById(R.id.tv_roadshow_title)).getText().toString());
        row.performClick();
        PlayActivity play = openNext(PlayActivity.class);
        settle(1000);
        withText(play.getWindow().getDecorView(), "互动", 0).performClick();
        settle(500);
        // The fragment's view has the PlayActivity as its context, which the voice tests cast back
        // to reach its recording overlay.
        return fragmentView(play, LiveMessageFragment.class);
    }

    /** The comments that the server holds of a live. */
    private static List<JsonObject> comments(long liveId) {
        List<JsonObject> comments = server.holds("comments");
        // Keeps only the records whose liveId matches, so comments on other lives from earlier
        // tests do not count.
        comments.removeIf(c -> c.get("liveId").getAsLong() != liveId);
        return comments;
    }

    private static void pullDown(View tab) throws InterruptedException {
        ((SwipeLayout) tab.findViewById(R.id.swipe_layout)).setRefreshing(true);
        settle(1000);
    }

    /** The comment rows (the list ends with a blank footer). */
    private static int count(ListView list) {
        // The adapter's count includes the blank footer, which is not a comment, so the footers
        // are subtracted.
        return list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    /** A text of the row that the list shows at a position. */
    private static String text(ListView list, int position, int id) {
        // A fresh row view is built without a convertView, so rows that are not on screen can be
        // read too.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    private static View fragmentView(FragmentActivity screen, Class<? extends Fragment> kind) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + kind.getSimpleName());
    }

    private static View row(RecyclerView list, int position) {
        // scrollToPosition only takes effect at the next layout, so the list is laid out again
        // before the holder is looked up.
        layout(list);
        list.scrollToPosition(position);
        layout(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    private static void layout(View list) {
        // A phone-sized 720 by 1280 box; row() scrolls to rows beyond it.
        layout(list, 720, 1280);
    }

    /** A comment with an emoji keeps the bracketed words that the user typed beside it. */
    @Test
    public void bracketedWordsBesideAnEmojiStayAsTyped() throws Exception {
        MainActivity home = homeLoggedInAs("13800000001", "abc12345");
        View tab = messagesTab(home, 7014, "ABS底层资产穿透分析");
        ((TextView) tab.findViewById(R.id.live_room_comment_et)).setText("请看[附件]第3页\uD83D\uDE00");
        tab.findViewById(R.id.live_room_send_comment_btn).performClick();
        settle(1000);
        assertEquals("请看[附件]第3页<e>grinning</e>", comments(7014).get(0).get("content").getAsString());
        ListView list = tab.findViewById(R.id.swipe_target);
        assertEquals(1, count(list));
        assertEquals("请看[附件]第3页[grinning]", text(list, 0, R.id.tv_content));
    }
}
