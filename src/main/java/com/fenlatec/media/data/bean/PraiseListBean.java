/*
 * Read-only list of PraiseBean entries, each only a long userid and an avatar string; getList is
 * null until the list is assigned.
 */
package com.fenlatec.media.data.bean;

import java.util.List;

public class PraiseListBean {
    private List<PraiseBean> list;

    public List<PraiseBean> getList() {
        return list;
    }

    public static class PraiseBean {
        private long userid;
        private String avatar;

        public long getUserid() {
            return userid;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
