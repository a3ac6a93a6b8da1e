/*
 * Requests one page from the getCompanyUnscrambleNew endpoint through HttpRequestManger, sending
 * pageIndex and pageSize as decimal text to a raw RespCallback.
 */
package com.fenlatec.media.data.http.find;

import com.fenlatec.media.data.http.HttpRequestManger;
import com.fenlatec.media.data.http.RespCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 新闻精读接口
 */

public class NewReadApi {
    public static void getNewsReadList(int pageIndex, int pageSize, RespCallback callback) {
         Map<String, String> map = new HashMap<>();
        map.put("pageIndex", "" + pageIndex);
        map.put("pageSize", "" + pageSize);
        HttpRequestManger.get("http://user.service.example/app-v3/company/getCompanyUnscrambleNew", map, callback);
    }


}
