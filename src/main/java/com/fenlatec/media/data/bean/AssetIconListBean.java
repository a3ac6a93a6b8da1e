/*
 * Wraps a list of entries that each carry only an iconUrl string; getList returns null when no
 * list was set.
 */
package com.fenlatec.media.data.bean;

import java.util.List;

public class AssetIconListBean {
    private List<AssetBannerIconBean> list;

    public List<AssetBannerIconBean> getList() {
        return list;
    }

    public static class AssetBannerIconBean {
        private String iconUrl;

        public String getIconUrl() {
            return iconUrl;
        }
    }
}
