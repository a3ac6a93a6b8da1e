/*
 * Checks that each BaseActivity that is set up joins ActivityStack and leaves it when destroyed,
 * so currentActivity follows the newest live screen and AppUtil.isAppRunning turns false once the
 * last one is gone.
 */
package com.fenlatec.media.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fenlatec.media.app.BaseApplication;
import com.fenlatec.media.utils.ActivityStack;
import com.fenlatec.media.utils.AppUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void screensStandInTheActivityStackWhileAlive() {
        ActivityStack.getInstance().finishAll(); // screens other tests left open
        ActivityController<BaseActivity> first = Robolectric.buildActivity(BaseActivity.class).setup();
        ActivityController<BaseActivity> second = Robolectric.buildActivity(BaseActivity.class).setup();
        // LoginAlarm shows its dialog on the current screen; LoginService broadcasts only while one runs
        assertSame(second.get(), ActivityStack.getInstance().currentActivity());
        assertTrue(AppUtil.isAppRunning(BaseApplication.getAppContext()));

        // Destroying the top screen must hand currentActivity back to the screen below it, not
        // leave the stack pointing at a dead one.
        second.pause().stop().destroy();
        assertSame(first.get(), ActivityStack.getInstance().currentActivity());
        first.pause().stop().destroy();
        // With both screens destroyed isAppRunning must read false; the finishAll at the start
        // keeps screens left by earlier tests from holding it true.
        assertFalse(AppUtil.isAppRunning(BaseApplication.getAppContext()));
    }
}
