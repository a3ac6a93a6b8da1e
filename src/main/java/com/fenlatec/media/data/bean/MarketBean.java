/*
 * Carries settings made of a long time point and four strings, and travels between Android
 * components as a Parcelable. The Parcel constructor reads back the five values that writeToParcel
 * wrote. A no-argument constructor and setters let code fill it in directly.
 */
package com.fenlatec.media.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MarketBean implements Parcelable{

    /**
     * This is the only non-string value, and it is parceled first, so the constructor must read a
     * long before any string.
     */
    private long h5OrPlayChangeTimePoint;
    private String placeholderH5Url;
    private String userWaitingLiveStarText;
    private String appVedioShareH5Url;

    private String vedioPauseLiveText;

    public String getAppVedioShareH5Url() {
        return appVedioShareH5Url;
    }

    public void setAppVedioShareH5Url(String appVedioShareH5Url) {
        this.appVedioShareH5Url = appVedioShareH5Url;
    }

    public long getH5OrPlayChangeTimePoint() {
        return h5OrPlayChangeTimePoint;
    }

    public void setH5OrPlayChangeTimePoint(long h5OrPlayChangeTimePoint) {
        this.h5OrPlayChangeTimePoint = h5OrPlayChangeTimePoint;
    }

    public String getVedioPauseLiveText() {
        return vedioPauseLiveText;
    }

    public void setVedioPauseLiveText(String vedioPauseLiveText) {
        this.vedioPauseLiveText = vedioPauseLiveText;
    }

    public String getPlaceholderH5Url() {
        return placeholderH5Url;
    }

    public void setPlaceholderH5Url(String placeholderH5Url) {
        this.placeholderH5Url = placeholderH5Url;
    }

    public String getUserWaitingLiveStarText() {
        return userWaitingLiveStarText;
    }

    public void setUserWaitingLiveStarText(String userWaitingLiveStarText) {
        this.userWaitingLiveStarText = userWaitingLiveStarText;
    }

    /**
     * Returns 0 because the fields hold no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is time point, placeholder URL, waiting text, share URL, then pause text. The
        // Parcel constructor reads these five in the same order, and swapping any two would hand one
        // string the other's value.
        dest.writeLong(this.h5OrPlayChangeTimePoint);
        dest.writeString(this.placeholderH5Url);
        dest.writeString(this.userWaitingLiveStarText);
        dest.writeString(this.appVedioShareH5Url);
        dest.writeString(this.vedioPauseLiveText);
    }

    /**
     * Leaves the time point at 0 and all four strings null until setters run.
     */
    public MarketBean() {
    }

    /**
     * Reads the long first and then the four strings; a null string written by writeString comes
     * back as null.
     */
    protected MarketBean(Parcel in) {
        this.h5OrPlayChangeTimePoint = in.readLong();
        this.placeholderH5Url = in.readString();
        this.userWaitingLiveStarText = in.readString();
        this.appVedioShareH5Url = in.readString();
        this.vedioPauseLiveText = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild a bean and newArray to size arrays of it.
     */
    public static final Creator<MarketBean> CREATOR = new Creator<MarketBean>() {
        @Override
        public MarketBean createFromParcel(Parcel source) {
            return new MarketBean(source);
        }

        @Override
        public MarketBean[] newArray(int size) {
            return new MarketBean[size];
        }
    };
}
