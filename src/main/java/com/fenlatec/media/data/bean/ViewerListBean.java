/*
 * Read-only list of ViewerBean entries, each with a long userid, a nickname, an avatar, an int
 * isauth and a position; getList is null until assigned.
 */
package com.fenlatec.media.data.bean;

import java.util.List;

public class ViewerListBean {
    private List<ViewerBean> list;

    public List<ViewerBean> getList() {
        return list;
    }

    public static class ViewerBean {
        private long userid;
        private String userNickname;
        private String avatar;
        private int isauth;
        private String position;
        private int isFollowed;

        public long getUserid() {
            return userid;
        }

        public String getUserNickname() {
            return userNickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getIsauth() {
            return isauth;
        }

        public String getPosition() {
            return position;
        }

        /**
         * isFollowed is the only field with a setter, so it is the one part of a viewer a caller
         * can change after loading; it is an int, not a boolean.
         */
        public void setIsFollowed(int isFollowed) {
            this.isFollowed = isFollowed;
        }
    }
}
