/*
 * Holds, for the whole process, the logged-in user and a cache of other users behind a lazily
 * built singleton. The current user is persisted through SpUtils under one key and memoised in a
 * static field, so getCurrentUser reads storage only while nothing is cached. Other users come
 * from getUserById, which returns only what is already cached and otherwise starts a MineApi
 * request. The reply is cached and announced through notifyUserChanged, so callers learn of it
 * through UserInfoListener.onUserUpdated and then call getUserById again. Listener calls always
 * run on the main thread.
 */
package com.fenlatec.media.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.fenlatec.media.R;
import com.fenlatec.media.activity.LoginActivity;
import com.fenlatec.media.app.BaseApplication;
import com.fenlatec.media.common.Logger;
import com.fenlatec.media.data.bean.UserInfoBean;
import com.fenlatec.media.data.http.RespCallback;
import com.fenlatec.media.data.http.mycenter.MineApi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;

public class UserInfoUtils {

    private final String TAG = "UserInfoUtils";

    private Context context = null;
    private static UserInfoUtils instance = null;
    private final String USER_INFO_KEY = "userinfo";
    private static UserInfoBean cachedUser = null;

    private UserInfoUtils(Context context){
        this.context = context;
    }

    /**
     * The first call fixes the singleton's context, and the application context is the one kept;
     * contexts passed on later calls are ignored.
     */
    public static UserInfoUtils getInstance(Context context) {
        if (instance == null) {
            instance = new UserInfoUtils(context.getApplicationContext());
        }
        return instance;
    }

    public static UserInfoUtils getInstance() {
        if (instance == null) {
            instance = new UserInfoUtils(BaseApplication.getAppContext());
        }
        return instance;
    }

    public UserInfoBean getCurrentUser(){
        // A null read from storage leaves the memo empty, so storage is read again on the next
        // call.
        if(cachedUser == null) cachedUser = (UserInfoBean) SpUtils.getObject(context, USER_INFO_KEY);
        return cachedUser;
    }

    public void saveCurrentUser(UserInfoBean user){
        try {
            SpUtils.putObject(context, USER_INFO_KEY, user);
            // The memo changes only after the write succeeds; on IOException the previous user
            // stays cached.
            cachedUser = user;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void clearCurrentUser(){
        SpUtils.removeAsync(context, USER_INFO_KEY);
        // The memo is cleared at once, without waiting for the asynchronous storage removal.
        cachedUser = null;
    }

    /**
     * A concurrent map, because request callbacks write to it while callers read from it.
     */
    private Map<Long, UserInfoBean> userCache = new ConcurrentHashMap<>();
    public interface UserInfoListener {
        void onUserUpdated(long id);
    }

    private ArrayList<UserInfoListener> listeners = new ArrayList<>();
    public void addListener(UserInfoListener listener) {
        listeners.add(listener);
    }
    public void removeListener(UserInfoListener listener) {
        listeners.remove(listener);
    }

    /**
     * A cache miss returns null and starts a new request every time, even if one for the same id
     * is already running. Server and network errors are only logged and notify no one.
     */
    public UserInfoBean getUserById(long id) {
        UserInfoBean info = userCache.get(id);
        if (info == null) {
            MineApi.getUserInfo("" + id, new RespCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Logger.logDebug(TAG, "getUserInfo-->error: " + e.getMessage());
                }

                @Override
                public void onServerError(int code, String msg, Object response, int id) {
                    onUserInfoError(code, msg, (UserInfoBean) response, id);
                }

                @Override
                public void onSuccess(@android.support.annotation.Nullable Object body) {
                    onUserInfo((UserInfoBean) body);
                }

                public void onUserInfo(@android.support.annotation.Nullable UserInfoBean body) {
                    if (body != null) {
                        Logger.logDebug(TAG, "getUserInfo-->success! ");
                        // Fills the cache and notifies listeners, so callers that got null can ask
                        // again.
                        notifyUserChanged(body, true, true);
                    }
                }

                public void onUserInfoError(int errCode, String msg, UserInfoBean response, int id) {
                    Logger.logDebug(TAG, "getUserInfo-->server error code: " + errCode + " message: " + msg);
                }
            });
        }
        return info;
    }

    /**
     * updateCache and updateUI are independent, so a caller can refresh listeners without touching
     * the cache, or update the cache silently.
     */
    public void notifyUserChanged(UserInfoBean info, Boolean updateUI, boolean updateCache) {
        if (info != null) {
            // userCache is updated only when updateCache is set, keyed by getUserid().
            if (updateCache) {
                userCache.put(info.getUserid(), info);
            }
            final long uid = info.getUserid();
            if (updateUI) {
                // On the main thread, listeners run synchronously in list order. From any other
                // thread, each listener is posted to mainHandler separately, as captured at post
                // time, so a listener removed afterwards still receives the call.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    // we're in main thread right now
                    for (int i = 0; i < listeners.size(); ++i) {
                        listeners.get(i).onUserUpdated(uid);
                    }
                } else {
                    // we're in working thread right now
                    for (int i = 0; i < listeners.size(); ++i) {
                        final UserInfoListener listener = listeners.get(i);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onUserUpdated(uid);
                            }
                        });
                    }
                }
            }
        }
    }

    public static boolean isAuthenticated(UserInfoBean info) {
        // Only an isauth value of exactly 2 counts.
        return info != null && info.getIsauth() == 2;
    }

    public static boolean hasContactInfo(UserInfoBean info) {
        // Any one of the tel, cardemail or wechat fields being non-empty is enough.
        return info != null && (!TextUtils.isEmpty(info.getTel())
                || !TextUtils.isEmpty(info.getCardemail())
                || !TextUtils.isEmpty(info.getWechat()));
    }

    private Handler mainHandler = new Handler(Looper.getMainLooper());
    public boolean isLoggedIn() {
       UserInfoBean info = getCurrentUser();
        // A cached user whose id is zero or negative counts as logged out.
        return info != null && info.getUserid() > 0;
    }

    public static void openLogin(Activity activity){
        LoginActivity.start(activity);
    }

    /**
     * Confirming opens the login screen through the fragment; the cancel button only dismisses the
     * dialog.
     */
    public static void showLoginDialog(final Context context, final Fragment fragment) {
        new android.support.v7.app.AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.tip_login))
                .setMessage(context.getString(R.string.tip_not_login))
                .setPositiveButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LoginActivity.start(fragment);
                    }
                })
                .setNegativeButton(context.getString(R.string.cancel), null)
                .show();
    }
}
