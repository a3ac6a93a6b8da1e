/*
 * Adapts the okhttp-utils Callback so each request yields a Resp<T> parsed with Gson, then splits
 * the outcome into onSuccess, onServerError or onError. parseNetworkResponse reads the body,
 * strips wrappers from the text with getJsonString and parses it into the Resp type taken from the
 * subclass's type argument; the library then passes that result to onResponse, which routes on the
 * code. Subclasses must supply a concrete type argument, for example new
 * RespCallback<NewsListBean>() {...}, or getType throws.
 */
package com.fenlatec.media.data.http;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.$Gson$Types;
import com.zhy.http.okhttp.callback.Callback;
import com.fenlatec.media.common.Logger;
import com.fenlatec.media.data.bean.BaseBean;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * <pre>
 *     desc   : 对数据返回的封装
 * </pre>
 */

public abstract class RespCallback<T> extends Callback<Resp<T>> {
    private static final String TAG               = "RespCallback";
    public static final  int    TYPE_REFRESH      = 0;
    public static final  int    TYPE_LOAD_MORE    = 1;

    private static final String JSON_FILTER_SIGN  = "<script>_guanggao_pub";
    /**
     * The match is non-greedy, so each marked script block is removed on its own instead of
     * everything between the first opening tag and the last closing tag.
     */
    private static final String JSON_FILTER_REGEX = "<script>_guanggao_pub.*?<\\/script>";

    private Gson gson;

    public RespCallback() {
        // Each callback instance holds its own default Gson.
        gson = new GsonBuilder().create();
    }

    @Override
    public boolean validateReponse(Response response, int id) {
        // Accepting every response leaves the status check to parseNetworkResponse, which tests
        // isSuccessful itself.
        return true;
    }

    @Override
    public Resp<T> parseNetworkResponse(Response response, int id) throws Exception {
        Resp<T> resp = null;
        ResponseBody body = response.body();
        // Reads the whole body into memory as one string.
        String string = body.string();
        Logger.logXml(TAG, string);
        // An empty body skips all parsing, and null is returned.
        if (!TextUtils.isEmpty(string)) {
            try {
                // Only 2xx responses are parsed. Redirects and other statuses are just logged,
                // which leaves resp null.
                if (response.isSuccessful()) {
                        resp = gson.fromJson(trim(string), getType());
                } else if (response.isRedirect()) {
                    Log.d(TAG, "parseNetworkResponse,返回数据重定向,string:" + response.code());
                } else {
                    Log.d(TAG, "parseNetworkResponse,服务器错误,string:" + response.code());
                }
            } catch (Exception e) {
                Log.d(TAG, "parseNetworkResponse exception");
                Log.d(TAG, e.getMessage());
                BaseBean base = null;
                // Fallback: when the text has no "data", it is parsed again as a BaseBean so the
                // server's rtn and msg can be kept even though the payload type did not match.
                if (!string.contains("data")) {
                    try {
                        // The raw text is parsed here, without the trim used on the success path.
                        base = gson.fromJson(string, BaseBean.class);
                    } catch (Exception e1) {
                        if (e1 != null) {
                            Log.d(TAG, e1.toString());
                        }
                    }
                }
                // A Resp is returned either way: it holds the recovered rtn and msg, or else
                // PARSE_ERROR with the raw text as its message.
                resp = new Resp<>();
                if (base != null) {
                    resp.code = base.rtn;
                    resp.message = base.msg;
                } else {
                    resp.code = Resp.PARSE_ERROR;
                    resp.message = string;
                }
            } finally {
                body.close();
            }
        }
        return resp;
    }

    @Override
    public void onResponse(Resp<T> resp, int id) {
        try {
            // A null resp (empty body or non-2xx status) throws here and is reported through
            // onError by the catch below, as is any exception thrown by onSuccess or
            // onServerError.
            int code = resp.code;
            // For example, rtn 6 reaches onServerError with code 6, while code -1, whether sent by
            // the server or set by a failed parse, becomes onError with the message as the
            // exception text.
            if (code == Resp.RESPONSE_SUCCESS) {
                onSuccess(resp.data);
            } else if (code == Resp.PARSE_ERROR) {
                Log.d(TAG, "onResponse, PARSE_ERROR, string: " + resp.message);
                onError(null, new Exception(resp.message), id);
            } else {
                onServerError(code, resp.message, resp.data, id);
            }
        } catch (Exception e) {
            Log.d(TAG, "onResponse, ERROR, string: " + e.getMessage());
            onError(null, e, id);
        }
    }

    /**
     * The payload may be null, for example when the JSON has no data field.
     */
    public abstract void onSuccess(@Nullable T response);

    public abstract void onServerError(int errorCode, String errorMsg, T errorData, int id);

    /**
     * 由子类声明的泛型参数得到Resp<T>的类型
     */
    private Type getType() {
        // Reads the type argument from the subclass's direct superclass. For
        // RespCallback<TagListBean> this builds Resp<TagListBean>; a raw subclass has a plain
        // Class superclass and fails here.
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }

        ParameterizedType parameterized = (ParameterizedType) superclass;

        return $Gson$Types.newParameterizedTypeWithOwner(null, Resp.class,
                $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]));
    }

    /**
     * 使数据按Json格式规范化
     */
    private static String trim(String string) {
        return getJsonString(string);
    }

    private static String getJsonString(String jsonString) {
        if (TextUtils.isEmpty(jsonString))
            return jsonString;

        String json = jsonString;

        // Strips the fixed prefix and the last two characters, so 'var adConfigs = [ {"a":1}];'
        // becomes '{"a":1}'.
        if (jsonString.startsWith("var adConfigs =")) {
            json = jsonString.substring("var adConfigs = [ ".length(), jsonString.length() - 2);

        }
        // Unwraps callback(...). The pattern is tested on the original text, so a match replaces
        // whatever the step above produced; for example, 'callback({"rtn":0})' yields '{"rtn":0}'.
        // Because . does not match line breaks, a body that spans several lines is not unwrapped.
        Pattern pattern = Pattern.compile("^\\s*callback\\s*\\((.*)\\s*\\)\\s*$");
        Matcher matcher = pattern.matcher(jsonString);
        if (matcher.find() && matcher.groupCount() > 0) {
            json = matcher.group(1);

        }

        // Removes every script block that carries the filter sign; the contains check keeps the
        // regex from running on ordinary responses.
        if (json.contains(JSON_FILTER_SIGN)) {
            json = json.replaceAll(JSON_FILTER_REGEX, "");
        }

        return json;
    }

}
