/*
 * Collects the HTTP endpoint addresses the app calls as public string constants, each made by
 * appending a fixed path to one of a few private base addresses: a user API base for feeds,
 * assets, topics, personal center, live rooms and login; a separate organization base; a payment
 * base for reward, purchase, recharge and withdrawal calls; an upload base for files and images;
 * and a web base for HTML pages. Every field is a static final String set only from literals and
 * other such constants, so each is a compile-time constant that the Java compiler copies into any
 * class reading it. An edit here reaches callers only once they are recompiled too. The class
 * holds no mutable state and has no methods.
 */
package com.fenlatec.media.data.http;

/**
 * 网络请求常量类
 */
public class NetworkConstants {

    //正式接口请求地址
    private static final String BASE_URL = "http://user.service.example/api-v3";
    //测试接口请求地址
    private static final String BASE_URL_TEST = "http://user.service.example/api-v3";
    //开发接口请求地址
    private static final String BASE_URL_DEV = "http://cuser.service.example/api-v3";


    //正式图片上传地址
    private static final String BASE_URL_UPLOAD = "http://admin.service.example";
    //测试图片上传地址
    private static final String BASE_URL_UPLOAD_TEST = "http://admin.service.example";
    //开发图片上传地址
    private static final String BASE_URL_UPLOAD_DEV = "http://cadmin.service.example";


    //正式支付地址
    private static final String BASE_URL_PAY = "http://pay.service.example/pay-v3";
    //测试支付地址
    private static final String BASE_URL_PAY_TEST = "http://pay.service.example/pay-v3";
    //开发支付地址
    private static final String BASE_URL_PAY_DEV = "http://cpay.service.example/pay-v3";


    //机构的BaseURL
    private static final String BASE_ORGAN_URL = "http://user.service.example/api-v3";
    /**
     * Unlike BASE_URL, this base ends in a page folder, not the API version segment, so the URL_*
     * fields built on it resolve to HTML pages. Changing BASE_URL leaves those pages where they
     * are; only this field moves them.
     */
    private static final String BASE_WEB_URL = "http://user.service.example/h5";
    /**
     * 检测用户的注册信息
     */
    public static final String CHECK_REG_URL = BASE_URL + "/user/checkUserReg";

    /**
     * 用户登陆时的url
     */
    public static final String LOGIN_URL = BASE_URL + "/user/login";

    /**
     * 获取验证码的url
     */
    public static final String GET_VERIFY_CODE_URL = BASE_URL + "/sms/send";

    /**
     * 快讯列表接口
     */
    public static final String GET_NEWS_FLASH_LIST = BASE_URL + "/newsFlash/getNewsFlashList";
    /**
     * 首页新闻顶部banner接口
     */
    public static final String GET_NEWS_BANNER_URL = BASE_URL + "/newsbanner/getBannerList";
    /**
     * 首页标签
     */
    public static final String GET_TAG_LIST_URL = BASE_URL + "/tag/getTag";
    /**
     * 版本号更新
     */
    public static final String VERSION_UPDATE_URL = BASE_URL + "/message/VersionsUpdate";
    /**
     * 直播广告接口
     */
    public static final String LIVE_ADS = BASE_URL + "/live/ads";
    /**
     * 按标签获取新闻列表
     */
    public static final String GET_NEWS_LIST_URL = BASE_URL + "/news/getNewsListByTag";
    /**
     * 新闻推荐列表
     */
    public static final String GET_NEWS_RECOMMENT_URL = BASE_URL + "/news/getRecommendNewsList/v3";
    /**
     * 快讯首条
     */
    public static final String GET_NEWS_FLASH_LIST_FIRST = BASE_URL + "/newsFlash/getNewsFlash";
    /**
     * 新闻解读
     */
    public static final String GET_NEWS_READING = BASE_URL + "/company/getCompanyUnscrambleNew";
    /**
     * 设置用户偏好标签
     */
    public static final String GET_SET_USER_NEWS_TAG_URL = BASE_URL + "/tag/news/setUserTag";

    /**
     * 用户关注情况 标签
     */
    public static final String GET_USER_NEWS_TAG_URL = BASE_URL + "/tag/news/getUserTag";

    /**
     * 获取 用户未选择标签
     */
    public static final String GET_USER_NOT_NEWS_TAG_URL = BASE_URL + "/tag/news/getNotUserTag";
    /**
     * 资产 banner
     */
    public static final String ASSET_BANNER = BASE_URL + "/newsbanner/getNewsBannerList";

    /**
     * 正常发行 列表
     */
    public static final String ASSET_ISSUE = BASE_URL + "/company/getDebenture";

    /**
     * 预发行债券
     */
    public static final String ASSET_DEBENTURE = BASE_URL + "/company/getPreDebenture";

    /**
     * 预发行债券分页列表
     */
    public static final String ASSET_POTENTIAL = BASE_URL + "/company/getPreDebenturePage";

    /**
     * 债券筛选
     */
    public static final String ASSET_FILTER = BASE_URL + "/company/getDebtFiltrate";

    /**
     * 公司图标
     */
    public static final String ASSET_ICON_BANNER = BASE_URL + "/company/getCompanyIcon";

    /**
     * 申请了解更多
     */
    public static final String ASSET_APPLY_MORE = BASE_URL + "/company/applyAboutMore";

    /**
     * 保存债券价格
     */
    public static final String ASSET_SAVE_PRICE = BASE_URL + "/debentureInstrumentPrice/save";

    /**
     * 债券 详情
     */
    public static final String ASSET_DETAILS = BASE_URL + "/company/getDebentureDetails";
    /**
     * 获取公司简介
     */
    public static final String ASSET_INTRODUCE = BASE_URL + "/company/getCompany";
    /**
     * 获取公司实际控制人
     */
    public static final String ASSET_CONTROL_PERSON = BASE_URL + "/company/getControlPerson";
    /**
     * 获取普通附件列表
     */
    public static final String ASSET_ATTACHMENT = BASE_URL + "/company/commonAttachment";
    /**
     * 获取公司附件列表
     */
    public static final String ASSET_COMPANY_ATTACHMENT = BASE_URL + "/company/companyAttachment";
    /**
     * 获取深度报告
     */
    public static final String ASSET_DEPTH_READ = BASE_URL + "/company/getCompanyResource";

    /**
     * 获取利好资讯
     */
    public static final String ASSET_NEWS = BASE_URL + "/company/getGoodReport";
    /**
     * 其他机构
     */
    public static final String ASSET_ORGANS = BASE_URL + "/organ/getOrgan";
    /**
     * 债券历史信息
     */
    public static final String ASSET_HISTORY_INFO = BASE_URL + "/company/companyDebentureHistory";

    /**
     * 价值分析接口
     */
    public static final String ASSET_VALUES_ANALYSIS = BASE_URL + "/company/getCompanyUnscramble";

    /*——————————————————————————————————————————关注列表的请求数据————————————————————————————————————————————————*/

    /**
     * 我关注的债券列表
     */
    public static final String GET_ATTENTION_DEBT_LIST = BASE_URL + "/myCenter/getAttentionDebt";
    /**
     * 我关注的 机构列表
     */
    public static final String GET_ATTENTION_ORGAN_LIST = BASE_URL + "/myCenter/getAttentionOrgan";
    /*——————————————————————————————————————————机构的web页面数据的请求————————————————————————————————————————————————*/

    /**
     * 机构的更多研报tab获取接口
     */
    public static final String GET_ORGANIZATION_REPORT_LIST = BASE_ORGAN_URL + "/organ/getOrganReprotList";
    /**
     * 获取机构列表接口
     */
    public static final String GET_ORGANIZATION_LIST = BASE_ORGAN_URL + "/organ/getOrgan";

    /**
     * 获取研报页面研报列表接口
     */
    public static final String GET_REPORT_LIST = BASE_ORGAN_URL + "/organ/getReprotList";


    /*——————————————————————————————————————————动态页个人中心的接口————————————————————————————————————————————————*/
    //获取动态列表的数据接口
    public static final String GET_DYNAMIC_LIST_URL = BASE_URL + "/topic/getTopicList";
    //获取discover页面推荐关注接口
    public static final String GET_RECOMMEND_LIST_URL = BASE_URL + "/topic/getRecommendList";
    //获取动态topic中用户最近的数据接口
    public static final String GET_TOPIC_USER_URL = BASE_URL + "/topic/getTopicListUser";
    //获取个人中心的头部信息接口
    public static final String GET_FOCUS_INFO_URL = BASE_URL + "/myCenter/getUserHeadInfo";
    //获取评论列表的数据接口
    public static final String GET_COMMENT_LIST = BASE_URL + "/topic/getCommentList";
    //获取转发列表的数据接口
    public static final String GET_TRANSPOND_LIST = BASE_URL + "/topic/getRepostList";
    //获取点赞列表的数据接口
    public static final String GET_PRAISE_LIST = BASE_URL + "/topic/getLikeList";
    //获取动态主页面 别人的动态列表接口
    public static final String OTHER_PEOPLE_HOME = BASE_URL + "/topic/getUserHomeList";
    //获取评论数接口
    public static final String GET_COMMENT_COUNT = BASE_URL + "/topic/getCommentCount";
    //获取转发数接口
    public static final String GET_REPOST_COUNT = BASE_URL + "/topic/getRepostCount";
    //获取赞数接口
    public static final String GET_PRAISE_COUNT = BASE_URL + "/topic/getLikeCount";

    //发布动态接口
    public static final String POST_DYNAMIC_URL = BASE_URL + "/topic/pulishTopic";
    //评论动态接口
    public static final String POST_COMMENT_DYNAMIC_URL = BASE_URL + "/topic/addCommentTopic";
    //点赞动态接口
    public static final String POST_PRAISE_DYNAMIC_URL = BASE_URL + "/topic/likeTopic";
    //转发动态接口
    public static final String POST_REPORT_DYNAMIC_URL = BASE_URL + "/topic/repostTopic";
    //获取动态详情接口
    public static final String POST_DYNAMIC_DETAIL = BASE_URL + "/topic/getTopicDetail";
    //删除动态接口
    public static final String DELETE_DYNAMIC = BASE_URL + "/topic/delTopic";


    //个人中心的基础接口
    public static final String MY_CENTER_URL = BASE_URL + "/myCenter";
    //获取首页个人中心的头部事件接口
    public static final String GET_OTHER_HOME_COUNT = BASE_URL + "/myCenter/getOtherHomeCount";
    //获取其他用户的计数接口
    public static final String MINE_GET_OTHER_USER_COUNT = BASE_URL + "/myCenter/getOtherHomeCount";
    //查看公司访客列表接口
    public static final String GET_VISITORS_LIST = BASE_URL + "/myCenter/getCorporateVisitors";
    //获取收到的债券项目接口
    public static final String GET_RECEIVE_PROJECT = BASE_URL + "/myCenter/getRecevicedDebenture";

    //添加报告接口
    public static final String POST_REPORT_URL = BASE_URL + "/message/addReport";

    //发送名片接口
    public static final String MINE_SEND_CARD = BASE_URL + "/myCenter/sendCard";
    //获取系统名片的接口
    public static final String MINE_GET_CARDS = BASE_URL + "/myCenter/getCards";

    //我的名片页面名片的接口
    public static final String MINE_GET_USER_CARD = BASE_URL + "/myCenter/getUserCard";

    //获取我的全部分组
    public static final String MINE_GET_GROUP = BASE_URL + "/myCenter/getMyGroupAll";

    //我的关注页面添加关注的接口
    public static final String MINE_ADD_FOCUS = BASE_URL + "/myCenter/addFocus";
    //随机添加关注的接口
    public static final String POST_Random_URL = BASE_URL + "/myCenter/randomFocus";

    //取消关注的接口
    public static final String MINE_CANCEL_FOCUS = BASE_URL + "/myCenter/cancelFocus";

    //关注行为的接口
    public static final String MINE_FOCUS_ACTION = BASE_URL + "/myCenter/focusAction";
    //分享上报接口
    public static final String POST_UPDATE_SHARE_COUNT = BASE_URL + "/live/updateShareCount";
    //查询关注状态接口
    public static final String POST_QUERY_ATTENTION = BASE_URL + "/myCenter/queryAttention";
    //添加关注接口
    public static final String POST_ADD_ATTENTION = BASE_URL + "/myCenter/addAttention";


    //新闻浏览接口
    public static final String POST_BROWSE_NEWS = BASE_URL + "/news/browseNews";

    //开关切换接口
    public static final String MINE_SWITCH_CHANGE = BASE_URL + "/myCenter/switchChange";

    //查询可以续费的 人脉列表数据接口
    public static final String GET_RENEWALCARDNUM = BASE_URL + "/myCenter/getRenewalCardNum";
    //添加名片的接口
    public static final String MINE_ADD_CARD = BASE_URL + "/myCenter/addCard";

    //获取用户认证的信息
    public static final String MINE_AUTH_AGAIN = BASE_URL + "/myCenter/getUserAuth";

    //上传认证材料的接口
    public static final String MINE_ADD_AUTH = BASE_URL + "/myCenter/addAuth";

    //个人中心计数接口
    public static final String MINE_CENTER_COUNT = BASE_URL + "/myCenter/getCenterCount";

    //个人中心我关注的人的数量接口
    public static final String MINE_MY_FOCUS_COUNT = BASE_URL + "/myCenter/getMyFocusCount";

    //个人中心我关注的人的具体列表的接口
    public static final String MINE_MY_FOCUS_LIST = BASE_URL + "/myCenter/getMyFocusList";

    //关注我的用户数量的接口
    public static final String MINE_FOCUS_ME_COUNT = BASE_URL + "/myCenter/getFocusMeCount";

    //关注我的用户的具体列表接口
    public static final String MINE_FOCUS_ME_LIST = BASE_URL + "/myCenter/getFocusMeList";

    //获取用户的基本信息
    public static final String MINE_GET_USER_INFO = BASE_URL + "/myCenter/getUserInfo";

    //开通会议权限的接口
    public static final String MINE_OPENMEEINGS = BASE_URL + "/user/openMeeings";


    /*—————————————————————————————————————————————直播的方法————————————————————————————————————————————————————*/
    //创建手机摄像头直播间接口
    public static final String CREATE_LIVE = BASE_URL + "/live/buildMobileLive";

    //进入直播间接口
    public static final String ENTER_LIVE = BASE_URL + "/live/enterLive";

    //创建扫码互动直播间接口
    public static final String CREATE_SCREEN_LIVE = BASE_URL + "/live/buildScreenLive";

    //获取直播列表接口
    public static final String GET_LIVE_LIST = BASE_URL + "/live/ls";

    //获取代表大咖接口
    public static final String GET_BIG_NAME_LS = BASE_URL + "/user/bigNameLs";

    //获取某个人的代表直播信息接口
    public static final String GET_BIG_NAME_LIVE_LS = BASE_URL + "/user/bigNameLiveLs";

    //获取直播详情接口
    public static final String GET_LIVE_DETAIL_INFO = BASE_URL + "/live/getLiveDetail";

    //结束直播的接口
    public static final String END_LIVE = BASE_URL + "/live/endLive";

    //保活接口
    public static final String KEEP_ALIVE = BASE_URL + "/user/keepAlive";

    //获取直播图标列表的接口
    public static final String GET_LIVE_ICONVIDEOS = BASE_URL + "/live/iconVideos";

    //下载app之前的接口
    public static final String GET_DOWNAPP_LIVE_DETAIL_INFO = BASE_URL + "/live/getLiveDetail";

    //获取直播和影像介绍的接口
    public static final String GET_LIVE_SHOW_GUIDE = BASE_URL + "/live/forceIntroLive";

    //获取文字和语音留言的接口
    public static final String GET_LIVE_COMMENTS = BASE_URL + "/live/comments";

    //获取点赞的数量的接口
    public static final String LIVE_PRISES = BASE_URL + "/live/prises";

    //发送文字留言的接口
    public static final String LIVE_SEND_COMMENT_TEXT = BASE_URL + "/live/commentText";

    //发送语音留言的接口
    public static final String LIVE_SEND_COMMENT_VOICE = BASE_URL + "/live/commentVoice";

    //获取直播间的人数接口
    public static final String LIVE_OPS = BASE_URL + "/live/ops";

    //获取观众列表的接口
    public static final String LIVE_VIEWER_LIST = BASE_URL + "/live/viewer";


    //观众离线的接口
    public static final String LEAVE_LIVE = BASE_URL + "/live/leaveLive";

    //获取公告内容的接口
    public static final String GET_LIVE_ANNOUNCEMENT = BASE_URL + "/live/announcement";

    //索取直播信息的接口
    public static final String LIVE_SUMMARY = BASE_URL + "/live/summary";

    //验证直播密码的接口
    public static final String LIVE_VERIFY_LIVE_PASS = BASE_URL + "/live/verifyLivePass";

    //未登录时结束直播的接口
    public static final String END_LIVE_WITHOUT_LOGIN = BASE_URL + "/live/endLiveWithoutLogin";

    //各个页面收藏直播的接口
    public static final String COLLECT_LIVE = BASE_URL + "/live/collectLive";

    //从我的收藏页面删除直播的接口
    public static final String CANCEL_COLLECT_LIVE = BASE_URL + "/live/cancelCollectLive";

    //订阅直播的接口
    public static final String SUB_LIVE = BASE_URL + "/live/subLive";

    //取消订阅直播的接口
    public static final String CANCEL_SUB_LIVE = BASE_URL + "/live/cancelSubLive";

    //获取用户直播列表
    public static final String MINE_LIVES = BASE_URL + "/live/getUserLives";


    // 我的页面获取收藏列表的接口
    public static final String MINE_COLLECT = BASE_URL + "/live/getUserCollectedLive";

    //删除直播间的接口
    public static final String MINE_DELETE_LIVE = BASE_URL + "/live/deleteLive";
    //删除直播间的接口
    public static final String LIVE_DELETE_LIVE = BASE_URL + "/live/deleteLive";
    // 批量删除直播间的接口
    public static final String MINE_BATCH_DELETE_RADIO = BASE_URL + "/live/batchDeleteLive";
    // 批量取消收藏的接口
    public static final String MINE_BATCH_DELETE_COLLECTION = BASE_URL + "/live/batchCancelCollectLive";
    //设置直播的权限
    public static final String MINE_SET_LIVE_PRIVILEGE = BASE_URL + "/live/setLivePrivilege";

    //获取直播文件列表的接口
    public static final String MINE_GET_LIVE_FILE_LIST = BASE_URL + "/live/liveFileList";


    /*—————————————————————————————————————————————登录界面的方法————————————————————————————————————————————————————*/

    //手机用户注册时调用的接口
    public static final String REGISTER_URL = BASE_URL + "/user/reg";
    //修改头像时调用的接口
    public static final String MODIFY_AVATAR_URL = BASE_URL + "/user/modAvatar";
    //修改用户昵称的接口
    public static final String MODIFY_NICK_URL = BASE_URL + "/user/modNickName";
    //修改密码的接口
    public static final String MODIFY_PWD_URL = BASE_URL + "/user/modPwd";
    //退出登录的接口
    public static final String LOGOUT_URL = BASE_URL + "/user/logout";

    //会话登录接口
    public static final String SESSION_LOGIN = BASE_URL + "/user/sidLogin";

    //登录行为上报接口
    public static final String PHONE_INFO = BASE_URL + "/user/loginBehavior";

    //用户行为上报接口
    public static final String USER_BEHAVIOR = BASE_URL + "/user/behavior";

    //游客登录签名接口
    public static final String VISITOR_LOGIN_URL = BASE_URL + "/user/visitorTlsSign";

    //启动页列表接口
    public static final String START_PAGE = BASE_URL + "/startPage/getStart_pageList";


    /*————————————————————————————————————————————搜索接口的方法—————————————————————————————————————————————————*/

    public static final String SEARCH_BASE_URL = BASE_URL + "/search";
    /**
     * The search fields nest two levels: SEARCH_LABEL is BASE_URL, then "/search" from
     * SEARCH_BASE_URL, then "/label". Java rejects a forward reference by simple name in a static
     * field initializer, so SEARCH_BASE_URL must stay declared above these four fields; moving it
     * below them is a compile error. Editing SEARCH_BASE_URL's path moves all four search
     * endpoints at once.
     */
    public static final String SEARCH_LABEL = SEARCH_BASE_URL + "/label";
    /**
     * Live-room search. For any given BASE_URL the four search fields share the same prefix and
     * differ only in their last segment, for example "/search/searchLive" against
     * "/search/searchUser".
     */
    public static final String SEARCH_LIVE = SEARCH_BASE_URL + "/searchLive";
    /**
     * Takes its prefix from SEARCH_BASE_URL like its neighbours, so it changes whenever that field
     * or BASE_URL changes.
     */
    public static final String SEARCH_MIX = SEARCH_BASE_URL + "/searchMix";
    /**
     * User search; the last of the four fields derived from SEARCH_BASE_URL.
     */
    public static final String SEARCH_USER = SEARCH_BASE_URL + "/searchUser";
    //H5页面地址
    public static final String URL_AGREEMENT = BASE_WEB_URL + "/serviceAgreement.html";
    /**
     * Each URL_* value is a complete page address formed from BASE_WEB_URL alone. Moving the API,
     * payment or upload bases does not affect these pages.
     */
    public static final String URL_AUTH = BASE_WEB_URL + "/auth.html";
    /**
     * The value is a recharge page one folder deeper, under the pay folder of the web base. It is
     * not an endpoint under BASE_URL_PAY, so changing the payment base leaves this address
     * unchanged.
     */
    public static final String URL_POLICY_URL = BASE_WEB_URL + "/pay/Recharge.html";
    public static final String URL_ABOUT_US = BASE_WEB_URL + "/aboutUs.html";
    /**
     * Like the agreement, auth and about pages, this sits directly under the web base, while the
     * recharge page above is one folder lower.
     */
    public static final String URL_HELP = BASE_WEB_URL + "/help.html";

    /*—————————————————————————————————————————支付相关的接口————————————————————————————————————————————————*/
    //获取直播间打赏金额list
    public static final String GET_LIVE_PRICE_COMBOLIST = BASE_URL_PAY + "/recharge/livePriceComboList";
    //购买直播接口
    public static final String POST_BUY_LIVE = BASE_URL_PAY + "/consume/buyLive";
    //设置打赏价格接口
    public static final String POST_LIVE_PRICE_SETTING = BASE_URL_PAY + "/consume/livePriceSetting";
    //获取用户设置价格权限接口
    public static final String GET_USER_SET_PRICE_PERMISSION = BASE_URL_PAY + "/consume/userSetPricePermission";

    //获取用户直播已购买状态接口
    public static final String GET_USER_BUY_LIVE_STATUS = BASE_URL_PAY + "/consume/userBuyLiveStatus";
    //打赏
    public static final String POST_REWARD = BASE_URL_PAY + "/consume/reward";


    /*——————————————————————————————————————————购买债券项目——————————————————————————————————————————————*/
    /**
     * 是否需要付费和债券信息
     */
    public static final String POST_IS_SEND_DEBT_PROJECT = BASE_URL + "/company/isSendProject";

    /**
     * 确认购买项目的具体信息
     */
    public static final String POST_SEND_DEBT_PROJECT = BASE_URL + "/company/sendBondsProject";
    /*—————————————————————————————————————————————————资产管理—————————————————————————————————————————————*/
    /**
     * 获取我的金币
     */
    public static final String RECHARGE_PERSON_ASSET = BASE_URL_PAY + "/assetManage/asset";
    /**
     * 获取充值套餐列表
     */
    public static final String RECHARGE_COMBO_LIST = BASE_URL_PAY + "/recharge/rechargeComboList";
    /**
     * 支付宝充值订单
     */
    public static final String RECHARGE_ALI_PAY_ORDER = BASE_URL_PAY + "/recharge/aliOrderGenerate";

    /**
     * 微信充值订单
     */
    public static final String RECHARGE_WECHAT_ORDER = BASE_URL_PAY + "/recharge/wechatOrderGenerate";
    /**
     * 提现申请
     */
    public static final String RECHARGE_WITHDRAW = BASE_URL_PAY + "/assetManage/withdraw";
    /**
     * 提现历史
     */
    public static final String RECHARGE_ORDER_HISTORY = BASE_URL_PAY + "/assetManage/withdrawHistory";

    /*------------------------------------------上传图片的接口-----------------------------*/

    public static final String UPLOAD_FILE_URL = BASE_URL_UPLOAD + "/finance/oss/uploadFile";
    /**
     * Shares the upload base and the "/finance/oss" path with UPLOAD_FILE_URL and differs only in
     * its last segment. The upload base has no version segment, unlike the user and payment bases,
     * so these paths follow the host directly.
     */
    public static final String UPLOAD_IMAGE_URL = BASE_URL_UPLOAD + "/finance/oss/uploadImage";
}
