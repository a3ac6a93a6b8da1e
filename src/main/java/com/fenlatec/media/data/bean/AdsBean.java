/*
 * Holds the ad banner list; each ListBean carries an imgurl and a jumpurl, read only through
 * getters, and getList is null when no list was set.
 */
package com.fenlatec.media.data.bean;

import java.util.List;

/** Live-tab ad banners. */
public class AdsBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String imgurl;
        private String jumpurl;

        public String getImgurl() {
            return imgurl;
        }

        public String getJumpurl() {
            return jumpurl;
        }
    }
}
