/*
 * Groups reading entries under a typeName, with each group holding its own list. DepthReadBean
 * adds nothing to AssetValueListBean.AssetValueBean, so each entry has exactly those fields, and a
 * field added there appears here too.
 */
package com.fenlatec.media.data.bean;

import java.util.List;

public class AssetDepthReadListBean {
    private List<DepthReadListBean> list;

    public List<DepthReadListBean> getList() {
        return list;
    }

    public static class DepthReadListBean {
        private String typeName;
        private List<DepthReadBean> list;

        public String getTypeName() {
            return typeName;
        }

        public List<DepthReadBean> getList() {
            return list;
        }

        public static class DepthReadBean extends AssetValueListBean.AssetValueBean {
        }
    }
}
