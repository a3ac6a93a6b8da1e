package com.fenlatec.media.data.bean;

import java.util.List;

public class AssetFilesListBean {
    private List<FilesBean> list;

    public List<FilesBean> getList() {
        return list;
    }

    public static class FilesBean {
        private int status;
        private String uploadUrl;
        private String uploadName;
        private String uploadType;
        private float precent;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getUploadUrl() {
            return uploadUrl;
        }

        public String getUploadName() {
            return uploadName;
        }

        public String getUploadType() {
            return uploadType;
        }

        public float getPrecent() {
            return precent;
        }

        public void setPrecent(float precent) {
            this.precent = precent;
        }
    }
}
