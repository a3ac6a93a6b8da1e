/*
 * Holds banner entries plus a listSize count that is stored apart from the list and not checked
 * against it. BannerBean implements Parcelable, so it can be written to a Parcel. Besides title,
 * imgsrc and target, it keeps the width, height and on-screen y of a view, which setViewAttribute
 * fills in.
 */
package com.fenlatec.media.data.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import java.util.List;

public class BannerListBean {
    private int listSize;
    private List<BannerBean> list;

    public int getListSize() {
        return listSize;
    }

    public List<BannerBean> getList() {
        return list;
    }

    public static class BannerBean implements Parcelable {
        private String title;
        private String imgsrc;
        private String target;
        private int width;
        private int height;
        private int y;

        /**
         * Reads the view's size and screen position and keeps only location[1], the vertical
         * coordinate. Call it after layout, since getWidth and getHeight are 0 before.
         */
        public void setViewAttribute(View view) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            width = view.getWidth();
            height = view.getHeight();
            y = location[1];
        }

        public String getTitle() {
            return title;
        }

        public String getImgsrc() {
            return imgsrc;
        }

        public String getTarget() {
            return target;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public int getY() {
            return y;
        }

        public BannerBean() {
        }

        /**
         * Reads in exactly the order writeToParcel writes, three strings then three ints; a field
         * added to one must go in the same place in the other.
         */
        protected BannerBean(Parcel in) {
            title = in.readString();
            imgsrc = in.readString();
            target = in.readString();
            width = in.readInt();
            height = in.readInt();
            y = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(imgsrc);
            dest.writeString(target);
            dest.writeInt(width);
            dest.writeInt(height);
            dest.writeInt(y);
        }

        @Override
        public int describeContents() {
            // 0 means the parcel content has no file descriptors.
            return 0;
        }

        public static final Creator<BannerBean> CREATOR = new Creator<BannerBean>() {
            @Override
            public BannerBean createFromParcel(Parcel in) {
                return new BannerBean(in);
            }

            @Override
            public BannerBean[] newArray(int size) {
                return new BannerBean[size];
            }
        };
    }
}
