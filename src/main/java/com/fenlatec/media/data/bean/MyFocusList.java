/*
 * Holds one page of a followed-users list: page index, page size, a listSize count and the MyFocus
 * entries. Each entry has an id, profile text, flags and a creation time string. Both the page and
 * its entries extend SerializableBean, and the paging numbers are stored as given, with no check
 * that listSize matches the list.
 */
package com.fenlatec.media.data.bean;

import java.util.List;

public class MyFocusList extends SerializableBean {

    private int pageIdx;
    private int pageSize;
    /**
     * Kept apart from list, so listSize can differ from list.size() when the two are set
     * separately.
     */
    private int listSize;
    private List<MyFocus> list;

    public int getPageIdx() {
        return pageIdx;
    }

    public void setPageIdx(int pageIdx) {
        this.pageIdx = pageIdx;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getListSize() {
        return listSize;
    }

    public void setListSize(int listSize) {
        this.listSize = listSize;
    }

    public List<MyFocus> getList() {
        return list;
    }

    public void setList(List<MyFocus> list) {
        this.list = list;
    }

    /**
     * This is a non-static inner class, so each MyFocus instance holds a reference to an enclosing
     * MyFocusList, and code outside must create it through one.
     */
    public class MyFocus extends SerializableBean{

        private long userid;
        private String nickname;
        private String avatar;
        private String company;
        private String position;
        private boolean isauth;
        private boolean isfocus;
        private int ouid;
        /**
         * Stored as received text; nothing here parses it into a date or time.
         */
        private String createtime;
        private boolean iscard;

        public long getUserid() {
            return userid;
        }

        /**
         * Accepts an int that Java widens into the long field, while getUserid returns a long.
         */
        public void setUserid(int userid) {
            this.userid = userid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        /**
         * isIsauth, isIsfocus and isIscard keep the full field names after the is prefix.
         */
        public boolean isIsauth() {
            return isauth;
        }

        public void setIsauth(boolean isauth) {
            this.isauth = isauth;
        }

        public boolean isIsfocus() {
            return isfocus;
        }

        public void setIsfocus(boolean isfocus) {
            this.isfocus = isfocus;
        }

        public int getOuid() {
            return ouid;
        }

        public void setOuid(int ouid) {
            this.ouid = ouid;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public boolean isIscard() {
            return iscard;
        }

        public void setIscard(boolean iscard) {
            this.iscard = iscard;
        }

        /**
         * Quotes the string fields and leaves numbers and flags bare; a null nickname prints as
         * nickname='null'.
         */
        @Override
        public String toString() {
            return "MyFocus{" +
                    "userid=" + userid +
                    ", nickname='" + nickname + '\'' +
                    ", avatar='" + avatar + '\'' +
                    ", company='" + company + '\'' +
                    ", position='" + position + '\'' +
                    ", isauth=" + isauth +
                    ", isfocus=" + isfocus +
                    ", ouid=" + ouid +
                    ", createtime='" + createtime + '\'' +
                    ", iscard=" + iscard +
                    '}';
        }
    }
}
