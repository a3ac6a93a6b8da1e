package com.fenlatec.media.data.bean;

/** A downloaded file on disk in the download list; select marks it for batch delete. */
public class DocumentFileBean {
    private String filepath;
    private String filename;
    private boolean select;

    public boolean getIsSelect() {
        return select;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
