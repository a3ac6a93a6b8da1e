/*
 * Holds one page of asset records: a page index plus a list of AssetsBean, each of which may carry
 * a nested DebentureExtBean. The outer page is a plain holder and is not Parcelable. Both nested
 * classes implement Parcelable, so a single record can be written to an Android Parcel and rebuilt
 * from it. Each Parcelable class pairs writeToParcel with a Parcel constructor that reads the same
 * fields in the same order, and its CREATOR sends unparcelling to that constructor. AssetsBean
 * writes its DebentureExtBean through writeParcelable, so the nested layout sits inside the outer
 * one.
 */
package com.fenlatec.media.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Not Parcelable, so a page cannot be passed to writeParcelable as a whole; only its AssetsBean
 * items can.
 */
public class AssetsListBean {


    /**
     * Page number exactly as set by the caller; nothing here checks it against the list or bounds
     * it, and it starts at 0.
     */
    private int pageIdx;
    /**
     * Stored by reference as given; it stays null until setList is called, and getList hands back
     * that same reference.
     */
    private List<AssetsBean> list;


    public int getPageIdx() {
        return pageIdx;
    }

    public void setPageIdx(int pageIdx) {
        this.pageIdx = pageIdx;
    }

    public List<AssetsBean> getList() {
        return list;
    }

    public void setList(List<AssetsBean> list) {
        this.list = list;
    }


    /**
     * One asset record. Its Parcel layout is the sequence of writes in writeToParcel, and the
     * Parcel constructor must consume exactly that sequence, because Parcel reads are positional
     * and carry no field names.
     */
    public static class AssetsBean implements Parcelable {

        /**
         * Declared int, while DebentureExtBean.debtId is long, so copying an id from one to the
         * other widens or narrows it.
         */
        private int debtId;
        private String debtShort;
        /**
         * Kept as text here, whereas AssetsNewsBean stores its deadline as an int.
         */
        private String deadline;
        private String issuingScale;
        private String bondRating;
        private String companyBondRating;
        private String companyEmploy;
        private String companyWebsite;
        private String industryName;
        /**
         * Kept as text, like the other String amounts in this record; this class never parses or
         * range-checks it.
         */
        private String couponRate;
        /**
         * Int flag whose values this class does not interpret; it crosses the Parcel as a plain
         * int and starts at 0.
         */
        private int isAnalysis;
        private int companyId;
        private String companyName;
        private String companyIcon;
        private String registrationCapital;
        /**
         * Like isAnalysis and publishStatus, an int code that has no meaning assigned anywhere in
         * this class.
         */
        private int debtKind;
        private String issuingParty;
        private int publishStatus;
        /**
         * Nested record that may be null; writeParcelable then writes a null marker, and
         * readParcelable gives null back.
         */
        private DebentureExtBean debentureExt;


        public int getDebtId() {
            return debtId;
        }

        public void setDebtId(int debtId) {
            this.debtId = debtId;
        }

        public String getDebtShort() {
            return debtShort;
        }

        public void setDebtShort(String debtShort) {
            this.debtShort = debtShort;
        }

        public String getDeadline() {
            return deadline;
        }

        public void setDeadline(String deadline) {
            this.deadline = deadline;
        }

        public String getIssuingScale() {
            return issuingScale;
        }

        public void setIssuingScale(String issuingScale) {
            this.issuingScale = issuingScale;
        }

        public String getBondRating() {
            return bondRating;
        }

        public void setBondRating(String bondRating) {
            this.bondRating = bondRating;
        }

        public String getCompanyEmploy() {
            return companyEmploy;
        }

        public void setCompanyEmploy(String companyEmploy) {
            this.companyEmploy = companyEmploy;
        }

        public String getCompanyWebsite() {
            return companyWebsite;
        }

        public void setCompanyWebsite(String companyWebsite) {
            this.companyWebsite = companyWebsite;
        }

        public String getIndustryName() {
            return industryName;
        }

        public void setIndustryName(String industryName) {
            this.industryName = industryName;
        }

        public String getCouponRate() {
            return couponRate;
        }

        public void setCouponRate(String couponRate) {
            this.couponRate = couponRate;
        }

        public int getIsAnalysis() {
            return isAnalysis;
        }

        public void setIsAnalysis(int isAnalysis) {
            this.isAnalysis = isAnalysis;
        }

        public int getCompanyId() {
            return companyId;
        }

        public void setCompanyId(int companyId) {
            this.companyId = companyId;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getCompanyIcon() {
            return companyIcon;
        }

        public void setCompanyIcon(String companyIcon) {
            this.companyIcon = companyIcon;
        }

        public String getRegistrationCapital() {
            return registrationCapital;
        }

        public void setRegistrationCapital(String registrationCapital) {
            this.registrationCapital = registrationCapital;
        }

        /**
         * This getter and setter pair reads and writes companyBondRating, but the method names use
         * a lowercase b, so callers and any lookup by name must use getCompanybondRating and
         * setCompanybondRating exactly as written.
         */
        public String getCompanybondRating() {
            return companyBondRating;
        }

        public void setCompanybondRating(String companyBondRating) {
            this.companyBondRating = companyBondRating;
        }

        public int getDebtKind() {
            return debtKind;
        }

        public void setDebtKind(int debtKind) {
            this.debtKind = debtKind;
        }

        public String getIssuingParty() {
            return issuingParty;
        }

        public void setIssuingParty(String issuingParty) {
            this.issuingParty = issuingParty;
        }

        public int getPublishStatus() {
            return publishStatus;
        }

        public void setPublishStatus(int publishStatus) {
            this.publishStatus = publishStatus;
        }

        public DebentureExtBean getDebentureExt() {
            return debentureExt;
        }

        public void setDebentureExt(DebentureExtBean debentureExt) {
            this.debentureExt = debentureExt;
        }

        @Override
        public int describeContents() {
            // Returns 0 because none of the fields holds a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order of writes defines the layout: ints go through writeInt, strings through
            // writeString, which accepts null, and the nested record goes last. Reordering or
            // inserting a field here without the same change in AssetsBean(Parcel) shifts every
            // later read. For example, swapping debtShort and deadline would bring each value back
            // in the other's field.
            dest.writeInt(this.debtId);
            dest.writeString(this.debtShort);
            dest.writeString(this.deadline);
            dest.writeString(this.issuingScale);
            dest.writeString(this.bondRating);
            // companyBondRating is written right after bondRating, following the field declaration
            // order rather than the accessor order; the reader mirrors this position.
            dest.writeString(this.companyBondRating);
            dest.writeString(this.companyEmploy);
            dest.writeString(this.companyWebsite);
            dest.writeString(this.industryName);
            dest.writeString(this.couponRate);
            dest.writeInt(this.isAnalysis);
            dest.writeInt(this.companyId);
            dest.writeString(this.companyName);
            dest.writeString(this.companyIcon);
            dest.writeString(this.registrationCapital);
            dest.writeInt(this.debtKind);
            dest.writeString(this.issuingParty);
            dest.writeInt(this.publishStatus);
            // writeParcelable writes the class name before the object, so the reader can find
            // DebentureExtBean.CREATOR; the flags pass through unchanged.
            dest.writeParcelable(this.debentureExt, flags);
        }

        /**
         * Builds an empty instance to be filled through setters: ints start at 0 and references at
         * null.
         */
        public AssetsBean() {
        }

        /**
         * Reads each field in the exact order writeToParcel wrote it, so the Parcel must be
         * positioned at the start of an AssetsBean record, as it is when CREATOR calls this
         * constructor.
         */
        protected AssetsBean(Parcel in) {
            this.debtId = in.readInt();
            this.debtShort = in.readString();
            this.deadline = in.readString();
            this.issuingScale = in.readString();
            this.bondRating = in.readString();
            this.companyBondRating = in.readString();
            this.companyEmploy = in.readString();
            this.companyWebsite = in.readString();
            this.industryName = in.readString();
            this.couponRate = in.readString();
            this.isAnalysis = in.readInt();
            this.companyId = in.readInt();
            this.companyName = in.readString();
            this.companyIcon = in.readString();
            this.registrationCapital = in.readString();
            this.debtKind = in.readInt();
            this.issuingParty = in.readString();
            this.publishStatus = in.readInt();
            // The class loader of DebentureExtBean resolves the class name that writeParcelable
            // stored; a null marker yields null.
            this.debentureExt = in.readParcelable(DebentureExtBean.class.getClassLoader());
        }

        /**
         * Android looks this field up by the name CREATOR to unparcel AssetsBean, so the name must
         * not change. createFromParcel hands off to the Parcel constructor, and newArray returns a
         * typed array filled with nulls.
         */
        public static final Creator<AssetsBean> CREATOR = new Creator<AssetsBean>() {
            @Override
            public AssetsBean createFromParcel(Parcel source) {
                return new AssetsBean(source);
            }

            @Override
            public AssetsBean[] newArray(int size) {
                return new AssetsBean[size];
            }
        };

        /**
         * Detail record carried inside AssetsBean, with its own Parcel layout that does not depend
         * on the outer one.
         */
        public static class DebentureExtBean implements Parcelable {

            private int id;
            /**
             * A long here, written with writeLong and read with readLong. Changing its type means
             * changing both calls together, or every field after it is read from the wrong
             * position.
             */
            private long debtId;
            private String companyName;
            private int companyProperty;
            private int companyIndustry;
            private String companyLocaltion;
            private String companyWebsite;
            private String companySupplier;
            private String companyIcon;
            private String publishTime;
            private int mainRating;
            /**
             * The M and X variants of each amount are separate strings; nothing in this class
             * derives one from the other or from preIssueScale, couponRate or deadline.
             */
            private String preIssueScaleM;
            private String preIssuingScaleX;
            private String issuedScaleM;
            private String issuedScaleX;
            private String issuingScaleM;
            private String issuingScaleX;
            private String couponRateM;
            private String couponRateX;
            private String deadlineM;
            private String deadlineX;
            private String deadlineExt;
            private String preIssueScale;
            private String deadline;
            private String couponRate;
            private boolean putAway;


            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public long getDebtId() {
                return debtId;
            }

            public void setDebtId(long debtId) {
                this.debtId = debtId;
            }

            public String getCompanyName() {
                return companyName;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }

            public int getCompanyProperty() {
                return companyProperty;
            }

            public void setCompanyProperty(int companyProperty) {
                this.companyProperty = companyProperty;
            }

            public int getCompanyIndustry() {
                return companyIndustry;
            }

            public void setCompanyIndustry(int companyIndustry) {
                this.companyIndustry = companyIndustry;
            }

            public String getCompanyLocaltion() {
                return companyLocaltion;
            }

            public void setCompanyLocaltion(String companyLocaltion) {
                this.companyLocaltion = companyLocaltion;
            }

            public String getCompanyWebsite() {
                return companyWebsite;
            }

            public void setCompanyWebsite(String companyWebsite) {
                this.companyWebsite = companyWebsite;
            }

            public String getCompanySupplier() {
                return companySupplier;
            }

            public void setCompanySupplier(String companySupplier) {
                this.companySupplier = companySupplier;
            }

            public String getCompanyIcon() {
                return companyIcon;
            }

            public void setCompanyIcon(String companyIcon) {
                this.companyIcon = companyIcon;
            }

            public String getPublishTime() {
                return publishTime;
            }

            public void setPublishTime(String publishTime) {
                this.publishTime = publishTime;
            }

            public int getMainRating() {
                return mainRating;
            }

            public void setMainRating(int mainRating) {
                this.mainRating = mainRating;
            }

            public String getPreIssueScaleM() {
                return preIssueScaleM;
            }

            public void setPreIssueScaleM(String preIssueScaleM) {
                this.preIssueScaleM = preIssueScaleM;
            }

            public String getPreIssuingScaleX() {
                return preIssuingScaleX;
            }

            public void setPreIssuingScaleX(String preIssuingScaleX) {
                this.preIssuingScaleX = preIssuingScaleX;
            }

            public String getIssuedScaleM() {
                return issuedScaleM;
            }

            public void setIssuedScaleM(String issuedScaleM) {
                this.issuedScaleM = issuedScaleM;
            }

            public String getIssuedScaleX() {
                return issuedScaleX;
            }

            public void setIssuedScaleX(String issuedScaleX) {
                this.issuedScaleX = issuedScaleX;
            }

            public String getIssuingScaleM() {
                return issuingScaleM;
            }

            public void setIssuingScaleM(String issuingScaleM) {
                this.issuingScaleM = issuingScaleM;
            }

            public String getIssuingScaleX() {
                return issuingScaleX;
            }

            public void setIssuingScaleX(String issuingScaleX) {
                this.issuingScaleX = issuingScaleX;
            }

            public String getCouponRateM() {
                return couponRateM;
            }

            public void setCouponRateM(String couponRateM) {
                this.couponRateM = couponRateM;
            }

            public String getCouponRateX() {
                return couponRateX;
            }

            public void setCouponRateX(String couponRateX) {
                this.couponRateX = couponRateX;
            }

            public String getDeadlineM() {
                return deadlineM;
            }

            public void setDeadlineM(String deadlineM) {
                this.deadlineM = deadlineM;
            }

            public String getDeadlineX() {
                return deadlineX;
            }

            public void setDeadlineX(String deadlineX) {
                this.deadlineX = deadlineX;
            }

            public String getDeadlineExt() {
                return deadlineExt;
            }

            public void setDeadlineExt(String deadlineExt) {
                this.deadlineExt = deadlineExt;
            }

            public boolean isPutAway() {
                return putAway;
            }

            public void setPutAway(boolean putAway) {
                this.putAway = putAway;
            }

            public String getPreIssueScale() {
                return preIssueScale;
            }

            public void setPreIssueScale(String preIssueScale) {
                this.preIssueScale = preIssueScale;
            }

            public String getDeadline() {
                return deadline;
            }

            public void setDeadline(String deadline) {
                this.deadline = deadline;
            }

            public String getCouponRate() {
                return couponRate;
            }

            public void setCouponRate(String couponRate) {
                this.couponRate = couponRate;
            }

            /**
             * Builds an empty instance: putAway starts false, numbers at 0 and strings at null.
             */
            public DebentureExtBean() {

            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // This is the layout order for DebentureExtBean, and it differs from the accessor
                // order: preIssueScale, deadline and couponRate come after the M and X strings,
                // and putAway comes last. DebentureExtBean(Parcel) must read the same sequence.
                dest.writeInt(this.id);
                dest.writeLong(this.debtId);
                dest.writeString(this.companyName);
                dest.writeInt(this.companyProperty);
                dest.writeInt(this.companyIndustry);
                dest.writeString(this.companyLocaltion);
                dest.writeString(this.companyWebsite);
                dest.writeString(this.companySupplier);
                dest.writeString(this.companyIcon);
                dest.writeString(this.publishTime);
                dest.writeInt(this.mainRating);
                dest.writeString(this.preIssueScaleM);
                dest.writeString(this.preIssuingScaleX);
                dest.writeString(this.issuedScaleM);
                dest.writeString(this.issuedScaleX);
                dest.writeString(this.issuingScaleM);
                dest.writeString(this.issuingScaleX);
                dest.writeString(this.couponRateM);
                dest.writeString(this.couponRateX);
                dest.writeString(this.deadlineM);
                dest.writeString(this.deadlineX);
                dest.writeString(this.deadlineExt);
                dest.writeString(this.preIssueScale);
                dest.writeString(this.deadline);
                dest.writeString(this.couponRate);
                // The boolean is sent as one byte: true writes 1 and false writes 0.
                dest.writeByte(this.putAway ? (byte) 1 : (byte) 0);
            }

            protected DebentureExtBean(Parcel in) {
                this.id = in.readInt();
                this.debtId = in.readLong();
                this.companyName = in.readString();
                this.companyProperty = in.readInt();
                this.companyIndustry = in.readInt();
                this.companyLocaltion = in.readString();
                this.companyWebsite = in.readString();
                this.companySupplier = in.readString();
                this.companyIcon = in.readString();
                this.publishTime = in.readString();
                this.mainRating = in.readInt();
                this.preIssueScaleM = in.readString();
                this.preIssuingScaleX = in.readString();
                this.issuedScaleM = in.readString();
                this.issuedScaleX = in.readString();
                this.issuingScaleM = in.readString();
                this.issuingScaleX = in.readString();
                this.couponRateM = in.readString();
                this.couponRateX = in.readString();
                this.deadlineM = in.readString();
                this.deadlineX = in.readString();
                this.deadlineExt = in.readString();
                this.preIssueScale = in.readString();
                this.deadline = in.readString();
                this.couponRate = in.readString();
                // Any nonzero byte reads as true, so 1 restores true and 0 restores false.
                this.putAway = in.readByte() != 0;
            }

            /**
             * Looked up by name when the AssetsBean constructor calls readParcelable, which is how
             * the nested record is rebuilt.
             */
            public static final Creator<DebentureExtBean> CREATOR = new Creator<DebentureExtBean>() {
                @Override
                public DebentureExtBean createFromParcel(Parcel source) {
                    return new DebentureExtBean(source);
                }

                @Override
                public DebentureExtBean[] newArray(int size) {
                    return new DebentureExtBean[size];
                }
            };
        }

    }
}
