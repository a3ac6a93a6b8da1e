package com.quavelio.livestream.linkmic;

import com.quavelio.livestream.linkmic.model.MultiPlayInfo;
import com.quavelio.livestream.linkmic.model.PushInfo;

/**
 * Events of a link-mic (co-streaming) room.
 */
public interface LinkMicListener {

	void onConnect(boolean isSuccess);

	/** The anchor's answer to an apply: result 0 accepts and says where to push. */
	void onReceiveReply(int result, PushInfo pushInfo);

	void onReceiveJoin(int joinUserId, int userCnt, MultiPlayInfo[] infos);

	void onReceiveQuit(int quitUserId, int userCnt, MultiPlayInfo[] infos);

	void onReceiveKick(int kickUserId, int userCnt, String reason, MultiPlayInfo[] infos);

	/** The outcome of an own request: actionType 4 = apply, 8 = join; status 0 = success. */
	void onActionResponse(int status, int actionType);

	void onExceptionDisconnect();
}
