/*
 * Carries one address string as a public field and passes it across Parcel boundaries;
 * writeToParcel writes only addr and the Parcel constructor reads it back, so any new field must
 * be added to both in the same order.
 */
package com.fenlatec.media.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** A message-server node from connect.json. */
public class Node implements Parcelable {
    public String addr;

    public Node() {
    }

    protected Node(Parcel in) {
        addr = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(addr);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Node> CREATOR = new Creator<Node>() {
        @Override
        public Node createFromParcel(Parcel in) {
            return new Node(in);
        }

        @Override
        public Node[] newArray(int size) {
            return new Node[size];
        }
    };
}
