/*
 * Reacts to the session-status broadcast that LoginService sends when a heartbeat reports a kick.
 * Status 2 shows an expiry toast, and status 1 shows a non-cancellable dialog that leads to the
 * login screen. Whatever the status, a logout broadcast goes out when the personal center page is
 * visible, and the heartbeat service is stopped. The visitor login path asks the server for a TLS
 * signature and then signs in to the live SDK with it.
 */
package com.fenlatec.media.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.fenlatec.media.activity.LoginActivity;
import com.fenlatec.media.common.Logger;
import com.fenlatec.media.common.ToastUtils;
import com.fenlatec.media.data.bean.KeepAlive;
import com.fenlatec.media.data.bean.VisitorTLSLoginBean;
import com.fenlatec.media.data.http.Global;
import com.fenlatec.media.data.http.RespCallback;
import com.fenlatec.media.data.http.login.LoginApi;
import com.fenlatec.media.fragment.PersonalCenterFragment;
import com.fenlatec.media.utils.ActivityStack;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录心跳状态的广播接收器
 *
 */
public class LoginAlarm extends BroadcastReceiver {

    private static final String TAG = "LoginAlarm";

    @Override
    public void onReceive(Context context, Intent intent) {
        //这里获取到心跳包中的session状态
        int sessionStatus = intent.getIntExtra("session_status", 0);

        Intent loginServiceIntent = new Intent(context, LoginService.class);

        // A missing extra reads as 0, which matches neither branch, so only the logout broadcast
        // and the service stop happen.
        if (sessionStatus == 2) {
            ToastUtils.showShort(context, "session已过期，请重新登录");
        } else if (sessionStatus == 1) {
            // The KeepAlive object is passed along so the dialog can post it on the EventBus once
            // the user confirms.
            showKickedDialog(context, (KeepAlive) intent.getSerializableExtra("keep_alive"));
        }
        if (PersonalCenterFragment.isPageVisible) {
            context.sendBroadcast(new Intent("com.fenlatec.media.LOGOUT_RECEIVED_ACTION"));
        }
        // Stops the heartbeat service after every alarm, so no further keep-alive checks run until
        // the service is started again.
        context.stopService(loginServiceIntent);
    }

    /**
     * 异地登录弹出提示
     *
     */
    private void showKickedDialog(Context context, KeepAlive keepAlive) {
        // The dialog is attached to the top activity from ActivityStack rather than to the
        // receiver's context, because an AlertDialog needs an activity window.
        new android.support.v7.app.AlertDialog.Builder(ActivityStack.getInstance().currentActivity())
                .setTitle("温馨提示！")
                .setMessage("您的账号已在另一台设备登录")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Skips navigation when the login screen is already on top, so pressing
                        // the button there only closes the dialog.
                        if (!(ActivityStack.getInstance().currentActivity() instanceof LoginActivity)) {
                            Intent intent = new Intent(ActivityStack.getInstance().currentActivity(), LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // comeFrom is set to 0, and the KeepAlive event is posted only after
                            // the login screen has been started.
                            intent.putExtra("comeFrom", 0);
                            ActivityStack.getInstance().currentActivity().startActivityForResult(intent, 0);
                            EventBus.getDefault().post(keepAlive);
                        }
                    }
                }).show();

    }

    /**
     * 游客登录
     *
     */
    private void loginAsVisitor(final Context context) {
        // A null success response is ignored, and server and network errors are only logged, so
        // the visitor stays signed out in those cases.
        LoginApi.getVisitorTlsSign(new RespCallback<VisitorTLSLoginBean>() {

            @Override
            public void onServerError(int code, String msg, VisitorTLSLoginBean response, int id) {
                switch (code) {
                    default:
                        handleServerError(code, msg, response, id);
                        break;
                }
            }

            @Override
            public void onSuccess(@Nullable VisitorTLSLoginBean response) {
                handleSign(response);
            }

            public void handleSign(@Nullable VisitorTLSLoginBean response) {
                if (response != null) {
                    // The stored user is cleared before the live SDK sign-in starts, so it stays
                    // cleared even if that sign-in fails.
                    Global.clearUser();
                    loginIm(context, response.getIdentifier(), response.getTlsSign());
                }
            }

            public void handleServerError(int code, String msg, VisitorTLSLoginBean data, int id) {
                Logger.logVerbose(TAG, "onServerError: code" + code);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.logVerbose(TAG, "onError: ");
            }
        });
    }

    /**
     * 云登录
     *
     */
    private void loginIm(final Context context, String identifier, String userSig) {
        // Signs in with the visitor's identifier and signature; success shows a toast and failure
        // is only logged.
        ILiveLoginManager.getInstance().iLiveLogin(identifier, userSig, new ILiveCallBack() {

            @Override
            public void onSuccess(Object data) {
                ToastUtils.showShort(context, "游客登录成功");
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Logger.logVerbose(TAG, "onError: code= " + errCode + " errMsg= " + errMsg);
            }
        });
    }
}
