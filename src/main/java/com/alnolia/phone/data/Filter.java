/*
 * A named filter with selectable values; the selection is either an explicit value or whichever
 * value is flagged as default.
 */
package com.alnolia.phone.data;

import java.io.Serializable;

public class Filter implements Serializable {

    public String name;
    public String label;
    public NamedValue[] values;
    public boolean canSelected = false;

    private NamedValue mSelectedValue;

    /**
     * Falls back to the first value flagged defaults, or null when none is.
     */
    public NamedValue getSelectedValue() {
        return mSelectedValue != null ? mSelectedValue : getDefaultValue();
    }

    public void setSelectedValue(NamedValue value) {
        this.mSelectedValue = value;
    }

    private NamedValue getDefaultValue() {
        NamedValue value = null;
        int length = values.length;
        for (int i = 0; i < length; i++) {
            if (values[i].defaults) {
                value = values[i];
                break;
            }
        }
        return value;
    }

    /**
     * Doesn't set mSelectedValue; it moves the defaults flag, e.g. position 1 of three gives
     * false, true, false, and an out-of-range position clears all.
     */
    public void setSelectedValue(int position) {
        int length = values.length;
        for (int i = 0; i < length; i++) {
            values[i].defaults = i == position;
        }
    }

    public static class NamedValue implements Serializable {

        public boolean defaults;
        public String value;
        public String label;
    }
}
