/*
 * Wraps a list of PreDebBean rows keyed by a long debtId. companyName, deadline, preIssueScale,
 * couponRate and bondRating are all strings, so values are shown as received, not parsed into
 * numbers.
 */
package com.fenlatec.media.data.bean;

import java.util.List;

public class AssetsPreDebtListBean {
    private List<PreDebBean> list;

    public List<PreDebBean> getList() {
        return list;
    }

    public static class PreDebBean {
        /**
         * debtId reads 0 when the field was absent.
         */
        private long debtId;
        private String companyName;
        private String deadline;
        private String preIssueScale;
        private String couponRate;
        private String bondRating;

        public long getDebtId() {
            return debtId;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getDeadline() {
            return deadline;
        }

        public String getPreIssueScale() {
            return preIssueScale;
        }

        public String getCouponRate() {
            return couponRate;
        }

        public String getBondRating() {
            return bondRating;
        }
    }
}
