/*
 * Checks that a ValueListener overriding only accept still receives values passed to setPresenter,
 * and one overriding only setPresenter still receives values passed to accept, so either method
 * name reaches the view.
 */
package com.fenlatec.media.base;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ValueListenerTest {

    @Test
    public void presenterReachesTheViewUnderEitherName() {
        final String[] got = new String[2];
        ValueListener<String> acceptingView = new ValueListener<String>() {
            @Override
            public void accept(String presenter) {
                got[0] = presenter;
            }
        };
        ValueListener<String> settingView = new ValueListener<String>() {
            @Override
            public void setPresenter(String presenter) {
                got[1] = presenter;
            }
        };
        // Each listener is called through the method it does not override.
        acceptingView.setPresenter("capital");
        settingView.accept("assets");
        assertEquals("capital", got[0]);
        assertEquals("assets", got[1]);
    }
}
