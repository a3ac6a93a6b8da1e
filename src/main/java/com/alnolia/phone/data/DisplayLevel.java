/*
 * Serializable wrapper around one int display level, set once in the constructor.
 */
package com.alnolia.phone.data;

import java.io.Serializable;

public class DisplayLevel implements Serializable {

    private int value;

    public DisplayLevel(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

}
