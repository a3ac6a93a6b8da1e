/*
 * Wraps the square endpoints for topics, comments, likes, reposts and tags. Most methods put their
 * arguments into a string map and pass it, with a callback, to HttpRequestManger under BASE_URL.
 * postImage instead builds a multipart upload on the shared OkHttpClient from OkHttpUtils,
 * attaches the stored cookie, and reports through ImageUploadListener, posting each outcome to the
 * main thread through the static handler. The topic id is sent as topicid in most calls, but as
 * topicId in getTopicDetail and as topicPid in postReportDynamic.
 */
package com.fenlatec.media.data.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zhy.http.okhttp.OkHttpUtils;
import com.fenlatec.media.activity.square.HttpCallbackAdapter;
import com.fenlatec.media.common.Logger;
import com.fenlatec.media.data.bean.CountBean;
import com.fenlatec.media.data.bean.DynamicCommentListBean;
import com.fenlatec.media.data.bean.DynamicListBean;
import com.fenlatec.media.data.bean.FocusInfoMe;
import com.fenlatec.media.data.bean.ImagePostListBean;
import com.fenlatec.media.data.bean.PraiseListBean;
import com.fenlatec.media.data.bean.RecommendListBean;
import com.fenlatec.media.data.bean.TagListBean;
import com.fenlatec.media.data.bean.TranspondListBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * <pre>
 *     desc   :用户广场的接口
 * </pre>
 */

public class SquareApi {
    /**
     * Every endpoint in this class except the image upload is built by appending a path to this.
     */
    private static final String BASE_URL = "http://user.service.example/api-v3";
    /**
     * Bound to the main looper, so Runnables posted from OkHttp's background callbacks run on the
     * UI thread.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    public static void getFocusInfoMe(long ouid, RespCallback<FocusInfoMe> callback){
        Map<String, String> params = new HashMap<>();
        // The id is sent under the key userid, although the parameter is named ouid.
        params.put("userid", String.valueOf(ouid));
        HttpRequestManger.get(BASE_URL + "/myCenter/getUserHeadInfo", params, callback);
    }

    /**
     * 获取推荐列表
     */
    public static void getRecommendList(int pageSize, RespCallback<RecommendListBean> callback){
        Map<String, String> param = new HashMap<>();
        // Only a page size is sent; this endpoint takes no page index.
        param.put("pageSize", String.valueOf(pageSize));
        HttpRequestManger.get(BASE_URL + "/topic/getRecommendList", param, callback);
    }
    /**
     * 获取动态列表
     */

    public static void getDynamicList(int pageIndex, int pageSize, String tagIds,
                                      HttpCallbackAdapter<DynamicListBean> callback){
        Map<String, String> param = new HashMap<>();
        param.put("pageIdx", String.valueOf(pageIndex));
        param.put("pageSize", String.valueOf(pageSize));
        // tagIds is skipped only when null, so an empty string is still sent, unlike
        // postPublishDynamic, which checks with TextUtils.isEmpty.
        if(tagIds != null){
            param.put("tagIds", tagIds);
        }
        HttpRequestManger.get(BASE_URL + "/topic/getTopicList", param, callback);
    }

    /**
     * 获取对话、交流圈列表
     * @param pageIndex 页码
     * @param pageSize 每页显示条数
     * @param callback 接口回调
     */
    public static void getTopicListUser(int pageIndex, int pageSize,
                                        RespCallback<DynamicListBean> callback){
        Map<String, String> param = new HashMap<>();
        param.put("pageIdx", String.valueOf(pageIndex));
        param.put("pageSize", String.valueOf(pageSize));
        HttpRequestManger.get(BASE_URL + "/topic/getTopicListUser", param, callback);
    }

    /**
     * 随机获取关注列表
     * @param focusCount 关注个数
     */

    public static void PostRandomFocusList(int focusCount, RespCallback callback){
        Map<String, String> params = new HashMap<>();
        // Sent by POST with the count as its only parameter.
        params.put("focusCount", String.valueOf(focusCount));
        HttpRequestManger.post(BASE_URL + "/myCenter/randomFocus", params, callback);
    }


    /**
     * 获取转发列表
     * @param id 动态id
     * @param pageIndex 页码
     * @param pageSize 每页显示条数
     */
    public static void getTranspondList(long id, int pageIndex, int pageSize,
                                        RespCallback<TranspondListBean> callback){
        Map<String, String> params = new HashMap<>();
        // The dynamic id goes under topicid, and paging uses pageIdx as in the other list calls.
        params.put("topicid", String.valueOf(id));
        params.put("pageIdx", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(pageSize));
        HttpRequestManger.get(BASE_URL + "/topic/getRepostList", params, callback);
    }


    /**
     * 获取点赞列表
     * @param topicId 动态id
     * @param pageIndex 页码
     * @param pageSize 每页显示条数
     */
    public static void getPraiseList(long topicId, int pageIndex, int pageSize,
                                     RespCallback<PraiseListBean> callback){
        Map<String, String> params = new HashMap<>();
        params.put("topicid", String.valueOf(topicId));
        params.put("pageIdx", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(pageSize));
        HttpRequestManger.get(BASE_URL + "/topic/getLikeList", params, callback);
    }

    /**
     * Uses the same topicid key as getPraiseList but no paging; the count comes back in a
     * CountBean.
     */
    public static void getPraiseCount(long topicId, RespCallback<CountBean> callback){
        Map<String, String> params = new HashMap<>();
        params.put("topicid", String.valueOf(topicId));
        HttpRequestManger.get(BASE_URL + "/topic/getLikeCount", params, callback);
    }

    /**
     * 获取对话评论列表
     * @param topicId 动态id
     * @param pageIndex 页码
     * @param pageSize 每页显示条数
     * */
    public static void getCommentList(long topicId, int pageIndex, int pageSize,
                                      RespCallback<DynamicCommentListBean> callback){
        Map<String, String> params = new HashMap<>();
        params.put("topicid", String.valueOf(topicId));
        params.put("pageIdx", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(pageSize));
        HttpRequestManger.get(BASE_URL + "/topic/getCommentList", params, callback);
    }

    /**
     * 获取评论数量
     * @param dynamicId 动态id
     * */
    public static void getCommentCount(long dynamicId, RespCallback<CountBean> callback){
        Map<String, String> params = new HashMap<>();
        // dynamicId is the topic id and is sent as topicid.
        params.put("topicid", String.valueOf(dynamicId));
        HttpRequestManger.get(BASE_URL + "/topic/getCommentCount", params, callback);
    }

    /**
     * 获取转发数量
     * @param dynamicId 动态id
     * */
    public static void getTranspondCount(long dynamicId, RespCallback<CountBean> callback){
        Map<String, String> params = new HashMap<>();
        params.put("topicid", String.valueOf(dynamicId));
        HttpRequestManger.get(BASE_URL + "/topic/getRepostCount", params, callback);
    }

    /**
     * 获取标签列表
     * @param type 标签对应的业务type
     */
    public static void getTagList(int type, RespCallback<TagListBean> callback){
        Map<String, String> params = new HashMap<>();
        // The business type is sent as tagType.
        params.put("tagType", String.valueOf(type));
        HttpRequestManger.get(BASE_URL + "/tag/getTag", params, callback);
    }

    /**
     * 图片上传结果回调
     */
    public interface ImageUploadListener {
        /**
         * Runs on the main thread with the parsed upload result.
         */
        void onSuccess(ImagePostListBean bean);

        /**
         * Runs on the main thread with either the network IOException or the JsonParseException
         * from parsing.
         */
        void onFailure(Exception ex);
    }

    /**
     * 上传图片接口
     * @param images 图片byte列表
     * @param userId 登录用户id
     */
    public static void postImage(List<byte[]> images, long userId, final ImageUploadListener listener) {
        // A null list returns silently and the listener is never called; an empty list still sends
        // a request that carries only the form fields.
        if (images == null) {
            return;
        }

        Request.Builder builder = new Request.Builder();
        // This request does not go through HttpRequestManger, so the stored cookie is added here
        // whenever one exists.
        if (!TextUtils.isEmpty(Global.getCookie())) {
            builder.addHeader("cookie", Global.getCookie());
        }

        MultipartBody.Builder multiPartBodyBuilder = new MultipartBody.Builder();
        // Fixed upload options sent as form fields: imageSize is sent empty, and uid identifies
        // the uploading user.
        multiPartBodyBuilder.addFormDataPart("type", String.valueOf(1));
        multiPartBodyBuilder.addFormDataPart("thumb", String.valueOf(1));
        multiPartBodyBuilder.addFormDataPart("watermark", String.valueOf(0));
        multiPartBodyBuilder.addFormDataPart("imageSize", "");
        multiPartBodyBuilder.addFormDataPart("needOriginal", String.valueOf(0));
        multiPartBodyBuilder.addFormDataPart("uid", String.valueOf(userId));

        // Each image becomes a JPEG part whose filename is the current time in milliseconds, so
        // images added within the same millisecond share a name.
        for (byte[] image : images) {
            RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpeg"), image);

            // The part's form name is the literal text multipart/form-data, set through a raw
            // Content-Disposition header instead of addFormDataPart.
            Headers headers = new Headers.Builder().add("Content-Disposition: " +
                    "form-data; name=\"multipart/form-data\"; " +
                    "filename=\"" + String.valueOf(System.currentTimeMillis()).concat(".jpg") + "\"").build();
            MultipartBody.Part part = MultipartBody.Part.create(headers, fileBody);
            multiPartBodyBuilder.addPart(part);
        }
        // FORM makes the body multipart/form-data; it must be set before build() is called.
        multiPartBodyBuilder.setType(MultipartBody.FORM);

        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        // Posts to a separate upload host rather than BASE_URL.
        Call call = client.newCall(builder.post(multiPartBodyBuilder.build()).url(
                "http://admin.service.example/finance/oss/uploadImage").build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // OkHttp calls this on a background thread, so the listener call is posted to
                // handler.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailure(e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                Logger.logDebug("organ_bg_shadow", body);
                final ImagePostListBean bean;
                try {
                    // A new Gson parses the body directly into ImagePostListBean, without the Resp
                    // wrapper or the text cleanup that RespCallback uses.
                    bean = new Gson().fromJson(body, ImagePostListBean.class);
                } catch (final JsonParseException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(e);
                        }
                    });
                    // Returning here keeps onSuccess from also firing after a parse failure.
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(bean);
                    }
                });
            }
        });

    }

    /**
     * 发表动态
     */

    public static void postPublishDynamic(int topicType, String target, long liveUid,
                                          String content, String coverImg, String picUrl, String
                                                  thumbPicUrl,
                                          String tagIds,int isAnomymous, RespCallback callback){
        Map<String, String> params = new HashMap<>();
        params.put("topicType", String.valueOf(topicType));
        // Optional fields are sent only when non-empty, while topicType, liveUid, content and
        // isAnomymous are always sent.
        if(!TextUtils.isEmpty(target)){
            params.put("target", target);
        }
        params.put("liveUid", String.valueOf(liveUid));
        params.put("content", content);
        if(!TextUtils.isEmpty(coverImg)){
            params.put("coverImg", coverImg);
        }
        if(!TextUtils.isEmpty(picUrl)){
            params.put("picUrl", picUrl);
        }
        if(!TextUtils.isEmpty(thumbPicUrl)){
            // The thumbnail URL is sent under picUrlMini.
            params.put("picUrlMini", thumbPicUrl);
        }
        if(!TextUtils.isEmpty(tagIds)){
            params.put("tagIds", tagIds);
        }
        params.put("isAnomymous", String.valueOf(isAnomymous));
        HttpRequestManger.post(BASE_URL + "/topic/pulishTopic", params, callback);
    }


    /**
     * 点赞动态
     * @param id 动态id
     * @param type 点赞类型
     */
    public static void postPraiseDynamic(long id, int type, RespCallback<Object> callback ){
        Map<String, String> params = new HashMap<>();
        params.put("topicid", String.valueOf(id));
        // The like type is sent as optype.
        params.put("optype", String.valueOf(type));
        HttpRequestManger.post(BASE_URL + "/topic/likeTopic", params, callback);
    }

    /**
     * 评论动态
     * @param topicId 对话id
     * @param commentId 回复的评论id
     * @param content 评论内容
     * @param isAnonymous 是否匿名
     */
    public static void postCommentDynamic(long topicId, long commentId, String content,
                                          int isAnonymous, RespCallback<DynamicCommentListBean.DynamicCommentBean> callback){
        Map<String, String> params = new HashMap<>();
        params.put("topicid", String.valueOf(topicId));
        // commentidreplyto is always sent, and the callback is typed to receive a
        // DynamicCommentBean.
        params.put("commentidreplyto", String.valueOf(commentId));
        params.put("content", content);
        // The key is spelled isAnomymous, as in the other posting calls, although the argument is
        // isAnonymous.
        params.put("isAnomymous", String.valueOf(isAnonymous));
        HttpRequestManger.post(BASE_URL + "/topic/addCommentTopic", params, callback);
    }

    /**
     * 转发动态
     * @param topicId 对话id
     * @param tagIds 标签
     * @param content 转发内容
     * @param isAnonymous 是否匿名
     */
    public static void postReportDynamic(long topicId, String tagIds, String content,
                                         int isAnonymous, RespCallback<Object> callback ){
        Map<String, String> params = new HashMap<>();
        // The source topic id is sent as topicPid, and tagIds is left out only when null.
        params.put("topicPid", String.valueOf(topicId));
        if(tagIds != null){
            params.put("tagIds", tagIds);
        }
        params.put("content", content);
        params.put("isAnomymous", String.valueOf(isAnonymous));
        HttpRequestManger.post(BASE_URL + "/topic/repostTopic", params, callback);
    }

    /**
     * 获取对话详情
     */
    public static void getTopicDetail(long topicId, RespCallback callback ){
        Map<String, String> params = new HashMap<>();
        // Only this call sends the id under the key topicId.
        params.put("topicId", String.valueOf(topicId));
        HttpRequestManger.get(BASE_URL + "/topic/getTopicDetail", params, callback);
    }

    /**
     * 删除动态、对话
     */
    public static void deleteDynamic(long topicId, RespCallback callback ){
        Map<String, String> params = new HashMap<>();
        params.put("topicid", String.valueOf(topicId));
        // Deletion is a POST keyed by topicid.
        HttpRequestManger.post(BASE_URL + "/topic/delTopic", params, callback);
    }
}
