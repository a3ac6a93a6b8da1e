/*
 * Read-only list of SearchLabel entries, each holding a single label string; getList is null until
 * assigned.
 */
package com.fenlatec.media.data.bean;

import java.util.List;

public class SearchLabelList {
    private List<SearchLabel> list;

    public List<SearchLabel> getList() {
        return list;
    }

    public static class SearchLabel {
        private String label;

        public String getLabel() {
            return label;
        }
    }
}
