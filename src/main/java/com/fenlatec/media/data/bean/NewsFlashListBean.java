/*
 * Wraps a list of NewsFlashBean items, null until the field is filled.
 */
package com.fenlatec.media.data.bean;

import java.util.List;

public class NewsFlashListBean {
    private List<NewsFlashBean> list;

    public List<NewsFlashBean> getList() {
        return list;
    }
}
