/*
 * Plain data holder that joins company fields and bond-issue fields in one object, with one getter
 * and setter per field and no logic. Dates, rates and scale are all kept as Strings, so formatting
 * and parsing are the caller's job. Two fields use boxed Integer and the other numbers use int,
 * which changes how an unset value reads.
 */
package com.fenlatec.media.data.bean;

public class AssetsDetailsBean {

    /**
     * Primitive, so an unset id reads as 0.
     */
    private int companyId; //公司ID
    private String companyBondRating; //公司评级
    private String companyEmploy;
    private String companyWebsite; //公司网址
    private String industryName; //所属行业名称
    /**
     * Boxed Integer, so it stays null when unset; unboxing a null into an int throws
     * NullPointerException.
     */
    private Integer isAnalysis; //是否有研报
    private String companyName; //公司名称
    private String companyIcon; //公司的图标
    private String registrationCapital; //注册资金
    /**
     * Also boxed, so comparing it with == to an int, or unboxing it, throws NullPointerException
     * when it is null.
     */
    private Integer debtKind; //申请品种类型
    private String issuingParty; //发行单位名称
    private String couponRateM; //中小票面最小利率
    private String couponRateX; //中小票面最大利率
    private String debtName;//债券名字
    private String debtShort;//债券简称
    private String debtType;//债券品种(交易所)
    private String ipoAddr;//上市地点
    private String ratingOrgan;//权威评级机构
    /**
     * Start time, accrual time and deadline are plain Strings, so no order between them is
     * checked.
     */
    private String issuingStartTime;//发行开始时间
    private String accrualTime;//起息时间
    private String deadline;//发行截至日
    private String issuingScale;//发行规模（亿）
    /**
     * Primitive int; 0 is the value when unset and cannot be told apart from a 0 that was set.
     */
    private int issuingWay;//发行方式
    /**
     * Held apart from companyBondRating; nothing here keeps the two in step.
     */
    private String bondRating;
    /**
     * A single rate held next to couponRateM and couponRateX; nothing links the three.
     */
    private String couponRate;
    private String issuingUse;


    /**
     * Accessors start with the bond fields, and the company fields follow from getCompanyId, a
     * different order from the field list.
     */
    public String getDebtName() {
        return debtName;
    }

    public void setDebtName(String debtName) {
        this.debtName = debtName;
    }

    public String getDebtShort() {
        return debtShort;
    }

    public void setDebtShort(String debtShort) {
        this.debtShort = debtShort;
    }

    public String getDebtType() {
        return debtType;
    }

    public void setDebtType(String debtType) {
        this.debtType = debtType;
    }

    public String getIpoAddr() {
        return ipoAddr;
    }

    public void setIpoAddr(String ipoAddr) {
        this.ipoAddr = ipoAddr;
    }

    public String getRatingOrgan() {
        return ratingOrgan;
    }

    public void setRatingOrgan(String ratingOrgan) {
        this.ratingOrgan = ratingOrgan;
    }

    public String getIssuingStartTime() {
        return issuingStartTime;
    }

    public void setIssuingStartTime(String issuingStartTime) {
        this.issuingStartTime = issuingStartTime;
    }

    public String getAccrualTime() {
        return accrualTime;
    }

    public void setAccrualTime(String accrualTime) {
        this.accrualTime = accrualTime;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    /**
     * Returns the scale as stored text; no unit conversion happens here.
     */
    public String getIssuingScale() {
        return issuingScale;
    }

    public void setIssuingScale(String issuingScale) {
        this.issuingScale = issuingScale;
    }

    public int getIssuingWay() {
        return issuingWay;
    }

    public void setIssuingWay(int issuingWay) {
        this.issuingWay = issuingWay;
    }

    public String getBondRating() {
        return bondRating;
    }

    public void setBondRating(String bondRating) {
        this.bondRating = bondRating;
    }

    public String getCouponRate() {
        return couponRate;
    }

    public void setCouponRate(String couponRate) {
        this.couponRate = couponRate;
    }

    public String getIssuingUse() {
        return issuingUse;
    }

    public void setIssuingUse(String issuingUse) {
        this.issuingUse = issuingUse;
    }

    public int getCompanyId() {
        return companyId;
    }

    /**
     * Overwrites the id directly; an id of 0 is accepted.
     */
    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getCompanyBondRating() {
        return companyBondRating;
    }

    public void setCompanyBondRating(String companyBondRating) {
        this.companyBondRating = companyBondRating;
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

    /**
     * May return null; callers that need a yes-or-no value must handle null before testing it.
     */
    public Integer getIsAnalysis() {
        return isAnalysis;
    }

    public void setIsAnalysis(Integer isAnalysis) {
        this.isAnalysis = isAnalysis;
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

    public Integer getDebtKind() {
        return debtKind;
    }

    public void setDebtKind(Integer debtKind) {
        this.debtKind = debtKind;
    }

    public String getIssuingParty() {
        return issuingParty;
    }

    public void setIssuingParty(String issuingParty) {
        this.issuingParty = issuingParty;
    }

    public String getCouponRateM() {
        return couponRateM;
    }

    /**
     * Stores the text as given, with no check that it parses or is within couponRateX.
     */
    public void setCouponRateM(String couponRateM) {
        this.couponRateM = couponRateM;
    }

    public String getCouponRateX() {
        return couponRateX;
    }

    /**
     * The last setter; like every other one, it simply replaces the field with the given value.
     */
    public void setCouponRateX(String couponRateX) {
        this.couponRateX = couponRateX;
    }
}
