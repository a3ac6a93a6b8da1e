/*
 * Holds a page of purchasable entries plus a listSize count; each ListBean pairs a coin amount
 * with a BigDecimal money value, a productId string and a selection flag. The count and the list
 * are set separately, so nothing here keeps listSize equal to list.size().
 */
package com.fenlatec.media.data.bean;

import java.math.BigDecimal;
import java.util.List;

public class CattleBean {

    private int listSize;
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public int getListSize() {
        return listSize;
    }

    public void setListSize(int listSize) {
        this.listSize = listSize;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private int comboId;
        private int coin;
        private BigDecimal money;
        private String productId;
        /**
         * Every new entry starts unselected, and only setSelect changes the flag.
         */
        private boolean isSelect = false;

        /**
         * Exposes comboId under the accessor name id, and setId writes the same field.
         */
        public int getId() {
            return comboId;
        }

        public void setId(int id) {
            this.comboId = id;
        }

        public int getCoin() {
            return coin;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public BigDecimal getMoney() {
            return money;
        }

        public void setMoney(BigDecimal money) {
            this.money = money;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }
}
