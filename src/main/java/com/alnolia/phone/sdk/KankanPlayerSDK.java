package com.alnolia.phone.sdk;

import android.app.Application;

/**
 * The player SDK's hold on the host application, which the host hands in at start.
 */
public final class KankanPlayerSDK {

	private static final KankanPlayerSDK INSTANCE = new KankanPlayerSDK();

	private Application application;

	private KankanPlayerSDK() {
	}

	public static KankanPlayerSDK instance() {
		return INSTANCE;
	}

	public void init(Application application) {
		this.application = application;
	}

	/** The host application, or null before init. */
	public Application app() {
		return application;
	}
}
