package com.fenlatec.media.data.bean;

import java.util.List;

/** Live-tab ad banner page: the ads with their count. */
public class AdsBean {
    private int listSize;
    private List<ListBean> list;

    public int getListSize() {
        return listSize;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String imgurl;
        private String name;
        private String jumpurl;

        public String getImgurl() {
            return imgurl;
        }

        public String getName() {
            return name;
        }

        public String getJumpurl() {
            return jumpurl;
        }
    }
}
