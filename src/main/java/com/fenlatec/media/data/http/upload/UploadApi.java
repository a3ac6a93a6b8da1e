/*
 * Uploads go through HttpRequestManger. uploadBitmap encodes a Bitmap to JPEG bytes in memory and
 * posts them with fixed form flags and the user id. uploadSoundFile posts a file from disk tagged
 * with the user and live ids. Results arrive as lists through the caller's callback.
 */
package com.fenlatec.media.data.http.upload;

import android.graphics.Bitmap;

import com.fenlatec.media.data.http.HttpRequestManger;
import com.fenlatec.media.data.http.NetworkConstants;
import com.fenlatec.media.data.http.RespCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图片与文件上传接口
 */
public class UploadApi {

    /**
     * 上传一张图片（JPEG），返回缩略图和原图地址
     */
    public static void uploadBitmap(long userId, Bitmap bitmap, RespCallback<List<UploadImage>> callback) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Encodes at quality 90 of 100. The whole encoded image stays in memory in out until
        // toByteArray hands the bytes to the request.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("thumb", "1");
        params.put("watermark", "0");
        params.put("imageSize", "");
        params.put("needOriginal", "0");
        params.put("uid", String.valueOf(userId));
        HttpRequestManger.postByArray(NetworkConstants.UPLOAD_IMAGE_URL, NetworkConstants.UPLOAD_IMAGE_URL, params,
                "multipart/form-data", System.currentTimeMillis() + ".jpg", out.toByteArray(), callback);
    }

    /**
     * 上传直播间的语音留言
     */
    public static void uploadSoundFile(long userId, long liveId, String path, RespCallback<List<UploadFile>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(userId));
        params.put("liveId", String.valueOf(liveId));
        // path is wrapped as given; this method does not check that the file exists.
        HttpRequestManger.uploadFile(NetworkConstants.UPLOAD_FILE_URL, new File(path), params, callback);
    }
}
