/*
 * One option row with a title, content text and a select flag. Unlike the list beans beside it,
 * every field has a setter, so a screen can build rows and toggle select itself.
 */
package com.fenlatec.media.data.bean;

/** One \"apply to learn more\" option; select marks the chosen row. */
public class AssetMoreInfoBean {
    private String infoTitle;
    private String infoContent;
    /**
     * select starts false, so a new row is unchosen; nothing here keeps only one row chosen.
     */
    private boolean select;

    public String getInfoTitle() {
        return infoTitle;
    }

    public void setInfoTitle(String infoTitle) {
        this.infoTitle = infoTitle;
    }

    public String getInfoContent() {
        return infoContent;
    }

    public void setInfoContent(String infoContent) {
        this.infoContent = infoContent;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
