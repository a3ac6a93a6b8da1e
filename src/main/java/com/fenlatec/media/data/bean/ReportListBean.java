/*
 * Read-only wrapper whose list holds Parcelable ReportBean items; null until assigned.
 */
package com.fenlatec.media.data.bean;

import java.util.List;

public class ReportListBean {
    private List<ReportBean> list;

    public List<ReportBean> getList() {
        return list;
    }
}
