/*
 * Submits a user report by POST. It always sends the reported user id and the anonymity flag, and
 * adds content, picture URL and tag ids only when they are non-empty.
 */
package com.fenlatec.media.data.http;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 *     desc   : 举报用户相关接口
 * </pre>
 */

public class ReportApi {
    public static void postReportUser(Long ouid, String content,
                                      String picUrl, String tagIds, int isAnomymous,
                                      RespCallback callback){
        Map<String, String> params = new HashMap<>();
        // String.valueOf on a null Long returns the text "null", so a null ouid is sent as that
        // text instead of throwing.
        params.put("ouid", String.valueOf(ouid));
        // TextUtils.isEmpty treats null and "" alike, so either one leaves the key out.
        if(!TextUtils.isEmpty(content)){
            params.put("content", content);
        }
        if(!TextUtils.isEmpty(picUrl)){
            params.put("picUrl", picUrl);
        }
        if(!TextUtils.isEmpty(tagIds)){
            params.put("tagIds", tagIds);
        }
        params.put("isAnomymous", String.valueOf(isAnomymous));
        HttpRequestManger.post("http://user.service.example/api-v3/message/addReport", params, callback);
    }

}
