// Stand-in for okhttputils (com.zhy:okhttputils, not served): GET with the params as the query.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.HttpUrl;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> implements HasParamsable {

    @Override
    public GetBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    @Override
    public RequestCall build() {
        String fullUrl = url;
        HttpUrl parsed = HttpUrl.parse(url);
        if (params != null && !params.isEmpty() && parsed != null) {
            HttpUrl.Builder urlBuilder = parsed.newBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                urlBuilder.addQueryParameter(param.getKey(), param.getValue());
            }
            fullUrl = urlBuilder.build().toString();
        }
        return new RequestCall(requestBuilder(fullUrl).get().build());
    }
}
