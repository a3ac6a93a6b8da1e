/*
 * Fetches pages of featured-person listings and icon-entry live videos with GET requests through
 * HttpRequestManger. Each method turns its int arguments into decimal strings with + "", such as
 * page 3 becoming "3", and sends them under the key pageIdex together with pageSize. No shared
 * fields or sign are added.
 */
package com.fenlatec.media.data.http.mainiconenter;

import com.fenlatec.media.data.http.HttpRequestManger;
import com.fenlatec.media.data.http.RespCallback;

import java.util.HashMap;
import java.util.Map;

public class MainIconEnterApi {

    /*获取大咖列表*/
    public static void getBigNameLs(int pageIndex, int pageSize, RespCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("pageIdex", pageIndex + "");
        params.put("pageSize", pageSize + "");
        HttpRequestManger.get("http://user.service.example/caibo-v3/user/bigNameLs", params, callback);
    }

    /*获取大咖的路演列表*/
    public static void getBigNameLiveLs(int bigNameId, int pageIndex, int pageSize, RespCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("bigNameId", bigNameId + "");
        params.put("pageIdex", pageIndex + "");
        params.put("pageSize", pageSize + "");
        HttpRequestManger.get("http://user.service.example/caibo-v3/user/bigNameLiveLs", params, callback);
    }

    /*交易_活动会展 获取图标入口的直播视频*/
    public static void getTradeActivityLiveVideos(int iconPosition, int pageIndex, int pageSize, RespCallback callback) {
        // Sends the same fields to the same path as getSpecialStudyLiveVideo, so only the
        // iconPosition value the caller passes tells the two entries apart.
        Map<String, String> params = new HashMap<>();
        params.put("iconPosition", iconPosition + "");
        params.put("pageIdex", pageIndex + "");
        params.put("pageSize", pageSize + "");
        HttpRequestManger.get("http://user.service.example/caibo-v3/live/iconVideos", params, callback);
    }

    /*特色研究 获取图标入口的直播视频*/
    public static void getSpecialStudyLiveVideo(int iconPosition, int pageIndex, int pageSize, RespCallback callback) {
        // Same request as getTradeActivityLiveVideos. Callers choose the section through
        // iconPosition.
        Map<String, String> params = new HashMap<>();
        params.put("iconPosition", iconPosition + "");
        params.put("pageIdex", pageIndex + "");
        params.put("pageSize", pageSize + "");
        HttpRequestManger.get("http://user.service.example/caibo-v3/live/iconVideos", params, callback);
    }
}
