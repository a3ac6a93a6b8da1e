/*
 * Holds one news item plus the on-screen size and vertical position of the view that showed it,
 * and can travel between components as a Parcelable. setViewAttribute copies width, height and y
 * from a view, and writeToParcel and the Parcel constructor carry all nine fields in the same
 * fixed order.
 */
package com.fenlatec.media.data.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public class NewsBean implements Parcelable {
    private long newsId;
    private String title;
    private String from;
    private long ptime;
    private String coverImg;
    private String target;
    private int width;
    private int height;
    private int y;

    /**
     * Reads the view's size and on-screen position at call time; for a 1080 by 400 view whose top
     * sits 300 pixels down the screen, width becomes 1080, height 400 and y 300. Only the vertical
     * coordinate is kept.
     */
    public void setViewAttribute(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        width = view.getWidth();
        height = view.getHeight();
        y = location[1];
    }

    public long getNewsId() {
        return newsId;
    }

    public String getTitle() {
        return title;
    }

    public String getFrom() {
        return from;
    }

    public long getPtime() {
        return ptime;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getTarget() {
        return target;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getY() {
        return y;
    }

    public NewsBean() {
    }

    /**
     * Must read in exactly the order writeToParcel writes; reordering either side shifts every
     * following value.
     */
    protected NewsBean(Parcel in) {
        newsId = in.readLong();
        title = in.readString();
        from = in.readString();
        ptime = in.readLong();
        coverImg = in.readString();
        target = in.readString();
        width = in.readInt();
        height = in.readInt();
        y = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(newsId);
        dest.writeString(title);
        dest.writeString(from);
        dest.writeLong(ptime);
        dest.writeString(coverImg);
        dest.writeString(target);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(y);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NewsBean> CREATOR = new Creator<NewsBean>() {
        @Override
        public NewsBean createFromParcel(Parcel in) {
            return new NewsBean(in);
        }

        @Override
        public NewsBean[] newArray(int size) {
            return new NewsBean[size];
        }
    };
}
