/*
 * Wraps a list of NewsBean items, null until the field is filled.
 */
package com.fenlatec.media.data.bean;

import java.util.List;

public class NewsListBean {
    private List<NewsBean> list;

    public List<NewsBean> getList() {
        return list;
    }
}
