/*
 * Wraps a list of contact cards; each card carries a user id, nickname, avatar, position and
 * several contact fields, all read through getters only.
 */
package com.fenlatec.media.data.bean;

import java.util.List;

public class CardListBean {
    private List<CardBean> list;

    /**
     * The list field has no initializer or setter here, so this returns null unless the field was
     * filled from outside; check it before iterating.
     */
    public List<CardBean> getList() {
        return list;
    }

    public static class CardBean {
        private long userid;
        private String nickname;
        private String avatar;
        private String position;
        private String tel;
        private String wechat;
        private String cardemail;
        private String address;

        public long getUserid() {
            return userid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getPosition() {
            return position;
        }

        public String getTel() {
            return tel;
        }

        public String getWechat() {
            return wechat;
        }

        public String getCardemail() {
            return cardemail;
        }

        public String getAddress() {
            return address;
        }
    }
}
