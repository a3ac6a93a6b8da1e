package com.alnolia.phone.user;

import com.alnolia.phone.net.NetworkHelper;

/**
 * The user's session with the service: online while the device has a network.
 */
public final class UserSession {

	private static final UserSession INSTANCE = new UserSession();

	private UserSession() {
	}

	public static UserSession getInstance() {
		return INSTANCE;
	}

	public boolean isOnline() {
		NetworkHelper helper = NetworkHelper.getInstance();
		return helper != null && helper.isNetworkAvailable();
	}
}
