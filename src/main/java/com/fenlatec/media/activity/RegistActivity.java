/*
 * Drives sign-up by phone number. A request for a verification code first passes a local phone
 * check and a server check that the number is not yet registered, and a 60-second countdown locks
 * the send button while it runs. Submitting checks the phone, the code and the password, then
 * sends an MD5 hex of the password to the register call. On success it saves the profile, sets the
 * user id as a JPush alias through the handler, and fetches the full user info. Once that info is
 * stored, the device details are reported, an EventBus event is posted, and a dialog offers
 * certification or the main screen.
 */
package com.fenlatec.media.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.fenlatec.media.R;
import com.fenlatec.media.activity.mine.CertifyActivity;
import com.fenlatec.media.base.BaseActivity;
import com.fenlatec.media.common.Logger;
import com.fenlatec.media.common.ToastUtils;
import com.fenlatec.media.data.bean.CheckUserReg;
import com.fenlatec.media.data.bean.MessageEvent;
import com.fenlatec.media.data.bean.ProfileBean;
import com.fenlatec.media.data.bean.UserInfoBean;
import com.fenlatec.media.data.http.Global;
import com.fenlatec.media.data.http.RespCallback;
import com.fenlatec.media.data.http.login.LoginApi;
import com.fenlatec.media.data.http.mycenter.MineApi;
import com.fenlatec.media.utils.DeviceUtil;
import com.fenlatec.media.utils.KeyboardUtils;
import com.fenlatec.media.utils.Md5Utils;
import com.fenlatec.media.utils.SimInfo;
import com.fenlatec.media.utils.UserInfoUtils;
import com.fenlatec.media.web.WebActivity;

import java.util.LinkedHashSet;
import java.util.Set;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class RegistActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "RegistActivity";
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.edt_code)
    EditText edtCode;
    @BindView(R.id.btn_count)
    Button btnCount;
    @BindView(R.id.edt_password)
    EditText edtPassword;
    @BindView(R.id.btn_regist)
    Button btnRegist;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.btn_show_pwd)
    CheckBox btnShowPwd;
    @BindView(R.id.ib_back)
    ImageButton mIbBack;

    /**
     * phone, password and code hold the latest input. checkPhone refreshes phone, so it must run
     * before requestVerifyCode or submitRegistration reads it.
     */
    private String phone = "";
    private String password = "";
    private String code = "";
    /**
     * The what-code for handler messages whose obj is a user id string to set as the push alias.
     */
    private static final int MSG_SET_ALIAS = 1001;
    /**
     * The tag set sent with each alias request from the handler. initViews adds its one entry, and
     * LinkedHashSet keeps insertion order without duplicates.
     */
    private Set<String> tags = new LinkedHashSet<>();
    /**
     * Runs for 60 seconds with one tick per second. The countdown stops early only through
     * stopCountdown or onDestroy.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            btnCount.setEnabled(false);
            btnCount.setAlpha(0.46f);
            // Integer division shows whole seconds left, e.g. 42500 ms remaining gives 42.
            btnCount.setText(millisUntilFinished / 1000 + "秒后可重发");
        }

        @Override
        public void onFinish() {
            resetCodeButton();
        }
    };
    /**
     * Handles the JPush result of an alias request. Code 0 does nothing, 6002 re-posts
     * MSG_SET_ALIAS after one second, and any other code is only logged.
     */
    private TagAliasCallback aliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:

                    break;

                case 6002:
                    // The retry reads the id from Global.getUserId() rather than the alias passed
                    // in. It therefore depends on Global holding the registered user;
                    // submitRegistration saves it in the same callback that posts the first
                    // request.
                    handler.sendMessageDelayed(handler.obtainMessage(MSG_SET_ALIAS, String.valueOf(Global.getUserId())), 1000);
                    break;

                default:
                    Logger.logDebug(TAG, "Failed with errorCode = " + code);
            }
        }

    };
    /**
     * Runs alias requests on the looper of the creating thread. Returning false also passes the
     * message to the Handler's own handleMessage.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case MSG_SET_ALIAS:

                    // 调用 JPush 接口来设置别名。
                    JPushInterface.setAliasAndTags(getApplicationContext(),
                            (String) message.obj,
                            tags,
                            aliasCallback);
                    break;
                default:
                    Log.i(TAG, "Unhandled msg - " + message.what);
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupStatusBar();
        setContentView(R.layout.activity_regist);
        // initViews must follow setContentView because it uses the view fields.
        initViews();
    }

    public void initViews() {
        initToolbarWithBack(toolbar, false, "注册", false);
        mIbBack.setVisibility(View.VISIBLE);
        mIbBack.setOnClickListener(this);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.color_login_title_bg));
        titleText.setTextColor(getResources().getColor(R.color.color_login_btn));
        // Switches the password field between visible text and masked input each time the box is
        // toggled.
        btnShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    edtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    edtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
        tags.add("prod");
    }

    @Override
    public void onClick(View v) {
        // Routes clicks by view id. For the count button, the phone must pass checkPhone before
        // the server is asked whether it is registered.
        switch (v.getId()) {
            case R.id.ib_back:
                KeyboardUtils.hideActivityKeyboard(this);
                finish();
                break;
            case R.id.btn_about:
                Intent intent = new Intent(this, WebActivity.class);
                // Opens the service agreement page in the in-app web screen through the EXTRA_URL
                // extra.
                intent.putExtra("EXTRA_URL", "http://app.example/h5/serviceAgreement.html");
                startActivity(intent);
                break;
            // Tapping the root layout hides the keyboard for each of the three input fields.
            case R.id.activity_regist:
                KeyboardUtils.hideKeyboard(edtPassword, this);
                KeyboardUtils.hideKeyboard(edtCode, this);
                KeyboardUtils.hideKeyboard(edtPhone, this);
                break;
            case R.id.btn_regist:
                submitRegistration();
                break;
            case R.id.btn_login:
                finish();
                break;
            case R.id.btn_count:
                if (checkPhone()) {
                    checkUserRegistered();
                }
                break;
        }
    }

    /**
     * Restores the send button to enabled, full opacity and its first label. Both the timer's
     * finish and stopCountdown use it.
     */
    private void resetCodeButton() {
        btnCount.setEnabled(true);
        btnCount.setAlpha(1f);
        btnCount.setText("获取验证码");
    }

    /**
     * Checks run in order: phone, then a non-empty code, then a trimmed password of at least six
     * characters. The first failure shows a toast and stops, so a five-character password never
     * reaches the network.
     */
    private void submitRegistration() {
        if (checkPhone()) {
            code = edtCode.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                showToast("验证码不能为空");
            } else {
                password = edtPassword.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    showToast("密码不能为空");
                } else if (password.length() < 6) {
                    showToast("密码不能少于6位");
                } else {
                    // Only the MD5 hex digest is sent, and it overwrites the password field.
                    password = Md5Utils.md5Hex(password);
                    LoginApi.register(phone, password, code, new RespCallback<ProfileBean>() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Logger.logDebug(TAG, "异常信息" + e.getMessage());
                            showToast("注册失败");
                        }

                        @Override
                        public void onSuccess(ProfileBean bean) {
                            // The alias message is queued, the profile is saved to Global, and
                            // then the user info is fetched with the new id. A null bean ends the
                            // flow with no message.
                            if (bean != null) {
                                handler.sendMessage(handler.obtainMessage(MSG_SET_ALIAS, String.valueOf(bean.getUserid())));
                                Global.saveUser(bean);
                                fetchUserInfo(bean.getUserid());
                            }
                        }

                        @Override
                        public void onServerError(int code, String msg, ProfileBean bean, int id) {
                            showToast(msg);
                            Logger.logDebug(TAG, "服务器错误 code: " + code + " message: " + msg);
                        }
                    });
                }
            }
        }
    }

    /**
     * Uploads the device name, OS label, system version, brand joined with model, device id,
     * carrier and app version. Results are only logged, so a failure here does not change the
     * sign-up flow.
     */
    private void reportPhoneInfo() {
        SimInfo info = new SimInfo(this);
        //上传统计信息
        LoginApi.phoneInformation(DeviceUtil.getDeviceName(), "Android", DeviceUtil.getSystemVersion(),
                (DeviceUtil.getBrand() + DeviceUtil.getModel()),
                DeviceUtil.getDeviceId(this), info.getCarrierName(),
                DeviceUtil.getAppVersion(this), new RespCallback<Object>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.logDebug(TAG, "phoneInformation异常信息" + e.getMessage());
                    }

                    @Override
                    public void onSuccess(@Nullable Object bean) {

                    }

                    @Override
                    public void onServerError(int code, String msg, Object bean, int id) {
                        Logger.logDebug(TAG, "phoneInformation服务器错误 code: " + code + " message: " + msg);
                    }
                });
    }

    /**
     * The countdown starts before the request so the button locks at once. Both failure paths
     * cancel it and restore the button, while success leaves it running to limit resends.
     */
    private void requestVerifyCode() {
        countDownTimer.start();
        LoginApi.getVerifyCode(phone, new RespCallback<Object>() {


            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("服务器出错");
                stopCountdown();
                Logger.logDebug(TAG, "异常信息" + e.getMessage());
            }

            @Override
            public void onSuccess(Object bean) {
                if (bean != null) {
                    Logger.logDebug(TAG, "注册成功");
                }
            }

            @Override
            public void onServerError(int code, String msg, Object object, int id) {
                showToast("" + msg);
                stopCountdown();
                Logger.logDebug(TAG, "服务器错误 code: " + code + " message: " + msg);
            }
        });
    }

    /**
     * Asks the server how many accounts use this phone. A count of 0 goes on to send the code, any
     * other count shows a toast to log in instead, and a null body does nothing.
     */
    private void checkUserRegistered() {
        LoginApi.checkUserReg(phone, new RespCallback<CheckUserReg>() {

            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("服务器出错");
                Logger.logDebug(TAG, "异常信息" + e.getMessage());
            }

            @Override
            public void onSuccess(@Nullable CheckUserReg regEntity) {
                if (regEntity != null) {
                    if (regEntity.getCount() == 0) {
                        requestVerifyCode();
                    } else {
                        showToast(getResources().getString(R.string.regist_just_login));
                    }
                }
            }

            @Override
            public void onServerError(int code, String msg, CheckUserReg object, int id) {
                showToast(getResources().getString(R.string.regist_format_wrong));
            }
        });
    }

    /**
     * The timer is cancelled before the reset so a pending tick cannot disable the button again.
     */
    private void stopCountdown() {
        countDownTimer.cancel();
        resetCodeButton();
    }

    /**
     * Trims the phone and stores it in phone even when the check fails. Only emptiness and a
     * minimum length of 11 are checked here.
     */
    public boolean checkPhone() {
        phone = edtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort(this, getResources().getString(R.string.regist_not_null));
        } else if (phone.length() < 11) {
            ToastUtils.showShort(this, getResources().getString(R.string.regist_format_wrong));
        } else {
            return true;
        }
        return false;
    }

    /**
     * This dialog cannot be cancelled, so the user must choose. The positive choice opens
     * certification and closes this screen, and the negative one goes to the main screen.
     */
    private void showRegistSuccessDialog() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.regist_success))
                .setMessage(getResources().getString(R.string.regist_authentication))
                .setPositiveButton(getResources().getString(R.string.regist_go_auth), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(RegistActivity.this, CertifyActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }).setNegativeButton(getResources().getString(R.string.regist_not), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        goToMain();
                    }
                });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Loads the full profile for the new id. On a network or server error it goes straight to the
     * main screen. A non-null result is stored, the device is reported, MessageEvent(1) is posted,
     * and the success dialog is shown.
     */
    private void fetchUserInfo(long userid) {
        MineApi.getUserInfo(userid + "", new RespCallback<UserInfoBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                goToMain();
            }

            @Override
            public void onSuccess(UserInfoBean bean) {
                if (bean != null) {
                    UserInfoUtils.getInstance(RegistActivity.this.getBaseContext()).saveCurrentUser(bean);
                    reportPhoneInfo();
                    EventBus.getDefault().post(new MessageEvent(1));
                    showRegistSuccessDialog();
                }
            }

            @Override
            public void onServerError(int code, String msg, UserInfoBean bean, int id) {
                goToMain();
            }
        });
    }

    private void goToMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancels the timer and removes queued alias messages so neither can touch views after the
        // activity is destroyed.
        countDownTimer.cancel();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
