/*
 * Static wrappers for the search endpoints: each method builds a string parameter map and passes
 * it to HttpRequestManger.get, together with a fixed endpoint constant and the caller's typed
 * callback, and the result arrives through that callback. Live and user search both build their
 * maps with pageParams, so they send identical keys. No state is kept between calls.
 */
package com.fenlatec.media.data.http.search;

import com.fenlatec.media.data.bean.SearchBean;
import com.fenlatec.media.data.bean.SearchLabelList;
import com.fenlatec.media.data.bean.SearchLiveList;
import com.fenlatec.media.data.bean.SearchUserList;
import com.fenlatec.media.data.http.HttpRequestManger;
import com.fenlatec.media.data.http.NetworkConstants;
import com.fenlatec.media.data.http.RespCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 搜索相关接口
 */
public class SearchApi {

    /**
     * 获取热门搜索标签
     */
    public static void getSearchLabel(RespCallback<SearchLabelList> callback) {
        // The label list takes no parameters, so an empty map is passed.
        HttpRequestManger.get(NetworkConstants.SEARCH_LABEL, new HashMap<String, String>(), callback);
    }

    /**
     * 综合搜索：用户和直播
     *
     * @param keyword  关键字
     * @param userSize 返回的用户条数
     * @param pageSize 返回的直播条数
     */
    public static void getSearchMix(String keyword, int userSize, int pageSize, RespCallback<SearchBean> callback) {
        // Mixed search sends two separate sizes, userSize for the user block and pageSize for the
        // live block, and no page index.
        Map<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("userSize", String.valueOf(userSize));
        params.put("pageSize", String.valueOf(pageSize));
        HttpRequestManger.get(NetworkConstants.SEARCH_MIX, params, callback);
    }

    /**
     * 搜索直播
     */
    public static void getSearchLive(String keyword, int pageSize, int pageIndex, RespCallback<SearchLiveList> callback) {
        HttpRequestManger.get(NetworkConstants.SEARCH_LIVE, pageParams(keyword, pageSize, pageIndex), callback);
    }

    /**
     * 搜索用户
     */
    public static void getSearchUser(String keyword, int pageSize, int pageIndex, RespCallback<SearchUserList> callback) {
        HttpRequestManger.get(NetworkConstants.SEARCH_USER, pageParams(keyword, pageSize, pageIndex), callback);
    }

    /**
     * Live and user search both use this map. The page number goes out under the key pageIdx,
     * while the Java parameter is named pageIndex. Numbers are sent as decimal strings: pageSize
     * 20 and pageIndex 2 become pageSize=20 and pageIdx=2. keyword is put in as given, and a
     * HashMap also accepts null.
     */
    private static Map<String, String> pageParams(String keyword, int pageSize, int pageIndex) {
        Map<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("pageSize", String.valueOf(pageSize));
        params.put("pageIdx", String.valueOf(pageIndex));
        return params;
    }
}
