/*
 * Fetches the live-guide text with a GET carrying an empty parameter map and returns the result
 * through an untyped RespCallback.
 */
package com.fenlatec.media.data.http.live;

import com.fenlatec.media.data.http.HttpRequestManger;
import com.fenlatec.media.data.http.RespCallback;

import java.util.HashMap;

/**
 * 直播引导接口
 */
public class GuideApi {
    /**
     * 直播引导文案展示
     */
    public static void getLiveMessageShowGuide(RespCallback callback) {
        HttpRequestManger.get("http://user.service.example/app-v3/live/forceIntroLive", new HashMap<>(), callback);
    }
}
