/*
 * Holds a video type and three address strings, passes them through a Parcel, and compares
 * instances by all four values.
 */
package com.fenlatec.media.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoAddr implements Parcelable {
    public int type;    // 视频类型
    public String url;  // 分享地址
    public String hsurl; // rtsp协议地址
    public String rtmpUrl;  // rtmp协议地址

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel order is type, url, hsurl, rtmpUrl, and VideoAddr(Parcel) reads them in the
        // same order.
        dest.writeInt(this.type);
        dest.writeString(this.url);
        dest.writeString(this.hsurl);
        dest.writeString(this.rtmpUrl);
    }

    public VideoAddr() {
    }

    protected VideoAddr(Parcel in) {
        this.type = in.readInt();
        this.url = in.readString();
        this.hsurl = in.readString();
        this.rtmpUrl = in.readString();
    }

    public static final Parcelable.Creator<VideoAddr> CREATOR = new Parcelable.Creator<VideoAddr>() {
        @Override
        public VideoAddr createFromParcel(Parcel source) {
            return new VideoAddr(source);
        }

        @Override
        public VideoAddr[] newArray(int size) {
            return new VideoAddr[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass means a subclass instance never equals a plain VideoAddr, even with
        // the same values.
        if (o == null || getClass() != o.getClass()) return false;

        VideoAddr videoAddr = (VideoAddr) o;

        if (type != videoAddr.type) return false;
        // url, hsurl and rtmpUrl are dereferenced directly, so each must be non-null on this
        // object for equals to return normally. A null on the other object only makes the result
        // false.
        if (!url.equals(videoAddr.url)) return false;
        if (!hsurl.equals(videoAddr.hsurl)) return false;
        return rtmpUrl.equals(videoAddr.rtmpUrl);
    }

    @Override
    public int hashCode() {
        int result = type;
        // Combines the same four fields that equals compares, using the multiplier 31, so equal
        // objects hash equally; all three strings must be non-null. For type 1 the running value
        // starts at 1 and then becomes 31 + url.hashCode().
        result = 31 * result + url.hashCode();
        result = 31 * result + hsurl.hashCode();
        result = 31 * result + rtmpUrl.hashCode();
        return result;
    }
}
