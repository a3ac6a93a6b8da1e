/*
 * Read-only list of LiveInfo entries. Each entry joins three int sums, a live session's own fields
 * and the user who owns it. getList is null until assigned.
 */
package com.fenlatec.media.data.bean;

import java.util.List;

public class TradeActivityListBean {
    private List<LiveInfo> list;

    public List<LiveInfo> getList() {
        return list;
    }

    /**
     * Types vary across the entry: liveId and userId are longs, while playTime is a string and so
     * cannot be compared as a time without parsing. busiType, liveType, status and userAuthStatus
     * are plain ints whose values this class gives no meaning, and subSum, audienceSum and
     * likesSum are ints, so each is capped at Integer.MAX_VALUE.
     */
    public static class LiveInfo {
        private int subSum;
        private int audienceSum;
        private int likesSum;
        private int busiType;
        private long liveId;
        private String title;
        private String screenshot;
        private int liveType;
        private int status;
        private String playTime;
        private long userId;
        private String userNickname;
        private String userAvatar;
        private int userAuthStatus;

        public int getSubSum() {
            return subSum;
        }

        public int getAudienceSum() {
            return audienceSum;
        }

        public int getLikesSum() {
            return likesSum;
        }

        public int getBusiType() {
            return busiType;
        }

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

        public String getPlayTime() {
            return playTime;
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
