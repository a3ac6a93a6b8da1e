/*
 * Read-only list of RecommendBean entries, each with a long userid, nickname, avatar, an int
 * isauth, a boolean isLive and an int liveCount; getList is null until assigned.
 */
package com.fenlatec.media.data.bean;

import java.util.List;

public class RecommendListBean {
    private List<RecommendBean> list;

    public List<RecommendBean> getList() {
        return list;
    }

    public static class RecommendBean {
        private long userid;
        private String nickname;
        private String avatar;
        private int isauth;
        /**
         * isLive and liveCount are stored separately, so this class does not rule out a true
         * isLive with liveCount 0.
         */
        private boolean isLive;
        private int liveCount;

        public long getUserid() {
            return userid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getIsauth() {
            return isauth;
        }

        public boolean isIsLive() {
            return isLive;
        }

        public int getLiveCount() {
            return liveCount;
        }
    }
}
