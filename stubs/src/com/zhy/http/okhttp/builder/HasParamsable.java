// Stand-in for okhttputils (com.zhy:okhttputils, not served): builders that take form/query params.
package com.zhy.http.okhttp.builder;

import java.util.Map;

public interface HasParamsable {
    OkHttpRequestBuilder params(Map<String, String> params);
}
