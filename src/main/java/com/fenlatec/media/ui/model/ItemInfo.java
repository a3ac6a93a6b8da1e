/*
 * A plain mutable holder for an item's index, title and summary. It does no validation, and the
 * strings start as null.
 */
package com.fenlatec.media.ui.model;

public class ItemInfo {

    private int index;
    private String title;
    private String summary;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
