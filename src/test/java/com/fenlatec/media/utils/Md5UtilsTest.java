/*
 * Checks that Md5Utils.signParams sorts the parameters by key, joins them as key=value pairs with
 * &, appends the sign key and returns the 32-character hex MD5 of that string.
 */
package com.fenlatec.media.utils;

import static org.junit.Assert.assertEquals;

import com.fenlatec.media.R;
import com.fenlatec.media.app.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class Md5UtilsTest {

    @Test
    public void signParamsJoinsParamsInKeyOrderWithTheKey() {
        // A HashMap has no set order, so a match depends on signParams sorting the keys itself:
        // appname, optype, phone.
        Map<String, String> params = new HashMap<>();
        params.put("phone", "13800000000");
        params.put("appname", "caibo");
        params.put("optype", "0");
        String expected = Md5Utils.md5Hex("appname=caibo&optype=0&phone=13800000000YOUR_SIGN_KEY");
        assertEquals(expected, Md5Utils.signParams(params));
        assertEquals(32, expected.length());
        // the application is started from the manifest, with its resources
        assertEquals("Fenlatec", BaseApplication.appContext.getString(R.string.app_name));
    }
}
