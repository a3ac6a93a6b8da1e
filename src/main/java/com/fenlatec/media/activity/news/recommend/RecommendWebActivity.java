/*
 * Shows a web page for a news item, a banner or a research report in a WebView. It opens with an
 * animation that grows a panel from the tapped item's position and height to the full screen.
 * onCreate reads whichever bean was passed and stores its URL, size and start position; when the
 * animation set ends, loadPage runs after a delay, sets up the WebView and loads the URL. Messages
 * from the WebView arrive on messageHandler and lead to a share dialog, an organization detail
 * screen or an image viewer, and the same handler runs posted UI work. Scrolling slides the
 * toolbar and switches it between a transparent and a white style, and report pages add a download
 * button whose state lives in downloadStatus and the downloaded and fileMissing flags.
 */
package com.fenlatec.media.activity.news.recommend;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.fenlatec.media.R;
import com.fenlatec.media.activity.capital.organdetail.OrganizationDetailsActivity;
import com.fenlatec.media.app.BaseApplication;
import com.fenlatec.media.common.Logger;
import com.fenlatec.media.common.ToastUtils;
import com.fenlatec.media.base.BaseActivity;
import com.fenlatec.media.download.DownloadInfo;
import com.fenlatec.media.download.DownloadListener;
import com.fenlatec.media.download.DownloadManager2;
import com.fenlatec.media.download.DownloadTask;
import com.fenlatec.media.data.bean.BannerListBean;
import com.fenlatec.media.data.bean.NewsBean;
import com.fenlatec.media.data.bean.OrganizationListBean;
import com.fenlatec.media.data.bean.ReportBean;
import com.fenlatec.media.data.http.Global;
import com.fenlatec.media.data.http.NewsApi;
import com.fenlatec.media.data.http.RespCallback;
import com.fenlatec.media.data.http.upload.UploadUtil;
import com.fenlatec.media.db.DownloadDao;
import com.fenlatec.media.utils.SystemBarUtil;
import com.fenlatec.media.utils.NetworkUtils;
import com.fenlatec.media.utils.DialogUtils;
import com.fenlatec.media.utils.UmengUtils;
import com.fenlatec.media.utils.UserInfoUtils;
import com.fenlatec.media.utils.DisplayUtils2;
import com.fenlatec.media.utils.FileUtils;
import com.fenlatec.media.utils.FileOpenUtil;
import com.fenlatec.media.views.CommonEmptyView;
import com.fenlatec.media.web.ExtendsWebView;
import com.fenlatec.media.widget.AutoToolbar;
import com.fenlatec.media.widget.PagerEnabledSlidingPaneLayout;

import java.util.List;

import okhttp3.Call;

/**
 * 新闻详情--h5页面
 *
 */
public class RecommendWebActivity extends BaseActivity implements ExtendsWebView.OnScrollChangedListener {
    private static final String TAG = "RecommendWebActivity";
    @BindView(R.id.recommend_toolbar)
    AutoToolbar mToolbar;

    @BindView(R.id.web_view_news)
    ExtendsWebView mWebViewNews;

    @BindView(R.id.slidingpanellayout)
    PagerEnabledSlidingPaneLayout mSlidingpanellayout;

    @BindView(R.id.progress_bar)
    ProgressBar mProgressbar;

    @BindView(R.id.empty_view)
    CommonEmptyView mEmptyView;

    @BindView(R.id.ib_recommend_back)
    ImageButton mBack;

    @BindView(R.id.view_line)
    View mViewLine;

    @BindView(R.id.title_text)
    TextView mTitleText;

    @BindView(R.id.download)
    ImageView mDownloadButton;

    @BindView(R.id.tv_look_file)
    TextView mLookFile;

    @BindView(R.id.iv_share)
    ImageView mShare;

    @BindView(R.id.rel_view)
    RelativeLayout mRelView;

    /**
     * Window decor view; onCreate gives it a mask color behind the growing panel, and loadPage
     * makes it transparent once the page starts loading.
     */
    View decorView;

    /**
     * Intent extra keys; onCreate checks them in the order news, banner, report and uses the first
     * one that holds a bean.
     */
    public static final String EXTRA_BANNER_BEAN = "banner_bean";
    public static final String EXTRA_NEWS_BEAN = "news_bean";

    /**
     * The value under this key is read as a ReportBean, and it is the only source that fills
     * fileUrl, fileName and fileType.
     */
    public static final String EXTRA_ORGAN_BEAN = "organ_bean";

    /**
     * Created on the first MSG_ORGAN_SELECTED message and refilled on each later one before it is
     * sent to OrganizationDetailsActivity.
     */
    private OrganizationListBean.OrganListBean organBean;

    private ReportBean reportBean;

    /**
     * Last non-null title from ChromeClient.onReceivedTitle; it is shown in the toolbar once
     * scrollY reaches 408 or more.
     */
    private String pageTitle;

    /**
     * Counts the redirects handled in WebClient.shouldOverrideUrlLoading that were not link taps;
     * a second one finishes the activity.
     */
    private int redirectCount = 0;
    /**
     * True while the entrance animation set runs. It blocks a second start of the animation and
     * makes onBackPressed ignore a press that the WebView cannot consume.
     */
    private boolean isAnimating;
    private boolean exiting;
    /**
     * Size of the tapped item, used as the panel's starting layout size; height is also the start
     * value of the height animation. For a banner the width is the screen width.
     */
    private int width, height;
    /**
     * Start translationY of the panel, the item's Y minus 25; the animation moves it from here to
     * 0.
     */
    private float startY;
    /**
     * How far the toolbar is slid up, kept between 0 and toolbarHeight by onWebViewScrollChanged;
     * the toolbar's translationY is set to its negative.
     */
    private int toolbarOffset = 0;
    /**
     * Running sum of scroll deltas; below 408 the toolbar stays transparent and untitled.
     */
    private int scrollY = 0;
    /**
     * An empty or null url makes loadPage call showPageNotFound instead of loading anything.
     */
    private String url = "";
    /**
     * -1 means there is no news id. Banners set it and report pages keep it, and loadPage calls
     * postBrowseNews only when it differs from -1.
     */
    private Long newsId = -1l;
    private List<DownloadInfo> downloadItems;
    /**
     * Download state codes: 1 started, 2 in progress, 4 error, 5 complete, all set by
     * downloadFile's listener; refreshDownloadState also sets 5 for a finished record. -1 means
     * nothing has happened yet. The download button starts a download only at -1, retries at 4,
     * opens the file at 5 and does nothing at 1 or 2.
     */
    private int downloadStatus = -1;
    /**
     * Set by onStart and onProgress; together with downloadStatus it keeps a second tap from
     * starting another download.
     */
    private boolean downloadStarted = false;
    /**
     * Report file data, set only when the report bean was passed; a fileUrl of "0" marks a report
     * with no file.
     */
    String fileUrl = null;
    String fileName = null;
    String fileType = null;
    /**
     * Becomes true when the database holds a finished record or when onComplete fires. It selects
     * the look-file icon and, in the white toolbar, swaps the download button for mLookFile.
     */
    private boolean downloaded = false;
    /**
     * Set when fileUrl is "0"; both toolbar styles then keep the download button hidden.
     */
    private boolean fileMissing = false;
    private boolean isNewsPage = false;//是否是banner和新闻


    /**
     * Reads the extras before the animation because playEntranceAnimation uses width, height and
     * startY at once. messageHandler is a field initializer, so it already exists when it is
     * handed to the WebView here. Example: a news item at y 300 with height 200 starts at
     * translationY 275 and 200 high.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_web);
        decorView = getWindow().getDecorView();
        decorView.setBackgroundColor(ContextCompat.getColor(this, R.color.viewfinder_mask));

        disableOverhang(mSlidingpanellayout);
        mToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));

        NewsBean newsBean = getIntent().getParcelableExtra(EXTRA_NEWS_BEAN);
        BannerListBean.BannerBean banner = getIntent().getParcelableExtra(EXTRA_BANNER_BEAN);
        reportBean = getIntent().getParcelableExtra(EXTRA_ORGAN_BEAN);
        mWebViewNews.setOutHandler(messageHandler);
        mWebViewNews.setOnScrollChangedListener(this);
        if (newsBean != null) {
            isNewsPage = true;
            url = newsBean.getTarget();
            newsId = newsBean.getNewsId();
            width = newsBean.getWidth();
            height = newsBean.getHeight();
            startY = newsBean.getY() - 25;
        } else if (banner != null) {
            isNewsPage = true;
            url = banner.getTarget();
            newsId = -1l;
            width = DisplayUtils2.getScreenWidth();
            height = banner.getHeight();
            startY = banner.getY() - 25;
        } else if (reportBean != null) { //机构榜研报下载
            url = reportBean.getTarget();
            fileUrl = reportBean.getFileUrl();
            fileName = reportBean.getFileName();
            fileType = reportBean.getFileType();
            width = reportBean.getWidth();
            height = reportBean.getHeight();
            startY = reportBean.getY() - 25;
        }
        playEntranceAnimation();
    }

    /**
     * 修改沉浸式状态栏
     */
    private void setLightStatusBar() {
        // On API 23 and up, makes the status bar white with SYSTEM_UI_FLAG_LIGHT_STATUS_BAR so its
        // icons draw dark, and lets content lay out beneath it; older versions are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.white));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    /**
     * Runs 500 ms after the entrance animation and again from the network error view's retry. It
     * restyles the toolbar and sets the listeners, then either shows the error view or loads the
     * URL into the WebView.
     */
    private void loadPage() {
        if (mToolbar == null) {
            return;
        }
        // The toolbar starts transparent with the round-background icons; onWebViewScrollChanged
        // switches styles later.
        mToolbar.setVisibility(View.VISIBLE);
        mToolbar.setBackgroundColor(ContextCompat
                .getColor(this, R.color.transparent));
        mBack.setVisibility(View.VISIBLE);
        mBack.setImageResource(R.mipmap.live_back);
        mShare.setVisibility(View.VISIBLE);
        // Report pages only. A fileUrl of "0" hides the download button for good. A URL containing
        // "http", which also matches https, shows the button and checks the database for a
        // finished download. Anything else hides the button.
        if (!isNewsPage) {
            if (fileUrl.equals("0")) {
                fileMissing = true;
                mDownloadButton.setVisibility(View.GONE);
            } else if (fileUrl.contains("http") || fileUrl.contains("https")) {
                mDownloadButton.setVisibility(View.VISIBLE);
                refreshDownloadState();
            } else {
                mDownloadButton.setVisibility(View.GONE);
            }
        }
        setClickListeners();
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Without network, the error view's retry calls loadPage again, so this method can run
        // more than once and reassigns its listeners each time.
        if (!NetworkUtils.isNetworkAvailable(BaseApplication.getAppContext())) {
            ToastUtils.showShort(BaseApplication.getAppContext(), "网络不可用");
            showNetworkError();
            return;
        } else if (mEmptyView.getVisibility() == View.VISIBLE) {
            mEmptyView.setVisibility(View.GONE);
        }
        // loadPage runs delayed, and onDestroy nulls the progress bar and WebView, so each step
        // stops at a null view.
        if (mProgressbar == null) {
            return;
        }
        mProgressbar.setVisibility(View.VISIBLE);
        if (decorView == null) {
            return;
        }
        // With the page about to load, the mask color behind the panel is cleared.
        decorView.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        if (mWebViewNews == null) {
            return;
        } else if (TextUtils.isEmpty(url)) {
            showPageNotFound();
        } else {
            WebSettings settings = mWebViewNews.getSettings();
            settings.setSupportZoom(true);
            settings.setDisplayZoomControls(false);
            settings.setDefaultTextEncodingName("UTF-8");
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setBlockNetworkImage(false);
            settings.setDomStorageEnabled(true);
            mWebViewNews.loadUrl(url);
            // Both clients replace any set before, so a retry through loadPage does not stack
            // them.
            mWebViewNews.setWebViewClient(new WebClient());
            mWebViewNews.setWebChromeClient(new ChromeClient());
            // 上报新闻浏览记录
            if (newsId != -1 && Global.getUserId() != 0) {
                postBrowseNews();
            }
        }
    }

    /**
     * Extends the base immersion setup: the status bar is placed over R.id.top_view and uses dark
     * text.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.statusBarView(R.id.top_view)
                .statusBarDarkFont(true,0.2f)
                .init();
    }

    /**
     * Only for a logged-in user (id not 0). It reads that user's download records, and when a
     * record with the same URL has status 5, it shows the look-file icon and sets downloaded and
     * downloadStatus to 5, so a later tap opens the file instead of downloading again. Records
     * with other statuses leave downloadStatus unchanged.
     */
    private void refreshDownloadState() {
        if (Global.getUserId() != 0) {
            DownloadManager2 manager = DownloadManager2.getInstance(getApplicationContext());
            List<DownloadInfo> list = manager.getDownloadDao().queryBuilder().where(DownloadDao.Properties.UserId.eq(Global.getUserId())).list();
            // With no records the button stays visible with its current icon.
            if (list.size() == 0) {
                mDownloadButton.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getUrl() != fileUrl) {
                    mDownloadButton.setVisibility(View.VISIBLE);
                }
                if (TextUtils.equals(fileUrl, list.get(i).getUrl())) {
                    if (list.get(i).getStatus() == 5) {
                        mDownloadButton.setVisibility(View.VISIBLE);
                        mDownloadButton.setImageResource(R.mipmap.icon_lookfile);
                        downloaded = true;
                        downloadStatus = 5;
                    }
                }
            }
        }
    }

    /**
     * Wires the download, look-file and share buttons; it is called from loadPage, so each retry
     * replaces the same three listeners.
     */
    private void setClickListeners() {
        mDownloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out user is sent to login, and the tap does nothing else.
                if (!UserInfoUtils.getInstance((Context) RecommendWebActivity.this).isLoggedIn()) {
                    //跳转至登录界面
                    UserInfoUtils.openLogin(RecommendWebActivity.this);
                } else {
                    // Example: the first tap, with status -1 and both flags false, starts the
                    // download. A tap while status is 1 or 2 falls through all branches. After
                    // onError sets 4, the next tap retries.
                    if (downloadStatus == -1 && !downloadStarted && !downloaded) {
                        showToast("开始下载");
                        if (!downloadStarted) {
                            downloadFile(fileUrl, fileName);
                        }
                    } else if (downloadStatus == 4) {
                        showToast("重新下载");
                        downloadFile(fileUrl, fileName);
                    } else if (downloadStatus == 5) {
                        openDownloadedFile(fileType, fileName);
                    }
                }
            }
        });

        mLookFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDownloadedFile(fileType, fileName);
            }
        });

        // Runs the page's JavaScript function webShare() through messageHandler; the share dialog
        // itself is shown from messageHandler on MSG_SHARE.
        mShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                messageHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mWebViewNews.loadUrl("javascript:webShare()");
                    }
                });
            }
        });
    }

    /**
     * Builds the path as download dir + "/" + fileName and starts the matching viewer intent for
     * PDF, Word, PPT or Excel; any other type does nothing. Any exception, such as startActivity
     * finding no app for the intent, leads to showOpenFailDialog.
     */
    private void openDownloadedFile(String fileType, String fileName) {
        try {
            if (fileType.equals("PDF")) {
                Intent intent = FileOpenUtil.getPdfFileIntent(FileUtils.getDownloadDir() + "/" + fileName);
                startActivity(intent);
            } else if (fileType.equals("Word")) {
                Intent intent = FileOpenUtil.getWordFileIntent(FileUtils.getDownloadDir() + "/" + fileName);
                startActivity(intent);
            } else if (fileType.equals("PPT")) {
                Intent intent = FileOpenUtil.getPptFileIntent(FileUtils.getDownloadDir() + "/" + fileName);
                startActivity(intent);
            } else if (fileType.equals("Excel")) {
                Intent intent = FileOpenUtil.getExcelFileIntent(FileUtils.getDownloadDir() + "/" + fileName);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showOpenFailDialog();
        }
    }

    /**
     * The dialog is shown before its window content is replaced with pop_file_no_open, and the
     * button is looked up only after that, so it comes from the new layout; its only action is
     * dismissing the dialog.
     */
    private void showOpenFailDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        if (dialog.getWindow() != null) {
            dialog.show();
            dialog.getWindow().setContentView(R.layout.pop_file_no_open);
            Button btn_sure = (Button) dialog.findViewById(R.id.btn_sure);
            if (btn_sure != null) {
                btn_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        }
    }

    /**
     * Starts a download through UploadUtil with a fresh DownloadTask and maps the listener
     * callbacks to downloadStatus; onAdded and onCancel change nothing.
     */
    private void downloadFile(String fileUrl, String fileName) {
        DownloadTask task = new DownloadTask();
        UploadUtil.downloadFile(fileUrl, fileName, task, new DownloadListener() {
            @Override
            public void onAdded(DownloadTask task) {
            }

            @Override
            public void onStart(DownloadTask task) {
                downloadStatus = 1;
                downloadStarted = true;
            }

            @Override
            public void onProgress(DownloadTask task) {
                downloadStatus = 2;
                downloadStarted = true;
            }

            @Override
            public void onCancel(DownloadTask task) {
            }

            @Override
            public void onComplete(DownloadTask task) {
                // The UI changes are posted to messageHandler so they run on its thread rather
                // than the listener's. The dialog is shown only while the activity is not
                // finishing, and a delayed post dismisses it after 2000 ms; status 5 makes the
                // next tap open the file.
                messageHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        downloaded = true;
                        mDownloadButton.setImageResource(R.mipmap.icon_lookfile);
                        final AlertDialog dialog = new AlertDialog.Builder(RecommendWebActivity.this).create();
                        dialog.setTitle("下载成功!");
                        dialog.setMessage("您还可在'我的>文档管理'查看");
                        if (!isFinishing()) {
                            dialog.show();
                        }
                        downloadStatus = 5;
                        messageHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                            }
                        }, 2000);
                    }
                });
            }

            @Override
            public void onError(DownloadTask task, int error) {
                // Status 4 lets the next tap on the download button retry.
                downloadStatus = 4;
            }
        });
    }


    /**
     * 显示该页面未存在
     */
    private void showPageNotFound() {
        // Only logs; the WebView stays empty and the progress bar is left as it is.
        Logger.logVerbose(TAG, "showError: 页面不存在");
    }

    /**
     * 处理网页发来的消息
     */
    private Handler messageHandler = new Handler(new Handler.Callback() {
        // Returning true from a Handler.Callback stops the Handler's own handleMessage. Here that
        // happens only when a message's Bundle is null, and every other path returns false.
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case ExtendsWebView.MSG_SHARE:
                    Bundle shareBundle = (Bundle) msg.obj;
                    if (shareBundle == null) {
                        return true;
                    }
                    // The Bundle keys title, content, cover and contentUrl feed the share dialog;
                    // the callback set next has empty methods, so share results change nothing
                    // here.
                    DialogUtils.showSimpleDialog(RecommendWebActivity.this, shareBundle.getString("title"), shareBundle.getString("content"),
                            shareBundle.getString("cover"), shareBundle.getString("contentUrl"), false, 0, 0);
                    DialogUtils.setCallback(new UmengUtils.ShareCallback() {
                        @Override
                        public void onShareStart(SHARE_MEDIA platform) {

                        }

                        @Override
                        public void onShareSuccess(SHARE_MEDIA platform) {

                        }

                        @Override
                        public void onShareError(SHARE_MEDIA platform) {

                        }

                        @Override
                        public void onShareCancel(SHARE_MEDIA platform) {

                        }
                    });
                    return false;
                case ExtendsWebView.MSG_ORGAN_SELECTED:
                    Bundle organBundle = (Bundle) msg.obj;
                    if (organBundle == null) {
                        return true;
                    }
                    // Opening the organization detail screen also finishes this page.
                    Intent intent = new Intent(RecommendWebActivity.this, OrganizationDetailsActivity.class);
                    // organBean is reused across messages. Only the six fields read from the
                    // organBundle are overwritten each time, and "industry" fills the recent-investment
                    // field.
                    if (organBean == null) {
                        organBean = new OrganizationListBean.OrganListBean();
                    }
                    organBean.setOrganId(organBundle.getInt("organId"));
                    organBean.setOrganName(organBundle.getString("organName"));
                    organBean.setIntro(organBundle.getString("intro"));
                    organBean.setOrganImg(organBundle.getString("organImg"));
                    organBean.setOrganType(organBundle.getInt("organType"));
                    organBean.setRecentInvestment(organBundle.getString("industry"));
                    intent.putExtra("big_organ_bean", organBean);
                    RecommendWebActivity.this.startActivity(intent);
                    finish();
                    return false;
                // The message object is a ready Intent; a null one is ignored.
                case ExtendsWebView.MSG_SHOW_IMAGES:
                    Intent imagesIntent = (Intent) msg.obj;
                    if (imagesIntent != null) {
                        RecommendWebActivity.this.startActivity(imagesIntent);
                    }
                    return false;
                default:
                    break;
            }
            return false;
        }
    });


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed and nulled here, and the progress bar only when the WebView was
        // still set. Delayed loadPage calls that land after this stop at their null checks.
        if (mWebViewNews != null) {
            mWebViewNews.destroy();
            mWebViewNews = null;
            if (mProgressbar != null) {
                mProgressbar = null;
            }
        }
    }

    /**
     * Each press goes back one step in the WebView history while there is one. Only after that
     * does the activity close, and not while the entrance animation runs, so a press during the
     * animation is dropped. exiting is set on every press.
     */
    @Override
    public void onBackPressed() {
        exiting = true;
        if (mWebViewNews.canGoBack()) {
            mWebViewNews.goBack();
        } else if (!isAnimating) {
            super.onBackPressed();
        }
    }

    /**
     * Shows the empty view's error state; a retry that finds the network back hides the view
     * again.
     */
    private void showNetworkError() {
        //网络出错界面
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyView.showErrorState();
        mEmptyView.setTryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecommendWebActivity.this.loadPage();
            }
        });
    }

    /**
     * Runs again only once isAnimating is false. The panel is first sized to the item's width and
     * height with its pivot at the top-left. anim1 holds it at startY for 250 ms, then anim2 moves
     * it to 0 while anim4 grows its height to the real screen height, both over 250 ms, so the
     * entrance takes 500 ms. Example: with startY 275 and height 200 on a 1920 screen, the panel
     * stays still for 250 ms, then rises to 0 while growing from 200 to 1920.
     */
    private void playEntranceAnimation() {
        if (!isAnimating) {
            isAnimating = true;
            float screenHeight = DisplayUtils2.getRealScreenHeight();
            final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mSlidingpanellayout.getLayoutParams();
            lp.width = width;
            lp.height = height;
            mSlidingpanellayout.setLayoutParams(lp);
            mSlidingpanellayout.setPivotX(0);
            mSlidingpanellayout.setPivotY(0);
            ObjectAnimator anim1 = ObjectAnimator.ofFloat(mSlidingpanellayout, "translationY", startY, startY);
            anim1.setDuration(250);
            ObjectAnimator anim2 = ObjectAnimator.ofFloat(mSlidingpanellayout, "translationY", startY, 0);
            anim2.setDuration(250);

            // Height is applied in the update listener by writing the animated int into the layout
            // params on each frame; the width stays at the item's width.
            ObjectAnimator anim4 = ObjectAnimator.ofInt(mSlidingpanellayout, "height_Y", height, (int) screenHeight);
            anim4.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mSlidingpanellayout.getLayoutParams();
                    int yValue = (int) animation.getAnimatedValue("height_Y");
                    lp.height = yValue;
                    mSlidingpanellayout.setLayoutParams(lp);
                }
            });
            anim4.setDuration(250);
            AnimatorSet set = new AnimatorSet();
            // anim1 runs first, then anim2 and anim4 start together.
            set.play(anim2).with(anim4).after(anim1);
            set.addListener(new AnimatorListenerAdapter() {
                // The panel is white while it grows and turns transparent at the end, when
                // isAnimating is cleared.
                @Override
                public void onAnimationStart(Animator animation) {
                    mSlidingpanellayout.setBackgroundColor(ContextCompat
                            .getColor(RecommendWebActivity.this, R.color.white));
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mSlidingpanellayout.setBackgroundColor(ContextCompat
                            .getColor(RecommendWebActivity.this, R.color.transparent));
                    isAnimating = false;
                    // loadPage, which sets up and loads the page, runs 500 ms after the panel
                    // reaches full size.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            RecommendWebActivity.this.loadPage();
                        }
                    }, 500);
                }
            });
            set.start();
        }
    }

    /**
     * Scroll handling runs as a post on messageHandler. dy is the vertical change, positive when
     * scrolling down, and toolbarHeight includes the status bar. Example with toolbarHeight 80: dy
     * 30 from offset 0 gives offset 30, translationY -30 and a hidden line. Scrolling up by 20
     * from offset 80 lowers the offset to 60, sets translationY -60 and switches to the white
     * toolbar.
     */
    @Override
    public void onWebViewScrollChanged(int l, int t, int oldl, int oldt) {
        final int dy = t - oldt;
        final int toolbarHeight = mToolbar.getHeight() + SystemBarUtil.getStatusBarHeight(this);
        messageHandler.post(new Runnable() {
            @Override
            public void run() {
                if (toolbarOffset <= toolbarHeight) {
                    toolbarOffset += dy;
                    if (dy >= 1 && mToolbar.getTranslationY() > -toolbarHeight) {
                        mToolbar.setTranslationY(-toolbarOffset);
                        if (mViewLine.getVisibility() == View.VISIBLE) {
                            mViewLine.setVisibility(View.GONE);
                        }
                    }
                    // Capping at toolbarHeight keeps the offset within the range an upward scroll
                    // has to undo.
                    if (toolbarOffset > toolbarHeight) {
                        toolbarOffset = toolbarHeight;
                    }
                }

                if (dy <= -1 && mToolbar.getTranslationY() <= 0) {
                    // The clamp at 0 keeps the toolbar from moving below its resting position.
                    if (toolbarOffset < 0) {
                        toolbarOffset = 0;
                    }
                    mToolbar.setTranslationY(-toolbarOffset);
                    showLightToolbar();
                }
                // scrollY sums every dy. Example: scrolling down 300 then 150 gives 450, so the
                // page title replaces the blank one; back below 408, the transparent style
                // returns.
                scrollY += dy;
                if (scrollY < 408) {
                    showTransparentToolbar();
                } else {
                    setToolbarTitle(pageTitle);
                }
            }
        });
    }

    /**
     * White toolbar style, shown on upward scrolls: divider visible and dark icons. On report
     * pages the download area shows nothing when fileMissing, the look-file text once downloaded,
     * and the download icon otherwise.
     */
    private void showLightToolbar() {
        mViewLine.setVisibility(View.VISIBLE);
        mToolbar.setBackgroundColor(ContextCompat
                .getColor(this, R.color.white));
        if (!isNewsPage) {
            if (fileMissing) {
                mDownloadButton.setVisibility(View.GONE);
            } else if (downloaded) {
                mDownloadButton.setVisibility(View.GONE);
                mLookFile.setVisibility(View.VISIBLE);
            } else {
                mDownloadButton.setVisibility(View.VISIBLE);
                mDownloadButton.setImageResource(R.mipmap.icon_download);
            }
        }
        mShare.setImageResource(R.mipmap.icon_share_no_bg);
        mBack.setImageResource(R.mipmap.icon_back_new);
    }

    /**
     * Transparent style for the top of the page: no divider, no look-file text, round-background
     * icons and a blank title. On report pages the download button stays visible unless
     * fileMissing, with the look-file icon once downloaded.
     */
    private void showTransparentToolbar() {
        mViewLine.setVisibility(View.GONE);
        mToolbar.setBackgroundColor(ContextCompat
                .getColor(this, R.color.transparent));
        mLookFile.setVisibility(View.GONE);
        if (!isNewsPage) {
            if (fileMissing) {
                mDownloadButton.setVisibility(View.GONE);
            } else {
                mDownloadButton.setVisibility(View.VISIBLE);
                if (downloaded) {
                    mDownloadButton.setImageResource(R.mipmap.icon_lookfile);
                } else {
                    mDownloadButton.setImageResource(R.mipmap.icon_down_circle_bg);
                }
            }
        }
        mBack.setImageResource(R.mipmap.live_back);
        mShare.setImageResource(R.mipmap.icon_share_circle_bg);
        setToolbarTitle(" ");
    }

    /**
     * Routes navigation. URLs that ExtendsWebView.openOutside handles are consumed. Navigations
     * whose hit test has no extra are loaded by hand and counted. Everything else gets the default
     * handling. onPageFinished hides the progress bar while it still exists.
     */
    public class WebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (ExtendsWebView.openOutside(RecommendWebActivity.this, url)) {
                return true;
            }
            // 非用户点击的跳转，第二次时关闭页面
            if (view.getHitTestResult().getExtra() == null) {
                // http and https URLs are loaded here by hand; a tapped link is left to the WebView.
                if (url.contains("http:") || url.contains("https:")) {
                    mWebViewNews.loadUrl(url);
                }
                redirectCount++;
                if (redirectCount > 1) {
                    finish();
                }
                return true;
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
        }

        /**
         * API 21+ variant that passes the request's URL to the string version, so both paths share
         * redirectCount.
         */
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }

        /**
         * Only logs the error code before the default handling; no error view is shown for load
         * errors.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            Logger.logVerbose(TAG, "onReceivedError: errorCode=: " + errorCode);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        /**
         * API 23+ variant that converts the error and request to the older signature, so both
         * versions end in the same logging.
         */
        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request,
                                    WebResourceError error) {
            Logger.logVerbose(TAG, "onReceivedError:view ");
            onReceivedError(view, error.getErrorCode(), error.getDescription().toString(),
                    request.getUrl().toString());
        }

        /**
         * Logs the HTTP status, then uses the default handling.
         */
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceivedHttpError(WebView view,
                                        WebResourceRequest request, WebResourceResponse errorResponse) {
            Logger.logVerbose(TAG, "onReceivedHttpError: code=:" + errorResponse.getStatusCode());
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (mProgressbar != null) {
                mProgressbar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reports that the current user viewed newsId; each outcome is only logged. loadPage calls it
     * only for a known news id and a user id other than 0.
     */
    public void postBrowseNews() {
        NewsApi.postBrowseNews(Global.getUserId(), newsId, new RespCallback<Object>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.logExceptionWithMessage(TAG, "onError: code=:", e);
            }

            @Override
            public void onSuccess(@Nullable Object data) {
                Logger.logVerbose(TAG, "onSuccess: ");
            }

            @Override
            public void onServerError(int code, String msg, Object result, int id) {
                Logger.logVerbose(TAG, "onServerError:code:  " + code);
            }
        });
    }

    /**
     * After the base handling, every result is passed on to UmengUtils.onActivityResult.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UmengUtils.onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * Drives the progress bar from load progress and records the page title for the scrolled
     * toolbar.
     */
    private class ChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // 0 shows the bar, 100 and above hide it, and the value is set on every call.
            if (newProgress == 0) {
                mProgressbar.setVisibility(View.VISIBLE);
            } else if (newProgress >= 100) {
                mProgressbar.setVisibility(View.GONE);
            }
            mProgressbar.setProgress(newProgress);
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

            // A null title keeps the previous one.
            if (title != null) {
                pageTitle = title;
            }
        }
    }
}
