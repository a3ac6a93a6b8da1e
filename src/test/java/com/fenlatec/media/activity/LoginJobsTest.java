/*
 * Runs the account flows of the login screen against the stub backend: password and SMS-code
 * login, registration and password reset, each by typing into fields and pressing buttons. Results
 * are checked through toasts, the activity started next, the user held in Global and the name on
 * the home screen's mine tab. SMS codes are read from the stub server with lastSmsCode, which only
 * has a code once the screen's send button has been pressed, so each flow presses it before typing
 * the code. Registration and reset end on a follow-up login with the new credentials.
 */
package com.fenlatec.media.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.fenlatec.media.JobTestBase;
import com.fenlatec.media.R;
import com.fenlatec.media.data.http.Global;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Login by password or SMS code, registration and password reset, against the stub backend. */
public class LoginJobsTest extends JobTestBase {

    @Test
    public void passwordLoginRefusesWrongPasswordThenReachesHomeLoggedIn() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.edt_phone, "13800000001");
        type(login, R.id.edt_pwd, "wrong-password");
        click(login, R.id.btn_login);
        settle(1000);
        // the app shows its own text for any refusal of a password login
        assertEquals("您所填手机号和密码不匹配", ShadowToast.getTextOfLatestToast());
        // After a refusal no screen is started and Global holds no user.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull(Global.getUser());

        // The same login screen is used again; only the password is retyped before the second
        // attempt.
        type(login, R.id.edt_pwd, "abc12345");
        click(login, R.id.btn_login);
        assertEquals("陈债研", nameOnMineTab(nextScreen(MainActivity.class)));
        // The user id set in Global is the stub account's id, 10001.
        assertEquals(10001, Global.getUserId());
    }

    @Test
    public void smsCodeLoginReachesHomeLoggedIn() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        // rb_code switches the form to code login before the phone is typed.
        click(login, R.id.rb_code);
        type(login, R.id.edt_phone, "13800000002");
        click(login, R.id.btn_count);
        // The code is fetched after btn_count so the stub has issued one for this phone.
        type(login, R.id.edt_code, server.lastSmsCode("13800000002"));
        click(login, R.id.btn_login);

        assertEquals("林小满", nameOnMineTab(nextScreen(MainActivity.class)));
    }

    @Test
    public void registrationOfNewPhoneThenLogin() throws Exception {
        click(open(LoginActivity.class), R.id.tv_regist);
        RegistActivity regist = open(nextScreen(RegistActivity.class));
        type(regist, R.id.edt_phone, "13900000003");
        click(regist, R.id.btn_count);
        type(regist, R.id.edt_code, server.lastSmsCode("13900000003"));
        type(regist, R.id.edt_password, "pass6789");
        click(regist, R.id.btn_regist);
        settle(1000);
        // Registration ends in a dialog, and its negative button leads to the home screen that
        // nextScreen expects.
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        done.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        nextScreen(MainActivity.class);

        // A new login screen is opened to check that the new account's password now works.
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.edt_phone, "13900000003");
        type(login, R.id.edt_pwd, "pass6789");
        click(login, R.id.btn_login);
        assertEquals("用户0003", nameOnMineTab(nextScreen(MainActivity.class)));
    }

    @Test
    public void passwordResetThenLoginWithNewPassword() throws Exception {
        click(open(LoginActivity.class), R.id.tv_forget_password);
        ForgetPasswordActivity reset = open(nextScreen(ForgetPasswordActivity.class));
        type(reset, R.id.edt_phone, "13800000002");
        click(reset, R.id.btn_count);
        type(reset, R.id.edt_code, server.lastSmsCode("13800000002"));
        type(reset, R.id.edt_password, "newpass88");
        click(reset, R.id.btn_sure);
        // The toast confirms the reset, and the login screen then opens next for the new password.
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        LoginActivity login = open(nextScreen(LoginActivity.class));
        type(login, R.id.edt_phone, "13800000002");
        type(login, R.id.edt_pwd, "newpass88");
        click(login, R.id.btn_login);
        assertEquals("林小满", nameOnMineTab(nextScreen(MainActivity.class)));
    }
}
