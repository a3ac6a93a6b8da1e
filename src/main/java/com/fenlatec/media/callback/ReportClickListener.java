/*
 * Reports a click on a report row, passing the view, the position and the ReportList entry itself.
 */
package com.fenlatec.media.callback;

import android.view.View;

import com.fenlatec.media.data.bean.OrganDetailsListBean;

/**
 * 研报点击事件
 */
public interface ReportClickListener {
    void onReportClick(View view, int position, OrganDetailsListBean.ReportList report);
}
