/*
 * Wraps a TokenNodes payload in an LResult subtype so that it can be parsed and passed through a
 * Parcel.
 */
package com.fenlatec.media.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TokenNodeResult extends LResult {
    public TokenNodes data;

    public TokenNodeResult() {
    }

    protected TokenNodeResult(Parcel in) {
        // Reads back the single Parcelable that writeToParcel writes, using the TokenNodes class
        // loader. A null data written there reads back as null.
        this.data = in.readParcelable(TokenNodes.class.getClassLoader());
    }

    public static final Parcelable.Creator<TokenNodeResult> CREATOR = new Parcelable.Creator<TokenNodeResult>() {
        @Override
        public TokenNodeResult createFromParcel(Parcel source) {
            return new TokenNodeResult(source);
        }

        @Override
        public TokenNodeResult[] newArray(int size) {
            return new TokenNodeResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only data; the constructor above reads only data, so the two must stay in step.
        dest.writeParcelable(this.data, flags);
    }
}
