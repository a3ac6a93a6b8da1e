package com.fenlatec.media.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fenlatec.media.JobTestBase;
import com.fenlatec.media.data.bean.ProfileBean;
import com.fenlatec.media.data.http.Global;
import com.fenlatec.media.service.LoginService;
import com.fenlatec.media.utils.SpUtils;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The splash logs in, as a visitor or with the stored session, and opens the home screen. */
public class SplashJobsTest extends JobTestBase {

    @Test
    public void visitorLoginReachesHome() throws Exception {
        open(SplashActivity.class);
        Intent main = nextScreen(MainActivity.class);

        assertTrue(String.valueOf(SpUtils.get(RuntimeEnvironment.getApplication(), Global.VISITOR_ID, "")).startsWith("visitor_"));
        assertEquals("点击登录", nameOnMineTab(main));
    }

    @Test
    public void sessionLoginWithStoredUserReachesHomeLoggedIn() throws Exception {
        Global.saveUser(new Gson().fromJson("{\"userid\":10001,\"sessionid\":\"seed-session-10001\"}", ProfileBean.class));

        open(SplashActivity.class);
        Intent main = nextScreen(MainActivity.class);

        // the accepted session starts the keep-alive; a refused one would drop the stored user
        assertEquals(LoginService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        assertEquals("陈债研", nameOnMineTab(main));
    }
}
