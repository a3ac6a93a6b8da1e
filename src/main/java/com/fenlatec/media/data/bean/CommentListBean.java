/*
 * Wraps a list of CommentMsg entries; getList returns null until the field is filled.
 */
package com.fenlatec.media.data.bean;

import java.util.List;

public class CommentListBean {
    private List<CommentMsg> list;

    public List<CommentMsg> getList() {
        return list;
    }
}
