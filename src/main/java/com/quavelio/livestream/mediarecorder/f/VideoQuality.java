package com.quavelio.livestream.mediarecorder.f;

/**
 * Capture and encode settings of a push stream: preview size, frame rate and bitrate.
 */
public class VideoQuality {

	public int width = 640;
	public int height = 480;
	public int framerate = 15;
	public int bitrate = 500 * 1024;

	/** A fresh copy of the default settings. */
	public static VideoQuality getDefault() {
		return new VideoQuality();
	}

	public VideoQuality setPreviewSize(int width, int height) {
		this.width = width;
		this.height = height;
		return this;
	}
}
