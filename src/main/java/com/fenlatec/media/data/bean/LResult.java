/*
 * Carries a server reply's integer status and message text, and sends them across a Parcel as
 * status then msg, which the constructor reads back in that order.
 */
package com.fenlatec.media.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Description: 请求服务器结果
 */

public class LResult implements Parcelable {
    /**
     * These are JSON key names; this class has a field for status but none for data.
     */
    public static final String JSON_CODE_STATUS = "status";
    public static final String JSON_CODE_DATA = "data";

    /**
     * Known status values to compare status against; for example, 200 matches RESULT_CODE_NORMAL,
     * and any other value has no constant here.
     */
    public static final int RESULT_CODE_NORMAL = 200;
    public static final int RESULT_CODE_NOT_FOUND = 400;
    public static final int RESULT_CODE_JOIN_FAIL = 402;

    public int status;
    public String msg;

    public LResult() {
    }


    protected LResult(Parcel in) {
        status = in.readInt();
        msg = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeString(msg);
    }

    public static final Creator<LResult> CREATOR = new Creator<LResult>() {
        @Override
        public LResult createFromParcel(Parcel in) {
            return new LResult(in);
        }

        @Override
        public LResult[] newArray(int size) {
            return new LResult[size];
        }
    };
}
