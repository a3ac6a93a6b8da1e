/*
 * Holds filter groups: each AssetsFilterBean has a typeName, an expand flag and a list of
 * AssetsTabBean tags, each with tagName, tagId and a select flag. The two flags are the only
 * fields with setters, so a screen opens groups and toggles tags in place on these same objects.
 */
package com.fenlatec.media.data.bean;

import java.util.List;

public class AssetsFilterListBean {
    private List<AssetsFilterBean> list;

    public List<AssetsFilterBean> getList() {
        return list;
    }

    public static class AssetsFilterBean {
        private String typeName;
        /**
         * expand starts false, so every group begins closed.
         */
        private boolean expand;
        private List<AssetsTabBean> list;

        public String getTypeName() {
            return typeName;
        }

        public boolean isExpand() {
            return expand;
        }

        public void setExpand(boolean expand) {
            this.expand = expand;
        }

        public List<AssetsTabBean> getList() {
            return list;
        }

        public static class AssetsTabBean {
            private String tagName;
            private int tagId;
            /**
             * Nothing here limits how many tags are selected at once; the caller decides that.
             */
            private boolean select;

            public String getTagName() {
                return tagName;
            }

            public int getTagId() {
                return tagId;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
