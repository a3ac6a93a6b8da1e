/*
 * Holds a live room's full details: titles, share data, cover, summary, counters, payment and
 * access flags, plus nested objects for the creator, the live stream address and the replay
 * addresses. Most fields are read-only; collectStatus, subStatus and bought have setters, so those
 * three can be updated in place without a fresh load. The nested objects come back as stored and
 * may be null, so reach a stream URL through getPlayAddr().getRtmp() or
 * getBackPlayAddr().getPlaySet() only after checking each step.
 */
package com.fenlatec.media.data.bean;

import java.io.Serializable;
import java.util.List;

/** A live room's details (status 1 coming, 2 live, 3 ended, 4 replay) with its stream addresses and creator. */
public class LiveDetailInfo {
    private long liveId;
    private String title;
    private String shareTitle;
    private String shareUrl;
    private String screenshot;
    private String summary;
    private int status;
    private int liveType;
    private long createTime;
    private String playTime;
    private int audience;
    private int likes;
    private int comments;
    private int collectStatus;
    private int subStatus;
    /**
     * isFree, needReg, needAuth and needPass are separate int flags; nothing here combines them,
     * so any access decision is made by the caller.
     */
    private int isFree;
    private int bought;
    /**
     * price and freeplaylen are plain ints with no unit fixed in this class.
     */
    private int price;
    private int freeplaylen;
    private int needReg;
    private int needAuth;
    private int needPass;
    private CreateUserBean createUser;
    private PlayAddrBean playAddr;
    private BackPlayAddrBean backPlayAddr;

    public long getLiveId() {
        return liveId;
    }

    public String getTitle() {
        return title;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getScreenshot() {
        return screenshot;
    }

    public String getSummary() {
        return summary;
    }

    public int getStatus() {
        return status;
    }

    public int getLiveType() {
        return liveType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getPlayTime() {
        return playTime;
    }

    public int getAudience() {
        return audience;
    }

    public int getLikes() {
        return likes;
    }

    public int getComments() {
        return comments;
    }

    public int getCollectStatus() {
        return collectStatus;
    }

    public void setCollectStatus(int collectStatus) {
        this.collectStatus = collectStatus;
    }

    public int getSubStatus() {
        return subStatus;
    }

    public void setSubStatus(int subStatus) {
        this.subStatus = subStatus;
    }

    public int getIsFree() {
        return isFree;
    }

    public int getBought() {
        return bought;
    }

    public void setBought(int bought) {
        this.bought = bought;
    }

    public int getPrice() {
        return price;
    }

    public int getFreeplaylen() {
        return freeplaylen;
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

    public CreateUserBean getCreateUser() {
        return createUser;
    }

    public PlayAddrBean getPlayAddr() {
        return playAddr;
    }

    public BackPlayAddrBean getBackPlayAddr() {
        return backPlayAddr;
    }

    /**
     * Only this nested class is Serializable, so a creator can be handed on alone while the outer
     * LiveDetailInfo cannot be serialized.
     */
    public static class CreateUserBean implements Serializable {
        private long userId;
        private String nickName;
        private String userImg;
        private int isAuth;
        private String position;

        public long getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getUserImg() {
            return userImg;
        }

        public int getIsAuth() {
            return isAuth;
        }

        public String getPosition() {
            return position;
        }
    }

    /**
     * Holds a single rtmp address string.
     */
    public static class PlayAddrBean {
        private String rtmp;

        public String getRtmp() {
            return rtmp;
        }
    }

    /**
     * Holds one originUrl plus a playSet list; the list has no initializer, so check it for null
     * or emptiness before taking an entry.
     */
    public static class BackPlayAddrBean {
        private String originUrl;
        private List<PlaySetBean> playSet;

        public String getOriginUrl() {
            return originUrl;
        }

        public List<PlaySetBean> getPlaySet() {
            return playSet;
        }

        /**
         * Each entry exposes a single URL through getPm4Url.
         */
        public static class PlaySetBean {
            private String pm4Url;

            public String getPm4Url() {
                return pm4Url;
            }
        }
    }
}
