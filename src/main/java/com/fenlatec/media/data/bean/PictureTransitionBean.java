/*
 * Records where a picture view sits on screen and how large it is, along with thumbnail and
 * full-size addresses and optional preloaded bitmaps, and carries all of it across a Parcel.
 * getObject fills the position, size and addresses from a live View. The two bitmaps start null
 * and are set only through their setters. CREATOR connects the Parcel constructor to
 * unmarshalling.
 */
package com.fenlatec.media.data.bean;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public class PictureTransitionBean implements Parcelable {

    /**
     * Reads the view's current on-screen position and size, so it must run after layout, because
     * before layout getWidth and getHeight return 0. For example, a 300x200 view whose top-left
     * corner is at (40, 560) on screen yields point (40.0, 560.0), width 300.0 and height 200.0.
     */
    public static PictureTransitionBean getObject(View v, String thumbUrl, String OriginalUrl) {
        PictureTransitionBean pBean = new PictureTransitionBean();
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        pBean.setPoint(new PointF(location[0], location[1]));
        pBean.setThumbUrl(thumbUrl);
        pBean.setOriginalUrl(OriginalUrl);
        pBean.setWidth(v.getWidth());
        pBean.setHeight(v.getHeight());
        return pBean;
    }

    private PointF point; //屏幕绝对坐标
    private String thumbUrl;//缩略图URL
    private String originalUrl;//原图
    /**
     * Pixel sizes, widened from the view's int width and height to float.
     */
    private float width, height;

    private Bitmap thumbBitmap;//预加载的缩略图
    private Bitmap originalBitmap;//预加载的原图

    public PointF getPoint() {
        return point;
    }

    public void setPoint(PointF point) {
        this.point = point;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public Bitmap getThumbBitmap() {
        return thumbBitmap;
    }

    public void setThumbBitmap(Bitmap thumbBitmap) {
        this.thumbBitmap = thumbBitmap;
    }

    public Bitmap getOriginalBitmap() {
        return originalBitmap;
    }

    public void setOriginalBitmap(Bitmap originalBitmap) {
        this.originalBitmap = originalBitmap;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The point is written with the caller's flags, while both bitmaps use
        // PARCELABLE_WRITE_RETURN_VALUE. writeParcelable records a null marker for a null value,
        // so unset bitmaps read back as null.
        dest.writeParcelable(this.point, flags);
        dest.writeString(this.thumbUrl);
        dest.writeString(this.originalUrl);
        dest.writeFloat(this.width);
        dest.writeFloat(this.height);
        dest.writeParcelable(this.thumbBitmap, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
        dest.writeParcelable(this.originalBitmap, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
    }

    public PictureTransitionBean() {
    }

    /**
     * Reads in exactly the write order: point, thumbUrl, originalUrl, width, height, thumbBitmap,
     * originalBitmap. Reordering either side shifts every later field.
     */
    protected PictureTransitionBean(Parcel in) {
        this.point = in.readParcelable(PointF.class.getClassLoader());
        this.thumbUrl = in.readString();
        this.originalUrl = in.readString();
        this.width = in.readFloat();
        this.height = in.readFloat();
        this.thumbBitmap = in.readParcelable(Bitmap.class.getClassLoader());
        this.originalBitmap = in.readParcelable(Bitmap.class.getClassLoader());
    }

    public static final Parcelable.Creator<PictureTransitionBean> CREATOR = new Parcelable.Creator<PictureTransitionBean>() {
        @Override
        public PictureTransitionBean createFromParcel(Parcel source) {
            return new PictureTransitionBean(source);
        }

        @Override
        public PictureTransitionBean[] newArray(int size) {
            return new PictureTransitionBean[size];
        }
    };
}
