/*
 * Wraps OkHttpUtils so GET, POST, upload and byte-array requests share one setup step that adds
 * the stored cookie header and the common platform and app version parameters. Each request method
 * builds a request builder, passes it with the caller's map to setParams, logs the parameters,
 * tags the request and executes it. Execution is either synchronous, returning the Response, or
 * asynchronous through the given Callback. The asynchronous GET and POST first check connectivity
 * and can report a network error to the callback without sending anything. downloadFile skips
 * setParams, so it carries neither the cookie nor the common parameters.
 */
package com.fenlatec.media.data.http;

import android.os.Looper;
import android.text.TextUtils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.HasParamsable;
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.fenlatec.media.app.BaseApplication;
import com.fenlatec.media.common.Logger;
import com.fenlatec.media.common.ToastUtils;
import com.fenlatec.media.data.http.upload.PostBytesFormBuilder;
import com.fenlatec.media.utils.NetworkUtils;
import com.fenlatec.media.utils.AppUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

public class HttpRequestManger {


    private static String TAG = "HttpRequestManger";

    private static String IOS = "0";

    /**
     * Value that setParams puts into every non-null parameter map under the platform key.
     */
    private static String ANDROID = "1";

    /**
     * 同步请求Get请求，无回调，可直接调用 Response response = 类名.get(url,param);
     *
     * @param getUrl  url地址
     * @param params  参数
     * @return Response
     * @throws IOException 异常
     */
    public static Response get(String getUrl, Map<String,String> params) throws IOException{

        // Blocks the calling thread until the response arrives, so on Android it must not run on
        // the main thread; failures surface as the IOException rather than through a callback.
        GetBuilder getBuilder = OkHttpUtils.get().url(getUrl);
        if (params != null){
            Logger.logMapWithTag(TAG, params);
        }
        setParams(getBuilder, params);
        // Tagging with the URL gives every request to the same address the same tag.
        return getBuilder.tag(getUrl).build().execute();
    }

    /**
     * 异步请求Get请求
     *
     * @param getUrl url地址
     * @param params 参数
     * @param callback
     */
    public static void get(String getUrl,Map<String,String> params, Callback callback){

        // When offline, the request is never built: the user sees a toast and the callback gets
        // onError with a null call and the NETWORK_ERROR id, all on the calling thread.
        if (!NetworkUtils.isNetworkAvailable(BaseApplication.getAppContext())){
            ToastUtils.showShort(BaseApplication.getAppContext(),"网络不可用");
            callback.onError(null,new Exception("网络不可用"),Resp.NETWORK_ERROR);
        } else{
            GetBuilder getBuilder = OkHttpUtils.get().url(getUrl);
            setParams(getBuilder,params);
            if (params != null){
                Logger.logMapWithTag(TAG, params);
            }
            getBuilder.tag(getUrl).build().execute(callback);
        }
    }




    /**
     * 同步请求Post请求，无回调，可直接调用 Response response = 类名.post(url,param);
     *
     * @param postUrl url地址
     * @param params 参数
     * @return Response
     * @throws IOException 异常
     */
    public static Response post(String postUrl,Map<String,String> params)throws IOException{
        PostFormBuilder postBuilder = OkHttpUtils.post().url(postUrl);
        setParams(postBuilder,params);
        if (params != null){
            Logger.logMapWithTag(TAG, params);
        }
        return postBuilder.tag(postUrl).build().execute();

    }

    /**
     * 异步请求Post请求
     *
     * @param postUrl url地址
     * @param params 参数
     * @param callback
     */
    public static void post(String postUrl,Map<String,String> params, Callback callback){

        // The short-circuit below needs all four conditions at once: offline, called on the main
        // thread, app in the foreground, and a URL other than the keep-alive one. If any one
        // fails, the request is sent anyway and any network failure reaches the callback through
        // OkHttp instead.
        boolean isNetOk = NetworkUtils.isNetworkAvailable(BaseApplication.getAppContext());
        //无网络、主线程、且不是保活请求时直接回调错误
        if (!isNetOk && Thread.currentThread() == Looper.getMainLooper().getThread()
                && AppUtil.isAppForeground(BaseApplication.getAppContext())
                && !postUrl.equals("http://user.app.example/app-v3/user/keepAlive")){
            ToastUtils.showShort(BaseApplication.getAppContext(),"网络不可用");
            callback.onError(null,new Exception("网络不可用"),Resp.NETWORK_ERROR);
        }else{
            PostFormBuilder postBuilder = OkHttpUtils.post().url(postUrl);
            setParams(postBuilder,params);
            if (params != null){
                Logger.logMapWithTag(TAG, params);
            }
            postBuilder.tag(postUrl).build().execute(callback);
        }
    }

    /**
     * 异步请求Post图片
     *
     * @param url url地址
     * @param file 文件
     * @param params 参数
     * @param callback
     */
    public static void uploadImg(String url,File file,Map<String,String> params,Callback callback){
        // The first addFile argument is the form field name and the second is the file name sent
        // to the server, here the local file's own name.
        PostFormBuilder postBuilder = OkHttpUtils.post().url(url).addFile("multipart/form-data", file.getName(), file);
        setParams(postBuilder, params);
        if (params != null){
            Logger.logMapWithTag(TAG, params);
        }
        postBuilder.tag(url).build().execute(callback);
    }

    /**
     * 多文件上传
     *
     * @param url url地址
     * @param files 文件集合
     * @param params 参数
     * @param callback
     */
    public static void uploadFiles(String url,List<File> files,Map<String,String> params,Callback callback){
        PostFormBuilder postBuilder = OkHttpUtils.post().url(url);
        // Every file is added under the same form field name, each with its own file name; an
        // empty list yields a request with only the parameters.
        for (File file : files) {
            postBuilder.addFile("multipart/form-data", file.getName(), file);
        }
        setParams(postBuilder, params);

        if (params != null){
            Logger.logMapWithTag(TAG, params);
        }
        postBuilder.tag(url).build().execute(callback);
    }

    /**
     * 单文件上传
     *
     * @param url url地址
     * @param file 文件
     * @param params 参数
     * @param callback
     */
    public static void uploadFile(String url, File file, Map<String,String> params, Callback callback){
        OkHttpRequestBuilder okhttpRequestBuilder = OkHttpUtils.post().url(url).addFile("multipart/form-data", file.getName(),
                file);
        setParams(okhttpRequestBuilder, params);
        if (params != null){
            Logger.logMapWithTag(TAG, params);
        }
        okhttpRequestBuilder.tag(url).build().execute(callback);
    }


    /**
     * 下载文件
     *
     * @param url url地址
     * @param callback
     */
    public static void downloadFile(String url,FileCallBack callback){
        // Unlike the other requests, this one carries no cookie header, no common parameters and
        // no tag.
        OkHttpUtils.get().url(url).build().execute(callback);
    }
    /**
     * 设置cookie请求头与公共参数
     *
     * @param okhttpRequestBuilder
     * @param params
     */
    private static void setParams(OkHttpRequestBuilder okhttpRequestBuilder, Map<String,String> params){
        // The cookie is read twice, so an empty or null value at either read keeps the header off
        // the request.
        if (!TextUtils.isEmpty(Global.getCookie())){ //将cookie放入请求头
            okhttpRequestBuilder.addHeader("cookie", Global.getCookie());
            Logger.logDebug(TAG, "cookie header set");
        }
        if (params != null) {
            //Android = 1  iOS = 0
            params.put("platform", ANDROID);
            params.put("app_version", AppUtil.getVersionName(BaseApplication.getAppContext()));
            Logger.logMapWithTag(TAG, params);
            // Only builders that implement HasParamsable receive the map; for any other builder
            // the cookie header is still set, but the parameters are only logged and not sent.
            if (okhttpRequestBuilder instanceof HasParamsable){
                ((HasParamsable)okhttpRequestBuilder).params(params);
            }
        }
    }

    /**
     * @param url
     * @param params
     * @param fileName 文件名字
     * @param fileContent 文件二进制数组
     * @param callback
     * 数组上传
     */
    public static void postByArray(String url, String tag, Map<String,String> params, String name,
                                   String fileName, byte[] fileContent, Callback callback){

        PostBytesFormBuilder builder = new PostBytesFormBuilder();
        // Unlike the other methods, the tag here comes from the caller instead of the URL, and the
        // byte array is posted under the given form name and file name.
        OkHttpRequestBuilder requestBuilder = builder.addByteArray(name, fileName, fileContent)
                .url(url).tag(tag);
        setParams(requestBuilder, params);
        if (params != null){
            Logger.logMapWithTag(TAG, params);
        }
        // Only this request sets its own connect, read and write timeouts from Constants; the
        // others use whatever OkHttpUtils has configured.
        requestBuilder.build().connTimeOut(Constants.CONN_TIMEOUT).readTimeOut(Constants.READ_TIMEOUT).writeTimeOut(Constants.WRITE_TIMEOUT).execute(callback);
    }
}
