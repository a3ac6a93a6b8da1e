/*
 * Wraps a list of BondTraderBean profiles keyed by an int bigNameId, with name, avatar, poster,
 * position, company and resume strings, all read through getters. Missing strings stay null and a
 * missing id reads 0.
 */
package com.fenlatec.media.data.bean;

import java.util.List;

public class BondTradersBean {
    private List<BondTraderBean> list;

    public List<BondTraderBean> getList() {
        return list;
    }

    public static class BondTraderBean {
        private int bigNameId;
        private String name;
        private String avatar;
        private String poster;
        private String position;
        private String company;
        private String resume;

        public int getBigNameId() {
            return bigNameId;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getPoster() {
            return poster;
        }

        public String getPosition() {
            return position;
        }

        public String getCompany() {
            return company;
        }

        public String getResume() {
            return resume;
        }
    }
}
