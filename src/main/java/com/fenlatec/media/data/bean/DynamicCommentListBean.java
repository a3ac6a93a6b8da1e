/*
 * Wraps a list of comments plus a separate listSize count; each comment records its id, author id,
 * creation time, anonymity flag, auth flag, nickname, avatar and text, all read-only.
 */
package com.fenlatec.media.data.bean;

import java.util.List;

public class DynamicCommentListBean {
    /**
     * listSize is stored separately from list and is not computed from it here.
     */
    private int listSize;
    private List<DynamicCommentBean> list;

    public int getListSize() {
        return listSize;
    }

    public List<DynamicCommentBean> getList() {
        return list;
    }

    public static class DynamicCommentBean {
        private long commentid;
        private long commentuserid;
        private long createtime;
        private int isAnomymous;
        private boolean isauth;
        private String nickname;
        private String avatar;
        private String content;

        public long getCommentid() {
            return commentid;
        }

        public long getCommentuserid() {
            return commentuserid;
        }

        public long getCreatetime() {
            return createtime;
        }

        public int getIsAnomymous() {
            return isAnomymous;
        }

        /**
         * The getter name doubles the is prefix because the field itself is named isauth.
         */
        public boolean isIsauth() {
            return isauth;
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
    }
}
