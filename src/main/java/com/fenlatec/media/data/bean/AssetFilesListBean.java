/*
 * Wraps a list of FilesBean entries, which add nothing to FileDownLoadBean.ListBean and carry its
 * fields.
 */
package com.fenlatec.media.data.bean;

import java.util.List;

public class AssetFilesListBean {
    private List<FilesBean> list;

    public List<FilesBean> getList() {
        return list;
    }

    public static class FilesBean extends FileDownLoadBean.ListBean {
    }
}
