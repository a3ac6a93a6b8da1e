package com.quavelio.livestream.utils;

/**
 * Parts of a stream URL.
 */
public final class StreamUrlUtil {

	private StreamUrlUtil() {
	}

	/**
	 * The stream's name: the last path segment, without query or extension. Example:
	 * "rtmp://host/live/room42?key=1" gives "room42", "http://host/live/room42.flv" gives "room42".
	 */
	public static String getStreamName(String url) {
		if (url == null) {
			return "";
		}
		String name = url;
		int query = name.indexOf('?');
		if (query >= 0) {
			name = name.substring(0, query);
		}
		name = name.substring(name.lastIndexOf('/') + 1);
		int dot = name.lastIndexOf('.');
		return dot > 0 ? name.substring(0, dot) : name;
	}
}
