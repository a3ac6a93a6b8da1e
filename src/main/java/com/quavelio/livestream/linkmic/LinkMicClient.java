// Stand-in for the live SDK's link-mic (co-streaming) signalling client, a service that can't be
// had here. Rooms, named by stream, live in this process: connecting, applying, joining and
// quitting answer through the listener on the main thread; an anchor's reply to an apply comes
// only from an anchor in the same process, so none arrives.
package com.quavelio.livestream.linkmic;

import android.os.Handler;
import android.os.Looper;

import com.quavelio.livestream.linkmic.model.MultiPlayInfo;

import org.json.JSONException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LinkMicClient {

	public static final int ACTION_APPLY = 4;
	public static final int ACTION_JOIN = 8;

	private static final LinkMicClient INSTANCE = new LinkMicClient();
	/**
	 * Maps each stream name to the uids that joined it. The map is shared by every call in this
	 * process, and members() creates a room's list on first use.
	 */
	private static final Map<String, List<Integer>> ROOMS = new HashMap<String, List<Integer>>();

	/**
	 * Every callback is posted to the main looper, so it runs on the main thread after the calling
	 * method returns, in the order posted.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LinkMicListener listener;
	private String room;
	private int uid;

	private LinkMicClient() {
	}

	public static LinkMicClient getInstance() {
		return INSTANCE;
	}

	public void connect(int uid, String uidStr, String streamName, LinkMicListener listener) throws JSONException {
		this.uid = uid;
		this.room = streamName;
		this.listener = listener;
		// The listener is captured now, so onConnect(true) still reaches it if disconnect clears
		// the field before the post runs.
		final LinkMicListener l = listener;
		handler.post(new Runnable() {
			@Override
			public void run() {
				l.onConnect(true);
			}
		});
	}

	public void apply(String nickname, String extra, int type, int anchorId) throws JSONException, IOException {
		// The status is 0 once connect has set a room, else -1; the other arguments do not change
		// it.
		respond(room != null ? 0 : -1, ACTION_APPLY);
	}

	public void join() throws JSONException, IOException {
		if (room == null) {
			respond(-1, ACTION_JOIN);
			return;
		}
		List<Integer> members = members();
		if (!members.contains(uid)) {
			members.add(uid);
		}
		respond(0, ACTION_JOIN);
		// The count is taken now, so the join event reports the room size at the moment of
		// joining.
		final int count = members.size();
		final LinkMicListener l = listener;
		final int who = uid;
		handler.post(new Runnable() {
			@Override
			public void run() {
				l.onReceiveJoin(who, count, new MultiPlayInfo[0]);
			}
		});
	}

	public void quit() throws JSONException, IOException {
		// Integer.valueOf makes this remove by value, since remove(int) would treat the uid as an
		// index. Quitting while not connected or not a member posts nothing.
		if (room == null || !members().remove(Integer.valueOf(uid))) {
			return;
		}
		final int count = members().size();
		final LinkMicListener l = listener;
		final int who = uid;
		handler.post(new Runnable() {
			@Override
			public void run() {
				l.onReceiveQuit(who, count, new MultiPlayInfo[0]);
			}
		});
	}

	public void disconnect() throws JSONException, IOException {
		// Quit runs while room is still set, so the uid leaves its room; once the listener is
		// cleared, later responses are dropped.
		quit();
		room = null;
		listener = null;
	}

	private List<Integer> members() {
		List<Integer> members = ROOMS.get(room);
		if (members == null) {
			members = new ArrayList<Integer>();
			ROOMS.put(room, members);
		}
		return members;
	}

	private void respond(final int status, final int action) {
		final LinkMicListener l = listener;
		if (l == null) {
			return;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				l.onActionResponse(status, action);
			}
		});
	}
}
