/*
 * Wraps a list of combos, each pairing an id and a coin count with a money amount kept as a
 * String.
 */
package com.fenlatec.media.data.bean;

import java.util.List;

public class ComboListBean {
    private List<ComboBean> list;

    public List<ComboBean> getList() {
        return list;
    }

    public static class ComboBean {
        private int comboId;
        private int coin;
        private String money;

        public int getComboId() {
            return comboId;
        }

        public int getCoin() {
            return coin;
        }

        /**
         * Returned as text exactly as stored; no numeric parsing happens here.
         */
        public String getMoney() {
            return money;
        }
    }
}
