/*
 * Sends the news, banner and tag requests. Each static method puts its arguments into a string map
 * and passes it, with the caller's RespCallback, to HttpRequestManger, so results arrive only
 * through that callback as the parsed Resp payload. getNewsListByTag treats a tagId of -1 as a
 * request for the recommended list, which is the same endpoint getRecommendNewsList calls.
 */
package com.fenlatec.media.data.http;

import com.fenlatec.media.data.bean.BannerListBean;
import com.fenlatec.media.data.bean.NewsListBean;
import com.fenlatec.media.data.bean.TagListBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 文章 行情 资讯相关接口
 */

public class NewsApi {

    /**
     * 获取banner列表
     */

    public static void getBannerList(RespCallback<BannerListBean> callback){
        // No query parameters are sent; the null map is handed to HttpRequestManger unchanged.
        Map<String, String> params = null;
        HttpRequestManger.get("http://user.service.example/api-v3/newsbanner/getBannerList", params, callback);
    }
    /**
     * 获取文章、行情资讯列表
     * 根据标签查询对应的文章、行情资讯列表
     * @param tagId 标签id
     * @param pageSize 每页条数
     * @param pageIndex 第几页
     */

    public static void getNewsListByTag(int tagId, int pageSize, int pageIndex, RespCallback<NewsListBean> callback){
        Map<String, String> params = new HashMap<>();
        params.put("pageSize", String.valueOf(pageSize));
        // The server's paging key is pageIdx, not pageIndex, and both numbers go as decimal
        // strings, so pageSize 20 and pageIndex 3 become "20" and "3".
        params.put("pageIdx", String.valueOf(pageIndex));
        String url;
        // A tagId of -1 switches to the recommended list, which takes no tag, so tagId is added
        // only on the else branch. For example, tagId 5, pageSize 10 and pageIndex 1 send tagId=5,
        // pageSize=10 and pageIdx=1.
        if (tagId == -1) {
            //tagId为-1时请求推荐文章列表
            url = "http://user.service.example/api-v3/news/getRecommendNewsList/v3";
        } else {
            url = "http://user.service.example/api-v3/news/getNewsListByTag";
            params.put("tagId", String.valueOf(tagId));
        }
        HttpRequestManger.get(url, params, callback);
    }

    /**
     * 记录用户浏览文章
     */

    public static void postBrowseNews(long userid, long newsId, RespCallback callback){
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userid));
        params.put("newsId", String.valueOf(newsId));
        // This call uses POST, unlike the list queries in this class.
        HttpRequestManger.post("http://user.service.example/api-v3/news/browseNews", params, callback);
    }

    /**
     * 推荐文章列表
     * @param pageIndex 当前页
     * @param pageSize 每页条数
     */

    public static void getRecommendNewsList(int pageIndex, int pageSize, RespCallback<NewsListBean> callback){
        Map<String, String> params = new HashMap<>();
        params.put("pageIdx", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(pageSize));
        // Same endpoint and parameters as getNewsListByTag with tagId -1; the order of keys in the
        // map does not matter.
        HttpRequestManger.get("http://user.service.example/api-v3/news/getRecommendNewsList/v3", params, callback);
    }

    /**
     * 获取用户配置的tag列表
     */

    public static void getUserTagList(RespCallback<TagListBean> callback){
        Map<String, String> params = null;
        HttpRequestManger.get("http://user.service.example/api-v3/tag/news/getUserTag", params, callback);
    }
    /**
     * 获取用户未配置的tag列表
     */

    public static void getUserNotTagList(RespCallback<TagListBean> callback){
        Map<String, String> params = null;
        HttpRequestManger.get("http://user.service.example/api-v3/tag/news/getNotUserTag", params, callback);
    }

    /**
     * 设置用户tag列表
     * @param tagIds tagId
     */

    public static void setUserTagList(String tagIds, RespCallback<Object> callback){
        Map<String, String> params = new HashMap<>();
        // tagIds goes into the map as given, so the caller must already have joined the ids into
        // one string.
        params.put("tagIds", tagIds);
        HttpRequestManger.get("http://user.service.example/api-v3/tag/news/setUserTag", params, callback);
    }

}
