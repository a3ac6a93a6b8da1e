/*
 * Holds a list of people, each with avatar, name, position and intro strings. Fields have getters
 * only, no setters, and getList returns null when the list was never set, so callers must allow
 * for that before iterating.
 */
package com.fenlatec.media.data.bean;

import java.util.List;

public class AssetControlPersonListBean {
    private List<AssetControlPersonBean> list;

    public List<AssetControlPersonBean> getList() {
        return list;
    }

    public static class AssetControlPersonBean {
        private String avatar;
        private String name;
        private String position;
        private String intro;

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }

        public String getPosition() {
            return position;
        }

        public String getIntro() {
            return intro;
        }
    }
}
