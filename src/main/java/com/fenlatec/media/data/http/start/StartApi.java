/*
 * Fetches the start-page list with one parameterless GET to NetworkConstants.START_PAGE and
 * delivers the result to the caller's RespCallback<StartPageList>.
 */
package com.fenlatec.media.data.http.start;

import com.fenlatec.media.data.bean.StartPageList;
import com.fenlatec.media.data.http.HttpRequestManger;
import com.fenlatec.media.data.http.NetworkConstants;
import com.fenlatec.media.data.http.RespCallback;

import java.util.HashMap;

/**
 * 启动页相关接口
 */
public class StartApi {

    /**
     * 获取启动页列表
     */
    public static void getStartPage(RespCallback<StartPageList> callback) {
        HttpRequestManger.get(NetworkConstants.START_PAGE, new HashMap<String, String>(), callback);
    }
}
