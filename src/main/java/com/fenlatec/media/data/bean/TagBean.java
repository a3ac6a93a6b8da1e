/*
 * A topic tag that moves between components as a Parcelable and compares by tagId alone.
 */
package com.fenlatec.media.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** A topic tag; tag 1 marks it selected. */
public class TagBean implements Parcelable {
    private int tagId;
    private String tagName;
    private int tag;

    /**
     * Equality ignores tagName and tag. A selected and an unselected copy of tagId 7 are equal, so
     * list contains or remove matches either one, and a HashSet keeps only one of them. hashCode
     * returns tagId so it agrees with this.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof TagBean && ((TagBean) o).tagId == tagId;
    }

    @Override
    public int hashCode() {
        return tagId;
    }

    public int getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public TagBean() {
    }

    /**
     * Reads an int, a string and an int in the order writeToParcel writes them; both methods must
     * change together or the values land in the wrong fields.
     */
    protected TagBean(Parcel in) {
        tagId = in.readInt();
        tagName = in.readString();
        tag = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(tagId);
        dest.writeString(tagName);
        dest.writeInt(tag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TagBean> CREATOR = new Creator<TagBean>() {
        @Override
        public TagBean createFromParcel(Parcel in) {
            return new TagBean(in);
        }

        @Override
        public TagBean[] newArray(int size) {
            return new TagBean[size];
        }
    };
}
