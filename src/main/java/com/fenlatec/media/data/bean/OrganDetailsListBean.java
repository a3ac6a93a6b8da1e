/*
 * Read-only page of report entries. Each ReportList item carries a title, a target, a cover image,
 * a file location with its name and type, and a long createTime. getList is null until assigned.
 */
package com.fenlatec.media.data.bean;

import java.util.List;

public class OrganDetailsListBean {
    private List<ReportList> list;

    public List<ReportList> getList() {
        return list;
    }

    /**
     * Holds the same fields as ReportBean without organName and the view geometry, and unlike
     * ReportBean it is not Parcelable, so it cannot be put in an Intent directly.
     */
    public static class ReportList {
        private String target;
        private String title;
        private long createTime;
        private String coverImg;
        private String fileUrl;
        private String fileName;
        private String fileType;

        public String getTarget() {
            return target;
        }

        public String getTitle() {
            return title;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public String getFileName() {
            return fileName;
        }

        public String getFileType() {
            return fileType;
        }
    }
}
