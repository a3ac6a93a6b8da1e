package com.fenlatec.media.data.bean;

import java.util.List;

public class AssetDepthReadListBean {
    private List<DepthReadListBean> list;

    public List<DepthReadListBean> getList() {
        return list;
    }

    public static class DepthReadListBean {
        private String typeName;
        private List<DepthReadBean> list;

        public String getTypeName() {
            return typeName;
        }

        public List<DepthReadBean> getList() {
            return list;
        }

        public static class DepthReadBean {
            private String coverImg;
            private String title;
            private int liveState;
            private String target;
            private String playTime;
            private int isPay;
            private long createTime;
            private String fileName;
            private String fileUrl;
            private String fileType;

            public String getCoverImg() {
                return coverImg;
            }

            public String getTitle() {
                return title;
            }

            public int getLiveState() {
                return liveState;
            }

            public String getTarget() {
                return target;
            }

            public String getPlayTime() {
                return playTime;
            }

            public int getIsPay() {
                return isPay;
            }

            public long getCreateTime() {
                return createTime;
            }

            public String getFileName() {
                return fileName;
            }

            public String getFileUrl() {
                return fileUrl;
            }

            public String getFileType() {
                return fileType;
            }
        }
    }
}
