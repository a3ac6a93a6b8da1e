/*
 * Holds the JSON envelope that RespCallback parses: Gson maps rtn, msg and data onto code, message
 * and the typed payload data. RespCallback.onResponse routes on code, and
 * RespCallback.parseNetworkResponse also builds instances itself with PARSE_ERROR when a body
 * cannot be read. The constants are the codes the app compares code against.
 */
package com.fenlatec.media.data.http;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * <pre>
 *     desc   : Http响应的结构类
 * </pre>
 */

public class Resp<T> implements Serializable {
    public static final int NETWORK_ERROR                   = -200;
    /**
     * 接口返回参数或获取数据解析错误
     */
    public static final int PARSE_ERROR                     = -1;
    public static final int NO_SERVER_ERROR                 = 500;

    /**
     * RespCallback.onResponse treats only 0 as success; every other code except PARSE_ERROR goes
     * to onServerError.
     */
    public static final int RESPONSE_SUCCESS                = 0;
    public static final int SESSION_INVALIDATE              = 6;
    public static final int SESSION_EXPIRE                  = 18;

    public static final int FORBIDDEN_WORDS                 = 4000;
    // ------------------------------------------------------------------------
    /**
     * 直播不存在
     */
    public static final int LIVE_NOT_EXIST                  = 1000;
    /**
     * 直播数据解析错误
     */
    public static final int LIVE_PARSE_ERROR                = 1001;
    public static final int LIVE_IS_SECRET                  = 1019;
    /**
     * 广场对话删除
     */
    public static final int SQUARE_DELETED                  = 1300;
    // ------------------------------------------------------------------------
    public static final int LIVE_PRIVATE                    = 1019;
    public static final int USER_HAS_BOUGHT_VIDEO           = 7023;
    // ------------------------------------------------------------------------
    public static final int NO_APPLY_LIMIT                  = 3501;
    /**
     * 用户发送消息不符合规范
     */
    public static final int NO_CONFORM_SEND_NORM            = 3502;
    /**
     * 用户未关注
     */
    public static final int NO_FOLLOW_USER                  = 3002;
    /**
     * 每天最多发送5个项目
     */
    public static final int ONLY_SEND_FIVE_PROJECT_EVERYDAY = 3006;
    /**
     * 每天只能发送1个项目
     */
    public static final int SEND_ONE_PROJECT_EVERYDAY       = 3007;

    /**
     * 响应码
     */
    @SerializedName("rtn")
    public int code;
    /**
     * 异常信息
     */
    @SerializedName("msg")
    public String message;
    /**
     * 响应体
     */
    @SerializedName("data")
    public T data;

    /**
     * Meant for logging; data is printed through its own toString, so a null payload appears as
     * "null".
     */
    @Override
    public String toString() {
        return "Resp{" +
                "code=" + code +
                ", data=" + data +
                ", message='" + message + '\'' +
                '}';
    }
}
