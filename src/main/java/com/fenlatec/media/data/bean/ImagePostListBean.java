/*
 * Wraps images, each with thumbnail and original URLs, under a field named data rather than list,
 * read through getData.
 */
package com.fenlatec.media.data.bean;

import java.util.List;

public class ImagePostListBean {
    private List<ImageBean> data;

    public List<ImageBean> getData() {
        return data;
    }

    public static class ImageBean {
        private String thumbUrl;
        private String originalUrl;

        public String getThumbUrl() {
            return thumbUrl;
        }

        public String getOriginalUrl() {
            return originalUrl;
        }
    }
}
