/*
 * Builds a multipart/form-data POST whose file parts come from in-memory byte arrays rather than
 * files. Callers add parts with addByteArray and set params plus the inherited url, tag and
 * headers. build() then adds the text fields, then the file parts, then the headers, and wraps the
 * result in one RequestCall.
 */
package com.fenlatec.media.data.http.upload;

import com.zhy.http.okhttp.builder.HasParamsable;
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A multipart POST whose file parts are byte arrays held in memory, with the form params beside
 * them.
 */
public class PostBytesFormBuilder extends OkHttpRequestBuilder<PostBytesFormBuilder> implements HasParamsable {
    /**
     * Each entry holds {field name, file name, bytes}. addByteArray is its only writer, which
     * keeps the casts in build() valid.
     */
    private final List<Object[]> parts = new ArrayList<>();

    public PostBytesFormBuilder addByteArray(String name, String fileName, byte[] content) {
        parts.add(new Object[]{name, fileName, content});
        return this;
    }

    @Override
    public PostBytesFormBuilder params(Map<String, String> params) {
        // Keeps the caller's map itself rather than a copy, so changes made to that map before
        // build() are sent.
        this.params = params;
        return this;
    }

    @Override
    public RequestCall build() {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                body.addFormDataPart(param.getKey(), param.getValue());
            }
        }
        // Every file part is labelled application/octet-stream, whatever the bytes hold. parts is
        // never cleared, so calling build() a second time sends the same parts again.
        for (Object[] part : parts) {
            body.addFormDataPart((String) part[0], (String) part[1],
                    RequestBody.create(MediaType.parse("application/octet-stream"), (byte[]) part[2]));
        }
        Request.Builder request = new Request.Builder().url(url).tag(tag).post(body.build());
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                request.addHeader(header.getKey(), header.getValue());
            }
        }
        return new RequestCall(request.build());
    }
}
