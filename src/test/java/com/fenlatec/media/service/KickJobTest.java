/*
 * Seeds a saved user, opens MainActivity, calls loginOnAnotherDevice, then runs one keep-alive
 * round of LoginService. That round must show an alert with the kick message on the current screen
 * and clear the saved user, and the alert's positive button must lead to LoginActivity.
 */
package com.fenlatec.media.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.fenlatec.media.JobTestBase;
import com.fenlatec.media.activity.LoginActivity;
import com.fenlatec.media.activity.MainActivity;
import com.fenlatec.media.data.bean.ProfileBean;
import com.fenlatec.media.data.http.Global;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

/** A login on another device kicks this one: the keep-alive hears it and the current screen says so. */
public class KickJobTest extends JobTestBase {

    @Test
    public void secondLoginElsewhereKicksFirst() throws Exception {
        // The seeded user gives the service a user id and session to keep alive.
        Global.saveUser(new Gson().fromJson("{\"userid\":10001,\"sessionid\":\"seed-session-10001\"}", ProfileBean.class));
        open(MainActivity.class);
        settle(500);

        loginOnAnotherDevice("13800000001", "abc12345");
        // one round of the service's keep-alive loop (the loop itself sleeps 30 s between rounds)
        LoginService service = Robolectric.buildService(LoginService.class).create().get();
        // keepSessionAlive is looked up by name with a Context parameter and made accessible, so a
        // single round runs without the service's loop; the service is passed in as its own
        // Context.
        Method keepAlive = LoginService.class.getDeclaredMethod("keepSessionAlive", Context.class);
        keepAlive.setAccessible(true);
        keepAlive.invoke(service, service);
        settle(1000);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您的账号已在另一台设备登录", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The kick must also clear the stored user, so getUser returns null.
        assertNull(Global.getUser());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        nextScreen(LoginActivity.class);
    }
}
