/*
 * Gathers the app's shared constants: string keys, role names, request sizes, live-room message
 * command codes, player event codes and HTTP timeouts. Nested holder classes name the integer
 * codes used for statuses and flags. The one computed value, USER_AGENT, is built once during
 * class initialization. It joins the app name and a fixed version with a browser-style string from
 * getUserAgent.
 */
package com.fenlatec.media.data.http;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.fenlatec.media.R;
import com.fenlatec.media.app.BaseApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

public class Constants {

    public static final String DB_NAME = "zqf_media";

    /**
     * Role names as plain strings; the ints MEMBER, HOST and VIDEO_MEMBER below are a separate
     * encoding, and nothing here maps one to the other.
     */
    public static final String HD_ROLE = "HD";
    public static final String SD_ROLE = "SD";
    public static final String LD_ROLE = "LD";
    public static final String NORMAL_MEMBER_ROLE = "Guest";
    public static final String VIDEO_MEMBER_ROLE = "LiveGuest";
    public static final String HOST_ROLE = "LiveMaster";

    public static final int MEMBER = 0;
    public static final int HOST = 1;
    public static final int VIDEO_MEMBER = 2;
    public static final int HAS_BOUGHT = 0;
    public static final int REQUEST_TOPRP = 1003;

    /**
     * 默认会话标识
     */
    public static final int NORMAL_CHANNEL_VALUE = 8888;
    /**
     * 直播间标识
     */
    public static final String LIVE_ID = "live_id";
    /**
     * Constant names and their values differ in places, e.g. LIVING_CREATE_TIME holds
     * "create_time", so writers and readers of a value should share the constant rather than the
     * literal.
     */
    public static final String LIVING = "living";
    public static final String LIVING_CREATE_TIME = "create_time";
    public static final String IS_HOST = "is_host";
    public static final String ICON_TITLE = "icon_title";
    public static final String LIVE_TYPE = "live_type";
    public static final String STATUS = "status";
    public static final String SCERET_CODE = "secret_code";
    public static final String SECRET_KEY = "YOUR_SECRET_KEY";
    public static final String PLAY_TIME = "play_time";
    public static final String COLLECT_STATUS = "collect_status";
    public static final String ANCHOR_ID = "anchor_id";
    public static final String CREATE_USER = "create_user";
    public static final String LIVE_TITLE = "live_title";
    public static final String AUDIENCE = "audience";
    public static final String OPEN_LIVE = "openLive";
    public static final String OPEN_EVENT = "openEvent";
    public static final String SCREEN_SHOT = "screen_shot";
    public static final String SHARE_TITLE = "share_title";
    public static final String SHARE_URL = "share_url";
    // 用户信息是否发生变化
    public static final String LOGIN_REFRESH = "Login_refresh";

    //=============================请求数据量
    public static final int COMMENT_SIZE = 10;
    /**
     * Item counts per request: 10 comments, 6 combos, and 20 for a general page.
     */
    public static final int COMBO_SIZE = 6;
    public static final int PAGE_SIZE = 20;

    //=============================连麦msgName
    public static final int AVIMCMD_NONE = 0;                      //none
    public static final int AVIMCMD_ENTERLIVE = 1;                 //进入直播
    public static final int AVIMCMD_EXITLIVE = 2;                  //退出直播
    public static final int AVIMCMD_PRAISE = 3;                    //点赞消息
    public static final int AVIMCMD_HOST_LEAVE = 4;                //主播离开
    public static final int AVIMCMD_HOST_BACK = 5;                 //主播回来
    public static final int AVIMCMD_TEXT = -1;                     //文字消息
    /**
     * Custom commands start at this base, 0x800 (2048). Each one below takes its own value from
     * 0x801 to 0x80e (2049 to 2062), so a new custom command needs a value not yet in that range.
     */
    public static final int AVIMCMD_MULTI = 0x800;                     //自定义消息类型起点


    public static final int AVIMCMD_MUlTI_HOST_INVITE = 0x801;                  //主动发消息请求连麦

    public static final int AVIMCMD_MUlTI_JOIN = 0x803;                     //同意连麦
    public static final int AVIMCMD_MUlTI_REFUSE = 0x804;                   //不同意连麦
    /**
     * Holds 0x802 although it is listed after 0x803 and 0x804; only the values, not the listing
     * order, must stay distinct.
     */
    public static final int AVIMCMD_MULTI_CANCEL_INTERACT = 0x802;        //观众下麦

    public static final int AVIMCMD_MUlTI_GUEST_JOIN = 0x805;                  //同意连麦(观众回应)

    public static final int AVIMCMD_MUlTI_GUEST_REFUSE = 0x806;                  //拒绝连麦(观众拒绝)

    public static final int AVIMCMD_MULTI_HOST_ENABLEINTERACTMIC = 0x807;       //允许观众上麦
    public static final int AVIMCMD_MULTI_HOST_DISABLEINTERACTMIC = 0x808;      //禁止观众上麦
    public static final int AVIMCMD_MULTI_HOST_ENABLEINTERACTCAMERA = 0x809;    //允许观众上视频
    public static final int AVIMCMD_MULTI_HOST_DISABLEINTERACTCAMERA = 0x80a;    //禁止观众上视频
    public static final int AVIMCMD_MULTI_HOST_CANCELINVITE = 0x80b;             //撤销连麦请求

    public static final int AVIMCMD_MULTI_HOST_CONTROLL_CAMERA = 0x80c; //开关摄像头
    public static final int AVIMCMD_MULTI_HOST_CONTROLL_MIC = 0x80d;    //开关麦克风
    public static final int AVIMCMD_MULTI_HOST_SWITCH_CAMERA = 0x80e;    //切换前后置摄像头


    public static final String ICON_V_HOLDER = "{v}";

    //=============================播放器参数
    public static final int PLAYER_CURRENT_POSITION = 16769825;
    /**
     * PLAYER_COMPLETION is PLAYER_CURRENT_POSITION plus one; both serve only as identifiers to
     * compare against.
     */
    public static final int PLAYER_COMPLETION = 16769826;
    public static final int CONTROLLER_HEIGHT = 54;
    public static final String SPACE = " ";
    /**
     * The full-width colon character, not the ASCII ':'.
     */
    public static final String COLON = "：";


    //=============================请求控制参数

    public static final long READ_TIMEOUT = 60 * 1000;
    /**
     * Each of read, write and connect is 60 * 1000 = 60,000, one minute when read as milliseconds.
     */
    public static final long WRITE_TIMEOUT = 60 * 1000;
    public static final long CONN_TIMEOUT = 60 * 1000;


    /**
     * Computed during class initialization of Constants, so BaseApplication.appContext must
     * already be set by then. Reading compile-time constants such as PAGE_SIZE is inlined and does
     * not trigger that initialization. The result is the app name, "/3.1.0(", the getUserAgent
     * string, then ")".
     */
    public static final String USER_AGENT = BaseApplication.appContext.getString(R.string.app_name) + "/3.1.0("
            + getUserAgent(BaseApplication.appContext) + ")";

    /**
     * 按系统 WebView 的默认格式生成 UA
     */
    public static String getUserAgent(Context context) {
        // template stays null when context is null or the lookup fails, and the null selects the
        // built-in fallback below.
        String template = null;
        if (context != null) {
            // Looks up the int id of the platform's internal web_user_agent string by reflection.
            // Any Throwable, such as a missing class or field, is swallowed.
            try {
                // 读取系统内部资源中的 UA 模板
                int resId = (Integer) Class.forName("com.android.internal.R$string")
                        .getDeclaredField("web_user_agent").get(null);
                template = context.getString(resId);
            } catch (Throwable e) {

            }
        }
        if (TextUtils.isEmpty(template)) {
            // The fallback has the same shape as the platform template: the first %s takes the
            // device part built below and the second takes "Mobile ".
            template = "Mozilla/5.0 (Linux; U; Android %s) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 %sSafari/533.1";
        }
        Locale locale = Locale.getDefault();
        StringBuffer buffer = new StringBuffer();
        String release = Build.VERSION.RELEASE;
        // An empty release string is replaced by "1.0".
        if (release.length() > 0) {
            buffer.append(release);
        } else {
            buffer.append("1.0");
        }
        buffer.append("; ");
        // Adds language and country in lower case, e.g. Locale en_US gives "en-us". A locale whose
        // country is empty still gets the dash, giving "en-".
        String language = locale.getLanguage();
        if (language != null) {
            buffer.append(language.toLowerCase());
            String country = locale.getCountry();
            if (country != null) {
                buffer.append("-");
                buffer.append(country.toLowerCase());
            }
        } else {
            buffer.append("en");
        }
        // The model is added only when CODENAME is "REL"; any other codename leaves it out.
        if ("REL".equals(Build.VERSION.CODENAME)) {
            String model = Build.MODEL;
            if (model.length() > 0) {
                buffer.append("; ");
                buffer.append(model);
            }
        }
        String buildId = Build.ID;
        if (buildId.length() > 0) {
            buffer.append(" Build/");
            buffer.append(buildId);
        }
        // With the fallback template, release "9", locale en_US, model "X1" and build id "ABC"
        // yield "Mozilla/5.0 (Linux; U; Android 9; en-us; X1 Build/ABC) AppleWebKit/533.1 (KHTML,
        // like Gecko) Version/4.0 Mobile Safari/533.1".
        String userAgent = String.format(template, buffer, "Mobile ");
        // 含有非 ASCII 字符时进行编码
        if (userAgent.length() < userAgent.getBytes().length) {
            try {
                // length() counts chars while getBytes() uses the default charset, so any
                // character needing several bytes makes the byte count larger. In that case the
                // whole string is form-encoded, which also turns spaces into "+".
                userAgent = URLEncoder.encode(userAgent, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return userAgent;
    }


    /**
     * is not have read
     */
    public static class isHaveRead {
        public static final int TYPE_HAVA_READ = 1;//have read
        public static final int TYPE_NO_HAVA_READ = 0;// not have read
    }


    /**
     * live type
     */
    public static class LiveType {
        /**
         * Numbering starts at 0 here, while LiveStatus starts at 1.
         */
        public static final int LIVE_CAMERA_HLS = 0;//面对面直播
        public static final int LIVE_SCREEN_RTMP = 1;//屏幕直播
        public static final int LIVE_PHONE = 2;//手机直播
        public static final int LIVE_SCREEN = 3;//手机屏幕直播
    }

    /**
     * live status
     */
    public static class LiveStatus {
        /**
         * These four values equal VideoDetail's STATUS_PREPARE, STATUS_LIVE, STATUS_END and
         * STATUS_REPLAY, so either set can be tested against the same status int.
         */
        public static final int LIVE_FORCAST = 1;//直播预告
        public static final int LIVING = 2;//直播中
        public static final int LIVE_END = 3;//直播结束
        public static final int PLAYBACK = 4;//点播视频(回放)
    }

    /**
     * veapp auth status
     */
    public static class AuthStatus {
        public static final int AUTH_NO = 0;//不需要验证
        public static final int AUTH_WAITING = 1;//验证中
        public static final int AUTH_AGREE = 2;//验证通过
        public static final int AUTH_FAILED = 3;//验证失败
    }

    /**
     * recorde msg type
     */
    public static class MsgType {
        public static final int COMMENT_TEXT = 1;//发起文字直播间评论
        public static final int COMMENT_SOUND = 2;//语音类型直播间评论
        public static final int COMMENT_LIKE = 3;//点赞
        public static final int COMMENT_ANNOUNCEMENT = 4;//公告信息
        public static final int COMMENT_SHARE = 5;//分享
        public static final int COMMENT_GIFT = 6;//礼物
        public static final int COMMENT_COLLECT = 7;//收藏
    }


    /**
     * collection status
     */
    public static class CollectStatus {
        public static final int YES = 1;
        public static final int NO = 0;
    }


    /**
     * live auth status
     */
    public static class AccessToAllUser {
        public static final int YES = 1;//需要验证
        public static final int NO = 0;//不需要验证
    }

    /**
     * live auth status
     */
    public static class AccessToAuthUser {
        public static final int YES = 1;//需要认证
        public static final int NO = 0;//不需要认证
    }


    /**
     * whether register to  reg user
     */
    public static class AccessToRegUser {
        public static final int YES = 1;//可登录
        public static final int NO = 0;//不可登录
    }


    public static class UserInfoAutoType {
        public static final int AUTOTYPE_NOAUTH = 0;//未认证type
        public static final int AUTOTYPE_ORGAN = 1;//个人认证
        public static final int AUTOTYPE_COMPANY = 2;//公司认证
        public static final int AUTOTYPE_AUTH_FAIL = 3;//认证失败
    }


    /**
     * video is free
     */
    public static class FreeStatus {
        /**
         * Free is 0 and paid is 1, the reverse of the 1-for-YES holders here; VideoDetail.isFree()
         * reads its own string field instead.
         */
        public static final int YES = 0;//免费
        public static final int NO = 1;//收费
    }

    public static class Anonymous {
        public static final int YES = 1;
        public static final int NO = 0;
    }


    /**
     * 视频系列订阅状态
     */
    public static class SubStatus {
        public static final int YES = 1;
        public static final int NO = 0;
    }

    public static class NeedPass {
        public static final int YES = 1;
        public static final int NO = 0;
    }

    public static class NeedAuth {
        public static final int YES = 1;
        public static final int NO = 0;
    }

    public static class NeedReg {
        public static final int YES = 1;
        public static final int NO = 0;
    }


    /**
     * update type
     */
    public static class UpdateType {
        public static final int UPDATE_NORMAL = 0; // normal  update
        public static final int UPDATE_FORCE = 1;// force update
    }

    /**
     * is subscribed
     */
    public static class FollowStatus {
        public static final int NOT_FOLLOW = 0;//未关注
        public static final int HAS_FOLLOWED = 1;//已经关注
    }

    public static class enterStatus {
        public static final int STATUS_NO_ENTER = 0;//not active
        public static final int STATUS_ENTER = 1;// active
    }

    /**
     * 关注类型
     */
    public static class FollowOptType {
        /**
         * Operation codes start at 1: 1 cancels and 2 follows. In FollowStatus, by contrast, 1
         * means already followed.
         */
        public static final int TYPE_CANCEL = 1;
        public static final int TYPE_FOLLOW = 2;
    }

    /**
     * 查询关注类型（橙色社区）
     */
    public static class queryAttentionType {
        public static final int TYPE_ORANGE = 1;
        public static final int TYPE_DEBT = 2;
    }

    /**
     * 权限等级
     */
    public static class PermissionStatus {
        /**
         * As in FreeStatus, YES is 0 and NO is 1 here.
         */
        public static final int YES = 0;
        public static final int NO = 1;

    }

    /**
     * 直播状态 评论类型
     */
    public static class DynamicType {
        public static final int TYPE_NORMAL = 0;//正常直播
        public static final int TYPE_LIVE = 1;//直播公告

    }

    /**
     * 奖励等级
     */
    public static class GiftLevel {

        /**
         * A level's value is not its number: LEVEL_2 is 5 and LEVEL_7 is 888, while LEVEL_CUSTOM
         * is 0. Compare against the constants, not a level index.
         */
        public static final int LEVEL_CUSTOM = 0;
        public static final int LEVEL_1 = 1;
        public static final int LEVEL_2 = 5;
        public static final int LEVEL_3 = 10;
        public static final int LEVEL_4 = 88;
        public static final int LEVEL_5 = 250;
        public static final int LEVEL_6 = 666;
        public static final int LEVEL_7 = 888;

    }

    /**
     * 业务类型
     */
    public static class BusiType {

        public static final int LIVE_GUEST = 1; //嘉宾直播
        public static final int LIVE_ROAD_SHOW = 2; //路演直播
        public static final int LIVE_PHONE = 3;  //手机直播
        public static final int LIVE_SCREEN = 4; //屏幕直播
        public static final int LIVE_MAKE_SELF = 5; //自己观看

    }
}
