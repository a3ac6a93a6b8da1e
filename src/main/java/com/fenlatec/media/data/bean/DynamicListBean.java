/*
 * Wraps a list of DynamicBean items, null until the field is filled.
 */
package com.fenlatec.media.data.bean;

import java.util.List;

public class DynamicListBean {
    private List<DynamicBean> list;

    public List<DynamicBean> getList() {
        return list;
    }
}
