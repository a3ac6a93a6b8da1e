/*
 * Exposes native member login and logout through a lazily created singleton and forwards event
 * codes to a single listener that can be set. Creating the instance runs native init.
 */
package com.alnolia.mediaserver.member;

import com.alnolia.log.Logger;

public class MemberManager {
	public static final int EVENT_LOGIN_SUCCESS = 0;
	public static final int EVENT_LOGIN_FAILED = 2;
	public static final int EVENT_LOGOUT_SUCCESS = 3;

	private static final int EVENT_CODE_SUCCESS = 0;
	private static final int EVENT_CODE_ERROR = 1;
	private static final int EVENT_CODE_LOGOUT = 3;
	private static final int EVENT_CODE_TIMEOUT = 4;

	private static final Logger LOG = Logger
			.getLogger(MemberManager.class);

	private static MemberManager instance = null;
	private MemberListener listener;

	public static synchronized MemberManager getInstance() {
		if (instance == null) {
			instance = new MemberManager();
		}
		return instance;
	}

	public void setListener(MemberListener listener) {
		// Replaces any earlier listener; passing null drops all later events.
		this.listener = listener;
	}

	private MemberManager() {
		init();
	}

	/**
	 * Code 0 calls onLoginSuccess, 1 calls onError with the error value, 3 calls onLogout and 4
	 * calls onTimeout. Any other code is only logged, and every code is dropped when no listener
	 * is set.
	 */
	private void notifyEvent(int type, int error) {
		LOG.debug("member notify. event={} errorCode={}", type, error);

		switch (type) {
		case EVENT_CODE_SUCCESS:
			if (listener != null) {
				listener.onLoginSuccess();
			}
			break;
		case EVENT_CODE_ERROR:
			if (listener != null) {
				listener.onError(error);
			}
			break;
		case EVENT_CODE_LOGOUT:
			if (listener != null) {
				listener.onLogout();
			}
			break;
		case EVENT_CODE_TIMEOUT:
			if (listener != null) {
				listener.onTimeout();
			}
		default:
			break;
		}
	}
	
	public native void login(long userId, String identify);
	
	public native void login(String token, String identify);
	
	public native String getMemberInfo();
	
	public native void logout();

	private native void init();

	public interface MemberListener {
		public void onLoginSuccess();

		public void onError(int error);

		public void onLogout();
		
		public void onTimeout();
	}
}
