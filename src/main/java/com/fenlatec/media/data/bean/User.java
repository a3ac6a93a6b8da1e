/*
 * Parcelable carrier of a userid, nickname and avatar that moves between components by writing one
 * long and two strings and reading them back.
 */
package com.fenlatec.media.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** The creator of a video. */
public class User implements Parcelable {
    private long userid;
    private String nickname;
    private String avatar;

    public User() {
    }

    /**
     * Must read a long, a string and a string in exactly the order writeToParcel writes them;
     * reordering either side shifts every later value.
     */
    protected User(Parcel in) {
        userid = in.readLong();
        nickname = in.readString();
        avatar = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(userid);
        dest.writeString(nickname);
        dest.writeString(avatar);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up the static CREATOR field by name to rebuild User objects from a Parcel;
     * newArray returns an array of nulls of the requested size.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
