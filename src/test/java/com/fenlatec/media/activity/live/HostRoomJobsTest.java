package com.fenlatec.media.activity.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.fenlatec.media.JobTestBase;
import com.fenlatec.media.R;
import com.fenlatec.media.activity.MainActivity;
import com.fenlatec.media.data.bean.CommentMsg;
import com.fenlatec.media.data.bean.MsgBase;
import com.fenlatec.media.fragment.live.InteractionFragment;
import com.fenlatec.media.utils.SpUtils;
import com.google.gson.Gson;
import com.tencent.TIMCustomElem;
import com.tencent.TIMGroupManager;
import com.tencent.TIMMessage;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.tencent.ilivesdk.core.ILiveRoomManager;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The host in his room (live 7001 of user 10001): what viewers send reaches him, and he ends the
 * live; a viewer's room ends with it. The viewer's test runs first, while 7001 is still live.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class HostRoomJobsTest extends JobTestBase {

    @Test
    public void aViewerGoesToTheEndWhenTheHostEndsTheRoom() throws Exception {
        MainActivity home = homeLoggedInAs("13800000002", "123456");
        LiveActivity room = open(tapRow(findTabList(home), "2024下半年信用债投资策略", LiveActivity.class));
        settle(1000);
        assertTrue(ILiveRoomManager.getInstance().isEnterRoom());

        // the host's room ends: his IM dismisses the room's group
        ILiveLoginManager.getInstance().iLiveLogin("10001", "sig", null);
        TIMGroupManager.getInstance().deleteGroup("7001", null);
        ILiveLoginManager.getInstance().iLiveLogin("10002", "sig", null);
        Intent end = nextScreen(LiveEndActivity.class);
        assertEquals(1, end.getIntExtra("EXTRA_TYPE", 0));
        assertEquals(10001L, end.getLongExtra("anchor_id", 0));
        assertTrue(room.isFinishing());
    }

    @Test
    public void theHostSeesWhatViewersSendAndEndsTheLive() throws Exception {
        // his room was open when he left the app: the home screen offers to continue it
        SpUtils.put(RuntimeEnvironment.getApplication(), "living", true);
        SpUtils.put(RuntimeEnvironment.getApplication(), "live_id", 7001L);
        SpUtils.put(RuntimeEnvironment.getApplication(), "live_title", "2024下半年信用债投资策略");
        SpUtils.put(RuntimeEnvironment.getApplication(), "create_time", System.currentTimeMillis() - 60000);
        MainActivity home = homeLoggedInAs("13800000001", "abc12345");
        confirm((AlertDialog) ShadowDialog.getLatestDialog());
        LiveActivity room = openNext(LiveActivity.class);
        settle(1000);
        View overlay = interaction(room).getView();

        // the host comments; a viewer enters from his phone, comments, likes and sends a gift
        ((TextView) overlay.findViewById(R.id.live_room_comment_et)).setText("欢迎大家");
        overlay.findViewById(R.id.live_room_send_comment_btn).performClick();
        settle(500);
        String viewer = loginOnAnotherDevice("13800000003", "fund2024");
        post(viewer, "/app-v3/live/enterLive", "liveId=7001&identifier=10003");
        asViewer(comment(1, "请问城投债怎么看"), comment(3, null));
        post(viewer, "/app-v3/live/prises", "liveId=7001");
        post(viewer, "/pay-v3/consume/reward", "liveId=7001&coin=10");
        settle(1000);
        View comments = overlay.findViewById(R.id.swipe_target);
        layout(comments);
        assertTrue(shows(comments, "欢迎大家"));
        assertTrue(shows(comments, "请问城投债怎么看"));
        assertTrue(shows(comments, "点赞了主播"));
        assertTrue(shows(overlay.findViewById(R.id.display_gift_view), "周承投"));
        assertEquals("343人观看", ((TextView) overlay.findViewById(R.id.tv_view_count)).getText().toString());
        assertEquals(2, server.holds("comments").size()); // the two texts, through the IM callback

        // he closes the room: the live ends on the server and his end screen shows the room's counts
        room.findViewById(R.id.iv_close).performClick();
        confirm((AlertDialog) ShadowDialog.getLatestDialog());
        Intent end = nextScreen(LiveEndActivity.class);
        assertEquals(0, end.getIntExtra("EXTRA_TYPE", 1));
        assertEquals(343, end.getIntExtra("audience", 0));
        assertEquals(1, end.getIntExtra("praise", 0));
        assertTrue(end.getLongExtra("duration", 0) >= 60000);
        settle(1000);
        assertEquals("{\"userid\":10001,\"liveId\":7001}", server.holds("endedLives").get(0).toString());
        assertEquals(false, SpUtils.get(room, "living", false));

        // the find tab now takes him to the ended live's page
        assertEquals(1, tapRow(findTabList(home), "2024下半年信用债投资策略", LiveEndActivity.class).getIntExtra("EXTRA_TYPE", 0));
    }

    // ---- helpers ----

    /** Sends group messages into the room as viewer 10003's app does. */
    private static void asViewer(Object... messages) {
        ILiveLoginManager.getInstance().iLiveLogin("10003", "sig", null);
        for (Object body : messages) {
            TIMCustomElem elem = new TIMCustomElem();
            elem.setData(new Gson().toJson(body).getBytes());
            TIMMessage message = new TIMMessage();
            message.addElement(elem);
            ILiveRoomManager.getInstance().sendGroupMessage(message, null);
        }
        ILiveLoginManager.getInstance().iLiveLogin("10001", "sig", null);
    }

    private static CommentMsg comment(int type, String text) {
        CommentMsg msg = new CommentMsg();
        msg.bs = MsgBase.BS_COMMENT;
        msg.setType(type);
        msg.setContent(text);
        msg.setUserId(10003);
        msg.setUserNickname("周承投");
        msg.setCreatetime(System.currentTimeMillis());
        return msg;
    }

    private static InteractionFragment interaction(LiveActivity room) {
        for (Fragment fragment : room.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof InteractionFragment) {
                return (InteractionFragment) fragment;
            }
        }
        throw new AssertionError("no interaction overlay");
    }

    private static void layout(View list) {
        layout(list, 320, 8000);
    }

    /** Runs after the live ended, in the host's room reopened: a viewer's older app sends plain text, not a JSON object. */
    @Test
    public void theHostsRoomGoesOnAfterAMessageThatIsNotAnObject() throws Exception {
        SpUtils.put(RuntimeEnvironment.getApplication(), "living", true);
        SpUtils.put(RuntimeEnvironment.getApplication(), "live_id", 7001L);
        MainActivity home = homeLoggedInAs("13800000001", "abc12345");
        confirm((AlertDialog) ShadowDialog.getLatestDialog());
        LiveActivity room = openNext(LiveActivity.class);
        settle(1000);

        asViewer("你好", comment(1, "还在直播吗"));
        settle(1000);
        View comments = interaction(room).getView().findViewById(R.id.swipe_target);
        layout(comments);
        assertTrue(shows(comments, "还在直播吗"));
    }
}
