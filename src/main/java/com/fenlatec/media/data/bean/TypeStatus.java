/*
 * Holds four values, bs, vi, st and ct, and copies them to and from a Parcel.
 */
package com.fenlatec.media.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TypeStatus implements Parcelable {
    public int bs; //0:初始化 1:发布成功，2:发布失败，3:审核成功，4:审核失败，5:下架状态
    public long vi;
    public int st; //帖子状态 0：正常， 1：审核失败, 2：被举报，4：海外版隔离数据
    public long ct;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes an int, a long, an int and a long, in that order. TypeStatus(Parcel) must read
        // them in exactly this order, because Parcel values carry no names and a mismatch shifts
        // every later value.
        dest.writeInt(this.bs);
        dest.writeLong(this.vi);
        dest.writeInt(this.st);
        dest.writeLong(this.ct);
    }

    public TypeStatus() {
    }

    protected TypeStatus(Parcel in) {
        this.bs = in.readInt();
        this.vi = in.readLong();
        this.st = in.readInt();
        this.ct = in.readLong();
    }

    public static final Creator<TypeStatus> CREATOR = new Creator<TypeStatus>() {
        @Override
        public TypeStatus createFromParcel(Parcel source) {
            return new TypeStatus(source);
        }

        @Override
        public TypeStatus[] newArray(int size) {
            return new TypeStatus[size];
        }
    };
}
