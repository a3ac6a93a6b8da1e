/*
 * One JSON authorization entry; getProfile ranks its type code.
 */
package com.alnolia.phone.data;

import com.google.gson.annotations.SerializedName;

public class AuthorityData {

	public int subid;
	@SerializedName("rtn")
	public int state;
	@SerializedName("url")
	public String url;
	private int type;

	/**
	 * Maps 320/480/720/1080 to 1–4; any other type yields 0, e.g. 720 gives 3.
	 */
	public int getProfile(){
		int profile = 0;
		switch (type) {
			case 320:
				profile = 1;
				break;
			case 480:
				profile = 2;
				break;
			case 720:
				profile = 3;
				break;
			case 1080:
				profile = 4;
				break;
		}
		return profile;
	}
}
