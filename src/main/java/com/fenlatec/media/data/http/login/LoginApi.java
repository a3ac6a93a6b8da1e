/*
 * Wraps the account endpoints (login, register, SMS code, logout, password change, session login
 * and keep-alive, profile edits and device upload) as static calls that build a string map of form
 * fields and hand it with the caller's RespCallback to HttpRequestManger. The signed requests
 * first fill the shared fields through setCommParams, then add their own fields, then compute a
 * sign from everything present and add it last. modAvatar, modNickName, checkUserReg,
 * phoneInformation and getVisitorTlsSign skip both the shared fields and the sign. No method keeps
 * state between calls.
 */
package com.fenlatec.media.data.http.login;

import com.fenlatec.media.common.Logger;
import com.fenlatec.media.data.bean.VisitorTLSLoginBean;
import com.fenlatec.media.data.http.HttpRequestManger;
import com.fenlatec.media.data.http.RespCallback;
import com.fenlatec.media.utils.DeviceUtil;
import com.fenlatec.media.utils.Md5Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class LoginApi {

    /**
     * Logs a copy of the signed request with pwd removed, then posts the full map, password
     * included.
     */
    public static void login(String username, String pwd, String loginType, RespCallback callback) {
        Map<String, String> params = new HashMap<>();
        setCommParams(params);
        params.put("username", username);
        params.put("pwd", pwd);
        // Only a null loginType or exactly "ACCOUNT" gives optype "0". Any other value, such as
        // "SMS" or the lowercase "account", gives "2".
        if (loginType != null && !loginType.equals("ACCOUNT"))
            params.put("optype", "2");
        else
            params.put("optype", "0");
        // The sign is computed over every field already in the map, so it never covers itself. A
        // field put after this line is sent but not covered by the sign. The same ordering holds
        // in each signed method below.
        String sign = Md5Utils.signParams(params);
        params.put("sign", sign);
        // log the request without the password
        Map<String, String> logged = new HashMap<>(params);
        logged.remove("pwd");
        Logger.logDebug("---->", logged.toString());
        HttpRequestManger.post("http://user.service.example/caibo-v3/user/login", params, callback);
    }

    /**
     * register
     *
     * @param username register account
     * @param pwd      password
     * @param smsCode  SMS code
     */
    public static void register(String username, String pwd, String smsCode, RespCallback callback) {
        Map<String, String> params = new HashMap<>();
        setCommParams(params);
        // Register sends optype "1". Login uses "0" or "2" and the SMS request uses "2", so the
        // same key carries a different value per endpoint.
        params.put("optype", "1");
        params.put("username", username);
        params.put("pwd", pwd);
        params.put("smscode", smsCode);
        String sign = Md5Utils.signParams(params);
        params.put("sign", sign);
        HttpRequestManger.post("http://user.service.example/caibo-v3/user/reg", params, callback);
    }

    /**
     * request verify code
     *
     * @param username The mobile phone number
     */
    public static void getVerifyCode(String username, RespCallback callback) {
        Map<String, String> params = new HashMap<>();
        setCommParams(params);
        // Only the common fields, optype and username are signed here, so the request carries no
        // password or code.
        params.put("optype", "2");
        params.put("username", username);
        String sign = Md5Utils.signParams(params);
        params.put("sign", sign);
        HttpRequestManger.post("http://user.service.example/caibo-v3/sms/send", params, callback);
    }

    /**
     * @param params public params
     *               登录,注册等 获取验证码的 公共参数
     */
    public static void setCommParams(Map<String, String> params) {
        params.put("appname", "caibo");
        params.put("version", "v1.0");
        // A fresh random UUID is made on each call, with its hyphens stripped to 32 hex
        // characters. Two calls with identical arguments therefore differ in nonce_str and in the
        // resulting sign.
        params.put("nonce_str", UUID.randomUUID().toString().replace("-", ""));
        params.put("businesstype", "02");
        params.put("deviceid", DeviceUtil.getDeviceId());
    }

    // 退出登录
    public static void logout(String userid, String sessionid, RespCallback callback) {
        Map<String, String> params = new HashMap<>();
        setCommParams(params);
        // Logout sends no optype, only the common fields, userid and sessionid.
        params.put("userid", userid);
        params.put("sessionid", sessionid);
        String sign = Md5Utils.signParams(params);
        params.put("sign", sign);
        HttpRequestManger.post("http://user.service.example/caibo-v3/user/logout", params, callback);
    }

    // 修改密码
    public static void modPassword(String username, String pwd, String oldPwd, RespCallback callback) {
        Map<String, String> params = new HashMap<>();
        setCommParams(params);
        params.put("username", username);
        params.put("pwd", pwd);
        params.put("oldpwd", oldPwd);
        // optype is added after the other fields but still before the sign, so the sign covers it.
        params.put("optype", "1");
        String sign = Md5Utils.signParams(params);
        params.put("sign", sign);
        HttpRequestManger.post("http://user.service.example/caibo-v3/user/modPwd", params, callback);
    }

    // 找回密码
    public static void findPassword(String username, String pwd, String smscode, RespCallback callback) {
        Map<String, String> params = new HashMap<>();
        setCommParams(params);
        params.put("username", username);
        params.put("pwd", pwd);
        params.put("smscode", smscode);
        params.put("optype", "1");
        String sign = Md5Utils.signParams(params);
        params.put("sign", sign);
        HttpRequestManger.post("http://user.service.example/caibo-v3/user/modPwd", params, callback);
    }

    // 修改头像
    public static void modAvatar(String imgurl, RespCallback callback) {
        // Sends only the image URL, with no common fields and no sign.
        Map<String, String> map = new HashMap<>();
        map.put("imgUrl", imgurl);
        HttpRequestManger.post("http://user.service.example/caibo-v3/user/modAvatar", map, callback);
    }

    // 修改昵称
    public static void modNickName(String nickname, RespCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("nickname", nickname);
        HttpRequestManger.post("http://user.service.example/caibo-v3/user/modNickName", map, callback);
    }


    public static void checkUserReg(String name, RespCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("name", name);
        HttpRequestManger.post("http://user.service.example/caibo-v3/user/checkUserReg", map, callback);
    }

    /*会话登录*/
    public static void sessionLogin(String sessionid, long userid, RespCallback callback) {
        Map<String, String> params = new HashMap<>();
        setCommParams(params);
        // Concatenating with an empty string turns the long into decimal text, so 42 becomes "42".
        params.put("userid", "" + userid);
        params.put("sessionid", sessionid);
        String sign = Md5Utils.signParams(params);
        params.put("sign", sign);
        HttpRequestManger.post("http://user.service.example/caibo-v3/user/sidLogin", params, callback);
    }

    /**
     * Builds exactly the same fields as sessionLogin and differs only in the target path.
     */
    public static void keepAlive(String sessionid, long userid, RespCallback callback) {
        Map<String, String> params = new HashMap<>();
        setCommParams(params);
        params.put("userid", "" + userid);
        params.put("sessionid", sessionid);
        String sign = Md5Utils.signParams(params);
        params.put("sign", sign);
        HttpRequestManger.post("http://user.service.example/caibo-v3/user/keepAlive", params, callback);
    }

    //上传手机信息
    public static void phoneInformation(String eid, String equipType, String sysVersion, String equipVersion,
                                        String appVersion, String supplier, String network, RespCallback<Object> callback) {
        // HashMap accepts null values, so a null argument is stored as a null entry. What is sent
        // for it is up to HttpRequestManger.
        Map<String, String> params = new HashMap<>();
        params.put("eid", eid);
        params.put("equipType", equipType);
        params.put("sysVersion", sysVersion);
        params.put("equipVersion", equipVersion);
        params.put("appVersion", appVersion);
        params.put("supplier", supplier);
        params.put("network", network);
        HttpRequestManger.post("http://user.service.example/caibo-v3/user/loginBehavior", params, callback);
    }

    /*获取游客登录tls信息*/
    public static void getVisitorTlsSign(RespCallback<VisitorTLSLoginBean> callback) {
        Map<String, String> params = new HashMap<>();
        // Sends a GET with an empty map. The result is typed as VisitorTLSLoginBean through the
        // callback's type parameter.
        HttpRequestManger.get("http://user.service.example/caibo-v3/user/visitorTlsSign", params, callback);
    }
}
