/*
 * Plain data holder for a company profile, with one getter and setter per field and nothing
 * derived or checked. Most values are Strings, including capital, founding time and coupon rates,
 * so any numeric or date parsing is left to callers. companyProperty and bondPermission are int
 * codes that default to 0 when unset.
 */
package com.fenlatec.media.data.bean;

public class AssetCompanyBean {

    private String companyName; //公司名
    private String corporateUser;   //法人代表
    private String foundingTime;    //成立时间
    private String registrationCapital; //注册资金
    private String registrationAddr;    //注册地址
    private int companyProperty;    //业务属性
    private String businessScope;   //经营范围
    private String restsIntroduce;  //剩余说明
    private int bondPermission; //媒体债券类型
    private String couponRateM; //中小票面最小利率
    private String couponRateX; //中小票面最大利率

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCorporateUser() {
        return corporateUser;
    }

    public void setCorporateUser(String corporateUser) {
        this.corporateUser = corporateUser;
    }

    public String getFoundingTime() {
        return foundingTime;
    }

    /**
     * The founding time is kept as a String with no format check.
     */
    public void setFoundingTime(String foundingTime) {
        this.foundingTime = foundingTime;
    }

    public String getRegistrationCapital() {
        return registrationCapital;
    }

    public void setRegistrationCapital(String registrationCapital) {
        this.registrationCapital = registrationCapital;
    }

    public String getRegistrationAddr() {
        return registrationAddr;
    }

    public void setRegistrationAddr(String registrationAddr) {
        this.registrationAddr = registrationAddr;
    }

    /**
     * Returns 0 when the field was never set, which cannot be told apart from an explicit code of
     * 0.
     */
    public int getCompanyProperty() {
        return companyProperty;
    }

    public void setCompanyProperty(int companyProperty) {
        this.companyProperty = companyProperty;
    }

    public String getBusinessScope() {
        return businessScope;
    }

    public void setBusinessScope(String businessScope) {
        this.businessScope = businessScope;
    }

    public String getRestsIntroduce() {
        return restsIntroduce;
    }

    public void setRestsIntroduce(String restsIntroduce) {
        this.restsIntroduce = restsIntroduce;
    }

    /**
     * The same default of 0 applies here as for companyProperty.
     */
    public int getBondPermission() {
        return bondPermission;
    }

    public void setBondPermission(int bondPermission) {
        this.bondPermission = bondPermission;
    }

    public String getCouponRateM() {
        return couponRateM;
    }

    /**
     * Stores the text as given; nothing checks that it is a number or that it is no greater than
     * couponRateX.
     */
    public void setCouponRateM(String couponRateM) {
        this.couponRateM = couponRateM;
    }

    public String getCouponRateX() {
        return couponRateX;
    }

    public void setCouponRateX(String couponRateX) {
        this.couponRateX = couponRateX;
    }
}
