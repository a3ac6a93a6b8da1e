/*
 * A report entry that can cross Android component boundaries as a Parcelable and also records
 * where its list view sat on screen. setViewAttribute copies the width, height and screen y of a
 * view into the bean. writeToParcel and the Parcel constructor move all eleven fields in one fixed
 * order, so the receiver gets both the report data and that geometry. target, fileUrl, fileName
 * and fileType have setters, while the rest can be read but not changed.
 */
package com.fenlatec.media.data.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public class ReportBean implements Parcelable {
    private String target;
    private String title;
    private String organName;
    private long createTime;
    private String coverImg;
    private String fileUrl;
    private String fileName;
    private String fileType;
    private int width;
    private int height;
    private int y;

    /**
     * Call this after layout. Before a view is measured, getWidth and getHeight return 0.
     * getLocationOnScreen fills location with x and then y, and only y is kept, so a later screen
     * can place something at the same height but not the same horizontal position.
     */
    public void setViewAttribute(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        width = view.getWidth();
        height = view.getHeight();
        y = location[1];
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getTitle() {
        return title;
    }

    public String getOrganName() {
        return organName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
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

    public ReportBean() {
    }

    /**
     * Reads must match writeToParcel field for field: seven strings, one long and three ints in
     * the same order. Adding a field means adding it at the same position in both methods, or
     * every later value is read shifted into the wrong field.
     */
    protected ReportBean(Parcel in) {
        target = in.readString();
        title = in.readString();
        organName = in.readString();
        createTime = in.readLong();
        coverImg = in.readString();
        fileUrl = in.readString();
        fileName = in.readString();
        fileType = in.readString();
        width = in.readInt();
        height = in.readInt();
        y = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(target);
        dest.writeString(title);
        dest.writeString(organName);
        dest.writeLong(createTime);
        dest.writeString(coverImg);
        dest.writeString(fileUrl);
        dest.writeString(fileName);
        dest.writeString(fileType);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(y);
    }

    @Override
    public int describeContents() {
        // 0 declares no file descriptors in the parcel, which holds because only strings and
        // numbers are written.
        return 0;
    }

    public static final Creator<ReportBean> CREATOR = new Creator<ReportBean>() {
        @Override
        public ReportBean createFromParcel(Parcel in) {
            return new ReportBean(in);
        }

        @Override
        public ReportBean[] newArray(int size) {
            return new ReportBean[size];
        }
    };
}
