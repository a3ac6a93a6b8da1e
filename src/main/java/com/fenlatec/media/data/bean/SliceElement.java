/*
 * Carries one media slice, made up of a duration and two address strings, across a Parcel through
 * the public CREATOR.
 */
package com.fenlatec.media.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SliceElement implements Parcelable {
    /**
     * Public and mutable, and no unit conversion is applied to duration here.
     */
    public int duration;
    public String url;//中间段落地址
    public String mp4url;//中间段落高清mp4地址

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes duration, url, mp4url in that order, and the Parcel constructor reads in the same
        // order. Changing one side without the other shifts values into the wrong fields. Null
        // strings survive as null.
        dest.writeInt(this.duration);
        dest.writeString(this.url);
        dest.writeString(this.mp4url);
    }

    public SliceElement() {
    }

    protected SliceElement(Parcel in) {
        this.duration = in.readInt();
        this.url = in.readString();
        this.mp4url = in.readString();
    }

    public static final Parcelable.Creator<SliceElement> CREATOR = new Parcelable.Creator<SliceElement>() {
        @Override
        public SliceElement createFromParcel(Parcel source) {
            return new SliceElement(source);
        }

        @Override
        public SliceElement[] newArray(int size) {
            return new SliceElement[size];
        }
    };
}
