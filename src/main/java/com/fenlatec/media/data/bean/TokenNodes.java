/*
 * Carries a token string and a list of Node entries, and flattens both into a Parcel in a fixed
 * order: the token first, then the list.
 */
package com.fenlatec.media.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Token 和 Node 服务器列表
 */
public class TokenNodes implements Parcelable {
    public String token;
    public ArrayList<Node> nodes;

    public TokenNodes() {
    }

    protected TokenNodes(Parcel in) {
        this.token = in.readString();
        // readArrayList with the Node class loader rebuilds the list that writeList wrote. A null
        // nodes list reads back as null, and the token must be read before the list to match the
        // write order.
        this.nodes = in.readArrayList(Node.class.getClassLoader());
    }

    public static final Creator<TokenNodes> CREATOR = new Creator<TokenNodes>() {
        @Override
        public TokenNodes createFromParcel(Parcel source) {
            return new TokenNodes(source);
        }

        @Override
        public TokenNodes[] newArray(int size) {
            return new TokenNodes[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.token);
        dest.writeList(this.nodes);
    }
}
