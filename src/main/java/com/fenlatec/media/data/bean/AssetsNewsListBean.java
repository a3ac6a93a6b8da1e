/*
 * Holds one page of news-style asset items: a list of AssetsNewsBean with a page index and a
 * separate listSize count. Only the item class is Parcelable. Its Parcel constructor and
 * writeToParcel share one field order, and CREATOR sends unparcelling to that constructor.
 */
package com.fenlatec.media.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AssetsNewsListBean {


    /**
     * Stored separately from list; setList does not update it, so it can differ from list.size().
     */
    private int listSize;
    private List<AssetsNewsBean> list;
    private int pageIdx;

    public int getListSize() {
        return listSize;
    }

    public void setListSize(int listSize) {
        this.listSize = listSize;
    }

    public List<AssetsNewsBean> getList() {
        return list;
    }

    public void setList(List<AssetsNewsBean> list) {
        this.list = list;
    }

    public int getPageIdx() {
        return pageIdx;
    }

    public void setPageIdx(int pageIdx) {
        this.pageIdx = pageIdx;
    }

    /**
     * Has no public constructor, so outside this package and its subclasses, instances come from
     * CREATOR.
     */
    public static class AssetsNewsBean implements Parcelable {

        private int reportId;
        private String debtName;
        /**
         * An int here, written with writeInt; AssetsBean keeps its deadline as text.
         */
        private int deadline;
        private String issuingScale;
        private String couponRate;
        private int activityType;
        private String activityUrl;

        /**
         * Reads reportId, debtName, deadline, issuingScale, activityType, activityUrl, then
         * couponRate, matching writeToParcel. couponRate comes last even though it is declared
         * before activityType.
         */
        protected AssetsNewsBean(Parcel in) {
            this.reportId = in.readInt();
            this.debtName = in.readString();
            this.deadline = in.readInt();
            this.issuingScale = in.readString();
            this.activityType = in.readInt();
            this.activityUrl = in.readString();
            this.couponRate = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Any change to this sequence must be repeated in the Parcel constructor, or the
            // fields after it read the wrong slots.
            dest.writeInt(this.reportId);
            dest.writeString(this.debtName);
            dest.writeInt(this.deadline);
            dest.writeString(this.issuingScale);
            dest.writeInt(this.activityType);
            dest.writeString(this.activityUrl);
            dest.writeString(this.couponRate);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * createFromParcel can call the protected constructor because CREATOR sits inside the
         * class.
         */
        public static final Creator<AssetsNewsBean> CREATOR = new Creator<AssetsNewsBean>() {
            @Override
            public AssetsNewsBean createFromParcel(Parcel source) {
                return new AssetsNewsBean(source);
            }

            @Override
            public AssetsNewsBean[] newArray(int size) {
                return new AssetsNewsBean[size];
            }
        };

        public int getReportId() {
            return reportId;
        }

        public void setReportId(int reportId) {
            this.reportId = reportId;
        }

        public String getDebtName() {
            return debtName;
        }

        public void setDebtName(String debtName) {
            this.debtName = debtName;
        }

        public int getDeadline() {
            return deadline;
        }

        public void setDeadline(int deadline) {
            this.deadline = deadline;
        }

        public String getIssuingScale() {
            return issuingScale;
        }

        public void setIssuingScale(String issuingScale) {
            this.issuingScale = issuingScale;
        }

        public String getCouponRate() {
            return couponRate;
        }

        public void setCouponRate(String couponRate) {
            this.couponRate = couponRate;
        }

        public int getActivityType() {
            return activityType;
        }

        public void setActivityType(int activityType) {
            this.activityType = activityType;
        }

        public String getActivityUrl() {
            return activityUrl;
        }

        public void setActivityUrl(String activityUrl) {
            this.activityUrl = activityUrl;
        }
    }
}
