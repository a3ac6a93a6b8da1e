/*
 * Wraps a list of NewReadBean items, null until the field is filled.
 */
package com.fenlatec.media.data.bean;

import java.util.List;

public class NewReadListBean {
    private List<NewReadBean> list;

    public List<NewReadBean> getList() {
        return list;
    }
}
