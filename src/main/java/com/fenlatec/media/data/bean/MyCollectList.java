/*
 * Wraps a list of collected lives, each with id, title, screenshot, creation time as text, playlen
 * and a select flag. The select flag is the only field with a setter and can be read through both
 * getIsSelect and isSelect, which return the same field.
 */
package com.fenlatec.media.data.bean;

import java.util.List;

public class MyCollectList {
    private List<MyCollect> list;

    public List<MyCollect> getList() {
        return list;
    }

    public static class MyCollect {
        private long liveId;
        private String title;
        private String screenShot;
        private String createTime;
        /**
         * playlen is a long whose unit is not fixed here.
         */
        private long playlen;
        private boolean select;

        public boolean getIsSelect() {
            return select;
        }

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

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
