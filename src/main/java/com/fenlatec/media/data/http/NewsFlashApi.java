/*
 * Requests one page of the news-flash list, sending the page index as pageIdx together with the
 * page size, and delivers the parsed NewsFlashListBean through the given RespCallback.
 */
package com.fenlatec.media.data.http;

import com.fenlatec.media.data.bean.NewsFlashListBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 快讯相关
 */

public class NewsFlashApi {

    /**
     * 获取快讯列表
     * @param pageIndex 页码
     * @param pageSize 显示多少条
     */

    public static void getNewsFlashList(int pageIndex, int pageSize, RespCallback<NewsFlashListBean> callback){
        Map<String, String> params = new HashMap<String, String>();
        // Appending "" is plain decimal conversion, the same as String.valueOf.
        params.put("pageIdx", pageIndex+"");
        params.put("pageSize", pageSize+"");
        HttpRequestManger.get("http://user.service.example/api-v3/newsFlash/getNewsFlashList", params, callback);
    }
}
