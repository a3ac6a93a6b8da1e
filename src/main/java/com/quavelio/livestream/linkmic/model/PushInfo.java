package com.quavelio.livestream.linkmic.model;

/**
 * Where a guest pushes its camera and where its picture sits: size and position are fractions of
 * the screen.
 */
public class PushInfo {
	public String url;
	public float width;
	public float height;
	public float x;
	public float y;
}
