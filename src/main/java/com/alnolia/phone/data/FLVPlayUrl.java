/*
 * Play URL with its display level; getDisplayLevel unwraps the level and needs it non-null.
 */
package com.alnolia.phone.data;

import java.io.Serializable;

public class FLVPlayUrl implements Serializable {

    public String url_play;
    private DisplayLevel display_level;

    public int getDisplayLevel() {
	return display_level.getValue();
    }
}
