/*
 * Holds one page of organization entries together with its page index and list size. Only the
 * nested entry type can be parceled: it implements Parcelable, and CREATOR calls the Parcel
 * constructor to rebuild what writeToParcel wrote. The page object itself implements neither
 * Parcelable nor Serializable.
 */
package com.fenlatec.media.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OrganizationListBean {

    private int pageIdx;
    /**
     * Stored as given, and nothing here keeps it equal to list.size(), so read the list itself
     * when the real count matters.
     */
    private int listSize;
    /**
     * Stays null until setList runs, and getList returns this same list object, so changes made
     * through it show up in the bean.
     */
    private List<OrganListBean> list;

    public int getPageIdx() {
        return pageIdx;
    }

    public void setPageIdx(int pageIdx) {
        this.pageIdx = pageIdx;
    }

    public int getListSize() {
        return listSize;
    }

    public void setListSize(int listSize) {
        this.listSize = listSize;
    }

    public List<OrganListBean> getList() {
        return list;
    }

    public void setList(List<OrganListBean> list) {
        this.list = list;
    }

    /**
     * Declared static, so entries exist without an outer page object and CREATOR can construct
     * them from a static context.
     */
    public static class OrganListBean implements Parcelable {

        private int organId;
        private String organName;
        private String organIcon;
        private String intro;
        private String organImg;
        private int organType;
        private String recentInvestment;

        public int getOrganType() {
            return organType;
        }

        public void setOrganType(int organType) {
            this.organType = organType;
        }

        public String getRecentInvestment() {
            return recentInvestment;
        }

        public void setRecentInvestment(String recentInvestment) {
            this.recentInvestment = recentInvestment;
        }

        public String getOrganImg() {
            return organImg;
        }

        public void setOrganImg(String organImg) {
            this.organImg = organImg;
        }

        public int getOrganId() {
            return organId;
        }

        public void setOrganId(int organId) {
            this.organId = organId;
        }

        public String getOrganName() {
            return organName;
        }

        public void setOrganName(String organName) {
            this.organName = organName;
        }

        public String getOrganIcon() {
            return organIcon;
        }

        public void setOrganIcon(String organIcon) {
            this.organIcon = organIcon;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        @Override
        public int describeContents() {
            // Zero because none of the fields is a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.organId);
            dest.writeString(this.organName);
            dest.writeString(this.organIcon);
            dest.writeString(this.intro);
            dest.writeString(this.organImg);
            dest.writeInt(this.organType);
            dest.writeString(this.recentInvestment);
        }

        public OrganListBean() {
        }

        /**
         * Reads back in the same order, and strings written as null by writeString come back as
         * null.
         */
        protected OrganListBean(Parcel in) {
            this.organId = in.readInt();
            this.organName = in.readString();
            this.organIcon = in.readString();
            this.intro = in.readString();
            this.organImg = in.readString();
            this.organType = in.readInt();
            this.recentInvestment = in.readString();
        }

        public static final Parcelable.Creator<OrganListBean> CREATOR = new Parcelable.Creator<OrganListBean>() {
            @Override
            public OrganListBean createFromParcel(Parcel source) {
                return new OrganListBean(source);
            }

            @Override
            public OrganListBean[] newArray(int size) {
                return new OrganListBean[size];
            }
        };
    }
}
