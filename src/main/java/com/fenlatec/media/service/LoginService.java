/*
 * Runs a background heartbeat that asks the server about the logged-in user's session every 30
 * seconds while the service lives. When a reply carries a kick flag and the session id still
 * matches, the stored user is cleared, and the status is broadcast to LoginAlarm if the app is
 * running. Certain server error codes clear the user and open the login screen. The worker thread
 * is created in onStart and interrupted in onDestroy, which ends the loop.
 */
package com.fenlatec.media.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.fenlatec.media.R;
import com.fenlatec.media.activity.LoginActivity;
import com.fenlatec.media.common.Logger;
import com.fenlatec.media.data.bean.KeepAlive;
import com.fenlatec.media.data.bean.ProfileBean;
import com.fenlatec.media.data.http.Global;
import com.fenlatec.media.data.http.Resp;
import com.fenlatec.media.data.http.RespCallback;
import com.fenlatec.media.data.http.login.LoginApi;
import com.fenlatec.media.utils.AppUtil;
import com.fenlatec.media.utils.UserInfoUtils;

import okhttp3.Call;

public class LoginService extends Service implements Runnable {

    private final String TAG = "LoginService";

    /**
     * At most one heartbeat thread exists: onStart replaces it only when it is missing or has
     * finished, and onDestroy interrupts and drops it.
     */
    private Thread worker;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (worker != null) {
            worker.interrupt();
            worker = null;
        }
        Logger.logDebug(TAG, "onDestroy executed");
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // A new worker thread is started only when none is running.
        if (worker == null || !worker.isAlive()) {
            worker = new Thread(this);
            worker.start();
        }
        super.onStart(intent, startId);
    }

    private void keepSessionAlive(final Context context) {
        final ProfileBean user = Global.getUser();
        if (user == null) {
            return;
        }
        // The session id is captured before the asynchronous call, so the reply can be checked
        // against whichever user is stored when it arrives.
        final String sessionId = user.getSessionid();
        LoginApi.keepAlive(user.getSessionid(), user.getUserid(),
                new RespCallback<KeepAlive>() {

                    @Override
                    public void onServerError(int code, String msg, KeepAlive response, int id) {
                        switch (code) {
                            default:
                                handleServerError(code, msg, response, id);
                                break;
                        }
                    }

                    @Override
                    public void onSuccess(@Nullable KeepAlive response) {
                        handleAlive(response);
                    }

                    public void handleAlive(@Nullable KeepAlive response) {
                        // A null reply or a kick flag of 0 means the session is fine, and nothing
                        // happens.
                        if (response == null || response.getShouldkick() == 0) {
                            return;
                        }
                        ProfileBean tmpUser = Global.getUser();
                        // If another login has replaced the session in the meantime, the reply
                        // belongs to the old session and is ignored.
                        if (tmpUser != null && !tmpUser.getSessionid().equals(sessionId)) {
                            //这里发现当前本地保存的用户与心跳包使用的不一致，不直接退出
                            return;
                        }
                        // With no stored user the clearing is skipped, but the status broadcast
                        // below is still sent.
                        if (tmpUser != null && tmpUser.getSessionid().equals(sessionId) && response.getShouldkick() > 0) {
                            Global.clearUser();
                            UserInfoUtils.getInstance(context.getApplicationContext()).clearCurrentUser();
                        }
                        Log.d(TAG, "onSuccess: " + LoginService.this.getString(R.string.user_exception_logout));
                        Intent intent = new Intent(context, LoginAlarm.class);
                        // The kick flag becomes the session_status that LoginAlarm reads: 1 leads
                        // to the other-device dialog and 2 to the expiry toast.
                        intent.putExtra("session_status", response.getShouldkick());
                        intent.putExtra("keep_alive", response);
                        intent.setAction("com.fenlatec.media.intent.LOGIN");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                            // Lets the broadcast reach the receiver even while the package is in
                            // the stopped state.
                            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                        }
                        if (AppUtil.isAppRunning(context)) {
                            LoginService.this.sendBroadcast(intent);
                        }

                    }

                    public void handleServerError(int code, String msg, KeepAlive response, int id) {
                        // Session-invalid, session-expired and code 5 all clear the user and open
                        // the login screen; other codes are ignored.
                        if (code == Resp.SESSION_INVALIDATE || code == 5 || code == Resp.SESSION_EXPIRE) {
                            Global.clearUser();
                            // 从 Service 启动 Activity 需要新任务栈
                            Intent loginIntent = new Intent(context, LoginActivity.class);
                            loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            LoginService.this.startActivity(loginIntent);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    @Override
    public void run() {
        // The loop runs until the thread is interrupted when the service is destroyed.
        while (!Thread.currentThread().isInterrupted()) {
            try {
                keepSessionAlive(this);
                Thread.sleep(30000);
            } catch (InterruptedException e) {
                e.printStackTrace();
                // sleep clears the interrupt flag when it throws, so returning here is what stops
                // the loop when onDestroy interrupts during the sleep.
                return;
            }
        }
    }
}
