/*
 * Wraps the live-room endpoints as static calls. Each call converts its arguments to a map of
 * strings and passes that map, a fixed URL and the caller's RespCallback to HttpRequestManger.
 * Listing, details, ads, ops, summary, viewers, comments, endLive, collect, subscribe and delete
 * go out as GETs. Creation, enter and leave, likes, comment posting, the password check, ending
 * without login, share counting and the paying actions are POSTs. The last five calls target the
 * pay service host instead of the user service host. Nothing is stored between calls, and only
 * updateShareCount supplies its own callback instead of the caller's.
 */
package com.fenlatec.media.data.http.live;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.fenlatec.media.common.Logger;
import com.fenlatec.media.data.bean.AdsBean;
import com.fenlatec.media.data.bean.OpsBean;
import com.fenlatec.media.data.http.HttpRequestManger;
import com.fenlatec.media.data.http.RespCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 直播接口
 */
public class LiveApi {

    /**
     * 直播列表
     */
    public static void getLiveList(int pageNum, RespCallback callback) {
        // Page size is fixed at 20, so pageNum 3 sends pageNum=3 with pageSize=20; only the page
        // number varies per call.
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", "" + pageNum);
        map.put("pageSize", "20");
        HttpRequestManger.get("http://user.service.example/app-v3/live/ls", map, callback);
    }

    /**
     * @param title    直播标题
     * @param all      标签
     * @param needReg  注册用户
     * @param needAuth 认证用户
     * @param needPass 密码验证
     * @param passWord 验证密码
     * @param coverImg 封面图，为空时不传
     */
    public static void createLive(long cateId, String title, int all,
                                  int needReg, int needAuth, int needPass,
                                  String passWord, String coverImg, String secretCode, RespCallback callback) {
        // title, passWord and secretCode are put as given, so a null value stays null in the map;
        // the int flags go as decimal text such as "1".
        Map<String, String> map = new HashMap<>();
        map.put("title", title);
        map.put("all", "" + all);
        map.put("needReg", "" + needReg);
        map.put("needAuth", "" + needAuth);
        map.put("needPass", "" + needPass);
        map.put("passWord", passWord);
        map.put("secretCode", secretCode);
        // TextUtils.isEmpty is true for both null and zero-length text, so in either case the
        // coverImg key is left out entirely rather than sent blank.
        if (!TextUtils.isEmpty(coverImg)) {
            map.put("coverImg", coverImg);
        }
        HttpRequestManger.post("http://user.service.example/app-v3/live/buildMobileLive", map, callback);
    }

    /**
     * @param title    直播标题
     * @param all      标签
     * @param needReg  注册用户
     * @param needAuth 认证用户
     * @param needPass 密码验证
     * @param passWord 验证密码
     * @param coverImg 封面图，为空时不传
     */
    public static void createScreenLive(long id, String title, int all,
                                        int needReg, int needAuth, int needPass,
                                        String passWord, String coverImg,
                                        String cid, String secretCode, RespCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("title", title);
        map.put("all", "" + all);
        map.put("needReg", "" + needReg);
        map.put("needAuth", "" + needAuth);
        map.put("needPass", "" + needPass);
        map.put("passWord", passWord);
        // cid is sent under the key liveInfo. Apart from that key and the endpoint, this builds
        // the same map as createLive, including dropping an empty coverImg.
        map.put("liveInfo", cid);
        map.put("secretCode", secretCode);
        if (!TextUtils.isEmpty(coverImg)) {
            map.put("coverImg", coverImg);
        }
        HttpRequestManger.post("http://user.service.example/app-v3/live/buildScreenLive", map, callback);
    }

    /**
     * 直播详情
     */
    public static void getLiveDetailInfo(long liveId, RespCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("liveId", "" + liveId);
        HttpRequestManger.get("http://user.service.example/app-v3/live/getLiveDetail", map, callback);
    }

    /**
     * Sends exactly the same GET to getLiveDetail as getLiveDetailInfo, with the same single
     * liveId parameter.
     */
    public static void getDownAppLiveDetailInfo(long liveId, RespCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("liveId", "" + liveId);
        HttpRequestManger.get("http://user.service.example/app-v3/live/getLiveDetail", map, callback);
    }

    /**
     * 点赞
     */
    public static void prises(long liveId, RespCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("liveId", "" + liveId);
        // Posts only the room id, so each call is an independent like request.
        HttpRequestManger.post("http://user.service.example/app-v3/live/prises", map, callback);
    }

    /**
     * 发送文字留言
     *
     * @param liveId    liveId
     * @param comment   内容
     * @param anonymity 是否匿名
     */
    public static void sendCommentText(long liveId, String comment, int anonymity, RespCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("liveId", "" + liveId);
        // comment is put as given, and anonymity goes as its int text, so 1 becomes "1".
        map.put("comment", comment);
        map.put("anonymity", "" + anonymity);
        HttpRequestManger.post("http://user.service.example/app-v3/live/commentText", map, callback);
    }

    /**
     * 获取广告
     */
    public static void getAds(RespCallback<AdsBean> callback) {
        HttpRequestManger.get("http://user.service.example/app-v3/live/ads", new HashMap<>(), callback);
    }

    /**
     * 获取运营位
     */
    public static void getOps(RespCallback<OpsBean> callback) {
        HttpRequestManger.get("http://user.service.example/app-v3/live/ops", new HashMap<>(), callback);
    }

    /**
     * @param id         liveId
     * @param identifier 标识
     */
    public static void enterLive(long id, String identifier, RespCallback callback) {
        Map<String, String> map = new HashMap<>();
        // enterLive and leaveLive build identical liveId and identifier maps and differ only in
        // the endpoint.
        map.put("liveId", "" + id);
        map.put("identifier", identifier);
        HttpRequestManger.post("http://user.service.example/app-v3/live/enterLive", map, callback);
    }

    /**
     * @param id         liveId
     * @param identifier 标识
     */
    public static void leaveLive(long id, String identifier, RespCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("liveId", "" + id);
        map.put("identifier", identifier);
        HttpRequestManger.post("http://user.service.example/app-v3/live/leaveLive", map, callback);
    }


    /**
     * 结束直播
     */
    public static void endLive(long id, RespCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("liveId", "" + id);
        // Ending a room here is a GET with only the room id, whereas endLiveWithoutLogin below
        // POSTs the id together with secretCode.
        HttpRequestManger.get("http://user.service.example/app-v3/live/endLive", map, callback);
    }

    /**
     * 未登录结束直播
     */
    public static void endLiveWithoutLogin(long id, String secretCode, RespCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("liveId", "" + id);
        // secretCode is put as given, so a null code stays null in the map.
        map.put("secretCode", secretCode);
        HttpRequestManger.post("http://user.service.example/app-v3/live/endLiveWithoutLogin", map, callback);
    }

    /**
     * 收藏直播
     */
    public static void collectLive(long id, RespCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("liveId", "" + id);
        // Collect, cancel-collect, subscribe and cancel-subscribe all send only liveId by GET and
        // differ only in the endpoint path.
        HttpRequestManger.get("http://user.service.example/app-v3/live/collectLive", map, callback);
    }

    /**
     * 取消收藏直播
     */
    public static void cancelCollectLive(long id, RespCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("liveId", "" + id);
        HttpRequestManger.get("http://user.service.example/app-v3/live/cancelCollectLive", map, callback);
    }

    /**
     * 订阅直播
     */
    public static void subLive(long id, RespCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("liveId", "" + id);
        HttpRequestManger.get("http://user.service.example/app-v3/live/subLive", map, callback);
    }

    /**
     * 取消订阅直播
     */
    public static void cancelSubLive(long id, RespCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("liveId", "" + id);
        HttpRequestManger.get("http://user.service.example/app-v3/live/cancelSubLive", map, callback);
    }

    /**
     * 查询直播数据
     */
    public static void getLiveSummary(long id, RespCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("liveId", "" + id);
        HttpRequestManger.get("http://user.service.example/app-v3/live/summary", map, callback);
    }

    /**
     * 验证直播密码
     */
    public static void verifyLivePass(long id, String password, RespCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("liveId", "" + id);
        map.put("password", password);
        // The password goes under the lowercase key password, while createLive uses the key
        // passWord.
        HttpRequestManger.post("https://user.service.example/app-v3/live/verifyLivePass", map, callback);
    }

    /**
     * 发送语音留言
     *
     * @param liveId    liveId
     * @param voiceURL  语音URL
     * @param duration  语音时长
     * @param anonymity 是否匿名
     */
    public static void SendCommentVoice(long liveId, String voiceURL, int duration, int anonymity, RespCallback callback) {
        // voiceURL is put as given, while duration and anonymity go as int text, so a duration of
        // 15 becomes "15".
        Map<String, String> map = new HashMap<>();
        map.put("liveId", "" + liveId);
        map.put("voiceURL", voiceURL);
        map.put("duration", "" + duration);
        map.put("anonymity", "" + anonymity);
        HttpRequestManger.post("http://user.service.example/app-v3/live/commentVoice", map, callback);
    }

    /**
     * 获取某直播间在线列表
     *
     * @param liveId   liveId
     * @param pageNum  页码
     * @param pageSize 每页条数
     */
    public static void getViewerList(long liveId, int pageNum, int pageSize, RespCallback callback) {
        Map<String, String> map = new HashMap<>();
        // Unlike getLiveList, the page size here is chosen by the caller.
        map.put("liveId", "" + liveId);
        map.put("pageNum", "" + pageNum);
        map.put("pageSize", "" + pageSize);
        HttpRequestManger.get("http://user.service.example/app-v3/live/viewer", map, callback);
    }

    /**
     * 删除直播间
     */
    public static void deleteLive(long liveId, RespCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("liveId", "" + liveId);
        // Like endLive, this sends only liveId by GET.
        HttpRequestManger.get("http://user.service.example/app-v3/live/deleteLive", map, callback);
    }

    /**
     * 获取直播留言内容
     */
    public static void getLiveComments(long liveId, long createtime, int size, RespCallback callback){
        Map<String, String> map = new HashMap<>();
        // createtime is a long sent in full as text, so 123456789012 becomes "123456789012"; it
        // travels with the size value.
        map.put("liveId", "" + liveId);
        map.put("createtime", "" + createtime);
        map.put("size", "" + size);
        HttpRequestManger.get("http://user.service.example/app-v3/live/comments", map, callback);
    }

    /**
     * 直播公告
     */
    public static void getLiveAnnouncement(RespCallback callback){
        // Passes null as the parameter map, unlike the other no-argument calls in these classes,
        // which pass an empty HashMap.
        HttpRequestManger.get("http://user.service.example/app-v3/live/announcement", null, callback);
    }

    /**
     *  分享直播次数
     */
    public static void updateShareCount(long liveId){
        Map<String, String> map = new HashMap<>();
        map.put("liveId", "" + liveId);
        // Supplies its own callback, so the caller learns nothing of the outcome: the error and
        // server-error callbacks are empty, and success only writes a verbose log line.
        HttpRequestManger.post("http://user.service.example/app-v3/live/updateShareCount", map, new RespCallback<Object>() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onSuccess(@Nullable Object response) {
                // The response value is not read; only a fixed message is logged.
                Logger.logVerbose("gg","onSuccess: ");
            }

            @Override
            public void onServerError(int code, String message, Object data, int id) {
            }
        });
    }

    /**
     * 获取打赏套餐列表
     * @param maxSize 最大返回集合长度
     */
    public static void getLivePriceComboList(int maxSize, RespCallback callback){
        Map<String, String> map = new HashMap<>();
        // This call and the remaining ones go to the pay service host instead of the user service
        // host.
        map.put("maxSize", maxSize + "");
        HttpRequestManger.get("http://pay.service.example/pay-v3/recharge/livePriceComboList", map, callback);
    }

    /**
     * @param liveId 直播间Id
     * @param coin 金币数量
     */
    public static void reward(long liveId, int coin, RespCallback callback){
        Map<String, String> map = new HashMap<>();
        map.put("liveId", liveId + "");
        // Both values go as decimal text, so liveId 88 and coin 50 send liveId=88 and coin=50.
        map.put("coin", coin + "");
        HttpRequestManger.post("http://pay.service.example/pay-v3/consume/reward", map, callback);
    }

    /**
     * 获取用户收费权限
     */
    public static void getUserSetPricePermission(RespCallback callback){
        HttpRequestManger.get("http://pay.service.example/pay-v3/consume/userSetPricePermission", new HashMap<>(), callback);
    }

    /**
     * 直播收费
     * @param liveId  直播间Id
     * @param comboId  套餐Id
     * @param freePlayLen  试看时长
     */
    public static void postLivePriceSetting(long liveId, int comboId, int freePlayLen, RespCallback callback){
        Map<String, String> map = new HashMap<>();
        // String.valueOf gives the same text as the "" + x form used elsewhere, so a freePlayLen
        // of 300 becomes "300".
        map.put("liveId", String.valueOf(liveId));
        map.put("comboId", String.valueOf(comboId));
        map.put("freePlayLen", String.valueOf(freePlayLen));
        HttpRequestManger.post("http://pay.service.example/pay-v3/consume/livePriceSetting", map, callback);
    }

    /**
     * 购买直播
     * @param liveId 直播间Id
     */
    public static void buyLive(long liveId, RespCallback callback){
        Map<String, String> map = new HashMap<>();
        map.put("liveId", String.valueOf(liveId));
        // Posts only the room id; no amount or combo is sent with the purchase.
        HttpRequestManger.post("http://pay.service.example/pay-v3/consume/buyLive", map, callback);
    }


}
