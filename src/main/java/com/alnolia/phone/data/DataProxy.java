/*
 * Builds request addresses for catalogue, member, advertising, subtitle and remote-download
 * services, and turns each reply into a model object through URLLoader. Most methods either format
 * a URL constant or fill a URLRequest with query parameters. They then call loadObject with a
 * plain class, or with a TypeToken of Response<T> when the reply is wrapped. Member calls attach a
 * cookie built from UserAccount fields and CLIENT_OPERATION_ID, while remote-device calls load
 * through URLLoader.getUserLoader() instead of a new loader. The class keeps no instance fields,
 * so its methods need no particular call order, and getInstance only hands out a lazily created
 * shared object.
 */
package com.alnolia.phone.data;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.alnolia.display.DisplayMetricsHelper;
import com.alnolia.media.VideoTypeChecker;
import com.alnolia.phone.data.advertisement.Advertisement;
import com.alnolia.phone.data.remote.BindDeviceResponse;
import com.alnolia.phone.data.remote.Device;
import com.alnolia.phone.data.remote.DevicesListResponse;
import com.alnolia.phone.data.remote.RemainSpaceResponse;
import com.alnolia.phone.data.remote.RemoteResponse;
import com.alnolia.phone.data.remote.RemoteTaskOperationResponse;
import com.alnolia.phone.data.remote.ReqTasksInfo;
import com.alnolia.phone.data.remote.ResTasksInfo;
import com.alnolia.phone.data.remote.Task;
import com.alnolia.phone.data.remote.TasksListResponse;
import com.alnolia.phone.hot.remote.model.HotTabConfig;
import com.alnolia.phone.hot.remote.model.HotVideoInfo;
import com.alnolia.phone.user.UserAccount;
import com.alnolia.phone.util.AppInfo;
import com.alnolia.phone.version.VersionInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.apache.http.message.BasicNameValuePair;

public class DataProxy {
    private static final String TAG = "DataProxy";
    /**
     * Filled lazily by getInstance. The constructor stays public, so callers may still create
     * separate objects; these behave the same because no per-instance state exists.
     */
    private static DataProxy mInstance = null;

    /**
     * Sent as the os path segment of RANDOM_VIDEO_URL. getCategoryUrl and getCategoryMovieListUrl
     * write the same text as a local literal instead of reading this field.
     */
    public static final String URL_PARAM_OS_TYPE = "az";
    /**
     * Formats to ";clientoperationid=84;jumpkey=" and is spliced between the session id and the
     * jump key in each member cookie. For example, userid U, session S and jump key J give
     * "userid=U;sessionid=S;clientoperationid=84;jumpkey=J".
     */
    public static final String CLIENT_OPERATION_ID = String.format(
            ";clientoperationid=%d;jumpkey=", 84);

    private static final String START_UP_IMAGE_URL =
            "http://content.videoapp.example/android/image_3_2.json";
    // topic
    private static final String TOPIC_LIST_URL = "http://content.videoapp.example/tvapp/topic_list.json";

    /**
     * One %s slot for the topic id, filled by getTopicContentInfo.
     */
    private static final String TOPIC_URL = "http://content.videoapp.example/android/topic/%s.json";

    // comment
    private static final String COMMENT_URL =
            "http://comments.videoapp.example/weibo_new_client.json";
    // ranking
    private static final String RANKING_LIST_URL =
            "http://content.videoapp.example/ranklist_for_az/ranklist_for_az.json";

    /**
     * 版本检查请求地址
     */
    private static final String UPDATE_URL =
            "http://catalog.videoapp.example/android_check_version/";

    private static final String UPDATE_TV_URL =
            "http://catalog.videoapp.example/tvapp_check_version/";
    /**
     * 模块升级检查请求地址
     */
    private static final String CHECK_MODULE_UPDATE_URL =
            "http://catalog.videoapp.example/android_upgrade/";

    /**
     * 频道定义
     */
    private static final String CHANNEL_DEFINE_URL =
            "http://content.videoapp.example/android/channel_3_0.json";

    private static final String SEARCH_HOT = "http://finder.videoapp.example/index.json";

    private static final String EXTRA_CHANNEL_URL =
            "http://content.videoapp.example/json1_0/android_extra_channels.json";
    private static final String EXTRA_CHANNEL_IP_URL =
            "http://geo.videoapp.example/qb_city.php?bcktype=json";

    /**
     * Four %s slots, in order: category type, os text, Android release and product version. Filled
     * by getCategoryUrl.
     */
    private static final String CATEGORY_TEMPLATE_URL =
            "http://catalog.videoapp.example/common_mobile_list/act,0/type,%s/os,%s/osver,%s/productver,%s/";
    private static final String VIP_CATEGORY_TEMPLATE_URL =
            "http://member.videoapp.example/mobile/getCategoryList?onlyjson=1";
    /**
     * Same four slots as CATEGORY_TEMPLATE_URL but with the act,1 segment. Filled by
     * getCategoryMovieListUrl.
     */
    private static final String CATEGORY_MOVIELIST_TEMPLATE_URL =
            "http://catalog.videoapp.example/common_mobile_list/act,1/type,%s/os,%s/osver,%s/productver,%s/";
    private static final String VIP_CATEGORY_MOVIELIST_TEMPLATE_URL =
            "http://member.videoapp.example/mobile/getMovieInfoList?respType=json&s=250x350";

    private static final String SUGGESTIONS_URL =
            "http://suggest.mediacorp.example/ac4phone.php";

    // 预约订阅
    private static final String ORDERS_URL =
            "http://catalog.videoapp.example/vip_mobile_list/act,2/type,vip/";

    // vip用户状态获取地址
    private static final String VIP_URL =
            "http://member.videoapp.example/mobile/getUserInfo";

    private static final String CINEMA_HOME_URL =
            "http://member.videoapp.example/mobile/getHome";

    // vip 应用启动，获取开关等系列信息
    private static final String IMEI_CHECK_VALID_URL =
            "http://member.videoapp.example/mobile/appSplash";

    // vip 用户密码注册
    private static final String USER_REGIST_URL =
            "http://member.videoapp.example/mobile/quickRegister";

    // vip 优惠券列表
    private static final String TICKETLIST_URL =
            "http://member.videoapp.example/tickets/getUserTickets";

    // 优惠券兑换接口
    private static final String PAY_EXCHANGE_URL =
            "http://member.videoapp.example/pay/exchange";

    // 优惠券激活接口
    private static final String PAY_Activation_URL =
            "http://member.videoapp.example/pay/useTicket";
    private static final String USERTHUNDERNUM_URL =
            "http://member.videoapp.example/userinfo/getUserThunderNum";

    private static final String HOT_DATA_URL =
            "http://content.videoapp.example/android/index_3_1.json";
    private static final String HOT_VIDEO_TAB_URL =
            "http://content.videoapp.example/android/hot_video_tab_config.json";

    private static final String RADAR_URL =
            "http://catalog.videoapp.example/radar.php";
    /**
     * %d takes the product id and %s the peer id. Filled by getMovieCharge under Locale.US.
     */
    private static final String VIP_CHARGE_URL =
            "http://authz.videoapp.example/vod/auth?kkuser=1&rtnformat=1&productids=%d&peerid=%s"
                    + "&filtertype=0&refid=android&callback=callback&version=2&clientoperationid=84";
    private static final String PRICE_INFO_URL =
            "http://prize.videoapp.example/conf";
    private static final String PRICE_LOTTERY_URL =
            "http://prize.videoapp.example/lottery";
    private static final String PRICE_REPORT_URL =
            "http://prize.videoapp.example/report";

    private static final String KONKA_USER_URL =
            "http://partner.videoapp.example/oem/getUser";

	/**
	 * Three %s slots for gcid, cid and user id. getCaption inserts the values as given, without
	 * URL encoding.
	 */
	private static final String CAPTION_URL ="http://subtitles.mediacorp.example/subtitle/list?gcid=%s&cid=%s&userid=%s";

    public DataProxy() {
    }

    /**
     * Synchronized so that two threads calling at once cannot both see null and each create an
     * object. Later calls return the same instance.
     */
    public static synchronized DataProxy getInstance() {
        if (null == mInstance) {
            mInstance = new DataProxy();
        }

        return mInstance;
    }

    /**
     * Returns the member category address unchanged for type "vip". Any other type fills
     * CATEGORY_TEMPLATE_URL, so "movie" gives
     * ".../type,movie/os,az/osver,<release>/productver,<product version>/". A null type throws
     * NullPointerException at the equals check. The release and product version are read before
     * that check even though the vip branch ignores them.
     */
    public static String getCategoryUrl(String type, Context context) {
        String os = "az";
        String osVersion = Build.VERSION.RELEASE;
        String productVersion = AppInfo.getProductVersion(context);

        if (type.equals("vip")) {
            return VIP_CATEGORY_TEMPLATE_URL;
        }

        return String.format(Locale.US, CATEGORY_TEMPLATE_URL, type,
                os, osVersion, productVersion);
    }

    /**
     * Works like getCategoryUrl but fills CATEGORY_MOVIELIST_TEMPLATE_URL. For "vip" it returns
     * the member movie-list address, which already carries its own fixed query string.
     */
    public static String getCategoryMovieListUrl(String type, Context context) {
        String os = "az";
        String osVersion = Build.VERSION.RELEASE;
        String productVersion = AppInfo.getProductVersion(context);

        if (type.equals("vip")) {
            return VIP_CATEGORY_MOVIELIST_TEMPLATE_URL;
        }
        return String.format(Locale.US, CATEGORY_MOVIELIST_TEMPLATE_URL, type,
                os, osVersion, productVersion);
    }

    /**
     * Parses the body as Response<Category> through an anonymous TypeToken subclass, which keeps
     * the generic argument that erasure would otherwise drop, so Gson can build the inner
     * Category.
     */
    public Category getCategory(String url) throws InvalidApiVersionException {
        return new URLLoader().loadObject(
                url,
                new TypeToken<Response<Category>>() {
                }.getType());
    }

    /**
     * Same TypeToken pattern as getCategory, used for the member catalogue reply.
     */
    public VipCategory getVipCategory(String url) throws InvalidApiVersionException {
        return new URLLoader().loadObject(
                url,
                new TypeToken<Response<VipCategory>>() {
                }.getType());
    }

    /**
     * Builds the member movie-list request: selected order first, then filters, then pageNo and
     * pagesize. category must be non-null, and filters are only considered when category.orders is
     * set. Unlike getMovies, there is no null check on a filter's selected value, so each filter
     * needs one.
     */
    public VipMovieList getVipMovies(String url, Category category,
                                     int page, int pernum, boolean isChannel) throws InvalidApiVersionException {
        // For a channel URL containing "category", cuts everything from the last '&' onward, so
        // "...?category=a&x=1" becomes "...?category=a". The trailing parameter is then not sent
        // alongside the filters appended below.
        if (isChannel && url.contains("category") && url.lastIndexOf("&") >= 0) {
            url = url.substring(0, url.lastIndexOf("&"));
        }
        URLRequest request = new URLRequest(url, 0);

        if (null != category.orders) {
            // order
            request.appendQueryParameter(category.orders.name,
                    category.orders.getSelectedValue().value); // 排序方式

            if (null != category.filters) {
                for (Filter filter : category.filters) { // 搜索选项
                    // Channel requests take every filter. Other requests take filters only when
                    // the URL has no "category" text, so a non-channel category URL carries order
                    // and paging only.
                    if (isChannel) {
                        request.appendQueryParameter(filter.name, filter.getSelectedValue().value);
                    } else if (!url.contains("category")){
                        request.appendQueryParameter(filter.name, filter.getSelectedValue().value);
                    }
                }
            }
        }

        // Paging parameters are appended whether or not an order or filters were added.
        request.appendQueryParameter("pageNo", page);
        request.appendQueryParameter("pagesize", pernum);

        return new URLLoader().loadObject(
                request,
                new TypeToken<Response<VipMovieList>>() {
                }.getType());
    }

    /**
     * Builds the catalogue movie-list request. As in getVipMovies, filters are only looked at when
     * category.orders is set, and page and pernum are always appended at the end.
     */
    public MovieList getMovies(String url, Category category, int page, int pernum,
                               String movieId, boolean isAllFilter) throws InvalidApiVersionException {
        URLRequest request = new URLRequest(url, 1);
        if (null != category.orders) {
            // order
            request.appendQueryParameter(category.orders.name,
                    category.orders.getSelectedValue().value);

            if (null != category.filters) {
                for (Filter filter : category.filters) { // filter
                    // Filters with no selected value are skipped rather than sent, so the
                    // getSelectedValue calls below cannot hit null.
                    if (null == filter.getSelectedValue()) {
                        continue;
                    }
                    // With isAllFilter, every selected filter is sent. Otherwise, a URL containing
                    // "genre" or "content" sends filters only when movieId equals "movie", and a
                    // null movieId would throw here. Any other URL sends every filter.
                    if (isAllFilter) {
                        request.appendQueryParameter(filter.name, filter.getSelectedValue().value);
                    } else if ((url.contains("genre")) || (url.contains("content"))) {
                        if (movieId.equals("movie")
                                && null != filter && null != filter.getSelectedValue()) {
                            request.appendQueryParameter(filter.name, filter.getSelectedValue().value);
                        }
                    } else {
                        request.appendQueryParameter(filter.name, filter.getSelectedValue().value);
                    }
                }
            }
        }

        request.appendQueryParameter("page", page);
        request.appendQueryParameter("pernum", pernum);

        return new URLLoader().loadObject(
                request,
                new TypeToken<Response<MovieList>>() {
                }.getType());
    }

    private static final String SEARCH_URL =
            "http://finder.videoapp.example/search4android.php?keyword=%s&productver=%s";

    /**
     * Places the keyword and product version into SEARCH_URL as given. No encoding happens here,
     * so the keyword reaches the query exactly as the caller passed it.
     */
    public String getSearchURL(String keyword, Context context) {
        String productVersion = AppInfo.getProductVersion(context);
        return String.format(Locale.US, SEARCH_URL, keyword, productVersion);
    }

    /**
     * Sends longitude as "long" and latitude as "lat", in that order. Double.toString keeps the
     * full value, so 31.2 is sent as "31.2".
     */
    public RadarPoints getRadarMovies(double latitude, double longitude) {
        URLRequest request = new URLRequest(RADAR_URL);
        request.appendQueryParameter("long", Double.toString(longitude));
        request.appendQueryParameter("lat", Double.toString(latitude));

        return new URLLoader().loadObject(
                request,
                new TypeToken<Response<RadarPoints>>() {
                }.getType());
    }

    /**
     * Sends the typed text as parameter k and parses the reply as a MovieList inside a Response
     * wrapper.
     */
    public MovieList getSuggestions(String word) throws InvalidApiVersionException {
        URLRequest request = new URLRequest(SUGGESTIONS_URL);
        request.appendQueryParameter("k", word);

        return new URLLoader().loadObject(
                request,
                new TypeToken<Response<MovieList>>() {
                }.getType());
    }

    /**
     * Takes its URL from Movie.getDetailUrlFromId using the string id and the channel, then parses
     * a Response<VipMovie>.
     */
    public VipMovie getVipMovieDetail(final Context context, String id,
                                      int type, int channel, boolean pad) {
        String url = Movie.getDetailUrlFromId(context, id, type, channel, pad);
        URLRequest request = new URLRequest(url);

        return new URLLoader().loadObject(
                request,
                new TypeToken<Response<VipMovie>>() {
                }.getType());
    }

    /**
     * Parses the detail reply as a bare Movie rather than through a Response wrapper, unlike
     * getVipMovieDetail.
     */
    public Movie getMovieDetail(final Context context, int id, int type, boolean pad) {
        return new URLLoader().loadObject(
                Movie.getDetailUrlFromId(context, "", id, type, pad),
                Movie.class);
    }

    /**
     * Parsed as a bare RecommendResponse from the address that Movie.getMovieRecommendUrl builds.
     */
    public RecommendResponse getMovieRecommendData(final Context context, int id, int type) {
        return new URLLoader().loadObject(
                Movie.getMovieRecommendUrl(context, id, type),
                RecommendResponse.class);
    }

    /**
     * Sets a referer built from the type before loading, so type 5 gives ".../android/5.html". The
     * loader is local, so the referer only accompanies this request.
     */
    public VipEpisodeList getVipMovieEpisodes(
            final Context context, int id, int type, boolean pad) {
        String url = Movie.getEpisodesUrlFromId(context, id, type, pad);
        URLRequest request = new URLRequest(url, 0);

        URLLoader urlLoader = new URLLoader();
        urlLoader.setReferer(String.format("http://memberweb.videoapp.example/android/%s.html", type));
        return urlLoader.loadObject(
                request,
                new TypeToken<Response<VipEpisodeList>>() {
                }.getType());
    }

    /**
     * Uses the same episode address as the member version, but parses a bare EpisodeList with no
     * wrapper and no referer.
     */
    public EpisodeList getMovieEpisodes(final Context context, int id, int type, boolean pad) {
        return new URLLoader().loadObject(
                Movie.getEpisodesUrlFromId(context, id, type, pad),
                EpisodeList.class);
    }

    /**
     * rand is the current time in whole minutes. For example, 1,700,000,000,000 ms becomes
     * 1,700,000,000 s and then 28,333,333. Calls within the same minute send the same value; a new
     * minute sends a new one.
     */
    public OrderList getOrders(String userId) {
        long timestamp = System.currentTimeMillis() / 1000;
        timestamp /= 60;
        URLRequest request = new URLRequest(ORDERS_URL, 1);
        request.appendQueryParameter("rand", String.valueOf(timestamp));
        request.appendQueryParameter("uid", userId);

        return new URLLoader().loadObject(
                request,
                new TypeToken<Response<OrderList>>() {
                }.getType());
    }

    /**
     * Logs the user id at debug level, then sends it with kkuser=1 and parses a bare VipState.
     */
    public VipState getVipState(String userId) {
        URLRequest request = new URLRequest(VIP_URL);
        Log.d(TAG, "getVipState:userId:" + userId);
        request.appendQueryParameter("kkuser", 1);
        request.appendQueryParameter("userid", userId);

        return new URLLoader().loadObject(
                request,
                VipState.class);
    }

    /**
     * Concatenates appid, the decimal time and key in that order before hashing with
     * AppInfo.makeSign. For example, "a", 5 and "k" become "a5k", and a different order gives a
     * different signature.
     */
    public String getSign(String appid, int time, String key) {
        String appSign = appid;
        appSign += time;
        appSign += key;

        String sign = AppInfo.makeSign(appSign);

        return sign;
    }

    /**
     * The appid argument is sent as imei and the sign argument as userId, alongside the fixed
     * special=forallchannel parameter.
     */
    public ImeiInfo getImeiInfo(String appid, String channelid, String model,
                                String ignore, String sign) {
        URLRequest request = new URLRequest(IMEI_CHECK_VALID_URL);
        request.appendQueryParameter("imei", appid); // imei
        request.appendQueryParameter("channelId", channelid); // channelId
        request.appendQueryParameter("model", model);  // model
        request.appendQueryParameter("ignore", ignore); // ignore
        request.appendQueryParameter("userId", sign);
        request.appendQueryParameter("special", "forallchannel");//forallchannel
        return new URLLoader().loadObject(
                request,
                ImeiInfo.class);
    }

    /**
     * Paging and type values go into the query, while the member is identified only through the
     * cookie. user and its userId, sessionId and jumpKey fields are read here, so user must not be
     * null.
     */
    public TicketList getTicketList(int type, int ticketType, int pageNo, int pageSize,
                                    UserAccount user) {
        URLRequest request = new URLRequest(TICKETLIST_URL);
        request.appendQueryParameter("type", type);
        request.appendQueryParameter("ticketType", ticketType);
        request.appendQueryParameter("pageNo", pageNo);
        request.appendQueryParameter("pageSize", pageSize);
        URLLoader userLoader = new URLLoader();
        userLoader.setCookie("userid=" + user.userId + ";sessionid="
                + user.sessionId + CLIENT_OPERATION_ID + user.jumpKey);
        return userLoader.loadObject(
                request,
                TicketList.class);
    }

    /**
     * Uses the same cookie layout as getTicketList. Each of the four ids is sent exactly as
     * passed.
     */
    public UserPayExchange getPayExchange(String ticketId, String productId,
                                          String giftId, String refId, UserAccount userTmp) {
        URLRequest request = new URLRequest(PAY_EXCHANGE_URL);
        request.appendQueryParameter("ticketId", ticketId);
        request.appendQueryParameter("productId", productId);
        request.appendQueryParameter("giftId", giftId);
        request.appendQueryParameter("refId", refId);
        URLLoader userLoader = new URLLoader();
        userLoader.setCookie("userid=" + userTmp.userId + ";sessionid="
                + userTmp.sessionId + CLIENT_OPERATION_ID + userTmp.jumpKey);
        return userLoader.loadObject(
                request,
                UserPayExchange.class);
    }

    /**
     * Uses the same member cookie. rand is passed through from the caller unchanged rather than
     * generated here.
     */
    public UserPayActivation getPayActivation(String ticketId, String giftId,
                                              String refId, String rand, UserAccount userTmp) {
        URLRequest request = new URLRequest(PAY_Activation_URL);
        request.appendQueryParameter("ticketId", ticketId);
        request.appendQueryParameter("giftId", giftId);
        request.appendQueryParameter("refId", refId);
        request.appendQueryParameter("rand", rand);
        URLLoader userLoader = new URLLoader();
        userLoader.setCookie("userid=" + userTmp.userId + ";sessionid="
                + userTmp.sessionId + CLIENT_OPERATION_ID + userTmp.jumpKey);
        return userLoader.loadObject(
                request,
                UserPayActivation.class);
    }

    /**
     * Sends no query parameters; the member cookie alone selects the account.
     */
    public UserThunderNum getThunderNum(UserAccount user) {
        URLRequest request = new URLRequest(USERTHUNDERNUM_URL);
        URLLoader userLoader = new URLLoader();
        userLoader.setCookie("userid=" + user.userId + ";sessionid="
                + user.sessionId + CLIENT_OPERATION_ID + user.jumpKey);
        return userLoader.loadObject(
                request,
                UserThunderNum.class);
    }

    /**
     * Concatenates time, userId, a fixed salt and channel with no separators. For example, time
     * 1000, user "u1" and channel 3 give "1000u1", then the salt, then "3". The result is returned
     * as plain text, not hashed.
     */
    public synchronized String getPriceKey(long time, int channel, String userId) {
        StringBuilder priceKey = new StringBuilder();
        priceKey.append(time)
                .append(userId)
                .append("YOUR_PRICE_KEY_SALT")
                .append(channel);
        return priceKey.toString();
    }

    /**
     * The product id and peer id go into the address through VIP_CHARGE_URL, and the member goes
     * into the cookie. The formatted string is passed to loadObject directly, without a
     * URLRequest.
     */
    public ProductAuthority getMovieCharge(int productids,
                                           UserAccount user, String peerId) {
        String url = String.format(Locale.US, VIP_CHARGE_URL, productids, peerId);
        URLLoader userLoader = new URLLoader();
        userLoader.setCookie("userid=" + user.userId + ";sessionid="
                + user.sessionId + CLIENT_OPERATION_ID + user.jumpKey);
        return userLoader.loadObject(
                url,
                ProductAuthority.class);
    }

    /**
     * Builds the query by hand. The device model has spaces removed and is UTF-8 URL-encoded, so
     * "Box 3" becomes "Box3". The sign hashes the fixed salt followed by imei and that same
     * encoded model, so the model inside the sign matches the mType sent.
     */
    public KonkaUserInfo getKonkaUserInfo(String imei) {
        StringBuilder url = new StringBuilder();
        String model = "";
        try {
            model = URLEncoder.encode(
                    null != Build.MODEL ? Build.MODEL.replaceAll(" ", "") : Build.MODEL, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        url.append(KONKA_USER_URL);
        url.append("?imei=").append(imei);
        url.append("&mType=").append(model);
        url.append("&sign=").append(AppInfo.makeSign("YOUR_SIGN_SALT" + imei + model));

        URLLoader userLoader = new URLLoader();

        // Parsed through loadKonkaResponse with a KonkaUserResponse wrapper rather than the usual
        // Response type.
        return userLoader.loadKonkaResponse(
                url.toString(),
                new TypeToken<KonkaUserResponse<KonkaUserInfo>>() {
                }.getType());
    }

    /**
     * Returns true only when a reply arrives and its canShow equals 1. A missing reply, or any
     * other value, gives false.
     */
    public boolean getExtraChannelIp() {
        ExtraChannelIpResponse response = new URLLoader().loadObject(
                EXTRA_CHANNEL_IP_URL,
                ExtraChannelIpResponse.class);
        if (response == null) {
            return false;
        } else if (response.canShow == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Parsed through a Response wrapper, unlike getExtraChannelIp, which reads a bare reply.
     */
    public ExtraChannelList getExtraChannel() {
        return new URLLoader().loadObject(
                EXTRA_CHANNEL_URL,
                new TypeToken<Response<ExtraChannelList>>() {
                }.getType());
    }

    /**
     * partnerId is sent as hex with a 0x prefix, so 255 gives "0xff". Integer.toHexString treats
     * negatives as unsigned, so -1 gives "0xffffffff".
     */
    public ModuleUpdateInfo getModuleUpdateInfo(String sysInfo, String version,
                                                String version2, int version3) {
        URLRequest request = new URLRequest(CHECK_MODULE_UPDATE_URL,
                1);
        request.appendQueryParameter("sys_version", sysInfo);
        request.appendQueryParameter("downloadengine_version", version);
        request.appendQueryParameter("app_version", version2);
        request.appendQueryParameter("partnerId", "0x" + Integer.toHexString(version3));

        return new URLLoader().loadObject(
                request, ModuleUpdateInfo.class);
    }

    /**
     * Parsed as a bare ChannelDefineList from the fixed CHANNEL_DEFINE_URL, with no parameters.
     */
    public ChannelDefineList getDefineChannel() {
        return new URLLoader().loadObject(
                CHANNEL_DEFINE_URL,
                ChannelDefineList.class);
    }

    /**
     * 获取专题的主体资源
     */
    public TopicBean getTopicInfo() {
        return new URLLoader().loadObject(
                TOPIC_LIST_URL,
                TopicBean.class);
    }

    /**
     * 具体专题的详细资源
     *
     * @param topicId 专题的ID。
     */
    public TopicContentBean getTopicContentInfo(String topicId) {
        // Inserts topicId into the TOPIC_URL slot, so "12" gives ".../android/topic/12.json".
        String url = String.format(Locale.US, TOPIC_URL, topicId);
        return new URLLoader().loadObject(
                String.format(url, topicId),
                TopicContentBean.class);
    }

    public HotTabConfig getHotTabInfo() {
        return new URLLoader().loadObject(
                HOT_VIDEO_TAB_URL,
                HotTabConfig.class);
    }

    /**
     * Loads whatever address the caller supplies, so the caller builds the full hot-video URL.
     */
    public HotVideoInfo getHotVideoInfo(String url) {
        return new URLLoader().loadObject(
                url, HotVideoInfo.class);
    }

    /**
     * Delegates to getMovieDetail, passing 102 as its id argument and this method's id as its type
     * argument, with pad false.
     */
    public Movie getHotVideoDetail(final Context context, int id) {
        return getMovieDetail(context, 102, id, false);
    }

    /**
     * 获取用户的设备列表
     */
    public DevicesListResponse getUserDevicesList() {
        // Loads the device list through URLLoader.getUserLoader(), then rewrites each device's
        // lastLoginTime in place, from a numeric string to AppInfo.formatTime text. A non-numeric
        // value makes Long.valueOf throw NumberFormatException, which is not caught here.
        DevicesListResponse devicesListResponse = URLLoader.getUserLoader().loadObject(
                DevicesListResponse.getUrl(0),
                DevicesListResponse.class);
        // A null reply, a null peerList or an empty peerList is returned as received, with no
        // formatting.
        if (null != devicesListResponse
                && null != devicesListResponse.peerList
                && devicesListResponse.peerList.length > 0) {

            for (Device device : devicesListResponse.peerList) {
                device.lastLoginTime = AppInfo.formatTime(Long.valueOf(device.lastLoginTime));
            }
        }

        return devicesListResponse;
    }

    /**
     * 获取设备的tasks列表
     *
     * @param peerId 设备的PeerId
     * @return TasksListResponse tasksListResponse
     */
    public TasksListResponse getDeviceTasksList(String peerId, int taskType) {

        // Passes 0 and Integer.MAX_VALUE to getTasksUrl, together with the peer id and task type.
        TasksListResponse tasksListResponse = URLLoader.getUserLoader().loadObject(
                RemoteResponse.getTasksUrl(peerId, 0, Integer.MAX_VALUE, taskType),
                TasksListResponse.class);

        if (null != tasksListResponse
                && null != tasksListResponse.tasks
                && tasksListResponse.tasks.length > 0) {

            // Both times must be numeric strings, or Long.valueOf throws NumberFormatException.
            // After this loop, createTime and completeTime hold formatted text rather than
            // numbers.
            for (Task task : tasksListResponse.tasks) {
                // 将时间格式化成字符串
                task.createTime = AppInfo.formatTime(Long.valueOf(task.createTime));
                task.completeTime = AppInfo.formatTime(Long.valueOf(task.completeTime));
            }
        }
        return tasksListResponse;
    }

    /**
     * 根据条件过滤获取设备的tasks列表
     *
     * @return TasksListResponse tasksListResponse
     */
    public TasksListResponse getFilteredDeviceTasksList(String peerId, int taskType) {
        // Reuses getDeviceTasksList, so the times arrive already formatted. The tasks array is
        // then rebuilt from a LinkedList copy, which keeps the same tasks in the same order.
        TasksListResponse tasksListResponse = getDeviceTasksList(peerId, taskType);
        if (null != tasksListResponse && null != tasksListResponse.tasks) {
            List<Task> taskBeanList = new LinkedList<Task>(Arrays.asList(tasksListResponse.tasks));
            taskBeanList.iterator();
            tasksListResponse.tasks = taskBeanList.toArray(new Task[taskBeanList.size()]);
        }

        return tasksListResponse;
    }

    /**
     * 创建下载任务
     *
     * @param peerId       设备的peerId
     */
    public ResTasksInfo createTasksOnRemote(ReqTasksInfo reqTasksInfo, String peerId) {
        // Hands reqTasksInfo to the user loader together with the create address for the peer, and
        // parses the reply as ResTasksInfo.
        return URLLoader.getUserLoader().loadObject(
                RemoteResponse.createTaskUrl(peerId),
                reqTasksInfo,
                ResTasksInfo.class);
    }

    /**
     * 绑定设备
     *
     * @param deviceName  要绑定的设备的设备名称
     * @param deviceModel 要绑定的设备的型号
     * @return BindDeviceResponse 绑定后返回的信息
     */
    public BindDeviceResponse bindXiaomiDevice(String user, String pass, String deviceName,
                                               String deviceModel) {

        // Credentials and device details go to RemoteResponse.bindXiaomiDeviceUrl, which builds
        // the address. This method only loads and parses the reply.
        return URLLoader.getUserLoader().loadObject(
                RemoteResponse.bindXiaomiDeviceUrl(user, pass, deviceName, deviceModel),
                BindDeviceResponse.class);
    }

    /**
     * Binds with a key instead of user credentials. Building the address is left to
     * RemoteResponse.bindRemoteDeviceByUrl.
     */
    public BindDeviceResponse bindRemoteDeviceByKey(String bindKey, String deviceName,
                                                    String deviceModel) {
        return URLLoader.getUserLoader().loadObject(
                RemoteResponse.bindRemoteDeviceByUrl(bindKey, deviceName, deviceModel),
                BindDeviceResponse.class);
    }

    public RemoteResponse unBindDevice(String peerId) {
        return URLLoader.getUserLoader().loadObject(
                RemoteResponse.unbindDeviceUrl(peerId),
                RemoteResponse.class);
    }

    public RemainSpaceResponse queryDevicesSpace(String peerId, String v) {
        return URLLoader.getUserLoader().loadObject(
                RemoteResponse.queryDevicesSpaceUrl(peerId, v),
                RemainSpaceResponse.class);
    }

    /**
     * Joins each task as id_state, separated by commas, so tasks (7, 1) and (9, 2) give "7_1,9_2".
     * Values go into the URL without encoding, and this pause request uses v=1.
     */
    public RemoteTaskOperationResponse pauseRemoteDownLoadTask(
            String peerId, List<Task> taskList) {
        URLLoader userLoader = URLLoader.getUserLoader();
        StringBuilder builder = new StringBuilder();
        for (Task task : taskList) {
            builder.append(String.format("%s_%s", task.id, task.state));
            builder.append(",");
        }
        // Drops the trailing comma the loop leaves behind. The length check keeps substring from
        // failing on an empty list, which instead yields an empty tasks value.
        String tasks = builder.length() > 0 ? builder.substring(0, builder.length() - 1) : "";
        String url = String.format("http://remote.mediacorp.example/pause?pid=%s&v=1&tasks=%s&ct=6",
                peerId, tasks);
        return userLoader.loadObject(url, RemoteTaskOperationResponse.class);
    }

    /**
     * Wraps the single task in a list so that the batch overload builds the request.
     */
    public RemoteTaskOperationResponse pauseRemoteDownLoadTask(
            String peerId, Task task) {
        List<Task> taskList = new ArrayList<Task>();
        taskList.add(task);
        return pauseRemoteDownLoadTask(peerId, taskList);
    }

    /**
     * Uses the same id_state joining as the pause call, sent to the start path with v=2.
     */
    public RemoteTaskOperationResponse startRemoteDownLoadTask(
            String peerId, List<Task> taskList) {
        URLLoader userLoader = URLLoader.getUserLoader();
        StringBuilder builder = new StringBuilder();
        for (Task task : taskList) {
            builder.append(String.format("%s_%s", task.id, task.state));
            builder.append(",");
        }
        String tasks = builder.length() > 0 ? builder.substring(0, builder.length() - 1) : "";
        String url = String.format("http://remote.mediacorp.example/start?pid=%s&v=2&tasks=%s&ct=6",
                peerId, tasks);
        return userLoader.loadObject(url, RemoteTaskOperationResponse.class);
    }

    /**
     * Wraps one task in a list and delegates to the batch start overload.
     */
    public RemoteTaskOperationResponse startRemoteDownLoadTask(
            String peerId, Task task) {
        List<Task> taskList = new ArrayList<Task>();
        taskList.add(task);
        return startRemoteDownLoadTask(peerId, taskList);
    }

    public RemoteTaskOperationResponse deleteRemoteDownLoadTask(
            String peerId, List<Task> taskList) {
        URLLoader userLoader = URLLoader.getUserLoader();
        // Sets a 120000 ms (two-minute) socket timeout on the loader before loading. This request
        // also asks for files to be deleted, via deleteFile=true.
        userLoader.setSotimeout(120000);
        StringBuilder builder = new StringBuilder();
        for (Task task : taskList) {
            builder.append(String.format("%s_%s", task.id, task.state));
            builder.append(",");
        }
        String tasks = builder.length() > 0 ? builder.substring(0, builder.length() - 1) : "";
        String url = String.format(
                "http://remote.mediacorp.example/del?pid=%s&v=2&tasks=%s&deleteFile=true&recycleTask=false&ct=6",
                peerId, tasks);
        return userLoader.loadObject(url, RemoteTaskOperationResponse.class);
    }

    /**
     * Sends the comment fields as name/value pairs to COMMENT_URL, with subject_id converted to
     * text. The session id and user id travel as parameters, not in a cookie.
     */
    public CommentReponseInfo updateLoadComment(CommentUploadInfo info) {
        URLLoader userLoader = new URLLoader();
        List<BasicNameValuePair> loadingParams = new ArrayList<BasicNameValuePair>();
        loadingParams.add(new BasicNameValuePair("subject_id", String.valueOf(info.subject_id)));
        loadingParams.add(new BasicNameValuePair("subject_title", info.subject_title));
        loadingParams.add(new BasicNameValuePair("subject_type", info.subject_type));
        loadingParams.add(new BasicNameValuePair("content", info.content));
        loadingParams.add(new BasicNameValuePair("sessionid", info.sessionid));
        loadingParams.add(new BasicNameValuePair("userid", info.userid));
        return userLoader.loadObject(
                COMMENT_URL,
                loadingParams,
                CommentReponseInfo.class);
    }

    /**
     * Ten %s slots, in order: host prefix, position id, movie id, channel id, pid, label, os
     * release, screen size, version name and short-video flag. Only formatAdUrl fills them.
     */
    private static final String ADVERTISEMENT_URL =
            "http://%sdelivery.adnetwork.example/adlistrequest?positionid=%s&movieid=%s&channelid=%s"
                    + "&cachetime=&pid=%s&pos=&label=%s&ml=&tt=&os=%s&imei=&imei2=&ua=&ctype=&dtype=%s"
                    + "&v=%s&shortVideo=%s";

    /**
     * Assembles the ad request for one position. The current date in yyyyMMdd. form (eight digits
     * and a dot) becomes the host prefix, and dtype is width X height, so 1080 by 1920 gives
     * "1080X1920".
     */
    private String formatAdUrl(
            Context context, String posttionId, String movieId, String channelId, String label) {
        String pid = AppInfo.getPid(context);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd.", Locale.getDefault());
        String username = sdf.format(new Date());

        String ver = VersionInfo.getVersionName(context);
        String os = Build.VERSION.RELEASE;
        int channel = 0;
        // ChannelType.getMovieType maps the channel id to a movie type. The shortVideo flag is 1
        // when that type counts as short video and 0 otherwise.
        if (VideoTypeChecker.isShortVideo(ChannelType.getMovieType(channelId))) {
            channel = 1;
        }
        String dtype = String.format("%dX%d",
                DisplayMetricsHelper.getWidth(), DisplayMetricsHelper.getHeight());
        return String.format(Locale.US, ADVERTISEMENT_URL,
                username, posttionId, movieId, channelId, pid, label,
                os, dtype, ver, channel);
    }

    /**
     * Loads the ad for position 2853 and tags a non-null result as FLASH_AD. A null result is
     * returned as null.
     */
    public Advertisement getFrontPlayVideoAdvertisement(
            Context context, String movieId, String channelId, String label) {
        String url = formatAdUrl(context, "2853", movieId, channelId, label);
        final URLLoader loader = new URLLoader();
        Advertisement ret = loader.loadObject(url, Advertisement.class);
        if (null != ret) {
            ret.mAdType = Advertisement.AdType.FLASH_AD;
        }
        if (loader.getStatusCode() != 200) {
        }
        return ret;
    }

    public Advertisement getPauseVideoAdvertisement(
            Context context, String movieId, String channelId, String label) {
        // Loads the ad for position 2496 with the video context, and returns the reply without
        // setting an ad type.
        String url = formatAdUrl(context, "2496", movieId, channelId, label);
        return new URLLoader().loadObject(url, Advertisement.class);
    }

    /**
     * Passes no movie, channel or label, and returns the reply as parsed, without setting an ad
     * type here.
     */
    public Advertisement getStartupAdvertisement(Context context) {
        String url = formatAdUrl(context, "2497", "", "", "");
        final URLLoader loader = new URLLoader();
        Advertisement ret = loader.loadObject(url, Advertisement.class);
        loader.getStatusCode();
        loader.isResultNull();
        return ret;
    }

    /**
     * Like the startup ad, this request and the two poster requests below carry only a position
     * and leave mAdType as parsed.
     */
    public Advertisement getQuitAd(Context context) {
        String url = formatAdUrl(context, "2804", "", "", "");
        return new URLLoader().loadObject(url, Advertisement.class);
    }

    public Advertisement getPoster6Ad(Context context) {
        String url = formatAdUrl(context, "2801", "", "", "");
        return new URLLoader().loadObject(url, Advertisement.class);
    }

    public Advertisement getPoster10Ad(Context context) {
        String url = formatAdUrl(context, "2802", "", "", "");
        return new URLLoader().loadObject(url, Advertisement.class);
    }

    /**
     * Same request shape as the pause ad but at position 2803, and it tags a non-null result as
     * OFFLINE_AD.
     */
    public Advertisement getOfflineAd(Context context, String movieId, String channelId,
                                      String label) {
        String url = formatAdUrl(context, "2803", movieId, channelId, label);
        Advertisement ret = new URLLoader().loadObject(url, Advertisement.class);

        if (null != ret) {
            ret.mAdType = Advertisement.AdType.OFFLINE_AD;
        }

        return ret;
    }
    /**
     * Fills gcid, cid and user id into CAPTION_URL under the default locale, using the raw values,
     * then parses a bare VideoCaptionList.
     */
    public VideoCaptionList getCaption(String gcid,String cid,String userid){
    	String url = String.format(CAPTION_URL, gcid, cid, userid);
    	URLRequest request = new URLRequest(url);
    	return new URLLoader().loadObject(
    			request,
    			VideoCaptionList.class);
    }

    /**
     * Built when the object is initialised, with the os segment already taken from
     * URL_PARAM_OS_TYPE. This leaves two %s slots, for the Android release and the version name.
     * Page 1, 100 items, all genres and sorting by update are fixed.
     */
    private final String RANDOM_VIDEO_URL = "http://catalog.videoapp.example/common_mobile_list/act,1/type,joke/"
            + "os," + URL_PARAM_OS_TYPE + "/osver,%s/productver,%s/genre,_ALL_/sort,update/page,1/pernum,100/";
    /**
     * Fills the release and app version name into RANDOM_VIDEO_URL and parses a
     * Response<MovieList>. For a given device and version, the same address is requested on every
     * call.
     */
    public MovieList getRandomVideoList(Context context) {
        String url = String.format(
                RANDOM_VIDEO_URL, Build.VERSION.RELEASE, VersionInfo.getVersionName(context));
        URLRequest request = new URLRequest(url);
        return new URLLoader().loadObject(
                request,
                new TypeToken<Response<MovieList>>() {
                }.getType());
    }
    
    private final String URL_VERIFY_CODE = "http://" + "captcha.mediacorp.example/image?t=MDA";
    private final String URL_CHECKIP = "http://" + "account.mediacorp.example/register?m=checkIp&ip=*";
}
