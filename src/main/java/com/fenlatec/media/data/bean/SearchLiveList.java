/*
 * Holds one page of SearchBean.SearchLiveBean results with a page index and list size. It is
 * serializable through SerializableBean.
 */
package com.fenlatec.media.data.bean;

import java.util.List;

public class SearchLiveList extends SerializableBean {

    private int pageIdx;
    private int listSize;
    /**
     * Package-private and explicitly null, so code in the same package can assign it directly, and
     * getList returns null until results are stored.
     */
    List<SearchBean.SearchLiveBean> list = null;

    public int getPageIdx() {
        return pageIdx;
    }

    public void setPageIdx(int pageIdx) {
        this.pageIdx = pageIdx;
    }

    public int getListSize() {
        return listSize;
    }

    public void setListSize(int listSize) {
        this.listSize = listSize;
    }

    public List<SearchBean.SearchLiveBean> getList() {
        return list;
    }

    public void setList(List<SearchBean.SearchLiveBean> list) {
        this.list = list;
    }

}
