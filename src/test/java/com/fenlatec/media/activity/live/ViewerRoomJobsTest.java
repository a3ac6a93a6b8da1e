/*
 * Drives the viewer side of live room 7001 through the app's own screens under Robolectric. Each
 * test logs in, opens the room from the find tab, presses views, and lets queued work run with
 * settle. It then compares what the room's message list shows with what the fake server holds
 * under kinds such as "comments", "likes", "viewers", "rewards" and "voices". The helpers narrow
 * those held records by live id and user id, count list rows by their shown text, and lay a list
 * out so its rows exist before they are read.
 */
package com.fenlatec.media.activity.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.widget.CompoundButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlatec.media.JobTestBase;
import com.fenlatec.media.R;
import com.fenlatec.media.activity.MainActivity;
import com.google.gson.JsonObject;
import com.tencent.TIMMessage;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.livesdk.ILVCustomCmd;
import com.tencent.livesdk.ILVLiveConfig;
import com.tencent.livesdk.ILVLiveManager;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * A viewer in the live room (LiveActivity with InteractionFragment), entered from the find tab. The
 * test of what reaches other viewers runs last, as its comment and like stay held for live 7001.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ViewerRoomJobsTest extends JobTestBase {

    @Test
    public void theViewerEntersTheRoomAndLeaves() throws Exception {
        // Logging in as 13800000002 makes user 10002 the viewer, which the viewer record below is
        // looked up by.
        LiveActivity room = enterRoom("13800000002", "123456");
        // Entering the room alone must leave a viewer record for this user and live; leaving must
        // remove it again.
        assertNotNull(viewer(7001, 10002));
        assertEquals("陈债研", text(room, R.id.tv_nickname)); // the anchor, 10001
        assertEquals("342人观看", text(room, R.id.tv_view_count));
        // The pattern accepts 29 or 30 whole minutes, so a minute that ticks over during the run
        // does not fail the check; the first argument prints the actual text when it does.
        assertTrue(text(room, R.id.tv_time), text(room, R.id.tv_time).matches("00:(29|30):\\d\\d")); // on air for 30 minutes
        assertTrue(shows(room.findViewById(R.id.swipe_target), "直播公告：请文明发言，理性讨论，勿发布投资建议与广告。"));
        click(room, R.id.iv_close);
        assertTrue(room.isFinishing());
        assertNull(viewer(7001, 10002));
    }

    @Test
    @Config(shadows = LiveMessagesJobsTest.Microphone.class)
    public void theViewerSendsATextAndAVoiceComment() throws Exception {
        // Marks external storage as mounted before the room opens, for the voice clip recorded in
        // the second half of this test.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        LiveActivity room = enterRoom("13800000003", "fund2024");
        click(room, R.id.iv_comment);
        // The escaped surrogate pair is the single emoji code point U+1F600; the checks below show
        // it kept as a named tag on the server and as a bracketed name in the list.
        type(room, R.id.live_room_comment_et, "收益率还会下行吗\uD83D\uDE00");
        click(room, R.id.live_room_send_comment_btn);
        // Index 0 is the text and index 1 the voice below, which holds only while no other comment
        // for live 7001 is held when this test starts.
        JsonObject text = comments(7001).get(0);
        assertEquals(10003, text.get("userId").getAsLong());
        // Type 1 marks a text comment and type 2 a voice comment, as checked for the second
        // record.
        assertEquals(1, text.get("type").getAsInt());
        assertEquals("收益率还会下行吗<e>grinning</e>", text.get("content").getAsString()); // the emoji as its tag
        assertTrue(shows(room.findViewById(R.id.swipe_target), "周承投 {v} ：收益率还会下行吗[grinning]"));

        ((CompoundButton) room.findViewById(R.id.cb_send_sound)).setChecked(true);
        TextView recorder = room.findViewById(R.id.tv_recorder);
        // The DOWN event starts the recording; the arguments are down time, event time, action, x,
        // y and meta state.
        recorder.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
        Thread.sleep(1000); // the recorder times the clip by the wall clock
        settle(2000);
        // The UP event ends the press and stops the recording; settle afterwards gives the upload
        // and the comment time to finish.
        recorder.dispatchTouchEvent(MotionEvent.obtain(0, 3000, MotionEvent.ACTION_UP, 20, 20, 0));
        settle(1500);
        JsonObject voice = comments(7001).get(1);
        assertEquals(2, voice.get("type").getAsInt());
        // A voice comment carries the address the server gave the uploaded clip, so the upload
        // must finish before the comment is posted.
        assertEquals(server.holds("voices").get(0).get("url").getAsString(), voice.get("content").getAsString());
        // The shown length is one second, which matches the one-second wall-clock sleep rather
        // than the 3000 between the two event times.
        assertTrue(shows(room.findViewById(R.id.swipe_target), "1″ 点击收听"));
    }

    @Test
    public void theViewerLikesInBatches() throws Exception {
        LiveActivity room = enterRoom("13800000002", "123456");
        // Three quick taps must produce one like record, not three.
        for (int i = 0; i < 3; i++) {
            room.findViewById(R.id.iv_switch_camera).performClick(); // the like button for a viewer
        }
        // Waits out the batching before counting, so the three taps have become one record.
        settle(2500);
        assertEquals(1, likes(7001));
        assertEquals(1, rows(room.findViewById(R.id.swipe_target), "林小满 点赞了主播"));
        // A tap after the first batch has gone out makes a second record and a second row in the
        // list.
        click(room, R.id.iv_switch_camera);
        settle(2500);
        assertEquals(2, likes(7001));
        assertEquals(2, rows(room.findViewById(R.id.swipe_target), "林小满 点赞了主播"));
        // Like records key the user as "userid", while comment records use "userId".
        assertEquals(10002, server.holds("likes").get(0).get("userid").getAsLong());
    }

    @Test
    public void theViewersCommentAndLikeReachOthersWithHisName() throws Exception {
        // 周承投 (certified) comments with a 👍 and likes; what his phone sends into the room's group is kept
        LiveActivity room = enterRoom("13800000003", "fund2024");
        // Wraps the SDK's message listener so that the messages user 10003 sends into the room's
        // group are recorded, while every callback still reaches the app's own listener and the
        // room behaves as usual.
        ILVLiveConfig im = ILVLiveManager.getInstance().getConfig();
        ILVLiveConfig.ILVLiveMsgListener app = im.getLiveMsgListener();
        List<TIMMessage> sent = new ArrayList<>();
        im.setLiveMsgListener(new ILVLiveConfig.ILVLiveMsgListener() {
            @Override
            public void onNewCustomMsg(ILVCustomCmd cmd, String id) {
                app.onNewCustomMsg(cmd, id);
            }

            @Override
            public void onNewOtherMsg(TIMMessage message) {
                // Only this user's own messages are kept; those of other members still pass
                // through untouched.
                if ("10003".equals(message.getSender())) {
                    sent.add(message);
                }
                app.onNewOtherMsg(message);
            }
        });
        // The finally block puts the app's listener back even when a step throws, so the replay
        // below and later tests talk to the app directly.
        try {
            click(room, R.id.iv_comment);
            type(room, R.id.live_room_comment_et, "同意\uD83D\uDC4D");
            click(room, R.id.live_room_send_comment_btn);
            click(room, R.id.iv_switch_camera);
            settle(1500);
        } finally {
            im.setLiveMsgListener(app);
        }
        // Two messages are expected: the comment and the like.
        assertEquals(2, sent.size());
        assertTrue(shows(room.findViewById(R.id.swipe_target), "周承投 {v} ：同意[thumbsup]"));
        click(room, R.id.iv_close);

        // 林小满 is in the room on his phone when the group hands them on
        room = enterRoom("13800000002", "123456");
        // Replays the recorded messages into the app's listener as if the group had delivered them
        // to the second viewer's phone.
        for (TIMMessage message : sent) {
            app.onNewOtherMsg(message);
        }
        settle(500);
        ViewGroup list = room.findViewById(R.id.swipe_target);
        // Lays the list out so that its rows exist before they are searched.
        layout(list);
        assertTrue(shows(list, "周承投 {v} ：同意[thumbsup]"));
        // The replayed like must show as exactly one row.
        assertEquals(1, rows(list, "周承投 点赞了主播"));
    }

    @Test
    public void theViewerSendsAGiftUntilTheCoinsRunOut() throws Exception {
        LiveActivity room = enterRoom("13800000003", "fund2024"); // 10 coins
        click(room, R.id.iv_gift);
        assertEquals("10", text(room, R.id.tv_my_money_count));
        chooseGift(room, 2); // 10 coins
        click(room, R.id.btn_send_gift);
        // The reward record must match this exact JSON, field order included.
        assertEquals("{\"userid\":10003,\"liveId\":7001,\"coin\":10}", server.holds("rewards").get(0).toString());
        assertEquals("0", text(room, R.id.tv_my_money_count));
        assertEquals("周承投", text(room, R.id.nickname_view1)); // the gift flies in the room
        // Reads the wallet back from the server after the gift; the first argument prints the
        // whole answer on failure.
        assertTrue(asset(), asset().contains("\"icon\":0"));

        // With the balance now at 0, even a 1-coin gift cannot be paid for.
        chooseGift(room, 0); // 1 coin
        click(room, R.id.btn_send_gift);
        AlertDialog charge = (AlertDialog) ShadowDialog.getLatestDialog();
        // The refused gift must add no reward record.
        assertEquals(1, server.holds("rewards").size());
        assertEquals("牛币余额不足，无法送礼，请先充值", ((TextView) charge.findViewById(android.R.id.message)).getText().toString());
        // The positive button leads to a screen started for a result, identified by its request
        // code.
        charge.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(300);
        assertEquals(1003, shadowOf(room).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void theViewerSeesTheAnchorAndAsksForAVideoLink() throws Exception {
        LiveActivity room = enterRoom("13800000002", "123456");
        click(room, R.id.ll_anchor_info); // the anchor's card: no follow button in it
        View card = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("陈债研", ((TextView) card.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.VISIBLE, card.findViewById(R.id.btn_send_card).getVisibility());

        click(room, R.id.iv_comment);
        click(room, R.id.iv_send_multiplay);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("向主播申请连麦？", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // a C2C command 2049 to 10001, in another process
        settle(500);
        // Confirming the request closes the dialog and leaves the room open.
        assertTrue(!ask.isShowing() && !room.isFinishing());
    }

    // ---- helpers ----

    private static LiveActivity enterRoom(String phone, String password) throws Exception {
        // Each test enters the same room by tapping the row with this title and starting the
        // activity from the intent that tap produced, then waits 1.5 s for the room to load.
        MainActivity home = homeLoggedInAs(phone, password);
        LiveActivity room = open(tapRow(findTabList(home), "2024下半年信用债投资策略", LiveActivity.class));
        settle(1500);
        return room;
    }

    private static void chooseGift(LiveActivity room, int index) throws InterruptedException {
        RecyclerView gifts = room.findViewById(R.id.recycler_view);
        // The index counts on-screen children after layout, not adapter positions, so only gifts
        // laid out within the layout bounds can be chosen.
        layout(gifts);
        gifts.getChildAt(index).findViewById(R.id.item_root).performClick();
        settle(200);
    }

    /** The user's wallet as the server now tells it, asked with the app's own session. */
    private static String asset() throws java.io.IOException {
        // Sends a blocking GET from the test thread, using the app's own OkHttp client and its
        // session cookie, so the answer is for the logged-in user.
        return com.zhy.http.okhttp.OkHttpUtils.getInstance().getOkHttpClient()
                .newCall(new okhttp3.Request.Builder().url("http://pay.service.example/pay-v3/assetManage/asset")
                        .addHeader("cookie", com.fenlatec.media.data.http.Global.getCookie()).build()).execute().body().string();
    }

    /**
     * Counts the held like records whose liveId matches; other lives' likes are ignored.
     */
    private static int likes(long liveId) {
        int count = 0;
        for (JsonObject like : server.holds("likes")) {
            count += like.get("liveId").getAsLong() == liveId ? 1 : 0;
        }
        return count;
    }

    /**
     * Drops other lives' comments from the list holds returns and keeps the server's order, so
     * indices count only this live's comments.
     */
    private static List<JsonObject> comments(long liveId) {
        List<JsonObject> comments = server.holds("comments");
        comments.removeIf(c -> c.get("liveId").getAsLong() != liveId);
        return comments;
    }

    /**
     * Returns null when the user holds no viewer record for the live, which is what the leave
     * check relies on.
     */
    private static JsonObject viewer(long liveId, long userid) {
        for (JsonObject viewer : server.holds("viewers")) {
            if (viewer.get("liveId").getAsLong() == liveId && viewer.get("userid").getAsLong() == userid) {
                return viewer;
            }
        }
        return null;
    }

    /**
     * Looks only at the list's direct children, so each row counts once however deep the text sits
     * inside it.
     */
    private static int rows(ViewGroup list, String text) {
        int count = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            count += shows(list.getChildAt(i), text) ? 1 : 0;
        }
        return count;
    }

    private static void layout(View list) {
        // A tall 8000-pixel height keeps a long message list laid out in full.
        layout(list, 320, 8000);
    }

    /** A comment that the room's IM group could not take leaves the send button on, and sending again gets it through. */
    @Test
    public void theViewerTriesACommentAgainAfterItFailed() throws Exception {
        // A comment sent while the room has no IM group fails; the same comment sent again once
        // the group is back must be stored exactly once.
        LiveActivity room = enterRoom("13800000002", "123456");
        ILiveRoomManager im = ILiveRoomManager.getInstance();
        // Keeps the room's group id and room id so the room can be rejoined after the break.
        String group = im.getIMGroupId();
        int roomId = im.getRoomId();
        // Unbinding the group and tearing the manager down leaves the room with no group for the
        // first send.
        im.bindIMGroupId(null); // the room's IM group is gone for a moment
        im.onDestory();
        click(room, R.id.iv_comment);
        type(room, R.id.live_room_comment_et, "信用利差怎么看");
        click(room, R.id.live_room_send_comment_btn);
        // Counts whatever is held once the failed send is over, so the check below only needs the
        // retry to add one.
        int held = comments(7001).size();
        // Rejoins the same room and binds the original group again before the retry.
        im.joinRoom(roomId, null, null);
        im.bindIMGroupId(group);
        // After a failed send the button must stay enabled so the user can try again.
        assertTrue(room.findViewById(R.id.live_room_send_comment_btn).isEnabled());
        click(room, R.id.live_room_send_comment_btn);
        List<JsonObject> comments = comments(7001);
        assertEquals(held + 1, comments.size());
        assertEquals("信用利差怎么看", comments.get(held).get("content").getAsString());
        // The retried comment is stored under user 10002 with the text that was typed.
        assertEquals(10002, comments.get(held).get("userId").getAsLong());
    }
}
