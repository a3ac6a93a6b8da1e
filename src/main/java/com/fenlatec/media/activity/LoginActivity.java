/*
 * Runs a phone-number login screen that accepts either a password, sent as an MD5 hex hash, or an
 * SMS code, and then chains several asynchronous steps on success. A radio group swaps the two
 * forms and sets loginType, which login reads, while a 60-second timer limits how often a code can
 * be requested. On success the profile is saved, user info is fetched, and the push alias is bound
 * through messageHandler and aliasCallback. The device is also reported, and the live SDK is
 * logged out and then logged back in with the new user id and signature. When opened through
 * start, the screen finishes with RESULT_OK after user info loads; otherwise it opens MainActivity
 * once alias binding reports back.
 */
package com.fenlatec.media.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.fenlatec.media.R;
import com.fenlatec.media.common.Logger;
import com.fenlatec.media.common.ToastUtils;
import com.fenlatec.media.base.BaseActivity;
import com.fenlatec.media.data.bean.PersonalAssets;
import com.fenlatec.media.data.bean.ProfileBean;
import com.fenlatec.media.data.bean.UserInfoBean;
import com.fenlatec.media.data.http.Global;
import com.fenlatec.media.data.http.RespCallback;
import com.fenlatec.media.data.http.login.LoginApi;
import com.fenlatec.media.data.http.mycenter.MineApi;
import com.fenlatec.media.service.LoginService;
import com.fenlatec.media.utils.DeviceUtil;
import com.fenlatec.media.utils.KeyboardUtils;
import com.fenlatec.media.utils.Md5Utils;
import com.fenlatec.media.utils.SimInfo;
import com.fenlatec.media.utils.SpUtils;
import com.fenlatec.media.utils.UserInfoUtils;
import com.fenlatec.media.widget.AutoRadioGroup;
import com.fenlatec.media.widget.ClearEditText;

import java.util.LinkedHashSet;
import java.util.Set;

import okhttp3.Call;

/*
 * 登陆界面
 */
public class LoginActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * 从 Activity 打开登录页的 requestCode
     */
    public static final int REQUEST_LOGIN = 400;
    /**
     * 从 Fragment 打开登录页的 requestCode
     */
    public static final int REQUEST_LOGIN_FRAGMENT = 19;

    /**
     * Message codes for messageHandler; a MSG_SET_ALIAS message carries the user id as a string in
     * obj.
     */
    private static final int MSG_SET_ALIAS = 1001;
    private static final int MSG_RETRY_ALIAS = 1002;

    /**
     * Views filled by LoginActivity_ViewBinding from their ids; they are null again after unbind.
     */
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.activity_login)
    LinearLayout llActivityLogin;
    @BindView(R.id.rg)
    AutoRadioGroup rg;
    @BindView(R.id.edt_pwd)
    EditText edtPwd;
    @BindView(R.id.tv_forget_password)
    TextView tvForgetPassword;
    @BindView(R.id.tv_regist)
    TextView tvRegist;
    @BindView(R.id.edt_code)
    EditText edtCode;
    @BindView(R.id.btn_count)
    Button btnCount;
    @BindView(R.id.btn_regist2)
    TextView btnRegist2;
    @BindView(R.id.rb_password)
    RadioButton rbPassword;
    @BindView(R.id.edt_phone)
    ClearEditText edtPhone;
    @BindView(R.id.btn_show_pwd)
    CheckBox btnShowPwd;
    @BindView(R.id.password_login)
    RelativeLayout passwordLogin;
    @BindView(R.id.code_login)
    RelativeLayout codeLogin;
    @BindView(R.id.rl_regist_password)
    RelativeLayout rlRegistPassword;
    @BindView(R.id.back)
    ImageView back;

    /**
     * Trimmed number stored by validatePhone; login and sendVerifyCode send this field, so
     * validatePhone has to run first.
     */
    String phone = "";
    String lastInput = "";

    Context context;

    /**
     * Second argument of the login request: the MD5 hex of the password for ACCOUNT, or the code
     * as typed for CODE.
     */
    String credential = "";

    /**
     * Set in handleProfile before the live logout starts, so that liveCallback can log back in
     * with this id and tlsSign.
     */
    private String userId;
    /**
     * 此用户的 user sig
     */
    private String tlsSign;
    private final String TAG = "LoginActivity";
    /**
     * Either ACCOUNT or CODE, switched by onCheckedChanged; it starts as ACCOUNT to match the
     * password form shown first.
     */
    private String loginType = "ACCOUNT";
    /**
     * 来自哪个flag
     */
    private int comeFrom = 1;
    /**
     * 是否是是其他界面未登录的跳转
     */
    private boolean unLogin = false;

    /**
     * Tags sent with every alias binding; initView adds the single entry, and a LinkedHashSet
     * keeps insertion order.
     */
    Set<String> aliasTags = new LinkedHashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupStatusBar();
        setContentView(R.layout.activity_login);
        initView();
    }

    /**
     * 初始化界面参数
     */
    public void initView() {
        // Only comeFrom 0 changes behavior, by making onBackPressed open MainActivity. Both start
        // methods set unLogin to true.
        comeFrom = getIntent().getIntExtra("comeFrom", 1);
        unLogin = getIntent().getBooleanExtra("unLogin", false);//判断是否是未登录界面跳转
        context = getBaseContext();
        rg.setOnCheckedChangeListener(this);
        btnShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    edtPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    edtPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
        // This set is read later by messageHandler each time it binds the alias.
        aliasTags.add("prod");
    }

    /**
     * Undoes the disabled state and 0.46 alpha that onTick applies; called when the countdown ends
     * or is cancelled.
     */
    private void resetCodeButton() {
        btnCount.setEnabled(true);
        btnCount.setAlpha(1f);
        btnCount.setText("获取验证码");
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // Switching forms also swaps which register link is visible, so exactly one of the two is
        // shown.
        if (checkedId == R.id.rb_password) {//密码登录
            passwordLogin.setVisibility(View.VISIBLE);
            codeLogin.setVisibility(View.GONE);
            rlRegistPassword.setVisibility(View.VISIBLE);
            btnRegist2.setVisibility(View.GONE);
            loginType = "ACCOUNT";

        } else if (checkedId == R.id.rb_code) {//验证码登录
            passwordLogin.setVisibility(View.GONE);
            codeLogin.setVisibility(View.VISIBLE);
            rlRegistPassword.setVisibility(View.GONE);
            btnRegist2.setVisibility(View.VISIBLE);
            loginType = "CODE";
        }
    }

    public void navigateTo(Class clazz) {
        startActivity(new Intent(this, clazz));
    }

    /**
     * Dispatches clicks by view id; an id not listed falls to default and does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_count:
                // No code is requested unless the number passes; validatePhone also stores it in
                // phone, which sendVerifyCode sends.
                if (validatePhone()) {
                    sendVerifyCode();
                }
                break;

            // Tapping the root layout hides the keyboard for all three inputs, since any one of
            // them may hold focus.
            case R.id.activity_login:
                KeyboardUtils.hideKeyboard(edtCode, this);
                KeyboardUtils.hideKeyboard(edtPwd, this);
                KeyboardUtils.hideKeyboard(edtPhone, this);
                break;

            case R.id.back:
                onBackPressed();
                break;

            case R.id.btn_login:
                login(loginType);//进行登陆 分为验证码登陆/密码登陆
                break;
            case R.id.tv_forget_password:
                navigateTo(ForgetPasswordActivity.class);
                break;
            case R.id.tv_regist:
                navigateTo(RegistActivity.class);
                break;
            case R.id.btn_regist2:
                navigateTo(RegistActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Checks only emptiness and a minimum length after trimming: a 10-character entry is rejected,
     * while 11 or more characters of any kind pass. As a side effect it always overwrites phone.
     */
    public boolean validatePhone() {
        phone = edtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort(LoginActivity.this, "账号不能为空");
            return false;
        } else if (phone.length() < 11) {
            ToastUtils.showShort(LoginActivity.this, "手机号格式不正确");
            return false;
        }
        return true;
    }

    /**
     * activity跳转
     *
     * @param activity
     */
    public static void start(Activity activity) {
        // Because unLogin is true, a successful login finishes this screen with RESULT_OK instead
        // of opening MainActivity; the caller gets it under REQUEST_LOGIN (400).
        Intent starter = new Intent(activity, LoginActivity.class);
        starter.putExtra("unLogin", true);//是否是未登录界面
        activity.startActivityForResult(starter, REQUEST_LOGIN);
    }

    /**
     * fragment跳转
     *
     * @param fragment
     */
    public static void start(Fragment fragment) {
        // Started from the fragment so the result reaches the fragment under
        // REQUEST_LOGIN_FRAGMENT (19).
        Intent starter = new Intent(fragment.getActivity(), LoginActivity.class);
        starter.putExtra("unLogin", true);//是否是未登录界面
        fragment.startActivityForResult(starter, REQUEST_LOGIN_FRAGMENT);
    }

    /**
     * 进行登陆 分为验证码登陆/密码登陆
     *
     * @param loginType
     */

    public void login(final String loginType) {
        // A rejected number, password or code returns before any loading is shown, so nothing
        // needs dismissing.
        if (validatePhone()) {//判断电话号码是否有效
            if (loginType.equals("ACCOUNT")) {
                credential = edtPwd.getText().toString().trim();
                if (TextUtils.isEmpty(credential)) {
                    ToastUtils.showShort(LoginActivity.this, "密码不能为空");
                    return;
                }
                // The password is hashed to hex MD5 before sending; a verification code goes out
                // as typed.
                credential = Md5Utils.md5Hex(credential);
            } else {
                credential = edtCode.getText().toString().trim();
                if (TextUtils.isEmpty(credential)) {
                    ToastUtils.showShort(LoginActivity.this, "验证码不能为空");
                    return;
                }
            }

            // Dismissed on a network or server error, in aliasCallback, or in the unLogin branch
            // of loadUserInfo.
            showLoading2();
            // 开始登陆
            LoginApi.login( this.phone, this.credential, loginType, new RespCallback<ProfileBean>() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    dismissLoading();
                    Logger.logDebug("-->", "异常信息" + e.getMessage());
                }

                @Override
                public void onSuccess(ProfileBean profileBean) {
                    handleProfile(profileBean);
                }

                @Override
                public void onServerError(int code, String message, ProfileBean profileBean, int extra) {
                    onProfileServerError(code, message, profileBean, extra);
                }

                // Saves the profile, then starts the user-info load, alias binding, device report
                // and live re-login; none of these waits for another.
                public void handleProfile(ProfileBean resp) {
                    Global.saveUser(resp);
                    loadUserInfo(resp.getUserid());
                    // 绑定极光别名
                    messageHandler.sendMessage(messageHandler.obtainMessage(MSG_SET_ALIAS, String.valueOf(resp.getUserid())));
                    //账号更改先登出腾讯
                    userId = String.valueOf(resp.getUserid());
                    tlsSign = resp.getTlsSign();
                    reportPhoneInfo();

                    // userId and tlsSign must be assigned before this call, because liveCallback
                    // reads them once the logout completes.
                    ILiveLoginManager.getInstance().iLiveLogout(liveCallback);
                    Intent intent = new Intent(LoginActivity.this, LoginService.class);
                    startService(intent);
                }

                public void onProfileServerError(int code, String message, ProfileBean resp, int extra) {
                    dismissLoading();
                    Logger.logDebug("--->", "服务器错误 code: " + code + " message: " + message);
                    // The message depends on which form was used, but the error code itself is
                    // only logged.
                    showToast(loginType.equals("ACCOUNT") ? "您所填手机号和密码不匹配" : "您所填手机号和验证码不匹配");
                }
            });
        }
    }

    /**
     * 登陆腾讯云im
     *
     * @param userId  用户id
     * @param tlsSign 用户签名
     */
    private void loginTencent(String userId, String tlsSign) {

        // The result is only logged, and the login flow does not depend on it.
        ILiveLoginManager.getInstance().iLiveLogin(userId, tlsSign, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                Logger.logDebug(TAG, "loginTencent::onSuccess: ");
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Logger.logDebug(TAG, "loginTencent::onError: code= " + errCode + " errMsg= " + errMsg);

            }
        });
    }

    /**
     * Logs in again whether the logout succeeds or fails, so a failed logout still leads to a
     * login with the new id and signature.
     */
    public ILiveCallBack liveCallback = new ILiveCallBack() {
        @Override
        public void onSuccess(Object data) {
            Logger.logDebug(TAG, "logout Tencent onSuccess: ");
            loginTencent(userId, tlsSign);
        }

        @Override
        public void onError(String module, int errCode, String errMsg) {
            Logger.logDebug(TAG, "onError module: " + module + " errCode: " + errCode + " errMsg: " + errMsg);
            loginTencent(String.valueOf(userId), tlsSign);
        }
    };

    /**
     * Sends the device model, OS version, brand plus product name, device id, carrier and network
     * type. Every outcome is only logged.
     */
    private void reportPhoneInfo() {
        SimInfo simInfo = new SimInfo(this);
        LoginApi.phoneInformation(DeviceUtil.getDeviceModel(), "Android", DeviceUtil.getOsVersion(), DeviceUtil.getBrand() + DeviceUtil.getProductName(), DeviceUtil.getDeviceId(this),
                simInfo.getCarrierName(), DeviceUtil.getNetworkType(this), new RespCallback<Object>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.logDebug(TAG, "  onError: ");
                    }

                    @Override
                    public void onSuccess(@NonNull Object response) {
                        Logger.logDebug(TAG, "  onSuccess: ");
                    }

                    @Override
                    public void onServerError(int code, String message, Object data, int extra) {
                        Logger.logDebug(TAG, "  onServerError: ");
                    }
                });


    }

    /**
     * 进入主界面
     *
     */
    private void goMain() {
        // Passes flag 0 and finishes, so the login screen does not stay on the back stack.
        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
        intent.putExtra("flag", 0);
        startActivity(intent);
        finish();
    }

    /**
     * Runs 60000 ms with 1000 ms ticks. Integer division truncates the label, so 59500 ms left
     * shows "59秒后可重发".
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            btnCount.setEnabled(false);
            btnCount.setAlpha(0.46f);
            btnCount.setText((millisUntilFinished / 1000) + "秒后可重发");
        }

        @Override
        public void onFinish() {
            resetCodeButton();
        }
    };

    public void sendVerifyCode() {
        // Started before the request so the button locks at once; a failed request cancels it,
        // while a success lets it run the full 60 seconds.
        countDownTimer.start();
        // 首先发起获取短信请求
        LoginApi.getVerifyCode(phone, new RespCallback<Object>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("发送失败");
                cancelCountDown();
            }

            @Override
            public void onSuccess(Object response) {
            }

            @Override
            public void onServerError(int code, String message, Object data, int extra) {
                showToast(message);
                cancelCountDown();
            }
        });
    }

    /**
     * Clears loading3 on every outcome, but only a successful response goes on to the unLogin
     * branch.
     */
    private void loadUserInfo(long userId) {
        // 获取用户信息
        MineApi.getUserInfo(userId + "", new RespCallback<UserInfoBean>() {

            public void handleUserInfo(UserInfoBean resp) {
                hideLoading3();
                // A null response skips saving but still reaches the unLogin branch below.
                if (resp != null) {
                    UserInfoUtils.getInstance(getBaseContext()).saveCurrentUser(resp);

                    // When the response has no asset object, loadAssets fetches one and attaches
                    // it to the stored current user.
                    if (resp.getAssetVo() == null) {//钱包资产信息（有可能为null）
                        loadAssets();
                    }
                }
                // On this path the screen ends here with RESULT_OK; aliasCallback does not open
                // MainActivity while unLogin is true.
                if (unLogin) {//其他界面未登录跳转
                    dismissLoading();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // On the other path, MainActivity opens only after the alias binding finishes.
                    SpUtils.put(LoginActivity.this, "is_first", false);//是否第一次登陆
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Neither error path sets a result or finishes, so with unLogin the screen stays
                // open after a failed user-info load.
                hideLoading3();
            }

            @Override
            public void onSuccess(UserInfoBean userInfo) {
                handleUserInfo(userInfo);
            }

            @Override
            public void onServerError(int code, String message, UserInfoBean data, int extra) {
                onUserInfoServerError(code, message, data, extra);
            }

            public void onUserInfoServerError(int code, String message, UserInfoBean data, int extra) {
                hideLoading3();
            }
        });
    }

    /**
     * Code 0 sets the Login_refresh flag and moves on. Code 6002 re-posts MSG_SET_ALIAS after 2000
     * ms using Global.getUserId, repeating until another code arrives or the messages are cleared.
     * Any other code is logged and the flow still moves on, so a failed binding does not block the
     * login.
     */
    private TagAliasCallback aliasCallback=new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    dismissLoading();
                    SpUtils.put(LoginActivity.this, "Login_refresh", true);
                    if (!unLogin) {//不是其他界面未登录跳转时进入主界面
                        goMain();
                    }
                    break;
                case 6002:
                    // 延迟 2 秒来调用 Handler 设置别名
                    messageHandler.sendMessageDelayed(messageHandler.obtainMessage
                            (MSG_SET_ALIAS, String.valueOf(Global.getUserId())), 1000 * 2);
                    break;
                default:
                    Logger.logDebug(TAG, "Failed with errorCode = " + code);
                    dismissLoading();
                    if (!unLogin) {//不是其他界面未登录跳转时进入主界面
                        goMain();
                    }
            }
        }
    };

    /**
     * Built during construction on the main thread, so its messages and aliasCallback's retries
     * run there; returning false lets Handler's own handleMessage run too.
     */
    private Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, aliasTags, aliasCallback);
                    break;

                default:
                    Log.i("LoginActivity", "Unhandled msg - " + msg.what);
            }
            return false;
        }
    });

    /**
     * Both error paths pass null, so failures still attach an AssetVo with default values rather
     * than leaving the field null.
     */
    private void loadAssets() {
        MineApi.getAssetManage(new RespCallback<PersonalAssets>() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                Logger.logDebug(TAG, "onError: " + e.getMessage());
                                applyAssets(null);
                            }

                            @Override
                            public void onSuccess(@NonNull PersonalAssets resp) {
                                Logger.logDebug(TAG, "onSuccess: ");
                                applyAssets(resp);
                            }

                            @Override
                            public void onServerError(int code, String message, PersonalAssets resp, int extra) {
                                Logger.logDebug(TAG, "onServerError code: " + code + " message: " + message);
                                applyAssets(null);
                            }
                        });
    }

    /**
     * Sets the asset object on the user returned by getCurrentUser. Coin comes from getIcon, and
     * with a null resp every field keeps its default.
     */
    private void applyAssets(PersonalAssets resp) {
        UserInfoBean user = UserInfoUtils.getInstance(this).getCurrentUser();
        UserInfoBean.AssetVo assetVo = new UserInfoBean.AssetVo();
        if (resp != null) {
            assetVo.setCoin(resp.getIcon());
            assetVo.setDiamond(resp.getDiamond());
            assetVo.setMoney(resp.getMoney());
            assetVo.setStatus(resp.getStatus());
        }
        user.setAssetVo(assetVo);
    }

    /**
     * Stops the remaining ticks before re-enabling the button, so a late tick cannot disable it
     * again.
     */
    private void cancelCountDown() {
        countDownTimer.cancel();
        resetCodeButton();
    }

    @Override
    public void onBackPressed() {
        // Drops pending alias retries, so none fire after the user backs out.
        messageHandler.removeCallbacksAndMessages(null);
        KeyboardUtils.hideActivityKeyboard(this);

        // With comeFrom 0, MainActivity is started and this screen finishes before the normal back
        // handling.
        if (comeFrom == 0) {
            goMain();
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears pending messages and stops the timer so no alias retry or tick touches this
        // activity after destroy.
        messageHandler.removeCallbacksAndMessages(null);
        countDownTimer.cancel();
    }
}
