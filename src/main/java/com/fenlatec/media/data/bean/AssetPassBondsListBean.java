/*
 * Wraps a list of past bond entries, each with an int id, a short name and a rating string.
 */
package com.fenlatec.media.data.bean;

import java.util.List;

public class AssetPassBondsListBean {

    /**
     * Null until setList stores a list; the reference is kept, not copied.
     */
    private List<AssetHistoryBondsBean> list;

    public List<AssetHistoryBondsBean> getList() {
        return list;
    }

    public void setList(List<AssetHistoryBondsBean> list) {
        this.list = list;
    }

    public static class AssetHistoryBondsBean {

        /**
         * Primitive int, so an unset id reads as 0.
         */
        private int debtId;
        private String debtShort;
        private String bondRating;

        public int getDebtId() {
            return debtId;
        }

        public void setDebtId(int debtId) {
            this.debtId = debtId;
        }

        public String getDebtShort() {
            return debtShort;
        }

        public void setDebtShort(String debtShort) {
            this.debtShort = debtShort;
        }

        /**
         * The rating is returned as raw text, with no parsing.
         */
        public String getBondRating() {
            return bondRating;
        }

        public void setBondRating(String bondRating) {
            this.bondRating = bondRating;
        }
    }
}
