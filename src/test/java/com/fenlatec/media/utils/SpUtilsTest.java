/*
 * Exercises SpUtils against the application context: an object stored under a key comes back as a
 * separate instance with the same fields and is gone after remove, plain values come back typed by
 * the default passed to get, and checkFirstRun is true once and then false. The last test checks
 * that FileUtils' download path is an existing directory and the same folder as getDownloadDir.
 */
package com.fenlatec.media.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fenlatec.media.app.BaseApplication;
import com.fenlatec.media.data.bean.ProfileBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SpUtilsTest {

    private final Context context = BaseApplication.getAppContext();

    @Test
    public void storedBeanComesBackAsACopyWithItsValues() throws Exception {
        ProfileBean user = new Gson().fromJson("{\"userid\":42,\"sessionid\":\"s-1\",\"tlsSign\":\"sig\"}", ProfileBean.class);
        SpUtils.putObject(context, "user", user);

        ProfileBean back = (ProfileBean) SpUtils.getObject(context, "user");
        // getObject returns a different instance from the one stored, so the fields are compared
        // one by one.
        assertNotSame(user, back);
        assertEquals(42, back.getUserid());
        assertEquals("s-1", back.getSessionid());
        assertEquals("sig", back.getTlsSign());

        SpUtils.remove(context, "user");
        assertNull(SpUtils.getObject(context, "user"));
    }

    @Test
    public void valuesComeBackInTheTypeOfTheDefault() {
        // With nothing stored, get hands back the default; the default's type also picks how the
        // value is read, so a Long default keeps 9000000000, which is beyond the int range.
        assertEquals(0L, SpUtils.get(context, "userid", Long.valueOf(0L)));
        SpUtils.put(context, "userid", Long.valueOf(9000000000L));
        SpUtils.put(context, "message_num", 3);
        SpUtils.put(context, "living", true);
        SpUtils.put(context, "live_title", "早盘");

        assertEquals(9000000000L, (long) (Long) SpUtils.get(context, "userid", Long.valueOf(0L)));
        assertEquals(3, (int) SpUtils.get(context, "message_num", 0));
        assertTrue((Boolean) SpUtils.get(context, "living", false));
        assertEquals("早盘", SpUtils.get(context, "live_title", ""));

        SpUtils.remove(context, "living");
        assertFalse((Boolean) SpUtils.get(context, "living", false));
    }

    @Test
    public void firstRunIsTrueOnlyOnce() {
        // The first call marks the run, so a second call in the same test returns false.
        assertTrue(SpUtils.checkFirstRun(context));
        assertFalse(SpUtils.checkFirstRun(context));
    }

    @Test
    public void downloadScreenListsTheFolderDownloadsAreSavedIn() {
        File dir = new File(FileUtils.getDownloadPath());
        assertTrue(dir.isDirectory());
        assertEquals(dir, new File(FileUtils.getDownloadDir()));
    }
}
