/*
 * Wraps a list of live entries, each with a long liveId, a title, a screenshot string and a
 * createTime kept as a string, all read through getters.
 */
package com.fenlatec.media.data.bean;

import java.util.List;

public class BondTraderLiveListBean {
    private List<BondTraderLiveBean> list;

    public List<BondTraderLiveBean> getList() {
        return list;
    }

    public static class BondTraderLiveBean {
        private long liveId;
        private String title;
        private String createTime;
        private String screenshot;

        public long getLiveId() {
            return liveId;
        }

        public String getTitle() {
            return title;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getScreenshot() {
            return screenshot;
        }
    }
}
