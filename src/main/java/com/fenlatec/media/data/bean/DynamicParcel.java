/*
 * Holds a draft of a post (its text, label strings, image strings and an anonymity flag) that can
 * be sent as a Parcelable or turned into JSON with Gson. The Parcel constructor reads content,
 * imageList, labelList and the flag in the exact order writeToParcel writes them.
 */
package com.fenlatec.media.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;

public class DynamicParcel implements Parcelable {

    public static final Parcelable.Creator<DynamicParcel> CREATOR = new Parcelable.Creator<DynamicParcel>() {
        @Override
        public DynamicParcel createFromParcel(Parcel source) {
            return new DynamicParcel(source);
        }

        @Override
        public DynamicParcel[] newArray(int size) {
            return new DynamicParcel[size];
        }
    };

    private String content;
    private ArrayList<String> labelList;
    private ArrayList<String> imageList;
    private boolean isAno;

    /**
     * Starts both lists empty rather than null, so callers can add to them at once.
     */
    public DynamicParcel() {
        labelList = new ArrayList<>();
        imageList = new ArrayList<>();
    }

    /**
     * Copies content and the anonymity flag, and reuses the same labelList and imageList objects, so a change made through
     * either instance shows in both.
     */
    public DynamicParcel(DynamicParcel parcel) {
        this.content = parcel.content;
        this.labelList = parcel.labelList;
        this.imageList = parcel.imageList;
        this.isAno = parcel.isAno;
    }

    /**
     * Gson serializes the instance fields content, labelList, imageList and isAno, and skips the
     * static CREATOR because Gson leaves static fields out by default.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        // imageList goes before labelList here, the reverse of field order, and the constructor
        // reads them in this same order.
        dest.writeStringList(this.imageList);
        dest.writeStringList(this.labelList);

        dest.writeBooleanArray(new boolean[] {this.isAno});
    }

    protected DynamicParcel(Parcel in) {
        this.content = in.readString();
        this.imageList = in.createStringArrayList();
        this.labelList = in.createStringArrayList();

        // The length must be exactly 1, the size written in writeToParcel, or readBooleanArray
        // throws a RuntimeException.
        boolean flag[] = new boolean[1];
        // 读取Boolean类型数据
        in.readBooleanArray(flag);
        isAno = flag[0];
    }

    public String getContent() {
        return this.content;
    }

    public ArrayList<String> getLabelList() {
        return this.labelList;
    }

    public ArrayList<String> getImageList() {
        return this.imageList;
    }

    public boolean isAno() {
        return isAno;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLabelList(ArrayList<String> labelList) {
        this.labelList = labelList;
    }

    public void setImageList(ArrayList<String> imageList) {
        this.imageList = imageList;
    }

    public void setAno(boolean ano) {
        isAno = ano;
    }
}
