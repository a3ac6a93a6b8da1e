/*
 * Plain data holder for a paged list of banner entries, with one getter and setter per field and
 * no validation or derived values. Unset int fields read as 0 and unset String or List fields as
 * null, so callers must tell absent values from real zeros themselves.
 */
package com.fenlatec.media.data.bean;

import java.util.List;

public class AssetBannerBean {

    private int pageIdx;
    /**
     * Kept apart from list, and nothing here keeps it equal to the list's size.
     */
    private int listSize;
    /**
     * Null until setList is called; the setter stores the given reference rather than a copy.
     */
    private List<bannerBean> list;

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

    public List<bannerBean> getList() {
        return list;
    }

    public void setList(List<bannerBean> list) {
        this.list = list;
    }

    /**
     * A nested static class, so it can be built without an AssetBannerBean instance; its
     * lower-case name is used as it stands.
     */
    public static class bannerBean {

        private int seqid;
        private String imgsrc;
        private int linkType;//banner类型
        private String target;
        private int priority;
        private String opman;
        private String optime;
        /**
         * Stored as a plain int with no values enforced here; any meaning of its values lives in
         * callers.
         */
        private int forbidden;
        private String title;
        private int terminal;

        public int getSeqid() {
            return seqid;
        }

        public void setSeqid(int seqid) {
            this.seqid = seqid;
        }

        public String getImgsrc() {
            return imgsrc;
        }

        public void setImgsrc(String imgsrc) {
            this.imgsrc = imgsrc;
        }

        public int getLinkType() {
            return linkType;
        }

        public void setLinkType(int linkType) {
            this.linkType = linkType;
        }

        public String getTarget() {
            return target;
        }

        public void setTarget(String target) {
            this.target = target;
        }

        public int getPriority() {
            return priority;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        public String getOpman() {
            return opman;
        }

        public void setOpman(String opman) {
            this.opman = opman;
        }

        public String getOptime() {
            return optime;
        }

        public void setOptime(String optime) {
            this.optime = optime;
        }

        public int getForbidden() {
            return forbidden;
        }

        public void setForbidden(int forbidden) {
            this.forbidden = forbidden;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getTerminal() {
            return terminal;
        }

        public void setTerminal(int terminal) {
            this.terminal = terminal;
        }
    }
}
