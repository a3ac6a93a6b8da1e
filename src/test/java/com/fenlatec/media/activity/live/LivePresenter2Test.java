/*
 * Robolectric tests that drive LivePresenter2 and MessagePresenter against the live SDK
 * singletons. The view interfaces are replaced by dynamic proxies that write each call as
 * "name[args]" into one shared list. setUp logs in as "42" before it builds the presenter, and
 * tearDown releases the presenter and tears down the room manager. Each test runs idle() after an
 * action so that work posted to the main looper has run before anything is asserted.
 */
package com.fenlatec.media.activity.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenlatec.media.activity.message.MessageContract;
import com.fenlatec.media.activity.message.MessagePresenter;
import com.fenlatec.media.data.bean.LMsgResult;
import com.fenlatec.media.data.bean.UserInfoBean;
import com.fenlatec.media.utils.UserInfoUtils;
import com.tencent.TIMCustomElem;
import com.tencent.TIMMessage;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.livesdk.ILVLiveManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LivePresenter2Test {
    /**
     * Every proxy made by recorder appends here, so presenter view calls and message view calls
     * land in one list in the order they occur. JUnit builds a new instance for each test, so the
     * list starts empty each time.
     */
    private final List<String> calls = new ArrayList<>();
    private LiveContract.LivePlayerControls view;
    private LivePresenter2 room;

    @Before
    public void setUp() {
        // The login comes first so that "42" is the current identity when the presenter is
        // constructed; the video-link test depends on this to tell its own commands from another
        // user's.
        ILiveLoginManager.getInstance().iLiveLogin("42", "sig", null);
        view = recorder(LiveContract.LivePlayerControls.class);
        room = new LivePresenter2(RuntimeEnvironment.getApplication(), view);
    }

    @After
    public void tearDown() {
        // Releasing the presenter and then destroying the room manager keeps one test's room state
        // out of the next test's isEnterRoom checks.
        room.release();
        ILiveRoomManager.getInstance().onDestory();
    }

    @Test
    public void hostOpensTheRoomAndQuittingClosesTheScreen() {
        room.createRoom(99);
        idle();
        assertTrue(ILiveRoomManager.getInstance().isEnterRoom());
        // The whole list is compared, so creating the room must produce exactly one view call.
        assertEquals(Arrays.asList("saveLiveCache[1, true]"), calls);

        room.quitRoom();
        idle();
        assertFalse(ILiveRoomManager.getInstance().isEnterRoom());
        // Only the last call is checked, because quitting may make other view calls before the
        // screen closes.
        assertEquals("clearLiveCacheAndClose[1, true]", calls.get(calls.size() - 1));
    }

    @Test
    public void videoLinkCommandsReachOnlyTheAddressedUserWithTheSendersId() {
        room.sendC2CCmd(2049, "", "42"); // a fan (here the logged-in user) applies
        room.sendC2CCmd(2051, "", "7");  // another user's device: nothing arrives here
        room.sendC2CCmd(2053, "", "42"); // the fan accepts the host's invitation
        idle();
        // Comparing the full list proves that the command addressed to "7" added nothing, and that
        // every recorded call carries "42" as the sender.
        assertEquals(Arrays.asList("addConnectUser[42]", "setLinkingVideo[true, 42]", "setConnectedUser[42]", "showSmallWindow"), calls);
    }

    @Test
    public void ownCommentIsEchoedOnceAndOthersMessagesArrive() {
        UserInfoBean me = new UserInfoBean();
        me.setNickname("me");
        // The saved nickname "me" is what the echoed own comment must carry, as checked below.
        UserInfoUtils.getInstance(RuntimeEnvironment.getApplication()).saveCurrentUser(me);
        MessagePresenter messages = new MessagePresenter(recorder(MessageContract.GiftView.class));
        messages.setGroupId(99);
        List<LMsgResult> received = new ArrayList<>();
        messages.setReceiveMsgListener(received::add);

        // The outgoing message reports isSelf as true, so the assertions below show that it
        // reaches the listener exactly once, with the saved nickname.
        messages.sendMessage(comment("hi", true), 1);
        idle();
        // The other user's comment is delivered through the listener held in ILVLiveManager's
        // config, the same way an incoming message would arrive.
        ILVLiveManager.getInstance().getConfig().getLiveMsgListener().onNewOtherMsg(comment("yo", false));
        idle();
        messages.release();

        assertEquals(2, received.size());
        assertEquals("hi", received.get(0).commentMsgList.get(0).getContent());
        assertEquals("me", received.get(0).commentMsgList.get(0).getUserNickname());
        assertEquals("yo", received.get(1).commentMsgList.get(0).getContent());
        // The GiftView proxy writes to the same calls list, so the send result can be found there.
        assertTrue(calls.contains("showSendResult[true]"));
    }

    /**
     * Builds a message whose isSelf is fixed by the caller and whose single custom element carries
     * a JSON payload. The text is spliced in without escaping, so callers pass plain words with no
     * quotes or backslashes.
     */
    private static TIMMessage comment(String text, final boolean self) {
        TIMMessage message = new TIMMessage() {
            @Override
            public boolean isSelf() {
                return self;
            }
        };
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(("{\"bs\":1,\"type\":1,\"content\":\"" + text + "\"}").getBytes(StandardCharsets.UTF_8));
        message.addElement(elem);
        return message;
    }

    @SuppressWarnings("unchecked")
    private <T> T recorder(Class<T> type) {
        // Each call is recorded as its method name plus Arrays.toString of its arguments, so
        // setLinkingVideo(true, "42") becomes "setLinkingVideo[true, 42]" and a call with no
        // arguments is just its name. Every method returns null, so the proxied interfaces can
        // only be used through methods that return void or an object.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
            return null;
        });
    }

    private static void idle() {
        // Runs every task queued on the main looper, including tasks that those tasks post.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
