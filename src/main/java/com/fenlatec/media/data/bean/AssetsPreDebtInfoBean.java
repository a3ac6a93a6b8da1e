/*
 * Plain holder for one debt's detail: company facts, issue amounts, deadline, coupon rate, ratings
 * and M/X variants of the amounts, all reached through unchecked getters and setters. Unlike
 * AssetsBean.DebentureExtBean, it is not Parcelable. Several names it shares with that class carry
 * different types: debtId is int rather than long, and companyIndustry and mainRating are String
 * rather than int. Code that copies between the two must convert those fields explicitly.
 */
package com.fenlatec.media.data.bean;

public class AssetsPreDebtInfoBean {


    /**
     * An int, while DebentureExtBean.debtId is long, so a long id above Integer.MAX_VALUE would
     * not fit here.
     */
    private int debtId;

    private String companyName;

    private int companyProperty;

    /**
     * Text here, whereas DebentureExtBean keeps companyIndustry as an int.
     */
    private String companyIndustry;

    /**
     * The accessors keep this exact spelling: getCompanyLocaltion and setCompanyLocaltion.
     */
    private String companyLocaltion;

    private String companyWebsite;

    private String debtType;

    /**
     * issuingWay, companyProperty and priority are int codes that this class does not interpret;
     * each starts at 0.
     */
    private int issuingWay;

    private String companySupplier;

    /**
     * Stored as text; nothing here loads or checks it.
     */
    private String companyIcon;

    /**
     * preIssueScale, issuedScale and issuingScale are three separate text amounts, and none is
     * computed from another.
     */
    private String preIssueScale;

    private String issuedScale;

    private String issuingScale;

    /**
     * Text, as in AssetsBean; AssetsNewsBean uses an int deadline instead.
     */
    private String deadline;

    private String couponRate;

    /**
     * Text with no format check; DebentureExtBean also keeps publishTime as a String.
     */
    private String publishTime;

    private String ratingOrgan;

    private String bondRating;

    /**
     * A String here but an int in DebentureExtBean.
     */
    private String mainRating;

    private String issuingUse;

    private int priority;

    /**
     * Pairs with preIssuingScaleX below, whose stem differs (Issuing rather than Issue). The same
     * two names appear in DebentureExtBean, so copying code must use them exactly as spelled.
     */
    private String preIssueScaleM;

    private String preIssuingScaleX;

    /**
     * Each M/X pair is stored as two independent strings; setting one never changes its partner or
     * the field without a suffix.
     */
    private String issuedScaleM;

    private String issuedScaleX;

    private String issuingScaleM;

    private String issuingScaleX;

    private String couponRateM;

    private String couponRateX;

    private String deadlineM;

    private String deadlineX;

    /**
     * Split into M and X here, whereas DebentureExtBean has a single deadlineExt string, so moving
     * data between them needs an explicit choice of which part to use.
     */
    private String deadlineExtM;

    private String deadlineExtX;

    /**
     * Each accessor returns or stores the value directly, with no null handling or copying.
     */
    public int getDebtId() {
        return debtId;
    }

    public void setDebtId(int debtId) {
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

    public String getCompanyIndustry() {
        return companyIndustry;
    }

    public void setCompanyIndustry(String companyIndustry) {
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

    public String getDebtType() {
        return debtType;
    }

    public void setDebtType(String debtType) {
        this.debtType = debtType;
    }

    public int getIssuingWay() {
        return issuingWay;
    }

    public void setIssuingWay(int issuingWay) {
        this.issuingWay = issuingWay;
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

    public String getPreIssueScale() {
        return preIssueScale;
    }

    public void setPreIssueScale(String preIssueScale) {
        this.preIssueScale = preIssueScale;
    }

    public String getIssuedScale() {
        return issuedScale;
    }

    public void setIssuedScale(String issuedScale) {
        this.issuedScale = issuedScale;
    }

    public String getIssuingScale() {
        return issuingScale;
    }

    public void setIssuingScale(String issuingScale) {
        this.issuingScale = issuingScale;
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

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getRatingOrgan() {
        return ratingOrgan;
    }

    public void setRatingOrgan(String ratingOrgan) {
        this.ratingOrgan = ratingOrgan;
    }

    public String getBondRating() {
        return bondRating;
    }

    public void setBondRating(String bondRating) {
        this.bondRating = bondRating;
    }

    /**
     * Returns text, so code that expects the int from DebentureExtBean.getMainRating must parse
     * it.
     */
    public String getMainRating() {
        return mainRating;
    }

    public void setMainRating(String mainRating) {
        this.mainRating = mainRating;
    }

    public String getIssuingUse() {
        return issuingUse;
    }

    public void setIssuingUse(String issuingUse) {
        this.issuingUse = issuingUse;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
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

    public String getDeadlineExtM() {
        return deadlineExtM;
    }

    public void setDeadlineExtM(String deadlineExtM) {
        this.deadlineExtM = deadlineExtM;
    }

    public String getDeadlineExtX() {
        return deadlineExtX;
    }

    public void setDeadlineExtX(String deadlineExtX) {
        this.deadlineExtX = deadlineExtX;
    }
}
