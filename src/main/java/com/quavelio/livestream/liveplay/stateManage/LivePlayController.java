package com.quavelio.livestream.liveplay.stateManage;

import com.quavelio.livestream.liveplay.LivePlayConfig;

/**
 * The life cycle of a push or pull session, driven from the hosting activity's own.
 */
public interface LivePlayController {

	/** Returns 0 when the session is set up. */
	int onCreate(LivePlayConfig livePlayConfig);

	void onResume();

	void start();

	void onPause();

	void stop();

	void onDestroy();

	void finalize();
}
