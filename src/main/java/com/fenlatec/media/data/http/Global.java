/*
 * Keeps the signed-in user's session in static fields shared by the whole app. The profile and
 * user id load lazily from SpUtils storage and stay cached, and getCookie builds its string from
 * the profile. saveUser resets the caches, then sets and stores the new profile. clearUser removes
 * the stored entries and resets every cache.
 */
package com.fenlatec.media.data.http;

import com.fenlatec.media.app.BaseApplication;
import com.fenlatec.media.common.Logger;
import com.fenlatec.media.data.bean.ProfileBean;
import com.fenlatec.media.utils.SpUtils;
import com.fenlatec.media.utils.UserInfoUtils;

import java.io.IOException;

public class Global {

    private static String cookie;
    /**
     * Offset that VideoDetail.initPlayLen subtracts from the device clock; it starts at 0.
     */
    public static long tolerance = 0;
    public static long svrTime = 0;
    private static long userid = 0;

    public static final String VISITOR_ID = "visitorid";
    public static final String TLS_SIGN = "tls_sign";


    public static class BuildTypes {
        public static final int DEBUG = 1;
        public static final int RELEASE = 2;
        public static final int TEST = 3;
    }

    /**
     * 构建cookie
     */
    public static String getCookie() {
        if (cookie == null) {
            // 获得用户信息
            final ProfileBean user = getUser();
            if (user == null) {
                return null;
            }
            // Built once and cached, e.g. "userid=42;sessionid=abc". With no user, null is
            // returned without caching, so a later call tries again.
            cookie = "userid=" + user.getUserid() + ";sessionid=" + user.getSessionid();
        }

        return cookie;
    }

    public static void setCookie(String cookie) {
        Global.cookie = cookie;
    }

    /**
     * 获取userid
     */
    private static final String USER_ID_KEY = "userid";

    public static long getUserId() {
        // 0 marks the id as not loaded, so while the stored id is also 0, the default, every call
        // reads storage again.
        if (userid == 0) {
            userid = (Long) SpUtils.get(BaseApplication.getAppContext(), USER_ID_KEY, Long.valueOf(0L));
        }
        return userid;
    }

    /**
     * 保存用户信息
     */
    private static ProfileBean profileBean = null;

    private static final String USER_KEY = "user";

    public static void saveUser(final ProfileBean p) {
        // Caches are reset first so the next getCookie and getUserId rebuild from p. p must be
        // non-null because getUserid() is called on it. An IOException is only logged, which
        // leaves p in memory but possibly unstored.
        cookie = null;
        userid = 0;
        profileBean = p;

        try {
            SpUtils.putObject(BaseApplication.getAppContext(), USER_KEY, p);
            SpUtils.put(BaseApplication.getAppContext(), USER_ID_KEY, Long.valueOf(p.getUserid()));
        } catch (final IOException e) {
            Logger.logDebug("user", e.getMessage());
        }
    }

    /**
     * 获得存储在本地的用户信息
     *
     * @return
     */
    public static ProfileBean getUser() {
        if (profileBean == null) {
            profileBean = (ProfileBean) SpUtils.getObject(BaseApplication.getAppContext(), USER_KEY);
        }

        return profileBean;
    }

    public static void clearUser() {
        SpUtils.removeAsync(BaseApplication.getAppContext(), Global.USER_KEY);
        UserInfoUtils.getInstance(BaseApplication.getAppContext()).clearCurrentUser();

        // 清除userid
        SpUtils.removeAsync(BaseApplication.getAppContext(), Global.USER_ID_KEY);
        // 消息数字设置为0
        BaseApplication.messageNum = 0;
        SpUtils.put(BaseApplication.getAppContext(), "message_num", Integer.valueOf(0));
        //清空用户id
        cookie = null;
        userid = 0;
        profileBean = null;

    }
}
