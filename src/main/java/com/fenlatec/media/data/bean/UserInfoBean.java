/*
 * Serializable profile of the current user with a nested AssetVo wallet, so the whole object,
 * wallet included, can be stored or passed in one piece. The contact fields, nickname, avatar,
 * isauth, the two switches and the wallet have setters and can be changed in place after loading.
 * mobile, company, position, autoType, belongs and enterStatus are read-only here.
 */
package com.fenlatec.media.data.bean;

import java.io.Serializable;

public class UserInfoBean implements Serializable {
    private long userid;
    private String nickname;
    private String avatar;
    private String mobile;
    private String tel;
    private String wechat;
    private String cardemail;
    private String address;
    private String company;
    private String position;
    private int isauth;
    private int autoType;
    private int belongs;
    private int enterStatus;
    private int idStatus;
    private boolean joinRoomWay;
    /**
     * switchHome and switchAppPush are ints rather than booleans, so every reader and writer must
     * agree on which values mean on.
     */
    private int switchHome;
    private int switchAppPush;
    /**
     * getAssetVo returns this same instance rather than a copy, so setting coin or diamond on it
     * changes this bean. It is null until assigned, so callers must check before reading the
     * wallet.
     */
    private AssetVo assetVo;

    public long getUserid() {
        return userid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getCardemail() {
        return cardemail;
    }

    public void setCardemail(String cardemail) {
        this.cardemail = cardemail;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCompany() {
        return company;
    }

    public String getPosition() {
        return position;
    }

    public int getIsauth() {
        return isauth;
    }

    public void setIsauth(int isauth) {
        this.isauth = isauth;
    }

    public int getAutoType() {
        return autoType;
    }

    public int getBelongs() {
        return belongs;
    }

    public int getEnterStatus() {
        return enterStatus;
    }

    public void setIdStatus(int idStatus) {
        this.idStatus = idStatus;
    }

    public boolean isCreateRoom() {
        return joinRoomWay;
    }

    public void setJoinRoomWay(boolean joinRoomWay) {
        this.joinRoomWay = joinRoomWay;
    }

    public int getSwitchHome() {
        return switchHome;
    }

    public void setSwitchHome(int switchHome) {
        this.switchHome = switchHome;
    }

    public int getSwitchAppPush() {
        return switchAppPush;
    }

    public void setSwitchAppPush(int switchAppPush) {
        this.switchAppPush = switchAppPush;
    }

    public AssetVo getAssetVo() {
        return assetVo;
    }

    public void setAssetVo(AssetVo assetVo) {
        this.assetVo = assetVo;
    }

    /**
     * AssetVo must itself be Serializable; if it were not, serializing a UserInfoBean with a
     * non-null assetVo would fail with NotSerializableException.
     */
    public static class AssetVo implements Serializable {
        private int coin;
        private int diamond;
        /**
         * money is a string while coin and diamond are ints, so the money value must be parsed
         * before any arithmetic.
         */
        private String money;
        private int status;

        public int getCoin() {
            return coin;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public int getDiamond() {
            return diamond;
        }

        public void setDiamond(int diamond) {
            this.diamond = diamond;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
