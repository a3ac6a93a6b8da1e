/*
 * Holds a VIP status payload inside a JsonpResponse envelope and answers membership questions from
 * its numeric flags. Each check returns false when data is null.
 */
package com.alnolia.phone.data;

public class VipInfo extends JsonpResponse<VipInfo.Data> {
    /**
     * Any positive type counts; zero or a negative value means no video membership.
     */
    public boolean isVideoVip() {
        return data != null && data.type > 0;
    }

    /**
     * True only for a non-member with positive growth. Example: type 0 with growth 120 gives true,
     * while type 1 gives false whatever the growth.
     */
    public boolean isExpiredVip() {
        return !isVideoVip() && data != null && data.growth > 0;
    }

    /**
     * Looks only at a positive isXlVip flag and is independent of type.
     */
    public boolean isXLVip() {
        return data != null && data.isXlVip > 0;
    }

    public static class Data {
        public int type;

        public String userId;

        public String msg;

        public int vipLevel;

        public int vipLevelGrowth;

        public int vipLevelUpgrade;

        public int isVipMobile;

        public int isVipYear;

        public int growth;

        public int isXlVip;

        public int xlVipLevel;

        public int isXlVipYear;

        public long balance;

        public String startDate;

        public String expireDate;

        public String uiToken;

        public String currentTime;

        public VipExtra extra;

        @Override
        public String toString() {
            // Omits several fields, among them balance, currentTime and extra.
            return "msg:" + msg + ",userId:" + userId + ",type:" + type + ",vipLevel:" + vipLevel +
                   ",isVipYear:" + isVipYear + ",isVipMobile:" + isVipMobile + ",startDate:" +
                   startDate + ",expireDate:" + expireDate + ",growth:" + growth + ",isXlVip:" +
                   isXlVip + ",isXlYear:" + isXlVipYear + ",uiToken:" + uiToken;
        }
    }
}
