/*
 * Wraps a list of the user's own lives, each with id, title, screenshot, creation time as text,
 * playlen, secret, status and liveType codes and a select flag. secret and select are the two
 * fields with setters, so an entry's secret value and its selection can change without reloading
 * the list.
 */
package com.fenlatec.media.data.bean;

import java.util.List;

public class MyLiveList {
    private List<MyLive> list;

    public List<MyLive> getList() {
        return list;
    }

    public static class MyLive {
        private long liveId;
        private String title;
        private String screenShot;
        private String createTime;
        private long playlen;
        private int secret;
        private int status;
        private int liveType;
        private boolean select;

        public long getLiveId() {
            return liveId;
        }

        public String getTitle() {
            return title;
        }

        public String getScreenShot() {
            return screenShot;
        }

        public String getCreateTime() {
            return createTime;
        }

        public long getPlaylen() {
            return playlen;
        }

        public int getSecret() {
            return secret;
        }

        public void setSecret(int secret) {
            this.secret = secret;
        }

        public int getStatus() {
            return status;
        }

        public int getLiveType() {
            return liveType;
        }

        /**
         * Unlike MyCollect, this class offers only isSelect for the flag, with no getIsSelect.
         */
        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
