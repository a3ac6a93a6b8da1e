/*
 * Read-only withdrawal history: amount is a string total, and ls holds one LsBean per entry, each
 * with money, a long withdrawTime, an int status and a failReason.
 */
package com.fenlatec.media.data.bean;

import java.util.List;

public class OrderHistoryBean {
    /**
     * amount and money are strings, not numbers, so any sum or comparison needs parsing by the
     * caller first.
     */
    private String amount;
    private List<LsBean> ls;

    public String getAmount() {
        return amount;
    }

    public List<LsBean> getLs() {
        return ls;
    }

    public static class LsBean {
        private String money;
        private long withdrawTime;
        private int status;
        private String failReason;

        public String getMoney() {
            return money;
        }

        public long getWithdrawTime() {
            return withdrawTime;
        }

        public int getStatus() {
            return status;
        }

        public String getFailReason() {
            return failReason;
        }
    }
}
