/*
 * Read-only holder. getListSize returns the stored listSize field rather than list.size(), so the
 * two can disagree. Each ListBean pairs an imgurl with a name, and getList is null until list is
 * assigned.
 */
package com.fenlatec.media.data.bean;

import java.util.List;

/** Live-tab operation icons: the entries with their count. */
public class OpsBean {
    private int listSize;
    private List<ListBean> list;

    public int getListSize() {
        return listSize;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String imgurl;
        private String name;

        public String getImgurl() {
            return imgurl;
        }

        public String getName() {
            return name;
        }
    }
}
