/*
 * Single no-argument callback that implementers run when an action fires.
 */
package com.fenlatec.media.callback;

public interface ActionCallback {
    void onAction();
}
