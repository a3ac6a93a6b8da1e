/*
 * Parcelable bean holding a type code, a totalDuration and a list of SliceElement items;
 * VideoDetail parcels a list of these as backPlayAddr.
 */
package com.fenlatec.media.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class VideoSlice implements Parcelable {
    public int type;
    public int totalDuration;
    public List<SliceElement> data;
    public VideoSlice() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes type, totalDuration, then data; the Parcel constructor reads in the same
        // sequence, and both must change together.
        dest.writeInt(this.type);
        dest.writeInt(this.totalDuration);
        dest.writeTypedList(this.data);
    }

    protected VideoSlice(Parcel in) {
        this.type = in.readInt();
        this.totalDuration = in.readInt();
        this.data = in.createTypedArrayList(SliceElement.CREATOR);
    }

    public static final Parcelable.Creator<VideoSlice> CREATOR = new Parcelable.Creator<VideoSlice>() {
        @Override
        public VideoSlice createFromParcel(Parcel source) {
            return new VideoSlice(source);
        }

        @Override
        public VideoSlice[] newArray(int size) {
            return new VideoSlice[size];
        }
    };
}
