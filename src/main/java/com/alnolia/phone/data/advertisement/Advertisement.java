/*
 * Models one ad slot read from JSON through Gson field annotations: slot-level size, position and
 * type data plus an array of Item creatives. The outer object and each Item are Serializable, so a
 * whole slot can be written out as one object graph. Helpers classify a creative as an image by
 * file extension and append area and position parameters to its tracking strings.
 */
package com.alnolia.phone.data.advertisement;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Advertisement implements Serializable {

	private static final long serialVersionUID = 1L;

	public enum AdType {
		FLASH_AD,PAUSE_IMG_AD,OFFLINE_AD
	}

	public enum AdvertisementUrlType {
		LOCAL, NET
	}
	
	public class AdPosition {
		public static final String FRONT_PLAY_VIDEO_AD = "2308";
		public static final String PAUSE_VIDEO_AD = "2496";
		public static final String STARTUP_AD = "2497";
		public static final String BAIDU_PLAYER_AD = "2853";
		public static final String POSTER_6_AD = "2801";
		public static final String POSTER_10_AD = "2802";
		public static final String QUIT_AD = "2804";  //退出
		public static final String OFFLINE_AD = "2803";  //离线
	}

	public class SendType {
		public static final int NOT_SEND_TO_THIRD = 0;
		public static final int SEND_TO_ADMASTER = 1;
		public static final int SEND_TO_MIAOZHEN = 2;
		public static final int SEND_TO_DCM = 3;
	}
	
	/**
	 * Value set for Item.sdkType, which keeps DEFAULT when the JSON has no SDKType key.
	 */
	public class SdkType{
		public static final int DEFAULT = 0;
		public static final int MOBGI_AD = 1;
		public static final int ALIMAMA_AD = 2;
		public static final int INMOBI_AD = 4;
		public static final int GDT_NATIVE_AD = 5;
	}

	public int partId;

	/**
	 * Mapped to the JSON key len, not length.
	 */
	@SerializedName("len")
	public int length;

	public Item[] items;
	public String movieId;
	public int width; // ad width
	public int height; // ad height
	public int index;
	public long positionId;

	public AdType mAdType = AdType.FLASH_AD;

	public static class Item implements Serializable {

		private static final long serialVersionUID = 1L;

		public long areano;

		public String fileUrl;

		public AdvertisementUrlType urlType = AdvertisementUrlType.NET;
		public int adTime;

		@SerializedName("clicklink")
		public String clickLink;

		@SerializedName("thirdlink")
		public String thirdLink = "";

		public String startLink;
		public String endLink;
		public String startPv;
		public String endPv;

		public int index;

		public int sendType;
		public String packageUrl;
		public String orderId; // 订单号
		public String cmDlLink;
		public String dlLink; // 下载链接
		public int maxRate;

		public boolean isCover;
		public String baiduCount;

		public boolean mPlayed = false;

		@SerializedName("SDKType")
		public int sdkType = SdkType.DEFAULT;// 默认0

		/**
		 * True only for a non-empty fileUrl ending in .png, .jpg or .gif; the match is
		 * case-sensitive, so a name ending in .PNG gives false.
		 */
		public boolean isImageAd() {

			if (!TextUtils.isEmpty(fileUrl)
					&& (fileUrl.endsWith(".png") || fileUrl.endsWith(".jpg") || fileUrl
							.endsWith(".gif"))) {
				return true;
			}
			return false;
		}

		/**
		 * Built on every call from areano and index; areano 12 and index 3 yield &areano=12&ps=3.
		 */
		public String getPvExtParams() {
			return String.format("&areano=%s&ps=%s", areano, index);
		}

		/**
		 * A null or empty startPv gives an empty string instead of a bare suffix; otherwise
		 * pv?id=7 with areano 12 and index 3 becomes pv?id=7&areano=12&ps=3.
		 */
		public String getStartPv() {
			if (TextUtils.isEmpty(startPv)) {
				return "";
			}
			return startPv + getPvExtParams();
		}

		public String getEndPv() {
			if (TextUtils.isEmpty(endPv)) {
				return "";
			}
			return endPv + getPvExtParams();
		}
	}

	/**
	 * Returns an empty string when items is null or index is at or past its length.
	 */
	public String getAdItemFileUrl(int index) {
		if (items != null && items.length >= 0 && items.length > index) {
			return items[index].fileUrl;
		}
		return "";
	}

	/**
	 * Applies the same extension test as Item.isImageAd to items[i], and gives false when items is
	 * null or i is past the end.
	 */
	public boolean isImageAd(int i) {
		if (items != null && items.length >= 0 && items.length > i
				&& !TextUtils.isEmpty(items[i].fileUrl)) {
			if (items[i].fileUrl.endsWith(".png")
					|| items[i].fileUrl.endsWith(".jpg")
					|| items[i].fileUrl.endsWith(".gif")) {
				return true;
			}
		}
		return false;
	}
}
