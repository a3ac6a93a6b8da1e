/*
 * Runs the launch screen: it shows a cached promotional image and a skip label counting down from
 * 3, then forwards the launch intent to MainActivity. While it waits, it fetches the current
 * start-page entries, saves the chosen one to preferences and downloads its image on a background
 * thread into a file that the next launch shows. It also restores the stored session, or falls
 * back to a visitor login, and then signs in to the live SDK. The countdown runnable is posted on
 * resume and removed on pause, skip, image tap and destroy, so ticks only advance while the screen
 * is in front.
 */
package com.fenlatec.media.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.fenlatec.media.R;
import com.fenlatec.media.base.BaseActivity;
import com.fenlatec.media.common.Logger;
import com.fenlatec.media.data.bean.ProfileBean;
import com.fenlatec.media.data.bean.StartPageList;
import com.fenlatec.media.data.bean.VisitorTLSLoginBean;
import com.fenlatec.media.data.http.Global;
import com.fenlatec.media.data.http.RespCallback;
import com.fenlatec.media.data.http.login.LoginApi;
import com.fenlatec.media.data.http.start.StartApi;
import com.fenlatec.media.service.LoginService;
import com.fenlatec.media.utils.FileUtils;
import com.fenlatec.media.utils.SpUtils;
import com.fenlatec.media.utils.UserInfoUtils;
import com.fenlatec.media.web.WebActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

public class SplashActivity extends BaseActivity {
    public static final String TAG = "SplashActivity";
    private static final String SPLASH_IMG_URL_KEY = "splash_img_url";
    /**
     * Tick length of the countdown, used both for the first post on resume and for each
     * reschedule.
     */
    private static final int DELAY_MS = 1000;

    @BindView(R.id.splash_img)
    ImageView splashImageView;
    @BindView(R.id.skip_button)
    TextView skipButton;

    private String imagePath = "";
    /**
     * Number shown on the skip label. Traced from 3, the ticks show 2, 1 and 0, and the fourth
     * tick calls goMain, so without a skip MainActivity opens about four seconds after resume. The
     * value survives pause and resume.
     */
    private Integer countdown = 3;
    private boolean finished = false;
    /**
     * Entry in use, first read from preferences and possibly replaced by the server response; the
     * image tap opens its jump URL.
     */
    private StartPageList.StartPageBean startPage = null;
    /**
     * Set only while the cached entry is unexpired; left empty, it keeps the image hidden.
     */
    private String imageUrl = "";
    private String lastUrl = "";
    private long lastTime = 0;
    //倒计时
    private Handler handler = new Handler();
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            if (countdown == 0) {
                goMain();
            } else {
                countdown--;
                skipButton.setText(String.format(Locale.CHINA, "跳过%d", countdown));
                handler.postDelayed(countdownRunnable, DELAY_MS);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN); //隐藏顶部状态栏
        setContentView(R.layout.activity_splash);
        imagePath = getFilesDir().getAbsolutePath() + "/splash_img.jpg";
        startPage = (StartPageList.StartPageBean) SpUtils.getObject(this, SPLASH_IMG_URL_KEY);
        lastTime = (long) SpUtils.get(this, "last_Time", (long) 0);
        // When MainActivity is already on top, the views, image fetch and logins are all skipped
        // and the screen leaves at once.
        if (isActivityInForeground(this, MainActivity.class.getName())) {
            goMain();
            // 如果MainActivity在前台则直接进入MainActivity
            return;
        }
        initViews();
        showCachedImage();
        autoLogin();
    }


    /**
     * 判断指定页面是否在前台
     */
    private boolean isActivityInForeground(Context context, String className) {
        boolean inForeground = false;
        if (context == null || TextUtils.isEmpty(className)) {
            return false;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the most recent task is requested, and only its top activity's class name is
        // compared.
        List<ActivityManager.RunningTaskInfo> taskList = activityManager.getRunningTasks(1);
        if (taskList != null && taskList.size() > 0
                && className.equals(taskList.get(0).topActivity.getClassName())) {
            Logger.logDebug(TAG, "foreground");
            inForeground = true;
        } else {
            Logger.logDebug(TAG, "background");
        }
        return inForeground;
    }

    void initViews() {
        // 页面元素初始化
        skipButton.setText(String.format(Locale.CHINA, "跳过%d", countdown));
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goMain();
            }
        });
        splashImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (startPage != null && !TextUtils.isEmpty(startPage.getJumpurl())) {
                    // The countdown is stopped before the web page opens; onActivityResult then
                    // goes to MainActivity whatever the result.
                    handler.removeCallbacks(countdownRunnable);
                    Intent intent = new Intent(SplashActivity.this, WebActivity.class);
                    intent.putExtra("EXTRA_URL", startPage.getJumpurl());
                    startActivityForResult(intent, 0);
                }
            }
        });

    }

    private void showCachedImage() {
        if (startPage != null && startPage.getExpireDate() >= System.currentTimeMillis()) {
            imageUrl = startPage.getImgsrc();
        }
        // The decoded file is whatever was last saved to imagePath; imageUrl only serves as proof
        // that the cached entry has not expired.
        if (TextUtils.isEmpty(imageUrl) || !FileUtils.fileExists(imagePath)) {
            splashImageView.setVisibility(View.GONE);
        } else {
            //显示缓存的图片
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            splashImageView.setImageBitmap(bitmap);
            splashImageView.setVisibility(View.VISIBLE);
        }
        // The fetch runs whether or not an image was shown, so a fresh entry can be saved for next
        // time.
        fetchStartPage();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the ticks while hidden; onResume posts again and the countdown continues from its
        // current value.
        handler.removeCallbacks(countdownRunnable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        handler.postDelayed(countdownRunnable, DELAY_MS);
    }

    private void goMain() {
        handler.removeCallbacks(countdownRunnable);
        // The launch intent is reused with only its target class changed, so its extras and data
        // reach MainActivity.
        Intent intent = getIntent();
        intent.setClass(this, MainActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.scale_enter, R.anim.scale_exit);
        finish();
    }

    private void fetchStartPage() {
        StartApi.getStartPage(new RespCallback<StartPageList>() {
            @Override
            public void onServerError(int errCode, String errMsg, StartPageList data, int id) {

            }

            @Override
            public void onSuccess(@Nullable StartPageList data) {
                handleStartPages(data);
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            public void handleStartPages(@Nullable StartPageList data) {
                if (data == null || data.getList().size() <= 0) return;
                // With no image file yet, the first entry is taken without checking its expiry.
                if (!FileUtils.fileExists(imagePath)) {
                    startPage = data.getList().get(0);
                    cacheAndDownload(startPage);
                } else {
                    // Otherwise the last unexpired entry is saved and downloaded once. This
                    // happens only if an entry was already loaded.
                    boolean found = false;
                    for (int i = 0; i < data.getList().size(); i++) {
                        if (startPage != null && data.getList().get(i).getExpireDate() >= System.currentTimeMillis()) {
                            startPage = data.getList().get(i);
                            found = true;
                        }
                    }
                    if (found) {
                        cacheAndDownload(startPage);
                    }
                }
            }
        });
    }

    /**
     * 对启动图后台缓存及下载
     */
    public void cacheAndDownload(StartPageList.StartPageBean startPage) {
        if (startPage == null) return;
        try {
            // A failed save is only logged, and the download still starts.
            SpUtils.putObject(this, SPLASH_IMG_URL_KEY, startPage);
        } catch (IOException e) {
            e.printStackTrace();
        }
        downloadImage(startPage.getImgsrc());
    }

    /**
     * 下载图片，服务器图片地址
     */
    private void downloadImage(final String url) {
        // Runs on its own thread because the network read blocks. The bitmap only lands in the
        // file for the next launch and is not shown now. An exception thrown before the save
        // leaves any earlier file in place.
        Runnable downloadTask = new Runnable() {
            @Override
            public void run() {
                try {
                    URL u = new URL(url);
                    HttpURLConnection connection = (HttpURLConnection) u.openConnection();
                    connection.setDoInput(true);   // 设置输入流
                    connection.connect();
                    InputStream input = connection.getInputStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(input);
                    input.close();
                    // 保存图片
                    FileUtils.saveBitmap(bitmap, imagePath);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };
        new Thread(downloadTask).start();
    }

    private void autoLogin() {
        // Captured before the request, so the stored last_Time is the moment the session check
        // started, not when it answered.
        final long startTime = System.currentTimeMillis();
        ProfileBean profileBean = Global.getUser();
        if (profileBean == null) {
            // With no stored profile but a user still marked as logged in, that stale account is
            // cleared before the visitor login.
            if (UserInfoUtils.getInstance().isLoggedIn()) {
                UserInfoUtils.getInstance().clearCurrentUser();
            }
            // 未曾登录或登录下线
            visitorLogin();
        } else {
            //已登录，调用SessionLogin接口
            LoginApi.sessionLogin(profileBean.getSessionid(), profileBean.getUserid(), new RespCallback<ProfileBean>() {
                @Override
                public void onServerError(int errCode, String errMsg, ProfileBean data, int id) {
                    // A rejected session wipes the stored user; no visitor login follows in this
                    // path.
                    Global.clearUser();
                    //清理sp里的账号信息和用户信息
                    UserInfoUtils.getInstance(getApplicationContext()).clearCurrentUser();

                }

                @Override
                public void onSuccess(@Nullable ProfileBean data) {
                    handleLoginSuccess(data);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    // Network errors are only logged, which leaves the stored user as it was.
                    Logger.logException(TAG, e);
                }

                private void handleLoginSuccess(@Nullable ProfileBean data) {
                    if (data != null) {

                        SpUtils.put(getApplication(), "last_Time", startTime);
                        Intent intent = new Intent(SplashActivity.this, LoginService.class);
                        // The user is saved before LoginService starts and before the live SDK
                        // login runs.
                        Global.saveUser(data);
                        startService(intent);
                        loginTencent(String.valueOf(data.getUserid()), data.getTlsSign());
                    }
                }
            });
        }
    }


    private void visitorLogin() {
        LoginApi.getVisitorTlsSign(new RespCallback<VisitorTLSLoginBean>() {
            @Override
            public void onServerError(int errCode, String errMsg, VisitorTLSLoginBean data, int id) {
                Logger.logDebug(TAG, "onServerError: code" + errCode);
            }

            @Override
            public void onSuccess(@Nullable VisitorTLSLoginBean data) {
                handleVisitorSuccess(data);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.logDebug(TAG, "onError: ");
            }

            private void handleVisitorSuccess(@Nullable VisitorTLSLoginBean data) {
                if (data != null) {
                    // The visitor identifier and signature are stored in preferences, then the
                    // same pair is used for the live SDK login.
                    SpUtils.put(SplashActivity.this, "visitorid", data.getIdentifier());
                    SpUtils.put(SplashActivity.this, "tls_sign", data.getTlsSign());
                    loginTencent(data.getIdentifier(), data.getTlsSign());
                }
            }
        });
    }

    private void loginTencent(String userId, String userSign) {
        // SDK login results are only logged; the splash flow does not wait on them.
        ILiveLoginManager.getInstance().iLiveLogin(userId, userSign, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                Logger.logDebug(TAG, "loginTencent::onSuccess: ");
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Logger.logDebug(TAG, "onError: code= " + errCode + " errMsg= " + errMsg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result from the web page ends here, a back press included. A new intent is used, so
        // unlike goMain the launch intent's extras are not passed on.
        startActivity(new Intent(this, MainActivity.class));
        overridePendingTransition(R.anim.scale_enter, R.anim.scale_exit);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Clears every pending message on this handler, including a countdown tick that may
            // still be queued.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
