/*
 * Collects player statistics. Values and events posted by app code or native callbacks are queued
 * to one HandlerThread, where EventCallback hands them to StasticUtil for storage and upload, and
 * a successful upload queues a database delete. Separately, a background thread pulls a JSON
 * config every hour, caches it in SharedPreferences, and refreshes the report address from it. The
 * getVPSetting methods read dotted key paths from that JSON. The handler and both threads start in
 * the singleton's constructor, so the static posting methods do nothing until getInstance has run
 * once.
 */
package com.alnolia.media;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 播放器统计相关类
 * 
 * The native_* methods are stand-ins for the native statistics library (libstastic), which does
 * not exist here: they do nothing. The report address is the system property
 * alnolia.stastic.address, by default this machine.
 */
public class MediaStastic {

	static {
		native_init();
	}
	/**
	 * Created lazily by getInstance; getInstance isn't synchronized.
	 */
	private static MediaStastic sInstance = null;
	/**
	 * Goes into both the path and the query of the config URL.
	 */
	private static String mVersion = "2.3";
	/**
	 * Read from a system property, with a fallback. mEventAddress starts here and is replaced from
	 * the config's event.address after each successful pull.
	 */
	static final String EVENT_ADDRESS = System.getProperty("alnolia.stastic.address", "http://127.0.0.1:7004/android-event-reports/");
	private static String mEventAddress = EVENT_ADDRESS;
	/**
	 * Volatile because the pull thread writes it while other threads read it. An empty value means
	 * no config, so every getter returns its default.
	 */
	private static volatile String mJson = "";
	private static final String MEDIA_PLAYER_STAT_CONFIG = "MEDIA_PLAYER_CONFIG";
	private static final String KEY_CONFIG_JSON = "key_config_json";

	private static final String TAG = "MediaStastic";
	/**
	 * Message codes that EventCallback switches on.
	 */
	private static final int MSG_HANDLER_VALUE = 1;
	private static final int MSG_HANDLER_EVENT = 2;
	private static final int MSG_HANDLER_POST = 4;
	private static final int MSG_HANDLER_DELETDATABASE = 7;
	private Context mContext;

	private static HandlerThread mHandlerThread;
	private static Handler mEventHandler;
	
	/**
	 * Sent as the obj of MSG_HANDLER_POST and passed to postEvents: INIT is sent from the
	 * constructor, FORCE from forceReport.
	 */
	public static final int REPORT_INIT = 0x100;
	public static final int REPORT_FORCE = 0x101;

	/**
	 * Any non-null context is accepted. Only the first one is kept, and contexts passed to later
	 * calls are ignored.
	 */
	public static MediaStastic getInstance(Context context) {
		if (context == null) {
			throw new IllegalArgumentException(
					"context must be activity context");
		} else {
			if (sInstance == null) {
				sInstance = new MediaStastic(context);
			}
			return sInstance;
		}
	}

	//判断当前activity是否切换到后台
	public boolean isApplicationBroughtToBackground(Context context) {
		// True only when the top task belongs to another package; a null or empty task list gives
		// false.
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (tasks != null && !tasks.isEmpty()) {
			ComponentName topActivity = tasks.get(0).topActivity;
			if (!topActivity.getPackageName().equals(context.getPackageName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Pull loop: fetch, cache and apply the config, then either sleep indefinitely while the app
	 * is in the background or sleep one hour (3,600,000 ms). An interrupt during either sleep
	 * leads straight back to the top of the loop and an immediate pull.
	 */
	Thread pullConfigThread = new Thread(new Runnable() {

		@Override
		public void run() {
			if (StasticUtil.DEBUG)
				Log.d(TAG, "periodically pull player config thread start...");
			// Read buffer reused by every pull, filled in chunks of 1024 bytes.
			byte[] data = new byte[1024];
			while (true) { // 开启循环，每小时去服务端拉取一次
				try {
					if (StasticUtil.DEBUG)
						Log.d(TAG, "start pull config from server");

					String deivceID = StasticUtil.getInstance(mContext)
							.getPeerID();
					// The URL carries the package name and mVersion twice and the peer id from
					// StasticUtil.
					String strURL = "https://config.example/liveconf/config_android_"
							+ mContext.getPackageName()
							+ "_"
							+ mVersion
							+ ".json?os=android&productID="
							+ mContext.getPackageName()
							+ "&version="
							+ mVersion
							+ "&peerID=" + deivceID;
					URL url = new URL(strURL);
					if (StasticUtil.DEBUG)
						Log.d(TAG, "pull openConnection");
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					try {
					conn.setRequestMethod("GET");
					// A 2-second read and connect timeout; a timeout throws and is caught below.
					conn.setReadTimeout(2000);
					conn.setConnectTimeout(2000);
					if (StasticUtil.DEBUG)
						Log.d(TAG, "pull getResponseCode");
					int code = conn.getResponseCode(); // 服务端返回码
					// Any other code leaves mJson, the cached copy and the address unchanged.
					if (code == 200) {
						if (StasticUtil.DEBUG)
							Log.d(TAG, "pull getInputStream");
						InputStream is = conn.getInputStream();
						ByteArrayOutputStream os = new ByteArrayOutputStream();
						int len = -1;
						while ((len = is.read(data)) != -1) {
							os.write(data, 0, len);
						}
						if (StasticUtil.DEBUG)
							Log.d(TAG, "pull uncompress(os.toString()) start");
						// mJson is replaced before reading event.address so the lookup below sees
						// the new config.
						mJson = os.toString(); // 获取Json
						updateConfig(mJson); // 存入本地，用于APK启动时直接取用
						if (StasticUtil.DEBUG)
							Log.d(TAG, "pull json=" + mJson);
						if (StasticUtil.DEBUG)
							Log.d(TAG, "pull uncompress(os.toString()) end");
						// The key splits into ["event","address"]. If the new config lacks it, the
						// address falls back to EVENT_ADDRESS.
						mEventAddress = getVPSettingString("event.address", 0,
								EVENT_ADDRESS); // 获取Json文件配置的上报地址
						if (StasticUtil.DEBUG)
							Log.d(TAG, "event address: " + mEventAddress);

						is.close();
						os.close();
						if (conn != null) {
							conn.disconnect();
						}
					} else {
						if (StasticUtil.DEBUG)
							Log.d(TAG, "访问失败" + code);
					}
					} finally {
						// Runs on every path, including exceptions thrown while reading.
						conn.disconnect();
					}
					// 判断是否切入后台，切入后台后一直睡眠
					if (isApplicationBroughtToBackground(mContext)) {
						if (StasticUtil.DEBUG)
							Log.d(TAG, "checkout to background");
						// Only an interrupt ends this sleep. That goes to the continue below and
						// pulls at once.
						Thread.sleep(Long.MAX_VALUE);	//一直睡眠
					}
				} catch (InterruptedException e) {
					continue; // 被唤醒后立即拉取配置
				} catch (Exception e) {
					// Network and JSON errors are logged, and the loop still goes on to the hourly
					// sleep.
					e.printStackTrace();
				}

				try {
					if (StasticUtil.DEBUG)
						Log.d(TAG, "pull config thread go to sleep...");
					// 休眠一个小时，拉取最新配置文件
					Thread.sleep(1 * 60 * 60 * 1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	});

	/**
	 * Interrupts only while the thread is in TIMED_WAITING, which both of its sleeps are. During a
	 * network call nothing happens, and the last log line prints either way.
	 */
	public void setThreadInterrupt() {

		// 当线程在TIME_WAITING下时，就打断
		if (pullConfigThread.getState() == Thread.State.TIMED_WAITING) {
			if (StasticUtil.DEBUG)
				Log.d(TAG, "interrupt before");
			pullConfigThread.interrupt();
			if (StasticUtil.DEBUG)
				Log.d(TAG, "interrupt after");
		}
		if (StasticUtil.DEBUG)
			Log.d(TAG, "pull config thread is not sleeping");
	}

	/**
	 * Order matters: the HandlerThread must be started before its Looper is used, and the cached
	 * config loads before the pull thread can overwrite it. initReport comes last, so its message
	 * goes to an existing handler.
	 */
	private MediaStastic(Context context) {
		this.mContext = context;		
		
		//init handler thread		
		mHandlerThread = new HandlerThread("EventThread");
		mHandlerThread.start();
		
		//init handler
		mEventHandler = new Handler(mHandlerThread.getLooper(), new EventCallback(new WeakReference<MediaStastic>(this)));
		
		
		initConfig(); // 初始化读取 Json 文件
		pullConfigThread.start();

		native_setup(new WeakReference<MediaStastic>(this));

		initReport(context);
	}

	private void initReport(Context context) {
		if(mEventHandler != null)
		{
			// REPORT_INIT is boxed as an Integer obj, which the handler casts back.
			Message msg = mEventHandler.obtainMessage(MSG_HANDLER_POST, REPORT_INIT);
			mEventHandler.sendMessage(msg);
		}
		// Deletion is queued rather than run inline, so it is handled on the event thread in order
		// with earlier inserts.
		StasticUtil.getInstance(context).setOnStasticListener(new StasticUtil.OnStasticListener() {

			@Override
			public void onPostSuccessful() {
				deleteFromDatabase(); // 当上传事件成功之后，删除缓存数据库数据
			}
		});
	}
	
	/**
	 * Only calls native_finalize; the handler and pull threads keep running.
	 */
	public void destroy()
	{
		native_finalize();	
	}

	@Override
	public void finalize() {
		// When the instance is collected, the cached Values and EventsList data is written to the
		// database.
		StasticUtil.getInstance(mContext).saveToDatabase(); // 将缓存在Values表，EventsList表数据入库
	}

	/*
	 * 清除尚未处理的事件消息。
	 */
	public static void reset() {		
		// Drops every pending value, event, post and delete message. The handler must already
		// exist, so call getInstance first.
		if (StasticUtil.DEBUG)
			Log.v(TAG, "!!!reset");
		
		mEventHandler.removeCallbacksAndMessages(null);	
	}

	/**
	 * 给Lib库调用的事件回调，事件交给事件线程处理
	 */

	private static void postEventFromNative(Object mediastastic_ref, String event,
			String label, String value) {
		// The native side passes the WeakReference handed to native_setup. If the instance is
		// gone, the event is dropped.
		MediaStastic mediastastic = (MediaStastic) ((WeakReference) mediastastic_ref)
				.get();
		if (mediastastic == null) {
			return;
		}
		if (StasticUtil.DEBUG)
			Log.d(TAG, "event:" + event + " label:" + label + " value:" + value);

		if (mEventHandler != null) {

			Message m = mEventHandler.obtainMessage(MSG_HANDLER_EVENT);
			// The timestamp is taken when the event is posted, not when it is handled, so queue
			// delay doesn't shift it.
			m.obj = getTimeStamp();
			Bundle bundle = new Bundle();
			bundle.putString("event", event);
			bundle.putString("label", label);
			bundle.putString("value", value);
			m.setData(bundle);
			mEventHandler.sendMessage(m);
		}
	}

	// Interface for activity using
	public static void OnEvent(String eventid, String label, String value) {
		// Before getInstance the handler is null and the event is silently dropped.
		if (mEventHandler != null) {
			Message m = mEventHandler.obtainMessage(MSG_HANDLER_EVENT);
			m.obj = getTimeStamp();
			Bundle bundle = new Bundle();
			bundle.putString("event", eventid);
			bundle.putString("label", label);
			bundle.putString("value", value);
			m.setData(bundle);
			boolean result = mEventHandler.sendMessage(m);
			if (StasticUtil.DEBUG)
				Log.v(TAG, "!!!event_play_stop" + result);
		}

		if (StasticUtil.DEBUG)
			Log.v(TAG, "!!!!event" + eventid + "label" + label + "value" + value);

	}

	public static void setValue(String key, String value) {
		if (StasticUtil.DEBUG)
			Log.d(TAG, "key:" + key + " value:" + value);

		// Values are dropped before the handler exists.
		if (mEventHandler == null) {
			return;
		}
		Message m = mEventHandler.obtainMessage(MSG_HANDLER_VALUE);
		Bundle bundle = new Bundle();
		bundle.putString("key", key);
		bundle.putString("value", value);
		m.setData(bundle);
		mEventHandler.sendMessage(m);
	}
	
	public static void forceReport()
	{
		if(mEventHandler != null)
		{
			Message msg = mEventHandler.obtainMessage(MSG_HANDLER_POST, REPORT_FORCE);
			mEventHandler.sendMessage(msg);
		}
	}

	static String getEventAddress() {
		return mEventAddress;
	}

	private static long getTimeStamp() {
		return System.currentTimeMillis();
	}

	private String getPackageName() {
		return (mContext != null) ? mContext.getPackageName()
				: "com.alnolia.mediastastic";
	}

	/**
	 * 
	 * 去缓存Json取值
	 * 
	 * @param items
	 *            Json 的键路径
	 * @param index
	 *            数组下标
	 * @param valueInt
	 *            default value
	 * @return value
	 * @throws JSONException
	 */

	private static int getJsonInt(String[] items, int index, int valueInt)
			throws JSONException {
		// Walks the key path through nested objects. An array stops the walk, and is read only
		// when it is the second-to-last item. A primitive or missing item is read with optInt, and
		// the walk stops there. For {"a":{"b":[{"c":5},{"c":7}]}}, "a.b.c" with index 1 gives 7.
		// If a.x is 3, "a.x.y" gives 3. An out-of-range index throws JSONException.
		JSONObject json = new JSONObject(mJson);
		for (int i = 0; i < items.length; i++) {
			if (json.optJSONArray(items[i]) != null) {
				// 倒数第二项为数组时，按下标取最后一项的值
				if (i == items.length - 2) {
					JSONArray array = json.getJSONArray(items[i]); // 利用getJSONArray获取JSONArray
					if (array.getJSONObject(index).has(items[items.length - 1])) {
						valueInt = array.getJSONObject(index).getInt(
								items[items.length - 1]);
					}
				}
				break; // 跳出
			} else if (json.optJSONObject(items[i]) == null) {
				// Missing or non-numeric values give the default.
				valueInt = json.optInt(items[i], valueInt);
				break;
			} else {
				json = json.getJSONObject(items[i]);
			}
		}
		return valueInt;
	}

	private static String getJsonString(String[] items, int index,
			String valueString) throws JSONException {
		JSONObject json = new JSONObject(mJson);
		for (int i = 0; i < items.length; i++) {
			if (json.optJSONArray(items[i]) != null) {
				// 倒数第二项为数组时，按下标取最后一项的值
				if (i == items.length - 2) {
					JSONArray array = json.getJSONArray(items[i]);
					// optString never returns null, so getString runs whenever this is reached. A
					// missing last key throws JSONException, and getVPSettingString then returns
					// its default.
					if (array.getJSONObject(index).optString(items[items.length - 1]) != null) {
						valueString = array.getJSONObject(index).getString(
								items[items.length - 1]);
					}
				}
				break; // 跳出
			} else if (json.optJSONObject(items[i]) == null) {
				// A missing or null value gives the passed default.
				valueString = json.optString(items[i], valueString);
				break;
			} else {
				json = json.getJSONObject(items[i]);
			}
		}
		return valueString;
	}

	private static int getJsonArraylength(String[] items) throws JSONException {
		// Every item but the last must be an object and the last must be an array, or
		// JSONException is thrown and the caller returns 0. For example, "a.b" gives the length of
		// a.b.
		JSONObject json = new JSONObject(mJson);
		for (int i = 0; i < items.length - 1; i++) {
			json = json.getJSONObject(items[i]);
		}
		JSONArray array = json.getJSONArray(items[items.length - 1]); // 利用getJSONArray获取JSONArray
		return array.length();
	}

	// 其中Key值未取到则返回传进来的default值
	public static int getVPSettingInt(String key, int index, int value) {
		// An empty config returns the default without parsing, and any JSONException also leaves
		// the default.
		if (StasticUtil.DEBUG)
			Log.d(TAG, "key:" + key + ", value:" + value);
		try {
			if (!mJson.isEmpty()) {
				// The dot is escaped because split takes a regex, where an unescaped "." matches
				// every character.
				String[] items = key.split("\\.");
				value = getJsonInt(items, index, value);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;
	}

	// 其中Key值未取到则返回传进来的default值
	public static String getVPSettingString(String key, int index, String value) {
		if (StasticUtil.DEBUG)
			Log.d(TAG, "key:" + key + ", value:" + value);
		try {
			if (!TextUtils.isEmpty(mJson)) {
				String[] items = key.split("\\.");
				value = getJsonString(items, index, value);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;
	}

	public static int getVPSettingArrayLength(String key) {
		int arraylength = 0;
		if (StasticUtil.DEBUG)
			Log.d(TAG, "getVPSettingArrayLength "+ key);
		try {
			if (!TextUtils.isEmpty(mJson)) {
				String[] items = key.split("\\.");
				arraylength = getJsonArraylength(items);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return arraylength;
	}

	/**
	 * 删除已经上传的数据
	 */
	private void deleteFromDatabase() { // 只是删除了已经上传的缓存数据
		if (StasticUtil.DEBUG)
			Log.v(TAG, "post successful");
		// Queued so the delete runs on the event thread.
		if (mEventHandler != null) {
			Message m = mEventHandler.obtainMessage(MSG_HANDLER_DELETDATABASE);
			mEventHandler.sendMessage(m);
		}

	}

	// 单个数据存储
	private void saveString(String name, String key, String value) {

		// commit writes synchronously; it is called from the pull thread.
		SharedPreferences settings = mContext.getSharedPreferences(name,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(key, value);
		editor.commit();

	}

	// 单个数据获取
	private String getString(String name, String key) {
		// An empty default means a missing cache leaves mJson empty, so the getters return their
		// defaults.
		String result = "";
		SharedPreferences settings = mContext.getSharedPreferences(name,
				Context.MODE_PRIVATE);
		result = settings.getString(key, result);
		return result;
	}

	/**
	 * Loads the config cached by the last successful pull, so settings are available before the
	 * first pull finishes.
	 */
	private void initConfig() {
		// 启动时读取本地缓存的配置
		mJson = getString(MEDIA_PLAYER_STAT_CONFIG, KEY_CONFIG_JSON);
	}

	private void updateConfig(String value) {
		saveString(MEDIA_PLAYER_STAT_CONFIG, KEY_CONFIG_JSON, value);
	}

	private final void native_setup(Object mediaplayer_this) {
	}

	private final void native_finalize() {
	}

	private static final void native_init() {
	}

	/**
	 * Runs on EventThread, so every StasticUtil insert, post and delete made here is handled in
	 * queue order. Returning false also lets the Handler's own handleMessage run.
	 */
	private static class EventCallback implements android.os.Handler.Callback {
		
		private WeakReference<MediaStastic> mWeakReference = null;
		
		public EventCallback(WeakReference<MediaStastic> weakreference)
		{
			mWeakReference = weakreference;
		}

		@Override
		public boolean handleMessage(Message msg) {			
			
			if (mWeakReference == null) {
				return false;
			}
			 
			MediaStastic stastic = mWeakReference.get();
			if(stastic == null)
				return false;
			
			switch (msg.what) {
			case MSG_HANDLER_VALUE: {
				Bundle data = msg.getData();
				if (data != null) {
					String key = data.getString("key");
					String value = data.getString("value");
					// A null or empty key is ignored.
					if (!TextUtils.isEmpty(key)) {
						if (StasticUtil.DEBUG)
							Log.i(TAG, "key" + key + "value" + value);
						StasticUtil.getInstance(stastic.mContext)
								.insertToValueList(key, value);
					}
				}
				break;
			}
			case MSG_HANDLER_EVENT: {
				Bundle data = msg.getData();
				if (data != null) {
					String eventid = data.getString("event");
					String label = data.getString("label");
					String value = data.getString("value");
					// Both event senders always set a Long timestamp as obj.
					long timestamp = (Long) msg.obj;
					if (!TextUtils.isEmpty(eventid)) {
						if (StasticUtil.DEBUG)
							Log.i(TAG, "event=" + eventid + "  label=" + label
									+ "  value" + value);
						StasticUtil
								.getInstance(stastic.mContext)
								.insertToEventList(eventid, label, timestamp, value);
					}
				}
				break;
			}
			case MSG_HANDLER_POST: {
				// obj is REPORT_INIT or REPORT_FORCE, boxed as an Integer.
				StasticUtil.getInstance(stastic.mContext).postEvents((Integer) msg.obj);
				break;
			}
			case MSG_HANDLER_DELETDATABASE:
				StasticUtil.getInstance(stastic.mContext).deleteDatabase();
				break;
			default:
				break;
			}
			return false;
		}
	}

}
