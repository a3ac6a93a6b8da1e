/*
 * Read-only wrapper for a list of Parcelable TagBean items; null until assigned.
 */
package com.fenlatec.media.data.bean;

import java.util.List;

public class TagListBean {
    private List<TagBean> list;

    public List<TagBean> getList() {
        return list;
    }
}
