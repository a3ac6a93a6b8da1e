/*
 * Wraps a list of group entries, each with a sender id, nickname, avatar, auth flag, content, ext
 * string, creation time as text and a related id. showHistory is the only field with a setter, so
 * it is the one value that changes after an entry is built.
 */
package com.fenlatec.media.data.bean;

import java.util.List;

public class MyGroupList {
    private List<GroupBean> list;

    public List<GroupBean> getList() {
        return list;
    }

    /**
     * A non-static inner class, so each GroupBean holds a hidden reference to an enclosing
     * MyGroupList and cannot be created without one.
     */
    public class GroupBean {
        private long sender;
        private String nickname;
        private String avatar;
        private boolean auth;
        private String content;
        private String ext;
        private String createtime;
        private long relateid;
        private boolean showHistory;

        public boolean isauth() {
            return auth;
        }

        public long getSender() {
            return sender;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getContent() {
            return content;
        }

        public String getExt() {
            return ext;
        }

        public String getCreatetime() {
            return createtime;
        }

        public long getRelateid() {
            return relateid;
        }

        public boolean isShowHistory() {
            return showHistory;
        }

        public void setShowHistory(boolean showHistory) {
            this.showHistory = showHistory;
        }
    }
}
