/*
 * Serializable list of StartPageBean entries, each with imgsrc, jumpurl and a long expireDate. The
 * nested class is Serializable too, because serializing the list also serializes every element in
 * it.
 */
package com.fenlatec.media.data.bean;

import java.io.Serializable;
import java.util.List;

public class StartPageList implements Serializable {
    private List<StartPageBean> list;

    public List<StartPageBean> getList() {
        return list;
    }

    public static class StartPageBean implements Serializable {
        private String imgsrc;
        private String jumpurl;
        private long expireDate;

        public String getImgsrc() {
            return imgsrc;
        }

        public String getJumpurl() {
            return jumpurl;
        }

        public long getExpireDate() {
            return expireDate;
        }
    }
}
