/*
 * Wraps a list of live entries. Each entry holds the live's id, title, cover, type and status
 * codes, play time, access flags, summed counters for subscriptions, audience and likes, and the
 * owning user's id, nickname, avatar and auth status, all read-only. It carries less than
 * LiveDetailInfo, with no share data, price or stream addresses, so those must come from
 * elsewhere.
 */
package com.fenlatec.media.data.bean;

import java.util.List;

public class LiveInfoListBean {
    private List<LiveInfo> list;

    public List<LiveInfo> getList() {
        return list;
    }

    public static class LiveInfo {
        private long liveId;
        private String title;
        private String screenshot;
        private int liveType;
        private int status;
        /**
         * busiType is a separate code from liveType and status; this class attaches no meaning to
         * any of them.
         */
        private int busiType;
        private String playTime;
        private int isFree;
        private int needReg;
        private int needAuth;
        private int needPass;
        /**
         * The Sum fields are stored totals returned as is; nothing here adds to or updates them.
         */
        private int subSum;
        private int audienceSum;
        private int likesSum;
        private long userId;
        private String userNickname;
        private String userAvatar;
        private int userAuthStatus;

        public long getLiveId() {
            return liveId;
        }

        public String getTitle() {
            return title;
        }

        public String getScreenshot() {
            return screenshot;
        }

        public int getLiveType() {
            return liveType;
        }

        public int getStatus() {
            return status;
        }

        public int getBusiType() {
            return busiType;
        }

        public String getPlayTime() {
            return playTime;
        }

        public int getIsFree() {
            return isFree;
        }

        public int getNeedReg() {
            return needReg;
        }

        public int getNeedAuth() {
            return needAuth;
        }

        public int getNeedPass() {
            return needPass;
        }

        public int getSubSum() {
            return subSum;
        }

        public int getAudienceSum() {
            return audienceSum;
        }

        public int getLikesSum() {
            return likesSum;
        }

        public long getUserId() {
            return userId;
        }

        public String getUserNickname() {
            return userNickname;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public int getUserAuthStatus() {
            return userAuthStatus;
        }
    }
}
