/*
 * Shows the url from the EXTRA_URL intent extra in an ExtendsWebView and reacts to the page's
 * bridge through messageHandler. That handler toggles the share button, opens the share dialog,
 * and stores the callback name and crop ratio for an image upload. A camera or gallery image comes
 * back through onActivityResult, is sent to CropImgActivity with that ratio, and is then decoded
 * from the cropped file and uploaded. The result goes back to the page by calling the named
 * JavaScript function. The activity also shows load progress in a bar, reloads the page on
 * restart, and asks for transient audio focus while paused.
 */
package com.fenlatec.media.web;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.fenlatec.media.R;
import com.fenlatec.media.activity.CropImgActivity;
import com.fenlatec.media.base.BaseActivity;
import com.fenlatec.media.common.Logger;
import com.fenlatec.media.data.http.Global;
import com.fenlatec.media.data.http.RespCallback;
import com.fenlatec.media.data.http.upload.UploadApi;
import com.fenlatec.media.data.http.upload.UploadImage;
import com.fenlatec.media.utils.DialogUtils;
import com.fenlatec.media.utils.DisplayUtils2;
import com.fenlatec.media.utils.PhotoUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import okhttp3.Call;

public class WebActivity extends BaseActivity implements View.OnClickListener, ExtendsWebView.OnProgressChangeListener {
    private static final String TAG = "WebActivity";
    public static final int REQUEST_CODE_WEB = 1000;

    public static final String EXTRA_URL_KEY = "EXTRA_URL";
    public static final String EXTRA_NEED_SHARE = "EXTRA_OPERATE_NEED_SHARE";
    @BindView(R.id.ib_back)
    ImageButton mIbBack;
    /**
     * Counts links with no hit-test extra that the client set in onCreate loads in place; the
     * second such link finishes the activity.
     */
    private int urlLoadCount = 0;
    private AudioManager audioManager;

    /**
     * True between onPause and onResume; the focus listener asks for focus again only while it is
     * set.
     */
    private boolean paused = false;
    @BindView(R.id.webview)
    ExtendsWebView mWebView;
    @BindView(R.id.ib_more)
    ImageButton mIbMore;
    @BindView(R.id.title_text)
    TextView title_text;
    @BindView(R.id.progress_bar)
    ProgressBar progressbar;
    /**
     * The page's JavaScript function name and the crop ratio from the last MSG_UPLOAD_IMAGE; they
     * stay null and 0 until the page calls uploadImage.
     */
    private String callbackName;
    private float ratio;
    Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Created with the activity on the main thread, so bridge messages sent here are
            // handled where views may be changed. Codes not listed, such as MSG_PAGE_FINISHED,
            // fall to the default and are ignored.
            switch (message.what) {

                case ExtendsWebView.MSG_SHOW_SHARE:
                    WebActivity.this.mIbMore.setVisibility(View.VISIBLE);
                    break;
                case ExtendsWebView.MSG_HIDE_SHARE:
                    WebActivity.this.mIbMore.setVisibility(View.GONE);
                    break;
                case ExtendsWebView.MSG_SHARE:
                    // Built by JsBridge.share, the bundle carries these four keys.
                    Bundle share = (Bundle) message.obj;
                    DialogUtils.showSimpleDialog(WebActivity.this, share.getString("title"), share.getString("content"),
                            share.getString("cover"), share.getString("contentUrl"), false, 0, 0);
                    break;
                case ExtendsWebView.MSG_UPLOAD_IMAGE:

                    Bundle data = message.getData();

                    WebActivity.this.callbackName = data.getString("callbackMethodName");
                    WebActivity.this.ratio = data.getFloat("ratio");
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setStatusBarDarkFont();
        setContentView(R.layout.activity_web);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        initMoreButton();
        Intent intent = getIntent();
        String url = intent.getStringExtra(EXTRA_URL_KEY);
        mWebView.setOnProgressChangeListener(this);
        mWebView.setTitleView(new WeakReference<>(title_text).get());
        mWebView.loadUrl(url);
        mIbBack.setVisibility(View.VISIBLE);
        mIbBack.setOnClickListener(this);

        // Replaces the UrlWebViewClient set in ExtendsWebView.init, so link routing on this screen
        // follows this client only.
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {//lollipop以下版本
                boolean ret = true;
                if (ExtendsWebView.openOutside(WebActivity.this, url)) {
                    return true;
                }
                // A null hit-test extra means the last touch was not on a link or image, for
                // example on a redirect. Such a url is loaded in place and counted. Other
                // navigations go to the default handling, which returns false so WebView loads
                // them itself.
                if (view.getHitTestResult().getExtra() == null) {
                    mWebView.loadUrl(url);
                    WebActivity.this.urlLoadCount++;
                    if (WebActivity.this.urlLoadCount > 1) {
                        finish();
                    }
                } else {
                    ret = super.shouldOverrideUrlLoading(view, url);
                }

                return ret;
            }

            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {//lollipop以上可用的API

                // Delegates to the string form, so both API levels share one routing rule.
                return shouldOverrideUrlLoading(view, request.getUrl().toString());
            }
        });
        mWebView.setOutHandler(messageHandler);

    }

    private void initMoreButton() {

        // The share button shows whenever the extra exists, whatever its value; the page can still
        // hide it with MSG_HIDE_SHARE.
        if (getIntent().hasExtra(WebActivity.EXTRA_NEED_SHARE)) {
            mIbMore.setVisibility(View.VISIBLE);
        }
        mIbMore.setOnClickListener(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // REQUEST_CODE_WEB is the code JsBridge.createLive starts CreateLiveActivity with, and a
        // successful creation closes this page. Every other code goes to the image flow.
        if (requestCode == REQUEST_CODE_WEB) {//创建直播返回
            if (resultCode == RESULT_OK) {
                this.finish();
            }

        } else {
            handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        // The bar appears at 0 and hides at 100 or more; a value in between only moves it, for
        // example 45 shows 45 and leaves the visibility as it was.
        if (progress == 0) {
            progressbar.setVisibility(View.VISIBLE);
        } else if (progress >= 100) {
            progressbar.setVisibility(View.GONE);
        }

        progressbar.setProgress(progress);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                onBackPressed();
                this.finish();
                break;
            case R.id.ib_more:
                requestShareInfo();
                break;
        }
    }

    private void requestShareInfo() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat and later, this runs the page's sendShareInfo function and only logs its
            // return value; on older versions nothing happens.
            mWebView.evaluateJavascript("javascript:sendShareInfo()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    logResult(value);
                }

                public void logResult(String value) {
                    Logger.logDebug(TAG, value);
                }
            });
        }


    }


    @Override
    public void onBackPressed() {
        this.finish();
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the page each time the activity comes back from being stopped.
        mWebView.reload();
    }


    @Override
    protected void onResume() {
        paused = false;
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        // Asks for transient music-stream focus once paused; focusListener asks again if focus is
        // lost for good while still paused.
        requestAudioFocus();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Routes AUDIO_SERVICE to the application context, so the AudioManager fetched in onCreate
        // is the application's; other services come from the normal base.
        Context context = new ContextWrapper(newBase) {
            @Override
            public Object getSystemService(String name) {
                if (Context.AUDIO_SERVICE.equals(name)) {
                    return getApplicationContext().getSystemService(name);
                }
                return super.getSystemService(name);
            }
        };
        super.attachBaseContext(context);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // destroy also runs ExtendsWebView.release, which drops the handler, both clients and the
        // bridge. Focus is abandoned before audioManager is set to null, because the call needs
        // that manager.
        mWebView.destroy();
        audioManager.abandonAudioFocus(focusListener);
        audioManager = null;
        mWebView.clearProgressListener();

    }

    private AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
        public void onAudioFocusChange(int focusChange) {
            if (paused && focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                requestAudioFocus();
            }

        }
    };

    private void requestAudioFocus() {
        int result = audioManager.requestAudioFocus(
                focusListener,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
        );
        if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {


        }

    }

    //区分是否是系统拍照选择的图片控制
    private void handleActivityResult(int requestCode, int resultCode, Intent intent) {

        // A null intent is accepted only for a successful camera capture, whose image is read from
        // PhotoUtils.captureUri; any other null result is ignored.
        if (intent == null && !(requestCode == PhotoUtils.REQUEST_CAPTURE && resultCode == RESULT_OK)) {
            return;
        }
        switch (requestCode) {

            // Camera and gallery images both go to CropImgActivity with the page's ratio and the
            // screen width, and the crop comes back under REQUEST_EXTRA.
            case PhotoUtils.REQUEST_CAPTURE:
                //需要裁剪

                CropImgActivity.start(this, CropImgActivity.TYPE_URI, PhotoUtils.captureUri.toString(), ratio, PhotoUtils.REQUEST_EXTRA, DisplayUtils2.getScreenWidth());
                break;
            case PhotoUtils.REQUEST_PICK:

                //需要裁剪
                Uri data = intent.getData();
                if (data != null) {
                    CropImgActivity.start(this, CropImgActivity.TYPE_URI, data.toString(), ratio, PhotoUtils.REQUEST_EXTRA, DisplayUtils2.getScreenWidth());
                }

                break;

            case PhotoUtils.REQUEST_EXTRA:
                // The cropped file path comes back under last_crop_img_path. If the file cannot be
                // decoded, nothing is uploaded and the page gets no callback.
                String path = intent.getStringExtra("last_crop_img_path");
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                if (bitmap != null) {

                    uploadBitmap(bitmap);
                }
                break;
        }
    }

    private void uploadBitmap(Bitmap bitmap) {
        // Shows a loading dialog and uploads for the current user id. Success with a first image
        // calls callbackName with its thumb and original urls; for example, callbackName onUp
        // gives javascript:onUp('thumb','orig'). An empty result, a server error or a request
        // error calls it with ''. Without a callback name, only the dialog is dismissed.
        showLoadingOnUi("图片上传中");
        UploadApi.uploadBitmap(Global.getUserId(), bitmap, new RespCallback<List<UploadImage>>() {

            private void uploadFailed() {
                dismissLoading();
                if (!TextUtils.isEmpty(callbackName)) {
                    //失败返回空''
                    mWebView.loadUrl("javascript:" + callbackName + "('')");
                }
            }


            @Override
            public void onServerError(int code, String message, List<UploadImage> uploadImages, int id) {
                Logger.logDebug(TAG, "uploadBitmap-->server error code: " + code + " message: " + message);
                uploadFailed();
            }

            @Override
            public void onSuccess(List<UploadImage> uploadImages) {
                if (uploadImages != null && !uploadImages.isEmpty() && uploadImages.get(0) != null) {

                    Logger.logDebug(TAG, "uploadBitmap-->success !");

                    if (!TextUtils.isEmpty(callbackName)) {
                        //这个是调用webview的javascript方法
                        mWebView.loadUrl("javascript:" + callbackName + "('" + uploadImages.get(0).getThumbUrl() + "','" + uploadImages.get(0).getOriginalUrl() + "')");
                    }

                    dismissLoading();
                } else {
                    uploadFailed();
                }
            }


            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.logDebug(TAG, "uploadBitmap-->error: " + e.getMessage());
                uploadFailed();

            }
        });
    }

}
