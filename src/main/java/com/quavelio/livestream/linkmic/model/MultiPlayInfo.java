package com.quavelio.livestream.linkmic.model;

/**
 * One stream of a link-mic room: its play URL and kind (vtype 1 = the room's mixed stream).
 */
public class MultiPlayInfo {
	public String liveUrl;
	public int vtype;

	public MultiPlayInfo(String liveUrl, int vtype) {
		this.liveUrl = liveUrl;
		this.vtype = vtype;
	}
}
