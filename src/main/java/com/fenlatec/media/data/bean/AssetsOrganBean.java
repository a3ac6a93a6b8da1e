/*
 * Plain holder for one organization entry: an int id and an int type, plus name, icon, image,
 * intro and recent-investment text. Each field has a getter and setter with no checks or
 * conversion. It is neither Parcelable nor Serializable, so it cannot go into a Parcel or through
 * Java serialization as it stands.
 */
package com.fenlatec.media.data.bean;

public class AssetsOrganBean {


    private int organId;

    private String organName;

    private String organIcon;

    private String intro;

    private String organImg;

    /**
     * Int code that this class does not interpret; it starts at 0.
     */
    private int organType;

    private String recentInvestment;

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

    public String getOrganImg() {
        return organImg;
    }

    public void setOrganImg(String organImg) {
        this.organImg = organImg;
    }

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
}
