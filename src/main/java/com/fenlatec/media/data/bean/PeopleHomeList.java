/*
 * Holds one page of feed entries along with the paging values pageIdx, listSize and minId. Each
 * entry is a PeopleHomeBean, an inner class whose instances belong to an enclosing PeopleHomeList.
 * Each entry can carry TagListBean tags, which are inner classes one level deeper. All three
 * levels extend SerializableBean, so a page, its entries and their tags go through Java
 * serialization as one object graph. Apart from the entry's toString, the types only hold data.
 */
package com.fenlatec.media.data.bean;

import java.util.List;

public class PeopleHomeList extends  SerializableBean{

    /**
     * Stored as received, and nothing checks that listSize equals list.size() or that pageIdx lies
     * in any range.
     */
    private int pageIdx;
    private int listSize;
    /**
     * Kept as a long, like the ids of each entry, and reads as 0 when never set.
     */
    private long minId;
    /**
     * Stays null until setList runs, and getList returns this same list, so callers that append to
     * it change this page.
     */
    private List<PeopleHomeBean> list;

    public int getPageIdx() {
        return pageIdx;
    }

    public void setPageIdx(int pageIdx) {
        this.pageIdx = pageIdx;
    }

    public int getListSize() {
        return listSize;
    }

    public void setListSize(int listSize) {
        this.listSize = listSize;
    }

    public long getMinId() {
        return minId;
    }

    public void setMinId(long minId) {
        this.minId = minId;
    }

    public List<PeopleHomeBean> getList() {
        return list;
    }

    public void setList(List<PeopleHomeBean> list) {
        this.list = list;
    }

    /**
     * A non-static inner class, so an entry is made with page.new PeopleHomeBean() and holds a
     * hidden reference to that page. Java serialization follows that reference, so writing a
     * single entry also writes its enclosing PeopleHomeList together with that page's list and
     * every entry in it.
     */
    public class PeopleHomeBean extends SerializableBean {

        private String nickname;
        private String avatar;
        /**
         * Booleans here default to false and ints to 0 until a setter runs, and strings and lists
         * stay null.
         */
        private boolean isauth;
        /**
         * Ids are long, so a value such as 3000000000, which is above Integer.MAX_VALUE, fits
         * without wrapping. Narrowing it to int would give -1294967296.
         */
        private long topicId;
        private long topicPid;
        private long upperTid;
        private long userId;
        /**
         * A raw int with no named constants or checks in this class.
         */
        private int topicType;
        private String target;
        private long liveUid;
        private String coverImg;
        private boolean isAnomymous;
        /**
         * Counters are stored as given, and no setter touches another field, so setIsLike(true)
         * leaves likeCount at whatever it was.
         */
        private int commentCount;
        private int repostCount;
        private int likeCount;
        /**
         * A raw long, and this class does no unit conversion or formatting on it.
         */
        private long ptime;
        private String content;
        /**
         * The repost and original-author fields are independent plain values, and nothing here
         * clears or fills them according to isRepost.
         */
        private long repostUserId;
        private String repostUserName;
        private String repostContent;
        private String repostUserImg;
        private String originalUserName;
        private String originalUserimg;
        private boolean originalStatus;
        private boolean originalAnomymous;
        private boolean originalUseIsAuth;
        private boolean isRepost;
        private boolean isLike;
        /**
         * Stored as ints even where a name reads like a yes/no, with no mapping to boolean here,
         * so callers compare the numbers themselves.
         */
        private int live_audience;
        private int live_play_len;
        private int live_need_pass;
        private int live_need_reg;
        private int live_need_auth;
        /**
         * Stays null until set, and each element is a TagListBean, which can only be created
         * through a PeopleHomeBean instance.
         */
        private List<TagListBean> tagList;
        /**
         * Two separate lists, and nothing checks that picUrls and picUrlMinis have equal length or
         * matching order, so indexing one with a position taken from the other needs its own
         * bounds check.
         */
        private List<String> picUrls;
        private List<String> picUrlMinis;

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

        public boolean isIsauth() {
            return isauth;
        }

        public void setIsauth(boolean isauth) {
            this.isauth = isauth;
        }

        public long getTopicId() {
            return topicId;
        }

        public void setTopicId(long topicId) {
            this.topicId = topicId;
        }

        public long getTopicPid() {
            return topicPid;
        }

        public void setTopicPid(long topicPid) {
            this.topicPid = topicPid;
        }

        public long getUpperTid() {
            return upperTid;
        }

        public void setUpperTid(long upperTid) {
            this.upperTid = upperTid;
        }

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public int getTopicType() {
            return topicType;
        }

        public void setTopicType(int topicType) {
            this.topicType = topicType;
        }

        public String getTarget() {
            return target;
        }

        public void setTarget(String target) {
            this.target = target;
        }

        public long getLiveUid() {
            return liveUid;
        }

        public void setLiveUid(long liveUid) {
            this.liveUid = liveUid;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public void setCoverImg(String coverImg) {
            this.coverImg = coverImg;
        }

        public boolean isIsAnomymous() {
            return isAnomymous;
        }

        public void setIsAnomymous(boolean isAnomymous) {
            this.isAnomymous = isAnomymous;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public int getRepostCount() {
            return repostCount;
        }

        public void setRepostCount(int repostCount) {
            this.repostCount = repostCount;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public long getPtime() {
            return ptime;
        }

        public void setPtime(long ptime) {
            this.ptime = ptime;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getRepostUserId() {
            return repostUserId;
        }

        public void setRepostUserId(long repostUserId) {
            this.repostUserId = repostUserId;
        }

        public String getRepostUserName() {
            return repostUserName;
        }

        public void setRepostUserName(String repostUserName) {
            this.repostUserName = repostUserName;
        }

        public String getRepostContent() {
            return repostContent;
        }

        public void setRepostContent(String repostContent) {
            this.repostContent = repostContent;
        }

        public String getRepostUserImg() {
            return repostUserImg;
        }

        public void setRepostUserImg(String repostUserImg) {
            this.repostUserImg = repostUserImg;
        }

        public String getOriginalUserName() {
            return originalUserName;
        }

        public void setOriginalUserName(String originalUserName) {
            this.originalUserName = originalUserName;
        }

        public String getOriginalUserimg() {
            return originalUserimg;
        }

        public void setOriginalUserimg(String originalUserimg) {
            this.originalUserimg = originalUserimg;
        }

        public boolean isOriginalStatus() {
            return originalStatus;
        }

        public void setOriginalStatus(boolean originalStatus) {
            this.originalStatus = originalStatus;
        }

        public boolean isOriginalAnomymous() {
            return originalAnomymous;
        }

        public void setOriginalAnomymous(boolean originalAnomymous) {
            this.originalAnomymous = originalAnomymous;
        }

        public boolean isOriginalUseIsAuth() {
            return originalUseIsAuth;
        }

        public void setOriginalUseIsAuth(boolean originalUseIsAuth) {
            this.originalUseIsAuth = originalUseIsAuth;
        }

        public boolean isIsRepost() {
            return isRepost;
        }

        public void setIsRepost(boolean isRepost) {
            this.isRepost = isRepost;
        }

        public boolean isIsLike() {
            return isLike;
        }

        public void setIsLike(boolean isLike) {
            this.isLike = isLike;
        }

        public int getLive_audience() {
            return live_audience;
        }

        public void setLive_audience(int live_audience) {
            this.live_audience = live_audience;
        }

        public int getLive_play_len() {
            return live_play_len;
        }

        public void setLive_play_len(int live_play_len) {
            this.live_play_len = live_play_len;
        }

        public int getLive_need_pass() {
            return live_need_pass;
        }

        public void setLive_need_pass(int live_need_pass) {
            this.live_need_pass = live_need_pass;
        }

        public int getLive_need_reg() {
            return live_need_reg;
        }

        public void setLive_need_reg(int live_need_reg) {
            this.live_need_reg = live_need_reg;
        }

        public int getLive_need_auth() {
            return live_need_auth;
        }

        public void setLive_need_auth(int live_need_auth) {
            this.live_need_auth = live_need_auth;
        }

        public List<TagListBean> getTagList() {
            return tagList;
        }

        public void setTagList(List<TagListBean> tagList) {
            this.tagList = tagList;
        }

        public List<String> getPicUrls() {
            return picUrls;
        }

        public void setPicUrls(List<String> picUrls) {
            this.picUrls = picUrls;
        }

        public List<String> getPicUrlMinis() {
            return picUrlMinis;
        }

        public void setPicUrlMinis(List<String> picUrlMinis) {
            this.picUrlMinis = picUrlMinis;
        }

        /**
         * Lists every field in declaration order on one line. String fields are wrapped in single
         * quotes, so a null nickname prints as nickname='null'. Lists print through their own
         * toString, for example picUrls=[a.jpg, b.jpg] for an ArrayList, or picUrls=null.
         * TagListBean has no toString of its own, so each tag in tagList shows as a class name and
         * hash code.
         */
        @Override
        public String toString() {
            return "PeopleHomeBean{" +
                    "nickname='" + nickname + '\'' +
                    ", avatar='" + avatar + '\'' +
                    ", isauth=" + isauth +
                    ", topicId=" + topicId +
                    ", topicPid=" + topicPid +
                    ", upperTid=" + upperTid +
                    ", userId=" + userId +
                    ", topicType=" + topicType +
                    ", target='" + target + '\'' +
                    ", liveUid=" + liveUid +
                    ", coverImg='" + coverImg + '\'' +
                    ", isAnomymous=" + isAnomymous +
                    ", commentCount=" + commentCount +
                    ", repostCount=" + repostCount +
                    ", likeCount=" + likeCount +
                    ", ptime=" + ptime +
                    ", content='" + content + '\'' +
                    ", repostUserId=" + repostUserId +
                    ", repostUserName='" + repostUserName + '\'' +
                    ", repostContent='" + repostContent + '\'' +
                    ", repostUserImg='" + repostUserImg + '\'' +
                    ", originalUserName='" + originalUserName + '\'' +
                    ", originalUserimg='" + originalUserimg + '\'' +
                    ", originalStatus=" + originalStatus +
                    ", originalAnomymous=" + originalAnomymous +
                    ", originalUseIsAuth=" + originalUseIsAuth +
                    ", isRepost=" + isRepost +
                    ", isLike=" + isLike +
                    ", live_audience=" + live_audience +
                    ", live_play_len=" + live_play_len +
                    ", live_need_pass=" + live_need_pass +
                    ", live_need_reg=" + live_need_reg +
                    ", live_need_auth=" + live_need_auth +
                    ", tagList=" + tagList +
                    ", picUrls=" + picUrls +
                    ", picUrlMinis=" + picUrlMinis +
                    '}';
        }

        /**
         * An inner class of the inner PeopleHomeBean, so a tag is made with entry.new
         * TagListBean() and references that entry, which in turn references its page. Serializing
         * one tag therefore writes that whole chain.
         */
        public class TagListBean extends SerializableBean {

            private int tagId;
            private String tagName;
            /**
             * Plain ints with no constants or range checks here, and any value, negatives
             * included, is kept.
             */
            private int tagType;
            private int tagDefault;
            private int tagStatus;
            /**
             * Both are strings, and optime is not parsed into a date or number by this class.
             */
            private String opman;
            private String optime;

            public int getTagId() {
                return tagId;
            }

            public void setTagId(int tagId) {
                this.tagId = tagId;
            }

            public String getTagName() {
                return tagName;
            }

            public void setTagName(String tagName) {
                this.tagName = tagName;
            }

            public int getTagType() {
                return tagType;
            }

            public void setTagType(int tagType) {
                this.tagType = tagType;
            }

            public int getTagDefault() {
                return tagDefault;
            }

            public void setTagDefault(int tagDefault) {
                this.tagDefault = tagDefault;
            }

            public int getTagStatus() {
                return tagStatus;
            }

            public void setTagStatus(int tagStatus) {
                this.tagStatus = tagStatus;
            }

            public String getOpman() {
                return opman;
            }

            public void setOpman(String opman) {
                this.opman = opman;
            }

            public String getOptime() {
                return optime;
            }

            public void setOptime(String optime) {
                this.optime = optime;
            }
        }
    }
}
