/*
 * Search results in two independent lists, one of matching users and one of matching live
 * sessions; either getter can return null when that part was never assigned. User entries carry
 * identity, auth status, company and position. Live entries carry a long liveId, a title, a
 * screenshot and a string createTime.
 */
package com.fenlatec.media.data.bean;

import java.util.List;

public class SearchBean {
    private List<SearchUserBean> searchUserVoList;
    private List<SearchLiveBean> searchLiveVoList;

    public List<SearchUserBean> getSearchUserVoList() {
        return searchUserVoList;
    }

    public List<SearchLiveBean> getSearchLiveVoList() {
        return searchLiveVoList;
    }

    public static class SearchUserBean {
        private long userId;
        private String userNickname;
        private String userAvatar;
        private int userAuthStatus;
        private String company;
        private String position;
        private int isFollowed;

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

        public String getCompany() {
            return company;
        }

        public String getPosition() {
            return position;
        }

        /**
         * Only isFollowed has a setter, so it is the one field a caller can change after the
         * result is built; it is an int, not a boolean, and this class gives it no getter.
         */
        public void setIsFollowed(int isFollowed) {
            this.isFollowed = isFollowed;
        }
    }

    public static class SearchLiveBean {
        private long liveId;
        private String title;
        private String screenshot;
        private String createTime;

        public long getLiveId() {
            return liveId;
        }

        public String getTitle() {
            return title;
        }

        public String getScreenshot() {
            return screenshot;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
