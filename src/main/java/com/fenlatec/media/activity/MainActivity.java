/*
 * Hosts the app's four tab pages in a pager that cannot be swiped, and keeps the bottom tab
 * labels, the message badge, a red dot and a sliding live-room banner in step with them. Tab taps
 * go through onClick, which calls selectTab to mark one label and then moves the pager to the same
 * index; onNewIntent does the same for a "flag" extra. Push callbacks arrive through
 * MessageListener once onCreate stores this activity in JpushReceiver.messageListener, and
 * EventBus events arrive after the registration in onCreate; onDestroy clears both. Several paths
 * fill the banner (a scene-13 push, a server guide request, the stored liveId and liveTitle), and
 * resetGuide hides it again on pause or when the user leaves the personal tab.
 */
package com.fenlatec.media.activity;

import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.umeng.socialize.UMShareAPI;
import com.fenlatec.media.R;
import com.fenlatec.media.activity.asset.AssetPresenter;
import com.fenlatec.media.activity.asset.AssetsFragment;
import com.fenlatec.media.activity.capital.CapitalFragment;
import com.fenlatec.media.activity.capital.CapitalPresenter;
import com.fenlatec.media.activity.find.LiveFragment;
import com.fenlatec.media.activity.jpushmessage.MessageActivity;
import com.fenlatec.media.activity.live.LiveActivity;
import com.fenlatec.media.activity.square.NetStatusChangedUtil;
import com.fenlatec.media.adapter.TitledFragmentAdapter;
import com.fenlatec.media.app.BaseApplication;
import com.fenlatec.media.base.BaseActivity;
import com.fenlatec.media.callback.MessageListener;
import com.fenlatec.media.common.Logger;
import com.fenlatec.media.common.ToastUtils;
import com.fenlatec.media.data.bean.GuideMessageBean;
import com.fenlatec.media.data.bean.Message;
import com.fenlatec.media.data.bean.MessageEvent;
import com.fenlatec.media.data.bean.ProfileBean;
import com.fenlatec.media.data.bean.RedDotMessage;
import com.fenlatec.media.data.bean.UserInfoBean;
import com.fenlatec.media.data.http.Global;
import com.fenlatec.media.data.http.RespCallback;
import com.fenlatec.media.data.http.live.GuideApi;
import com.fenlatec.media.data.http.live.LiveApi;
import com.fenlatec.media.db.DaoManager;
import com.fenlatec.media.db.RedDotMessageDao;
import com.fenlatec.media.dialog2.EnterLiveRoomManager;
import com.fenlatec.media.dialog2.VersionUpdateManager;
import com.fenlatec.media.fragment.PersonalCenterFragment;
import com.fenlatec.media.service.JpushReceiver;
import com.fenlatec.media.utils.ActivityStack;
import com.fenlatec.media.utils.NumberUtils;
import com.fenlatec.media.utils.SpUtils;
import com.fenlatec.media.utils.UmengUtils;
import com.fenlatec.media.utils.UserInfoUtils;
import com.fenlatec.media.views.CustomViewPager;
import com.fenlatec.media.web.ExtendsWebView;
import com.fenlatec.media.web.WebActivity;
import com.fenlatec.media.widget.AutoToolbar;
import com.fenlatec.media.widget.RedTipImageButton;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity implements View.OnClickListener,MessageListener {
    public static final int FLAG_PERSONAL = 4;
    /**
     * Row limit for each red-dot query in checkRedDotScene; with queryOffset, which stays 0 in
     * this class, only the newest 20 rows are read.
     */
    private final int PAGE_SIZE=20;
    /**
     * Tab indices double as pager positions and match the order in which onCreate adds the
     * fragments: asset 0, capital 1, live 2 (FLAG_LIVE), personal 3.
     */
    private static final int TAB_ASSET = 0;
    private static final int TAB_CAPITAL = 1;
    public static final int FLAG_LIVE = 2;
    private static final int TAB_PERSONAL=3;

    public static final String TAG = "MainActivity";

    public static final String EXIT_APP_ACTION = "EXIT_APP";
    private static int sDefaultTab = TAB_CAPITAL;
    private TitledFragmentAdapter pagerAdapter;
    private List<Fragment> fragments;
    private String[] tabTitles;
    @BindView(R.id.main_pager)
    CustomViewPager mainPager;
    @BindView(R.id.toolbar)
    AutoToolbar toolbar;
    @BindView(R.id.ib_message_center)
    RedTipImageButton ibMessageCenter;
    @BindView(R.id.ib_add_dynamic)
    ImageButton ibAddDynamic;
    @BindView(R.id.tv_asset)
    TextView mAsset;
    @BindView(R.id.tv_capital)
    TextView mCapital;
    @BindView(R.id.rl_personal)
    RelativeLayout mRlPersonal;
    @BindView(R.id.tv_personal)
    TextView mPersonal;
    @BindView(R.id.tv_live)
    TextView mLive;
    private UserInfoBean userInfo;
    private ProfileBean profile = null;
    /**
     * Label that is re-selected when login is cancelled in onActivityResult; it is never
     * reassigned here.
     */
    private int defaultTabId = R.id.tv_asset;
    /**
     * View id of the tab chosen last; it blocks the banner while the personal tab is shown and is
     * the view clicked again after a successful login.
     */
    private int currentTabId = R.id.tv_asset;
    private AssetsFragment assetsFragment;
    private LiveFragment liveFragment;
    private RedDotMessageDao redDotDao;
    private PersonalCenterFragment personalFragment; // 我的fragment
    private CapitalFragment capitalFragment;
    @BindView(R.id.iv_read_dot)
    ImageView mReadDot;
    @BindView(R.id.iv_live_guide_close)
    ImageView mGuideClose;
    private boolean ready = false;
    @BindView(R.id.ll_live_guide)
    LinearLayout mLiveGudie;
    @BindView(R.id.tv_live_guide_title)
    TextView mLiveGuideTitle;
    /**
     * Written by measureGuideWidth; the slide animations use fixed offsets rather than this width.
     */
    private int guideWidth;
    /**
     * Live room announced by the latest scene-13 push; showLiveGuide needs both liveId and
     * liveTitle to be set, and resetGuide clears them.
     */
    private long liveId;
    private String liveTitle;
    private int queryOffset=0;
    /**
     * Set only in onCreate and cleared once the delayed check in onResume has run while a tab
     * other than personal is shown, so the server guide is requested at most once per instance.
     */
    private boolean pendingGuideCheck;
    protected boolean resumed;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupStatusBar();
        setContentView(R.layout.activity_main);
        // Registration lets onMoonEvent receive MessageEvent posts on the main thread; the
        // matching unregister is in onDestroy.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        initToolbarWithBack(toolbar, false, "", false);
        toolbar.setVisibility(View.GONE);
        pendingGuideCheck=true;
        // The launch intent's deep link is handled before the pager is built, so a live room or
        // web page can open straight from the launch.
        initData();
        fragments = new ArrayList<>();
        assetsFragment = new AssetsFragment();
        capitalFragment = new CapitalFragment();
        liveFragment = new LiveFragment();
        personalFragment=new PersonalCenterFragment();
        // Insertion order fixes each fragment's pager index, and the TAB_ constants, FLAG_LIVE and
        // the flag handling in onNewIntent all rely on it.
        fragments.add(assetsFragment);
        fragments.add(capitalFragment);
        fragments.add(liveFragment);
        fragments.add(personalFragment);
        bindClickListeners();
        // onResume uses this DAO in checkRedDotScene, so it must be set here before the first
        // resume.
        redDotDao = DaoManager.getInstance(this).getSession().getRedDotMessageDao();
        ibMessageCenter.setVisibility(View.VISIBLE);

        mAsset.setSelected(true);
        // Static hook: pushes are delivered to this instance until onDestroy sets it to null.
        JpushReceiver.messageListener = this;
        // Only the TAB_CAPITAL call has an effect, and it hides the add button; the TAB_ASSET
        // branch of setAddDynamicVisible is empty.
        setAddDynamicVisible(TAB_ASSET, true);
        setAddDynamicVisible(TAB_CAPITAL, false);
        pagerAdapter = new TitledFragmentAdapter(getSupportFragmentManager(), fragments);
        mainPager.setAdapter(pagerAdapter);
        // With swiping off, pages change only through setCurrentItem calls from tab taps, intents
        // or a replayed click after login.
        mainPager.setScrollable(false);

        NetStatusChangedUtil.register();
        // Each presenter gets its fragment in the constructor; this activity keeps no reference to
        // either presenter.
        initFragmentPresenters();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The stored count takes precedence; the in-memory value is used only as the default when
        // nothing is saved under message_num.
        BaseApplication.messageNum = (int) SpUtils.get(this, "message_num", BaseApplication.messageNum);
        updateMessageBadge(BaseApplication.messageNum);

        userInfo = UserInfoUtils.getInstance(this).getCurrentUser();
        if (userInfo != null) {
           // Only users whose auto type is 1 or 2 get the red dot from the database; any other
           // user, or no user, has it hidden.
           if (userInfo.getAutoType()==1||userInfo.getAutoType()==2){
               checkRedDotScene(userInfo);
           } else{
               setReadDotVisible(false);
           }
        } else {
            setReadDotVisible(false);
        }



        resumed = true;
        if (!VersionUpdateManager.isVersionChecked()) {
            new VersionUpdateManager(this).checkUpdate(false);
        }

        // After 2000 ms, unless the personal tab is shown, first request a server guide (only
        // while the banner is GONE) and then show any live room that a push recorded, then clear
        // the one-shot flag.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() { // 切换到非个人中心tab时，且未弹出
                if (currentTabId != R.id.tv_personal && pendingGuideCheck) {
                    showGuideIfNeeded();
                    showLiveGuide();
                    pendingGuideCheck = false;
                }
            }
        }, 2000);


        // Runs on every resume, so the resume-live prompt reappears each time until the user
        // answers No.
        offerToResumeLive();


    }

    /**
     * Reads up to PAGE_SIZE of this user's red-dot rows, highest id first, and shows the dot only
     * when the newest row's scene is 15 or 16. Example: ids 9 (scene 15) and 8 (scene 3) show the
     * dot, while no rows or a newest scene of 3 leave it as it was. It never hides the dot, and
     * any query exception is swallowed.
     */
    private void checkRedDotScene(UserInfoBean userInfo) {
        try {
            List<RedDotMessage> list = redDotDao.queryBuilder()
                    .where(RedDotMessageDao.Properties.UserId.eq(userInfo.getUserid()))
                    .offset(queryOffset)
                    .limit(PAGE_SIZE)
                    .orderDesc(RedDotMessageDao.Properties.Id)
                    .list();
            if (list.size()==0){
                return;
            }
            if (list.get(0).getScene()==15||list.get(0).getScene()==16){
                setReadDotVisible(true);
            }
        } catch (Exception e) {
            // a failed query leaves the dot unchanged
        } finally {
            dismissProgress();
        }
    }

    /**
     * Shows the banner for the live room recorded by onMessage; it needs a non-null title and a
     * non-zero id, and does nothing while the banner is VISIBLE, so an earlier title and click
     * action stay.
     */
    private void showLiveGuide() {
        // 展示悬浮窗
        if ((liveId != 0 || liveTitle != null) && liveTitle != null && liveId != 0) {
            if (mLiveGudie.getVisibility() == View.GONE || mLiveGudie.getVisibility() == View.INVISIBLE) {
                mLiveGudie.setVisibility(View.VISIBLE);
                measureGuideWidth();
                slideGuideIn();
                mLiveGuideTitle.setText(liveTitle);
                // This replaces the listener set in bindClickListeners and reads the liveId field
                // at tap time rather than when the listener is set.
                mLiveGudie.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) { // 进入直播间
                        new EnterLiveRoomManager(MainActivity.this).enterLiveRoom(liveId);
                    }
                });
            }
        }
    }

    /**
     * Routes the tabs, buttons and banner views to onClick; mRlPersonal, ibAddDynamic and the
     * banner itself reach only its default branch.
     */
    private void bindClickListeners() {
        mAsset.setOnClickListener(this);
        mCapital.setOnClickListener(this);
        mLive.setOnClickListener(this);
        ibMessageCenter.setOnClickListener(this);
        ibAddDynamic.setOnClickListener(this);
        mRlPersonal.setOnClickListener(this);
        mPersonal.setOnClickListener(this);
        mGuideClose.setOnClickListener(this);
        mLiveGudie.setOnClickListener(this);
    }

    public void initFragmentPresenters() {
        new AssetPresenter(assetsFragment);
        new CapitalPresenter(capitalFragment);
    }

    /**
     * Also re-run after a successful login from onActivityResult, which handles the current
     * intent's deep link again and reloads the profile.
     */
    public void initData() {
        handleDeepLink(getIntent());
        readProfile();
    }

    /**
     * Asks the server for a guide only while the banner is GONE, not while it is INVISIBLE. Errors
     * are ignored; a reply with a non-empty title shows the banner and points its tap at that
     * reply's live id.
     */
    private void showGuideIfNeeded() {
        if (mLiveGudie.getVisibility() == View.GONE) { // 若引导为展示出来，再去调用接口请求
            GuideApi.getLiveMessageShowGuide(new RespCallback<GuideMessageBean>() {
                @Override
                public void onServerError(int responseCode, String message, GuideMessageBean responseData,
                                          int id) {
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                }

                @Override
                public void onSuccess(@Nullable GuideMessageBean response) {
                    if (response != null && !TextUtils.isEmpty(response.getTitle())) {
                        mLiveGudie.setVisibility(View.VISIBLE);
                        measureGuideWidth();
                        slideGuideIn();
                        mLiveGuideTitle.setText(response.getTitle());
                        setGuideClickAction(response);
                    }
                }
            });
        }
    }

    // 设定悬浮窗信息
    private void setGuideTitle(String title) {
        // A null title does nothing. A title longer than 13 chars is cut to its first 13 and gets
        // "...>" added; a 20-char title shows 13 chars plus "...>", and a 5-char title shows all 5
        // plus ">".
        if (title != null) {
            if (title.length() > 13) {
                String header = title.substring(0, 13);
                mLiveGuideTitle.setText(header + "...>");
            } else {
                mLiveGuideTitle.setText(title + ">");
            }
        }
    }

    // 设定点击行为
    private void setGuideClickAction(@Nullable final GuideMessageBean response) {
        // The reply is captured, so a tap enters the room id from that reply, not the liveId
        // field.
        mLiveGudie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) { // 跳转到直播间
                new EnterLiveRoomManager(MainActivity.this).enterLiveRoom(response.getLiveId());
            }
        });
    }

    /**
     * When the "living" flag is stored as true and a user is logged in, asks whether to resume the
     * stored broadcast. Yes marks the current user and starts LiveActivity with the live details
     * read from preferences. No removes the flag so the prompt stops; Yes leaves the flag stored.
     */
    public void offerToResumeLive() {
        Object living = SpUtils.get(this, "living", false);
        // SpUtils returns Object, so the stored flag is null-checked and then cast to boolean.
        if (living != null && (boolean) living && UserInfoUtils.getInstance().isLoggedIn()) {
            new android.support.v7.app.AlertDialog.Builder(this)
                    .setTitle(R.string.warm_tip)
                    .setMessage(R.string.tip_continue_live)
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            UserInfoUtils.getInstance().getCurrentUser().setIdStatus(1);
                            UserInfoUtils.getInstance().getCurrentUser().setJoinRoomWay(true);
                            Intent intent = new Intent(MainActivity.this, LiveActivity.class);
                            // Each stored value falls back to 0L or an empty string when SpUtils
                            // returns null.
                            Object liveId = SpUtils.get(MainActivity.this, "live_id", 0L);
                            intent.putExtra("live_id", liveId != null ? (long) liveId : 0L);
                            Object liveTitle = SpUtils.get(MainActivity.this, "live_title", "");
                            intent.putExtra("live_title", liveTitle != null ? (String) liveTitle : "");
                            Object shareTitle = SpUtils.get(MainActivity.this, "share_title", "");
                            intent.putExtra("share_title", shareTitle != null ? (String) shareTitle : "");
                            Object shareUrl = SpUtils.get(MainActivity.this, "share_url", "");
                            intent.putExtra("share_url", shareUrl != null ? (String) shareUrl : "");
                            Object screenShot = SpUtils.get(MainActivity.this, "screen_shot", "");
                            intent.putExtra("screen_shot", screenShot != null ? (String) screenShot : "");
                            Object createTime = SpUtils.get(MainActivity.this, "create_time", 0L);
                            intent.putExtra("create_time", createTime != null ? (long) createTime : 0L);
                            startActivity(intent);
                        }
                    }).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    SpUtils.remove(MainActivity.this, "living");
                }
            }).show();
        }
    }

    /**
     * Caches Global.getUser() in profile; it runs from initData at creation and again after login.
     */
    public void readProfile() {
            profile = Global.getUser();

    }

    /**
     * Acts only on ACTION_VIEW intents that carry data. Host openLive enters the room whose liveId
     * query value NumberUtils.toLong parses; host openEvent opens WebActivity with the url query
     * value only when ExtendsWebView.isAppUrl accepts it. Other hosts are only logged.
     */
    private void handleDeepLink(Intent intent) {
        if (null != intent) {
            String action = intent.getAction();
            if (null != action && action.equals(Intent.ACTION_VIEW)) {
                Uri uri;
                if (null != (uri = intent.getData())) {
                    Logger.logDebug(TAG, uri.toString());
                    Logger.logDebug(TAG, "scheme-->" + uri.getScheme());
                    String host = uri.getHost();
                    Logger.logDebug(TAG, "host-->" + host);
                    if (host.equals("openLive")) { // 打开直播间
                        String id = uri.getQueryParameter("liveId");
                        Logger.logDebug(TAG, "liveId-->" + id);
                        new EnterLiveRoomManager(this).enterLiveRoom(NumberUtils.toLong(id));
                    } else if (host.equals("openEvent")) {
                        String url = uri.getQueryParameter("url");
                        Logger.logDebug(TAG, "url-->" + url);
                        if (ExtendsWebView.isAppUrl(url)) {
                            Intent intent2 = new Intent(this, WebActivity.class);
                            intent2.putExtra("EXTRA_URL", url);
                            startActivity(intent2);
                        }
                        //开启活动详情页面
                    }
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, so the flag read below and later calls
        // to initData see it.
        setIntent(intent);
        handleDeepLink(intent);
        // Flags 0, 1 and 2 select the asset, capital and live tabs; a missing value reads as 5,
        // and any other value leaves the tab unchanged. Unlike onClick, this path leaves the
        // toolbar, the message button and the banner as they are.
        if (getIntent().hasExtra("flag")) {
            int flag = getIntent().getIntExtra("flag", 5);
            if (flag == 1) {
                selectTab(TAB_CAPITAL);
                currentTabId = R.id.tv_capital;
                mainPager.setCurrentItem(TAB_CAPITAL, false);
            } else if (flag == FLAG_LIVE) {
                selectTab(FLAG_LIVE);
                currentTabId = R.id.tv_live;
                mainPager.setCurrentItem(FLAG_LIVE, false);
            } else if (flag == 0) {
                selectTab(TAB_ASSET);
                currentTabId = R.id.tv_asset;
                mainPager.setCurrentItem(TAB_ASSET, false);
            }
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_asset:
                selectTab(TAB_ASSET);
                currentTabId = R.id.tv_asset;
                ibMessageCenter.setVisibility(View.VISIBLE);
                mainPager.setCurrentItem(TAB_ASSET, false);
                // Coming from the personal tab, resetGuide clears any pending banner state and
                // resets personalTabSelected.
                if (personalTabSelected) {
                    resetGuide();
                }
                break;
            case R.id.tv_capital:
                selectTab(TAB_CAPITAL);
                currentTabId = R.id.tv_capital;
                toolbar.setVisibility(View.GONE);
                ibMessageCenter.setVisibility(View.VISIBLE);
                mainPager.setCurrentItem(TAB_CAPITAL, false);
                if (personalTabSelected) {
                    resetGuide();
                }
                break;
            case R.id.tv_live:
                selectTab(FLAG_LIVE);
                currentTabId = R.id.tv_live;
                hideTitle();
                mainPager.setCurrentItem(FLAG_LIVE, false);
                toolbar.setVisibility(View.GONE);
                if (personalTabSelected) {
                    resetGuide();
                }
                break;
            case R.id.tv_personal:
                selectTab(TAB_PERSONAL);
                currentTabId = R.id.tv_personal;
                toolbar.setVisibility(View.GONE);
                // The banner is hidden at once, without sliding, because no banner is shown on the
                // personal tab.
                mLiveGudie.setVisibility(View.GONE);
                mainPager.setCurrentItem(TAB_PERSONAL, false);
                personalTabSelected = true;
                break;

            case R.id.iv_live_guide_close:
                slideGuideOut();
                break;
            case R.id.ib_message_center:
                // With no user in Global, the message button opens LoginActivity; only the message
                // page gets the slide-in transition.
                if (Global.getUser() == null) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    startActivity(new Intent(this, MessageActivity.class));
                    overridePendingTransition(R.anim.slide_in_left, 0);
                }
                break;
            default:
                break;
        }

    }

    /**
     * True from the moment the personal tab is chosen until resetGuide runs on the next tab change
     * or in onPause.
     */
    private boolean personalTabSelected = false;

    /**
     * Hides the banner without an animation and forgets the pushed live room, so showLiveGuide
     * cannot bring it back until another scene-13 push arrives.
     */
    private void resetGuide() {
        if (mLiveGudie.getVisibility() == View.VISIBLE) { // 立即隐藏
            mLiveGudie.setVisibility(View.GONE);
        }
        if (liveTitle != null && liveId != 0) {
            liveTitle = null;
            liveId = 0;
        }
        personalTabSelected = false;
    }

    /**
     * Clears all four labels first so that at most one is marked; an index outside 0 to 3 leaves
     * none selected.
     */
    private void selectTab(int index) {
        mAsset.setSelected(false);
        mCapital.setSelected(false);
        mLive.setSelected(false);
        mPersonal.setSelected(false);
        switch (index) {
            case TAB_ASSET:
                mAsset.setSelected(true);
                break;
            case TAB_CAPITAL:
                mCapital.setSelected(true);
                break;
            case FLAG_LIVE:
                mLive.setSelected(true);
                break;
            case TAB_PERSONAL:
                mPersonal.setSelected(true);
                break;
            default:
                break;
        }
    }

    private long lastBackPressTime=0;

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms close every activity in ActivityStack. Example: presses at 0
        // ms and 1500 ms exit; presses at 0 ms and 2500 ms show the hint again. Because the field
        // starts at 0, the first press always shows the hint.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            lastBackPressTime = System.currentTimeMillis();
            ToastUtils.showShort(this, "继续按返回键退出应用");
        } else {
            ActivityStack.getInstance().finishAll();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UmengUtils gets every result first and UMShareAPI gets it last, whatever the request
        // code.
        UmengUtils.onActivityResult(this, requestCode, resultCode, data);
        if (requestCode == LoginActivity.REQUEST_LOGIN) {
            if (resultCode == RESULT_OK) {
                initData();
                // Replaying the click on the remembered tab re-runs that tab's branch in onClick,
                // restoring the pager and toolbar state for the logged-in user.
                View view = findViewById(currentTabId);
                view.setSelected(true);
                this.onClick(view);
            } else { // 还原tab
                // Marks the default label as selected without clearing the others or moving the
                // pager.
                findViewById(defaultTabId).setSelected(true);
            }
        } else if (requestCode == LoginActivity.REQUEST_LOGIN_FRAGMENT) {
            // The result is forwarded to the fragment found by the tag PersonalCenterFragment's
            // simple name.
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(PersonalCenterFragment.class.getSimpleName());
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void updateMessageBadge(int size) {
        // Every target gets BaseApplication.messageNum rather than the size argument; callers set
        // the static count first, so the two agree.
        ibMessageCenter.setMessageNum(BaseApplication.messageNum);
        if (liveFragment != null) {
            liveFragment.updateMessageBadge(BaseApplication.messageNum);
        }
        if (assetsFragment != null) {
            capitalFragment.setMessageNum(BaseApplication.messageNum);
            assetsFragment.setMessageNum(BaseApplication.messageNum);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MessageEvent event) {
        // A MessageEvent whose message is 4 clears the dot and stores message_red as false, but
        // only while the dot is visible; other values are ignored.
        if (event.getMessage() == 4) {
            if (mReadDot.getVisibility() == View.VISIBLE){
                BaseApplication.messageRed=false;
                SpUtils.put(this, "message_red", BaseApplication.messageRed);
                setReadDotVisible(false);
            }
        }
    }

    private void setAddDynamicVisible(int position, boolean isVisible) {
        // Only TAB_CAPITAL changes ibAddDynamic; TAB_ASSET and any other position do nothing.
        switch (position) {
            case TAB_ASSET:
                break;
            case TAB_CAPITAL:
                ibAddDynamic.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                break;
        }
    }

    @Override
    public void onUnreadCountChanged(final int count) {
        BaseApplication.messageNum = count;
        // The count is saved under message_num before the badges update, so the next onResume
        // reloads the same value.
        SpUtils.put(this, "message_num", BaseApplication.messageNum);
        updateMessageBadge(count);
    }



    private void showGuideForMessage(final Message message) {
        // A visible banner is set GONE and then VISIBLE so that it is measured and slides in
        // again; an INVISIBLE banner matches neither branch and keeps its state, but the title and
        // tap target below are still replaced.
        if (mLiveGudie.getVisibility() == View.GONE) {
            mLiveGudie.setVisibility(View.VISIBLE);
            measureGuideWidth();
            slideGuideIn();
        } else if (mLiveGudie.getVisibility() == View.VISIBLE) {
            mLiveGudie.setVisibility(View.GONE);
            mLiveGudie.setVisibility(View.VISIBLE);
            measureGuideWidth();
            slideGuideIn();
        }
        mLiveGuideTitle.setText(message.getTitle());
        mLiveGudie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) { // 进入直播间
                new EnterLiveRoomManager(MainActivity.this).enterLiveRoom(message.getLiveId());
            }
        });
    }

    private void measureGuideWidth() {
        // Specs of 0 are UNSPECIFIED, so the measured width is the banner's natural size, whatever
        // the parent allows.
        mLiveGudie.measure(0, 0);
        guideWidth = mLiveGudie.getMeasuredWidth();
    }

    private void slideGuideIn() {
        // Animates translationX from its current value to 12 px over 400 ms.
        ObjectAnimator anim = ObjectAnimator.ofFloat(mLiveGudie, "translationX", 12);
        anim.setDuration(400);
        anim.start();
    }

    private void slideGuideOut() {
        // Moves the banner to translationX -1033 px over 400 ms without changing visibility, so
        // later checks still see VISIBLE and slideGuideIn can bring it back.
        ObjectAnimator anim = ObjectAnimator.ofFloat(mLiveGudie, "translationX", -1033);
        anim.setDuration(400);
        anim.start();
    }

    @Override
    public void onMessage(Message message) {
        // Ignored while the personal tab is shown. Scene 13 records the room and shows the banner;
        // scene 14 slides a visible banner out but keeps liveId and liveTitle until resetGuide
        // runs.
        if (currentTabId != R.id.tv_personal) {
            if (message.getScene() == 13) { // 开启直播
                liveId = message.getLiveId();
                liveTitle = message.getTitle();
                showGuideForMessage(message);
            } else if (message.getScene() == 14) { // 结束直播
                if (mLiveGudie.getVisibility() == View.VISIBLE) {
                    slideGuideOut();
                }
            }
        }
    }

    @Override
    public void onRedDotMessage(RedDotMessage message) {
        // A non-null message shows the dot and is forwarded to the personal fragment; nothing is
        // stored here, so onResume decides the dot again from the database.
        if (message != null) {
            setReadDotVisible(true);
            personalFragment.handleRedDotMessage(message);
        }
    }

    private void setReadDotVisible(boolean visible){
        if (visible){
            mReadDot.setVisibility(View.VISIBLE);
        }else {
            mReadDot.setVisibility(View.GONE);
        }
    }

    public void endLiveWithoutLogin() {
        // Ends the stored live only when live_id is above 0, sending the stored secret_code with
        // it. Only a successful call removes live_id, so after a failure, which is only logged,
        // the id stays for another attempt.
        Object liveId = SpUtils.get(this, "live_id", 0L);
        Object secretCode = SpUtils.get(this, "secret_code", "");
        if (liveId != null && secretCode != null && (long) liveId > 0) {
            LiveApi.endLiveWithoutLogin((long) liveId, (String) secretCode, new RespCallback<Object>() {
                @Override
                public void onServerError(int responseCode, String message, Object responseData, int id) {
                    Logger.logDebug(TAG, "endLiveWithoutLogin-->server error code: " + responseCode + "message: " + message);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    Logger.logDebug(TAG, "endLiveWithoutLogin-->error: " + e.getMessage());
                }

                @Override
                public void onSuccess(@Nullable Object response) {
                    Logger.logDebug(TAG, "endLiveWithoutLogin-->success");
                    SpUtils.remove(MainActivity.this, "live_id");
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the banner on pause means a pushed live room is dropped whenever this screen
        // leaves the foreground.
        resetGuide();
    }

    @Override
    protected void onDestroy() {
        // Undoes the three registrations made in onCreate: network status, the static push
        // listener and EventBus.
        super.onDestroy();
        NetStatusChangedUtil.unregister();
        JpushReceiver.messageListener = null;
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }
}
