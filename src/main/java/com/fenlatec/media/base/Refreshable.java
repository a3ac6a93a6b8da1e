/*
 * An interface with a single no-argument refresh() callback for implementers.
 */
package com.fenlatec.media.base;

public interface Refreshable {

    void refresh();
}
