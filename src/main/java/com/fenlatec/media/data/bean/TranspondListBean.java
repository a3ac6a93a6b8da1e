/*
 * Read-only list of DynamicTranspondBean entries, each a long userId, an avatar string and a
 * boolean isAnomymous read through isIsAnomymous; getList is null until assigned.
 */
package com.fenlatec.media.data.bean;

import java.util.List;

public class TranspondListBean {
    private List<DynamicTranspondBean> list;

    public List<DynamicTranspondBean> getList() {
        return list;
    }

    public static class DynamicTranspondBean {
        private long userId;
        private String avatar;
        private boolean isAnomymous;

        public long getUserId() {
            return userId;
        }

        public String getAvatar() {
            return avatar;
        }

        public boolean isIsAnomymous() {
            return isAnomymous;
        }
    }
}
