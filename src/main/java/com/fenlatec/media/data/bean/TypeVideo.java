/*
 * Holds eight numeric fields that travel through a Parcel in declaration order. The class defines
 * no equals or hashCode, so two instances compare by identity.
 */
package com.fenlatec.media.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TypeVideo implements Parcelable {
    public int bs;//帖子业务类型 3:小鲸动态帖子，4:音频帖子, 5:短视频贴子, 6:弹幕帖子
    public long vi;
    public int pn;
    public int au;
    public int qn;
    public int cn;
    public long ct;
    public int vn;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes an int, a long, four ints, a long and an int. TypeVideo(Parcel) reads them back
        // in the same sequence, so any added field must be written and read at the same position
        // in both methods.
        dest.writeInt(this.bs);
        dest.writeLong(this.vi);
        dest.writeInt(this.pn);
        dest.writeInt(this.au);
        dest.writeInt(this.qn);
        dest.writeInt(this.cn);
        dest.writeLong(this.ct);
        dest.writeInt(this.vn);
    }

    public TypeVideo() {
    }

    protected TypeVideo(Parcel in) {
        this.bs = in.readInt();
        this.vi = in.readLong();
        this.pn = in.readInt();
        this.au = in.readInt();
        this.qn = in.readInt();
        this.cn = in.readInt();
        this.ct = in.readLong();
        this.vn = in.readInt();
    }

    public static final Creator<TypeVideo> CREATOR = new Creator<TypeVideo>() {
        @Override
        public TypeVideo createFromParcel(Parcel source) {
            return new TypeVideo(source);
        }

        @Override
        public TypeVideo[] newArray(int size) {
            return new TypeVideo[size];
        }
    };

}
