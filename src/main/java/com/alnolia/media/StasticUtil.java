/*
 * Collects report values and events in memory, keeps them in SharedPreferences and posts them
 * together as one JSON body. Values form a key-to-string map in which a repeated key replaces the
 * old one; events form a growing array. Only what saveToDatabase wrote is reloaded by the
 * constructor. postEvents records how many events it sent, and deleteDatabase then removes just
 * those, so events added during the post are kept.
 */
package com.alnolia.media;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

/**
 * The player statistics' store and upload: values (key to value) and events are collected, kept in
 * the app's preferences ("the database") and posted as JSON to MediaStastic's report address.
 */
public final class StasticUtil {

	public static final boolean DEBUG = false;

	private static final String TAG = "StasticUtil";
	private static final String PREFS = "media_stastic";
	private static final String KEY_PEER_ID = "peer_id";
	private static final String KEY_VALUES = "values";
	private static final String KEY_EVENTS = "events";

	public interface OnStasticListener {
		void onPostSuccessful();
	}

	private static StasticUtil instance;

	private final SharedPreferences prefs;
	private JSONObject values = new JSONObject();
	private JSONArray events = new JSONArray();
	private OnStasticListener listener;
	private int postedEvents;

	private StasticUtil(Context context) {
		// The application context lets this process-wide instance outlive whichever activity first
		// asked for it.
		prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		// A parse failure leaves the list that failed, and any not yet read, at its empty initial
		// value.
		try {
			values = new JSONObject(prefs.getString(KEY_VALUES, "{}"));
			events = new JSONArray(prefs.getString(KEY_EVENTS, "[]"));
		} catch (JSONException e) {
			Log.w(TAG, "stored statistics dropped", e);
		}
	}

	public static synchronized StasticUtil getInstance(Context context) {
		if (instance == null) {
			instance = new StasticUtil(context);
		}
		return instance;
	}

	/** This device's id in the reports, made once and kept. */
	public synchronized String getPeerID() {
		// Synchronized so two first calls cannot make two ids; apply() writes in the background,
		// but later reads of prefs see the new id at once.
		String id = prefs.getString(KEY_PEER_ID, null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			prefs.edit().putString(KEY_PEER_ID, id).apply();
		}
		return id;
	}

	public void setOnStasticListener(OnStasticListener listener) {
		this.listener = listener;
	}

	public synchronized void insertToValueList(String key, String value) {
		try {
			values.put(key, value);
		} catch (JSONException e) {
			Log.w(TAG, "value dropped: " + key, e);
		}
	}

	public synchronized void insertToEventList(String event, String label, long timestamp, String value) {
		try {
			events.put(new JSONObject().put("event", event).put("label", label)
					.put("time", timestamp).put("value", value));
		} catch (JSONException e) {
			Log.w(TAG, "event dropped: " + event, e);
		}
	}

	public synchronized void saveToDatabase() {
		prefs.edit().putString(KEY_VALUES, values.toString()).putString(KEY_EVENTS, events.toString()).apply();
	}

	/** Forgets the events that were posted, here and in the store. */
	public synchronized void deleteDatabase() {
		JSONArray rest = new JSONArray();
		// Posted events sit at the front, so skipping the first postedEvents keeps the rest: with
		// 5 events of which 3 were posted, indices 3 and 4 remain. The counter returns to 0, so a
		// second call without a new post removes nothing.
		for (int i = postedEvents; i < events.length(); i++) {
			rest.put(events.opt(i));
		}
		events = rest;
		postedEvents = 0;
		// Removing the key makes the constructor fall back to an empty array.
		if (rest.length() == 0) {
			prefs.edit().remove(KEY_EVENTS).apply();
		} else {
			prefs.edit().putString(KEY_EVENTS, rest.toString()).apply();
		}
	}

	/** Posts the values and events; the listener hears of a 200 answer. reason is REPORT_INIT or REPORT_FORCE. */
	public void postEvents(int reason) {
		String body;
		// Body and count are taken under the lock as one snapshot; the network work below runs
		// outside it so inserts are not held up.
		synchronized (this) {
			try {
				body = new JSONObject().put("peerID", getPeerID()).put("reason", reason)
						.put("values", values).put("events", events).toString();
				postedEvents = events.length();
			} catch (JSONException e) {
				return;
			}
		}
		HttpURLConnection conn = null;
		try {
			// Blocks on network I/O for up to 2 s to connect and 2 s per read, so Android does not
			// allow it on the main thread; any failure is only logged.
			conn = (HttpURLConnection) new URL(MediaStastic.getEventAddress()).openConnection();
			conn.setRequestMethod("POST");
			conn.setConnectTimeout(2000);
			conn.setReadTimeout(2000);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json");
			OutputStream os = conn.getOutputStream();
			try {
				os.write(body.getBytes("UTF-8"));
			} finally {
				os.close();
			}
			int code = conn.getResponseCode();
			conn.disconnect();
			// Only a 200 answer reaches the listener, on the thread that called postEvents; other
			// codes end silently.
			if (code == 200 && listener != null) {
				listener.onPostSuccessful();
			}
		} catch (Exception e) {
			Log.w(TAG, "post failed", e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
