/*
 * Native entry points that create a VOD task from a URL and destroy one by handle.
 */
package com.alnolia.dlbridge.vod;

public class DLBridgeUtils {
	//native method
	public static final native String createVodTask(String url, boolean monfs);
	
	public static final native int destoryVodTask(long handle);
	
}
