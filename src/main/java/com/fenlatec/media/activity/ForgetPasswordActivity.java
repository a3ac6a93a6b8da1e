/*
 * Resets a forgotten password by phone number. validatePhone reads and checks the number into the
 * shared phone field. checkUserRegistered then asks the server whether the number is registered,
 * and a verification code is requested only when exactly one match comes back; a 60-second
 * countdown locks the resend button meanwhile. submitNewPassword revalidates the phone, checks the
 * code and new password, sends an MD5 hex digest of the password, and on success opens
 * LoginActivity and closes this screen. The timer is cancelled when the activity is destroyed.
 */
package com.fenlatec.media.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.fenlatec.media.R;
import com.fenlatec.media.common.Logger;
import com.fenlatec.media.common.ToastUtils;
import com.fenlatec.media.base.BaseActivity;
import com.fenlatec.media.data.bean.CheckUserReg;
import com.fenlatec.media.data.http.RespCallback;
import com.fenlatec.media.data.http.login.LoginApi;
import com.fenlatec.media.utils.Md5Utils;
import com.fenlatec.media.utils.KeyboardUtils;

import okhttp3.Call;

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {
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
    @BindView(R.id.btn_sure)
    Button btnSure;
    @BindView(R.id.btn_show_pwd)
    CheckBox btnShowPwd;
    @BindView(R.id.ib_back)
    ImageButton mIbBack;
    /**
     * Overwritten by every validatePhone call; sendVerifyCode and checkUserRegistered send
     * whatever number was last validated, so validatePhone must run first.
     */
    private String phone = "";
    private String code = "";
    private String password = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupStatusBar();
        setContentView(R.layout.activity_forget_password);
        // initView configures views from this layout, so it must come after setContentView.
        initView();
    }

    public void initView() {
        initToolbarWithBack(toolbar, false, "忘记密码", false);
        mIbBack.setVisibility(View.VISIBLE);
        mIbBack.setOnClickListener(this);
        toolbar.setBackgroundColor(getResources().getColor(R.color.color_login_title_bg));
        titleText.setTextColor(getResources().getColor(R.color.color_login_btn));
        btnShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // TYPE_CLASS_TEXT stays in both branches; only the variation flips between shown
                // and masked text.
                if (isChecked) {
                    edtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    edtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
    }

    /**
     * Shared by the timer's onFinish and by stopCountDown, so both end in the same enabled, fully
     * opaque, initial-label state.
     */
    private void resetCodeButton() {
        btnCount.setEnabled(true);
        btnCount.setAlpha(1f);
        btnCount.setText("获取验证码");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.activity_forget_password:
                KeyboardUtils.hideKeyboard(edtCode, this);
                KeyboardUtils.hideKeyboard(edtPassword, this);
                KeyboardUtils.hideKeyboard(edtPhone, this);
                break;
            case R.id.btn_count:
                // Only a valid number reaches the registration check; the code itself is requested
                // later, from that check's success callback.
                if (validatePhone()) {
                    checkUserRegistered();
                }
                break;
            case R.id.btn_sure:
                submitNewPassword();
                break;
            default:
                break;
        }
    }

    /**
     * Runs 60000 ms in 1000 ms ticks, and each tick keeps the button disabled and dimmed. Integer
     * division shows whole seconds: 59500 ms left gives 59500 / 1000 = 59.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            btnCount.setEnabled(false);
            btnCount.setAlpha((float) 0.46);
            btnCount.setText((millisUntilFinished / 1000) + "秒后可重发");
        }

        @Override
        public void onFinish() {
            resetCodeButton();
        }
    };

    /**
     * 获取验证码
     */
    public void sendVerifyCode() {
        // The countdown starts before the request returns, so the button locks at once; either
        // failure callback cancels it and re-enables the button.
        countDownTimer.start();
        LoginApi.getVerifyCode(phone, new RespCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                Logger.logDebug("code", data.toString());
            }

            @Override
            public void onServerError(int code, String message, Object data, int reqID) {
                showToast(message);
                stopCountDown();
            }

            @Override
            public void onError(Call call, Exception e, int reqID) {
                showToast("发送失败");
                stopCountDown();
            }
        });
    }

    public void submitNewPassword() {
        if (validatePhone()) {
            // Each check stops at the first failure with a toast, so code and password are read
            // only after the phone passes.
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
                    // The field now holds the hex digest rather than the typed text, and only the
                    // digest is sent.
                    password = Md5Utils.md5Hex(password);
                    LoginApi.findPassword(phone, password, code, new RespCallback<Object>() {
                        @Override
                        public void onSuccess(Object data) {
                            ToastUtils.showShort(getBaseContext(), "修改成功");
                            // finish removes this screen, so back navigation from the login screen
                            // does not return here.
                            startActivity(new Intent(ForgetPasswordActivity.this, LoginActivity.class));
                            finish();
                        }

                        @Override
                        public void onServerError(int code, String message, Object data, int reqID) {
                            // Every server error gets the same code/phone mismatch toast; the
                            // server's message is not shown.
                            showToast("您填写的验证码与匹配的手机号有误");
                        }

                        @Override
                        public void onError(Call call, Exception e, int reqID) {
                            showToast("修改失败");
                        }
                    });
                }
            }
        }
    }

    /**
     * 检测用户是否注册
     */
    private void checkUserRegistered() {
        LoginApi.checkUserReg(phone, new RespCallback<CheckUserReg>() {
            @Override
            public void onSuccess(@Nullable CheckUserReg data) {
                sendCodeIfRegistered(data);
            }

            // Null data ends silently, with no toast and no code. A count of exactly 1 sends the
            // code; any other count, such as 0 or 2, shows the not-registered toast.
            void sendCodeIfRegistered(@Nullable CheckUserReg data) {
                if (data != null) {
                    if (data.getCount() == 1) {
                        sendVerifyCode();
                    } else {
                        showToast("该手机号尚未注册");
                    }
                }
            }

            void showPhoneFormatError(int code, String message, CheckUserReg data, int reqID) {
                showToast("手机号格式不正确");
            }

            @Override
            public void onServerError(int code, String message, CheckUserReg data, int reqID) {
                // Every server error from the registration check is shown as a phone-format toast;
                // code, message and data are ignored.
                showPhoneFormatError(code, message, data, reqID);
            }

            @Override
            public void onError(Call call, Exception e, int reqID) {
                showToast("发送失败");
            }
        });
    }

    public boolean validatePhone() {
        boolean isValid = false;
        phone = edtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort(this, "账号不能为空");
        } else if (phone.length() < 11) {
            ToastUtils.showShort(this, "手机号格式不正确");
        } else {
            isValid = true;
        }
        return isValid;
    }

    private void stopCountDown() {
        countDownTimer.cancel();
        resetCodeButton();
    }

    @Override
    protected void onDestroy() {
        // Cancelling first stops further ticks or onFinish from updating the button after the
        // activity is torn down.
        countDownTimer.cancel();
        super.onDestroy();
    }
}
