/*
 * Settings screen for the signed-in user. It shows the push and home-page switches, the cache size
 * and the app version, and sends taps to cache clearing, help, about, update check and logout.
 * Each switch change goes to the server, and the local user is changed only on success; a failure
 * moves the switch back while revertingToggle is set. A successful logout runs the ILive logout,
 * then the server logout, then clears the push alias and the global and stored user and opens the
 * login screen. The handler carries each push alias request and its delayed retries.
 */
package com.fenlatec.media.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.fenlatec.media.R;
import com.fenlatec.media.activity.LoginActivity;
import com.fenlatec.media.app.BaseApplication;
import com.fenlatec.media.common.Logger;
import com.fenlatec.media.common.ToastUtils;
import com.fenlatec.media.base.BaseActivity;
import com.fenlatec.media.data.bean.ProfileBean;
import com.fenlatec.media.data.bean.UserInfoBean;
import com.fenlatec.media.data.http.Global;
import com.fenlatec.media.data.http.RespCallback;
import com.fenlatec.media.data.http.login.LoginApi;
import com.fenlatec.media.data.http.mycenter.MineApi;
import com.fenlatec.media.dialog2.VersionUpdateManager;
import com.fenlatec.media.service.LoginService;
import com.fenlatec.media.utils.NetworkUtils;
import com.fenlatec.media.utils.SpUtils;
import com.fenlatec.media.utils.UserInfoUtils;
import com.fenlatec.media.utils.AppUtil;
import com.fenlatec.media.utils.CacheUtil;
import com.fenlatec.media.views.SwitchButton;
import com.fenlatec.media.web.WebActivity;
import com.fenlatec.media.widget.AutoToolbar;

import java.util.Set;

import okhttp3.Call;

public class MineSettingsActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.toolbar)
    AutoToolbar toolbar;
    @BindView(R.id.push_toggle)
    SwitchButton pushToggle;
    @BindView(R.id.page_toggle)
    SwitchButton pageToggle;
    @BindView(R.id.tv_cache)
    TextView tvCache;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.view_line)
    View mViewLine;
    @BindView(R.id.title_text)
    TextView mTitleText;
    @BindView(R.id.ib_black_back)
    ImageButton mIbBlackBack;
    @BindView(R.id.home_pager)
    RelativeLayout mHomePager;
    @BindView(R.id.mine_line)
    View mMineLine;
    /**
     * Local copy of the current user. The switch callbacks update and save it, and revertToggle
     * reads its stored switch values to find the position to restore.
     */
    private UserInfoBean userInfo;
    public static final int DEFAULT_INDEX = 0;
    private final String TAG = "MineSettingActivity";
    /**
     * Filled from the saved profile when logout is tapped, then sent with the server logout
     * request from iLiveCallBack.
     */
    private String userId = "";
    private String sessionId = "";
    /** Set while a toggle is moved back from code, so that move is not sent to the server. */
    private boolean revertingToggle = false;
    /**
     * The message code for setting the push alias; onDestroy removes it so that a delayed retry
     * does not run later.
     */
    private static final int MSG_SET_ALIAS = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarDarkFont();
        setContentView(R.layout.activity_mine_settings);
        // Must be read before initViews, which sets both toggles from it. If it is null, the
        // toggles keep their layout defaults.
        userInfo = UserInfoUtils.getInstance(this).getCurrentUser();
        initViews();
        // The size is worked out on a worker thread and posted back, so the label fills in after
        // the screen appears.
        showCacheSize();
    }

    public void initViews() {
        initToolbarWithBack(toolbar, false, "设置", false);
        mHomePager.setVisibility(View.GONE);
        mMineLine.setVisibility(View.GONE);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        mViewLine.setVisibility(View.VISIBLE);
        mTitleText.setTextColor(ContextCompat.getColor(this, R.color.color_17181a));
        mIbBlackBack.setVisibility(View.VISIBLE);
        mIbBlackBack.setOnClickListener(this);
        pushToggle.setAnimationDuration(1);
        pushToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton v, boolean isChecked) {
                if (isChecked) {
                    //设置打开
                    switchSetting(1, 1);
                } else {
                    switchSetting(1, 0);
                }
            }
        });

        pageToggle.setAnimationDuration(1);
        pageToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton v, boolean isChecked) {
                if (isChecked) {
                    //设置打开
                    switchSetting(2, 1);
                } else {
                    switchSetting(2, 0);
                }
            }
        });

        if (userInfo != null) { //如果用户信息不为空
            // Only a stored value of exactly 1 turns a switch on; 0 or any other value leaves it
            // off.
            if (userInfo.getSwitchHome() == 1) {
                pageToggle.setChecked(true);
            } else {
                pageToggle.setChecked(false);
            }

            if (userInfo.getSwitchAppPush() == 1) {
                pushToggle.setChecked(true);
            } else {
                pushToggle.setChecked(false);
            }
        }
        tvVersion.setText(AppUtil.getVersionName(this));
    }

    public void showCacheSize() {
        loadCacheSize();
    }

    /**
     * @param index 1是推送开关 2是主页权限开关
     * @param offset 0是关 1是开
     */
    private void switchSetting(int index, final int offset) {
        if (revertingToggle) {
            return;
        }
        // The local user is updated and saved only on success. On a server or network error
        // nothing is stored, and the toggle is moved back to its previous position.
        MineApi.switchChange(index, offset, new RespCallback<Object>() {
            @Override
            public void onSuccess(@Nullable Object data) {
                // With no local user the server change still stands, but nothing is stored and no
                // notice is shown.
                if (userInfo != null) {
                    if (index == 1) userInfo.setSwitchAppPush(offset);
                    if (index == 2) {
                        userInfo.setSwitchHome(offset);
                        if (offset == 0) { //如果关闭了主页权限
                            showHomeHiddenNotice();
                        }
                    }
                    // The whole user object is saved, so the other switch and fields keep their
                    // in-memory values.
                    UserInfoUtils.getInstance(getBaseContext()).saveCurrentUser(userInfo);
                }
            }

            @Override
            public void onServerError(int code, String errorMsg, Object reason, int id) {
                // A server rejection and a network failure are handled the same way: the switch
                // goes back and a toast is shown.
                revertToggle(index, offset);
            }

            @Override
            public void onError(Call request, Exception e, int id) {
                revertToggle(index, offset);
            }
        });
    }

    private void revertToggle(int index, int offset) {
        // An index other than 1 or 2 has no switch, so nothing is moved back and no toast is
        // shown.
        SwitchButton toggle = index == 1 ? pushToggle : (index == 2 ? pageToggle : null);
        if (toggle == null) {
            return;
        }
        // The flag is set only around setChecked, so a listener call it raises returns early in
        // switchSetting. Clearing it right after lets later moves by the user reach the server
        // again.
        revertingToggle = true;
        // With a local user, the switch goes back to the stored value, which the failed call never
        // changed. For example, turning push on (offset 1) fails while getSwitchAppPush() is 0, so
        // the switch is set unchecked. With no user, it is set to the opposite of offset: offset 1
        // gives false.
        toggle.setChecked(userInfo != null ? (index == 1 ? userInfo.getSwitchAppPush() : userInfo.getSwitchHome()) == 1 : offset != 1);
        revertingToggle = false;
        ToastUtils.showShort(this, "设置失败，请稍后重试");
    }

    private void showHomeHiddenNotice() {
        new AlertDialog.Builder(this)
                .setMessage("其他人将不能看到您的主页了")
                .setPositiveButton("我知道了", null)
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (iLiveCallBack != null) {
            iLiveCallBack = null;
        }
        if (handler != null) {
            // Removes an alias retry that tagAliasCallback may have queued 3000 ms ahead, so it
            // does not run after the screen is gone.
            handler.removeMessages(MSG_SET_ALIAS);
        }
    }

    /**
     * 展示缓存的大小
     */
    private void loadCacheSize() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String cacheSize = CacheUtil.getTotalCacheSize(BaseApplication.getAppContext());
                Log.d("-->", cacheSize);
                // The check runs on the worker thread; if the view has already been unbound to
                // null, nothing is posted.
                if (tvCache != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvCache.setText(cacheSize);
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_setting_cache://清除缓存
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        CacheUtil.clearCacheDirs(getApplicationContext());
                    }
                }).start();
                // The label and toast change at once, without waiting for the worker thread to
                // finish deleting.
                tvCache.setText(String.valueOf("0 MB"));
                ToastUtils.showShort(this, "缓存已清除");
                break;
            case R.id.rl_business:
                startActivity(new Intent(this, BusinessDevelopmentActivity.class));
                break;
            case R.id.rl_setting_help://帮助页面
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("EXTRA_URL", "http://app.example/h5/help.html");
                startActivity(intent);
                break;
            case R.id.rl_setting_about://关于
                startActivity(new Intent(this, MineAboutKanKanActivity.class));
                break;
            case R.id.rl_setting_version://版本更新
                VersionUpdateManager mVersionManager = new VersionUpdateManager(this);
                mVersionManager.checkUpdate(true);
                break;
            case R.id.btn_logout://退出登录
                // Logout needs the profile saved under "user". If none is stored, the tap does
                // nothing and no loading view appears.
                ProfileBean profile = (ProfileBean) SpUtils.getObject(this, "user");
                if (profile != null) {
                    userId = String.valueOf(profile.getUserid());
                    sessionId = profile.getSessionid();
                    logoutTencent();
                }
                break;
            case R.id.ib_black_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 退出腾讯IM，再 退出自己这边的
     */
    private void logoutTencent() {
        // The loading view stays up until a branch of iLiveCallBack dismisses it.
        showLoadingOnUi("退出登录中...");
        ILiveLoginManager.getInstance().iLiveLogout(iLiveCallBack);
    }

    /**
     * 用本地保存的 visitorid 和签名重新登录腾讯
     */
    private void reloginTencent() {
        // Both values are read from shared preferences, and a login is tried only if neither is
        // empty.
        String identifier = (String) SpUtils.get(this, "visitorid", "");
        String sign = (String) SpUtils.get(this, "tls_sign", "");
        if (!TextUtils.isEmpty(identifier) && !TextUtils.isEmpty(sign)) {
            loginTencent(identifier, sign);
        }
    }

    /**
     * 清除推送别名和用户信息，然后跳转登录页
     */
    private void clearLoginState() {
        // The empty alias goes through the handler, so tagAliasCallback can queue the same message
        // again on code 6002.
        handler.sendMessage(handler.obtainMessage(MSG_SET_ALIAS, ""));
        Global.clearUser();
        UserInfoUtils.getInstance(getBaseContext()).clearCurrentUser();
        gotoLogin();
    }


    /**
     * Result of the ILive logout. On success the server logout follows with userId and sessionId.
     * All three server outcomes dismiss loading and call reloginTencent, and only server success
     * also clears login state and the cache. An ILive error skips the server call and clears login
     * state directly.
     */
    public ILiveCallBack iLiveCallBack = new ILiveCallBack() {
        @Override
        public void onSuccess(Object data) {
            // 这里向自己的服务器退出
            ToastUtils.showShort(BaseApplication.appContext, "退出成功");
            Logger.logVerbose(TAG, "logout Tencent onSuccess: ");
            LoginApi.logout(userId, sessionId, new RespCallback<Object>() {
                @Override
                public void onError(Call request, Exception e, int id) {
                    dismissLoading();
                    // The server logout failed, so the local login state is kept and the ILive
                    // session is restored from the stored values.
                    reloginTencent();
                }

                @Override
                public void onSuccess(Object data) {
                    // clearLoginState opens the login screen and finishes this activity, and the
                    // cache clearing and relogin below still run afterwards in this callback.
                    clearLoginState();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            CacheUtil.clearCacheDirs(getApplicationContext());
                        }
                    }).start();
                    dismissLoading();
                    reloginTencent();
                }

                @Override
                public void onServerError(int code, String errorMsg, Object reason, int id) {
                    dismissLoading();
                    reloginTencent();
                }
            });
        }

        @Override
        public void onError(String module, int errCode, String errMsg) {
            Logger.logVerbose(TAG, "onError module: " + module + " errCode: " + errCode + " errMsg: " + errMsg);
            // Here local state is cleared even though the ILive logout failed and the server was
            // never told.
            clearLoginState();
            dismissLoading();
        }
    };

    private void gotoLogin() {
        // The login service is stopped before the login screen opens, and finish() removes this
        // screen from the back stack.
        stopService(new Intent(this, LoginService.class));
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("comeFrom", 0);
        startActivity(intent);
        finish();
    }

    private void loginTencent(String identifier, String sign) {
        // Both results are only logged, so a failed relogin shows the user nothing.
        ILiveLoginManager.getInstance().iLiveLogin(identifier, sign, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                Logger.logDebug(TAG, "loginTencent::onSuccess: ");
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Logger.logDebug(TAG, "onError: " + "code= " + errCode + " errMsg= " + errMsg);
            }
        });
    }


    private final TagAliasCallback tagAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    // 设置别名成功
                    Logger.logDebug(TAG, "alias success");
                    break;
                // On code 6002 the empty alias is queued again after 3000 ms, but only while a
                // network is available. With no network the retries stop here.
                case 6002:
                    if (NetworkUtils.isNetworkAvailable(getBaseContext())) {
                        handler.sendMessageDelayed(handler.obtainMessage(MSG_SET_ALIAS, ""), 3000);
                    }
                    break;
                default:
                    Logger.logVerbose(TAG, "Failed with errorCode =  " + code);
            }
        }
    };

    /**
     * Created along with the activity on the main thread. Each message carries the alias to set in
     * obj.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    JPushInterface.setAlias(getApplicationContext(), (String) msg.obj, tagAliasCallback);
                    break;
                default:
                    Log.i(TAG, "Unhandled msg - " + msg.what);
            }
            // Returning false lets Handler.handleMessage run as well, and the default one does
            // nothing.
            return false;
        }
    });


}
