/*
 * id is a boxed Long and starts null, while time, a primitive long, starts at 0. Every field has a
 * setter, so an instance is built by setting its fields one by one.
 */
package com.fenlatec.media.data.bean;

/** A search keyword the user ran, kept in table SEARCH_HISTORY. */
public class SearchHistory {
    private Long id;
    private String content;
    private long time;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
