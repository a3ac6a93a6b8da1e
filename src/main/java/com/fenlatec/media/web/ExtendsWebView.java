/*
 * A WebView with JavaScript on, zoom without on-screen controls, and network images held back
 * until the first page reaches 100 percent progress. Page JavaScript calls the JsBridge object
 * registered as sendToApp; most bridge calls become Messages sent to the outHandler the host sets,
 * while UI work is posted to a main-looper handler. UrlWebViewClient keeps links to app hosts
 * inside this view and sends other http(s) links to the browser. ProgressWebChromeClient drives
 * the progress listener, an optional SwipeRefreshLayout and the title view. release, also run by
 * destroy, drops the handlers, both clients, the bridge and the listeners.
 */
package com.fenlatec.media.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.fenlatec.media.activity.LoginActivity;
import com.fenlatec.media.activity.live.CreateLiveActivity;
import com.fenlatec.media.activity.mine.MineCarteActivity;
import com.fenlatec.media.activity.square.PictureScaleActivity;
import com.fenlatec.media.app.BaseApplication;
import com.fenlatec.media.common.Logger;
import com.fenlatec.media.data.bean.PictureTransitionBean;
import com.fenlatec.media.data.http.Global;
import com.fenlatec.media.dialog2.EnterLiveRoomManager;
import com.fenlatec.media.utils.NumberUtils;
import com.fenlatec.media.utils.PhotoUtils;
import com.fenlatec.media.utils.UserInfoUtils;

import java.util.ArrayList;

public class ExtendsWebView extends WebView {

    /**
     * 发给Handler的消息类型
     */
    public static final int MSG_PAGE_FINISHED = 240;
    public static final int MSG_SHOW_SHARE = 241;
    public static final int MSG_HIDE_SHARE = 242;
    public static final int MSG_UPLOAD_IMAGE = 243;
    public static final int MSG_SHARE = 244;
    public static final int MSG_ORGAN_SELECTED = 245;
    public static final int MSG_SHOW_IMAGES = 246;
    private static final String TAG = "ExtendsWebView";
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * True from init until the first progress of 100 unblocks network images; it is never set
     * back, so later pages in this view load images at once.
     */
    private boolean imagesBlocked;
    /**
     * The caller's context, kept apart from the application context that WebView itself receives;
     * bridge methods test it for Activity before they start screens or dialogs.
     */
    private Context context;

    public ExtendsWebView(Context context) {
        // WebView gets the application context, while init stores the caller's context for use by
        // the bridge.
        super(context.getApplicationContext());
        init(context);
    }

    public ExtendsWebView(Context context, AttributeSet attrs) {
        super(context.getApplicationContext(), attrs);
        init(context);
    }

    public ExtendsWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context.getApplicationContext(), attrs, defStyle);
        init(context);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init(Context context) {
        this.context = context;
        WebSettings mWebSettings = this.getSettings();
        mWebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setDatabaseEnabled(true);
        // The app cache (setAppCachePath/setAppCacheEnabled) is gone from SDK 33 on; DOM storage and the HTTP cache stay.
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setDefaultTextEncodingName("utf-8");
        // Held back until ProgressWebChromeClient sees progress 100, so page text can show before
        // images are fetched.
        mWebSettings.setBlockNetworkImage(true);
        //支持缩放
        mWebSettings.setSupportZoom(true);
        // 设置内置的缩放控件,
        mWebSettings.setBuiltInZoomControls(true);
        // 隐藏缩放控件
        mWebSettings.setDisplayZoomControls(false);

        mWebSettings.setTextZoom(100);
        //支持内容重新布局
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

        //加载完网页后再放开图片加载
        imagesBlocked = true;
        // On KitKat and later, images load automatically from the start; on older versions loading
        // stays off until UrlWebViewClient.onPageFinished turns it on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebSettings.setLoadsImagesAutomatically(true);
        } else {
            mWebSettings.setLoadsImagesAutomatically(false);
        }
        // These two clients route links and report progress; a host that later calls
        // setWebViewClient replaces UrlWebViewClient and its link routing.
        this.setWebChromeClient(new ProgressWebChromeClient());
        this.setWebViewClient(new UrlWebViewClient());
        //供web端call的接口
        this.addJavascriptInterface(new JsBridge(), "sendToApp");

    }


    private TextView titleView;


    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    @Override
    public void destroy() {
        release();
        super.destroy();
    }

    /**
     * Cuts every link back to the host: pending messages on both handlers, the outHandler
     * reference, both clients, the sendToApp bridge and the parent view, then clears history.
     * titleView is cleared only when a progress listener was set. After this, bridge calls that
     * need outHandler send nothing.
     */
    public void release() {
        if (scrollListener != null) {
            scrollListener = null;
        }
        if (outHandler != null) {
            outHandler.removeCallbacksAndMessages(null);
            outHandler = null;
        }
        if (mainHandler != null) {
            // Removing pending runnables keeps bridge work already posted to the main thread, such
            // as the picker dialog or room entry, from running after release.
            mainHandler.removeCallbacksAndMessages(null);
        }
        setWebViewClient(null);
        setWebChromeClient(null);
        this.removeJavascriptInterface("sendToApp");
        ViewGroup parent = (ViewGroup) this.getParent();
        if (parent != null) {
            parent.removeView(ExtendsWebView.this);
        }
        removeAllViews();
        setTag(null);
        clearHistory();
        if (progressListener != null) {
            progressListener = null;
            titleView = null;
        }
    }


    // 源头:监听滚动距离
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (scrollListener != null) {
            scrollListener.onWebViewScrollChanged(l, t, oldl, oldt);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stores the touch point 30 px above the finger, and loadImagesUrl uses it as the
                // vertical start of the picture transition; for example, a touch at y=500 stores
                // 470.
                touchStartY = event.getY() - 30;
                break;
            default:
                break;
        }

        return super.onTouchEvent(event);
    }


    private float touchStartY;
    private Handler outHandler;
    /**
     * Bound to the main looper because JavascriptInterface methods run on a WebView background
     * thread; bridge work that touches the UI is posted here.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public void setOutHandler(Handler outHandler) {
        this.outHandler = outHandler;
    }

    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;
        // Pull-to-refresh reloads the page; ProgressWebChromeClient switches the spinner off once
        // progress reaches 100.
        this.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ExtendsWebView.this.swipeRefreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        reload();
                    }
                });

            }
        });
    }

    /**
     * 当前页面加载进度变化的监听器
     */
    interface OnProgressChangeListener {//让外层类自己 实现
        void onProgressChanged(WebView view, int progress);
    }

    /**
     * Whether the url is a web page of the app's own hosts (under .example, or the server that
     * {@link BaseApplication#SERVER_PROPERTY} sets), which may see the page's bridge.
     */
    public static boolean isAppUrl(String url) {
        Uri uri = url == null ? null : Uri.parse(url);
        String host = uri == null ? null : uri.getHost();
        String server = System.getProperty(BaseApplication.SERVER_PROPERTY);
        return host != null && ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme()))
                && (host.endsWith(".example") || (server != null && host.equals(Uri.parse(server).getHost())));
    }

    /**
     * A link to a web page of another site opens in the browser, away from the page's bridge.
     *
     * @return whether the url was handed to the browser
     */
    public static boolean openOutside(Context context, String url) {
        // url must be non-null. FLAG_ACTIVITY_NEW_TASK lets the browser start even from a
        // non-Activity context. Other schemes and app hosts return false, so the caller handles
        // them.
        if ((url.startsWith("http:") || url.startsWith("https:")) && !isAppUrl(url)) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        }
        return false;
    }

    public class UrlWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            boolean ret;
            // There are three cases. Outside links go to the browser, app http(s) links load into
            // this same view, and any other scheme falls to the default, which returns false so
            // WebView handles it.
            if (openOutside(context, url)) {
                ret = true;
            } else if (url.startsWith("http:") || url.startsWith("https:")) {
                ExtendsWebView.this.loadUrl(url);
                ret = true;
            } else {
                ret = super.shouldOverrideUrlLoading(webView, url);

            }
            return ret;

        }

        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The request overload delegates to the string form, so both API levels route links
            // the same way.
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }


        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            // Turns automatic image loading back on after init left it off below KitKat; on newer
            // versions the setting is already true.
            if (!getSettings().getLoadsImagesAutomatically()) {
                getSettings().setLoadsImagesAutomatically(true);
            }
        }
    }


    public class ProgressWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            // Each progress value goes to the listener first. Below 100, the refresh spinner is
            // switched on if it is not already on. At 100 or more, the spinner is switched off,
            // outHandler gets MSG_PAGE_FINISHED, and network images are unblocked, the last step
            // only on the first such call.
            if (progressListener != null) {
                progressListener.onProgressChanged(webView, newProgress);
            }

            if (newProgress >= 100) {//加载完毕了，干掉刷新布局

                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                if (outHandler != null) {
                    outHandler.sendEmptyMessage(MSG_PAGE_FINISHED);
                }
                if (imagesBlocked) {
                    getSettings().setBlockNetworkImage(false);
                    imagesBlocked = false;
                }
            } else {
                if (swipeRefreshLayout != null && !swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(true);
                }
            }


            super.onProgressChanged(webView, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

            if (titleView == null) {
                return;
            }

            //title是当前url的一部分时不显示
            String url = getUrl();
            if (!url.contains(title)) {
                if (titleView != null) {
                    titleView.setText(title);
                }
            }
        }
    }

    public class JsBridge {


        @JavascriptInterface
        public void enterRoom(int isOpen, int type, int isLock, long roomId, long organizerId, int mobileType, int isPermission) {
            // Called on the bridge thread, so the room manager is created on the main thread. Only
            // roomId is passed on, and the other arguments are not read; nothing happens when the
            // stored context is not an Activity.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (context instanceof Activity) {
                        EnterLiveRoomManager enterRoomMgr = new EnterLiveRoomManager((Activity) context);
                        enterRoomMgr.enterLiveRoom(roomId);
                    }
                }
            });


        }

        @JavascriptInterface
        public void createLive() {//打开新页面的
            // A logged-out user gets the login screen. Otherwise CreateLiveActivity starts with
            // REQUEST_CODE_WEB, and WebActivity closes itself when that screen returns RESULT_OK.
            if (context instanceof Activity) {
                //判断当前的登录状态
                boolean isloggedin = UserInfoUtils.getInstance(context).isLoggedIn();
                if (!isloggedin) {
                    UserInfoUtils.openLogin((Activity) context);
                } else {
                    Intent intent = new Intent(context, CreateLiveActivity.class);
                    ((Activity) context).startActivityForResult(intent, WebActivity.REQUEST_CODE_WEB);
                }

            }
        }

        @JavascriptInterface
        public void loadImagesUrl(String[] imgs, int clickIndex) {
            // A null array or a negative index does nothing.
            if (imgs == null || clickIndex < 0) {
                return;
            }

            ArrayList<PictureTransitionBean> data = new ArrayList<>();
            // Each url serves as both thumbnail and original, sized to the full view width and
            // half the view height, starting at the last stored touch point.
            for (String imgUrl : imgs) {
                PictureTransitionBean picture = new PictureTransitionBean();
                picture.setPoint(new PointF(0, touchStartY));
                picture.setThumbUrl(imgUrl);
                picture.setOriginalUrl(imgUrl);
                picture.setWidth(getWidth());
                picture.setHeight(getHeight() / 2);//暂时取一半
                data.add(picture);
            }

            Intent intent = PictureScaleActivity.createIntent(context, clickIndex, data);

            // The viewer Intent is not started here. It travels to outHandler as the obj of
            // MSG_SHOW_IMAGES, and nothing is sent when no handler is set.
            if (outHandler != null) {
                Message msg = outHandler.obtainMessage(MSG_SHOW_IMAGES, intent);
                outHandler.sendMessage(msg);
            }
        }

        @JavascriptInterface
        public void share(String title, String desc, String imgUrl, String url) {
            // outHandler is read once into a local, so the handler checked for null is the same
            // one that sends. The bundle keys match the ones WebActivity reads for MSG_SHARE.
            Handler handler = outHandler;
            if (handler == null) {
                return;
            }
            Message message = handler.obtainMessage(MSG_SHARE);
            Bundle b = new Bundle();
            b.putString("title", title);
            b.putString("content", desc);
            b.putString("cover", imgUrl);
            b.putString("contentUrl", url);
            message.obj = b;
            handler.sendMessage(message);
        }


        @JavascriptInterface
        public void shareBtnVisible(int visible) {
            Handler handler = outHandler;
            if (handler == null) {
                return;
            }
            // Only 1 shows the share button; any other value, such as 0 or 2, hides it.
            if (visible == 1) {//yes
                handler.sendEmptyMessage(MSG_SHOW_SHARE);
            } else {
                handler.sendEmptyMessage(MSG_HIDE_SHARE);
            }


        }


        @JavascriptInterface
        public int getUserStatus() {
            //获取当前用户的认证状态
            int status = 0;
            // Returns 0 when nobody is logged in. Otherwise the stored user's isauth is mapped 0
            // to 1, 1 to 3, 2 to 5 and 3 to 4, and any other value leaves 0.
            if (Global.getUser() != null) {
                //映射成对应的状态
                switch (UserInfoUtils.getInstance(BaseApplication.getAppContext()).getUserById(Global.getUserId()).getIsauth()) {

                    case 0:
                        status = 1;
                        break;
                    case 1:
                        status = 3;
                        break;
                    case 2:
                        status = 5;
                        break;
                    case 3:
                        status = 4;
                        break;
                }
            }

            com.umeng.socialize.utils.Log.d("javasc", "status=" + status);
            return status;
        }

        @JavascriptInterface
        public long getCurrentUserId() {
            Logger.logDebug(TAG, "getCurrentUserId");
            // 0 stands for no logged-in user.
            if (Global.getUser() != null) {
                return Global.getUserId();
            }
            return 0;
        }

        @JavascriptInterface
        public int getId() {
            return 0;
        }

        @JavascriptInterface
        public void gotoAuth() {
            //打开编辑充页面
            if (context instanceof Activity) {
                Intent intent = new Intent(context, MineCarteActivity.class);
                context.startActivity(intent);
            }
        }

        @JavascriptInterface
        public void gotoLogin() {
            //打开登陆页面
            LoginActivity.start((Activity) context);
        }


        @JavascriptInterface
        public void uploadImage(String methodName, float ratio) {
            //需要弹出图片选择框

            if (Global.getUser() != null) {

                Logger.logVerbose(TAG, "uploadImage: null");
                // Does nothing for a guest. The picker dialog is posted because a dialog must open
                // on the main thread, and this call arrives on the bridge thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        PhotoUtils.showPickerDialog(context);
                    }
                });
                // The callback name and crop ratio travel in the message's data bundle, not in
                // obj, because WebActivity reads them with getData. It later crops with that ratio
                // and calls the named JavaScript function with the upload result.
                Message message = mainHandler.obtainMessage();
                Bundle bundle = new Bundle();
                bundle.putString("callbackMethodName", methodName);
                bundle.putFloat("ratio", ratio);
                message.setData(bundle);
                message.what = MSG_UPLOAD_IMAGE;
                Handler handler = outHandler;
                if (handler != null) {
                    handler.sendMessage(message);
                }
            }
        }


        @JavascriptInterface
        public void closeToOrgan(String organId, String name, String desc, String logo, String tag, String type) {

            Handler handler = outHandler;
            if (handler == null) {
                return;
            }
            Message message = handler.obtainMessage(MSG_ORGAN_SELECTED);
            Bundle b = new Bundle();
            // organId and type arrive as strings and are converted to ints through NumberUtils;
            // the other fields pass through unchanged under the keys shown.
            b.putInt("organId", NumberUtils.toInt(organId));
            b.putString("organName", name);
            b.putString("intro", desc);
            b.putString("organImg", logo);
            b.putInt("organType", NumberUtils.toInt(type));
            b.putString("industry", tag);
            message.obj = b;
            handler.sendMessage(message);

        }

    }

    /**
     * Set by the host; release clears it together with titleView.
     */
    private OnProgressChangeListener progressListener;

    public void setOnProgressChangeListener(OnProgressChangeListener progressListener) {
        this.progressListener = progressListener;
    }

    public void clearProgressListener() {
        this.progressListener = null;
    }


    /**
     * Receives each scroll offset change from onScrollChanged; release drops it.
     */
    private OnScrollChangedListener scrollListener;

    public void setOnScrollChangedListener(OnScrollChangedListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public interface OnScrollChangedListener {

        void onWebViewScrollChanged(int l, int t, int oldl, int oldt);

    }
}
